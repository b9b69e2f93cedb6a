/*
 * Binds ElderProfile records to contact rows that each carry a message button, along with a
 * first-letter header, a name and a head image. getView reuses a ContactMessageViewHolder, picks
 * the name and a sex-based default picture, then asks FinalBitmap to load the getAddress() image
 * into the same view. Each bind attaches a new ContactMessageClickListener that holds the row
 * position and reads this adapter's context and contacts fields when clicked. setContacts sorts
 * the list in place and refreshes the view.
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

public class ContactMessageAdapter extends BaseAdapter {
	/**
	 * Read by ContactMessageClickListener to start the chat screen.
	 */
	Context context;
	private FinalBitmap bitmap;
	private LayoutInflater inflater;
	/**
	 * The click listener reads this at click time, so replacing it changes which record a stored
	 * position refers to.
	 */
	List contacts;
	private int layoutId;
	public ContactMessageAdapter(Context context, int layoutId, List contacts){
		this.context = context;
		this.contacts = contacts;
		bitmap = FinalBitmap.create(context);
	    inflater = LayoutInflater.from(context);
	    this.layoutId = layoutId;
	}

	public void setContacts(List contacts) {
		this.contacts = contacts;
		// Sorts the given list in place, so the elements must be Comparable. Row headers group
		// correctly only when items with the same first letter end up next to each other.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ContactMessageViewHolder holder;
		if (convertView == null){
			holder = new ContactMessageViewHolder(this);
			convertView = inflater.inflate(layoutId, null);
			holder.headImage = (ImageView)convertView.findViewById(R.id.head_ImageView);
			holder.alphaText = (TextView)convertView.findViewById(R.id.multiple_alpha);
			holder.nameText = (TextView)convertView.findViewById(R.id.multiple_name);
			holder.messageButton = (TextView)convertView.findViewById(R.id.message_to);
			convertView.setTag(holder);
		}else{
			holder = (ContactMessageViewHolder) convertView.getTag();
		}
		ElderProfile item = (ElderProfile) contacts.get(position);
		if(item.getHomeType() == 2)
			holder.nameText.setText(item.getRealName());
		else if(item.getHomeType() == 0)
			holder.nameText.setText(item.getNote());
		else if(item.getHomeType() == 1){
			holder.nameText.setText(item.getRealName());
		}
		// Sex 0 picks one default picture and every other value picks the other, before the image
		// load requested below.
		switch(item.getSex()){
		case 0:
			holder.headImage.setImageResource(R.drawable.default_labour_men_picture);
			break;
		
		default:
			holder.headImage.setImageResource(R.drawable.default_labour_picture);
			break;
		}
			// Every type except 0 ends up showing getRealName(); type 0 keeps the note chosen
			// above.
			if(item.getHomeType() != 0)
				holder.nameText.setText(item.getRealName());
			bitmap.display(holder.headImage, item.getAddress());
		String currentCatalog =item.getPinyin().substring(0, 1).toUpperCase();//当前列表的首字母
		// The first row compares against an empty string, so it always shows a header.
		String previousCatalog  =(position-1>=0?(ElderProfile)contacts.get(position-1):null)!=null? ((ElderProfile)contacts.get(position-1)).getPinyin().substring(0, 1).toUpperCase():"";// 上一个列表的首字母
	    if(currentCatalog.equals(previousCatalog)){
	    	holder.alphaText.setVisibility(View.GONE);    
	    }else{    
	    	holder.alphaText.setVisibility(View.VISIBLE);    
	    	holder.alphaText.setText(currentCatalog);    
	    }  
	    
        // A new listener is set on every bind, so a recycled button always opens the chat for the
        // row's current position.
        holder.messageButton.setOnClickListener(new ContactMessageClickListener(this,position));
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}


}
