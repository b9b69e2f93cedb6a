/*
 * Binds a list of ElderProfile records to rows of a caller-supplied layout, filling name, type
 * label, head image, a first-letter header and a role line. setContacts sorts the new list and
 * refreshes the view. getView then reuses a ContactViewHolder per row and shows the letter header
 * only when a row's first pinyin letter differs from the row above, so the grouping depends on the
 * list order. Head images come either from bundled drawables or from the item's getAddress()
 * value, loaded through FinalBitmap.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.model.contact.ElderProfile;

import java.util.Collections;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * Lists contacts grouped under a first-letter header, choosing name, type label and head image by
 * the item's getHomeType() value.
 */
public class ContactListAdapter extends BaseAdapter {
	private FinalBitmap bitmap;
	private LayoutInflater inflater;
	/**
	 * Raw list whose elements getView casts to ElderProfile. It may be null, which getCount and
	 * getItem treat as empty.
	 */
	private List contacts;
	private int layoutId;
	public ContactListAdapter(Context context, int layoutId, List contacts){
		this.contacts = contacts;
		bitmap = FinalBitmap.create(context);
	    inflater = LayoutInflater.from(context);
	    this.layoutId = layoutId;
	}
	public List getContacts() {
		return contacts;
	}
	public void setContacts(List contacts) {
		this.contacts = contacts;
		// Sorts the caller's own list in place, because the same reference is kept, so the
		// elements must be Comparable. The list passed to the constructor is shown in its given
		// order without sorting.
		Collections.sort(this.contacts);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return contacts == null ? 0 : contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts == null ? null : contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ContactViewHolder holder;
		if (convertView == null){
			holder = new ContactViewHolder(this);
			// Inflated without a parent, so the root's XML layout parameters are not applied.
			convertView = inflater.inflate(layoutId, null);
			holder.headImage = (ImageView)convertView.findViewById(R.id.head_ImageView);
			holder.alphaText = (TextView)convertView.findViewById(R.id.multiple_alpha);
			holder.nameText = (TextView)convertView.findViewById(R.id.multiple_name);
			holder.typeText = (TextView)convertView.findViewById(R.id.multiple_type);
			holder.roleText = (TextView)convertView.findViewById(R.id.multiple_role);
			convertView.setTag(holder);
		}else{
			holder = (ContactViewHolder) convertView.getTag();
			// Clears the previous row's picture so a recycled row does not keep showing it while
			// the new head image is set or loaded.
			holder.headImage.setImageBitmap(null);
		}
		if (contacts != null && contacts.size() > 0){
			ElderProfile item = (ElderProfile) contacts.get(position);
			// For type 2, sex 0 and 1 pick bundled pictures and any other sex value loads the
			// image from getAddress() instead. A getHomeType value other than 0, 1 or 2 changes
			// none of the name, type or head, so a recycled row keeps its earlier values.
			if(item.getHomeType() == 2){
				holder.nameText.setText(item.getRealName());
				holder.typeText.setText("个人");
				switch(item.getSex()){
				case 0:
					holder.headImage.setImageResource(R.drawable.default_labour_picture);
					break;
				case 1:
					holder.headImage.setImageResource(R.drawable.default_labour_men_picture);
					break;
				default:
					bitmap.display(holder.headImage, item.getAddress());
					break;
				}
			}
			else if(item.getHomeType() == 0){
				holder.nameText.setText(item.getNote());
				holder.typeText.setText("商户");
				holder.headImage.setImageResource(R.drawable.intermediary_default);
				bitmap.display(holder.headImage, item.getAddress());
			}
			else if (item.getHomeType() == 1){
				holder.nameText.setText(item.getRealName());
				// For type 1 the type label is the getPhotoUrl() value rather than a fixed string.
				holder.typeText.setText(item.getPhotoUrl());
				switch(item.getSex()){
				case 0:
					holder.headImage.setImageResource(R.drawable.default_labour_men_picture);
					break;
				case 1:
					holder.headImage.setImageResource(R.drawable.default_labour_men_picture);
					break;
				}
				bitmap.display(holder.headImage, item.getAddress());
			}
			String currentCatalog =item.getPinyin().substring(0, 1).toUpperCase();//当前列表的首字母
			// The previous letter is empty when position is 0, so the first row always shows its
			// header. Otherwise it is the previous item's first pinyin letter, upper-cased.
			// Example: pinyin "li" followed by "liu" gives "L" for both, so the second row hides
			// its header.
			String previousCatalog  =(position-1>=0?(ElderProfile)contacts.get(position-1):null)!=null? ((ElderProfile)contacts.get(position-1)).getPinyin().substring(0, 1).toUpperCase():"";// 上一个列表的首字母
		    if(currentCatalog.equals(previousCatalog)){
		    	holder.alphaText.setVisibility(View.GONE);    
		    }else{    
		    	holder.alphaText.setVisibility(View.VISIBLE);    
		    	holder.alphaText.setText(currentCatalog);    
		    } 		
		    holder.roleText.setText(item.joinChildren());
		}
		return convertView;
	}
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
