/*
 * Binds WorkDetail objects to rows with a name and an icon, recycling rows through a
 * LongWorkViewHolder in each view's tag. A null list counts as empty, and the position serves as
 * the item id. The icon is loaded through ImageLoader from the item's unit value when that value
 * is neither null nor empty; otherwise the icon view keeps whatever it showed before.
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
import com.brinero.jiawu.data.work2.WorkDetail;
import com.brinero.jiawu.overall.helper.ImageLoader;

import java.util.List;

public class LongWorkAdapter extends BaseAdapter {
	
	private List items;
	private Context context;
	private ImageLoader imageLoader;
	
	public LongWorkAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
		imageLoader = new ImageLoader(this.context);
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LongWorkViewHolder holder;
		if(convertView == null){
			
			holder = new LongWorkViewHolder(this);
			
			convertView = LayoutInflater.from(context).inflate(R.layout.item_main_long_work, null);
			  
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_work_item);
			holder.iconView = (ImageView) convertView.findViewById(R.id.img_work_item);
			
			convertView.setTag(holder);
		}else{
			holder = (LongWorkViewHolder) convertView.getTag();
		}
		
        final WorkDetail item = (WorkDetail) items.get(position);
		// A null entry leaves every view of the row unchanged.
		if(item != null){
			// Appending an empty string turns a null name into the text "null" instead of passing
			// null to setText.
			holder.nameView.setText(item.getWorkName() + "");
			
			String imageUrl = item.getUnit();
			
			if(imageUrl != null && !"".equals(imageUrl)){
				imageLoader.display(imageUrl ,holder.iconView);
			}
		}
		return convertView;
	}

}
