/*
 * Feeds a list of WorkDetail items into rows that show a work name beside an image. getView reuses
 * each row through a WorkViewHolder3 kept in the row's tag, so a row's views are looked up only
 * once, after inflation. It then rebinds the name and image from the item at that position.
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

/**
 * @desc 长租工作内容小项 适配器
 */
public class WorkAdapter2 extends BaseAdapter {

	private Context context;
	/**
	 * Public, and read live by getCount, getItem and getView, so a caller that changes this list
	 * has to call notifyDataSetChanged to keep the count in step.
	 */
	public List works;
	private LayoutInflater inflater;
	private ImageLoader imageHelper;
	
	public WorkAdapter2(Context context, List works) {
		this.context = context;
		this.works = works;
		inflater = LayoutInflater.from(context);
		imageHelper = new ImageLoader(context);
	}
	
	@Override
	public int getCount() {
		return works.size();
	}

	@Override
	public Object getItem(int position) {
		return works.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the row rather than the item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WorkViewHolder3 holder = null;
		if (convertView == null) {
			holder = new WorkViewHolder3(this);
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_main_long_work, null);
			holder.workNameText = (TextView) convertView.findViewById(R.id.tv_work_item);
			holder.workImage = (ImageView) convertView.findViewById(R.id.img_work_item);
			convertView.setTag(holder);
		} else {// 否则直接从标记中取出holder
			holder = (WorkViewHolder3) convertView.getTag();
		}
		WorkDetail workDetail = (WorkDetail) works.get(position);
		if (workDetail != null) {
			// The empty-string prefix means a null name still reaches setText, as the text "null".
			holder.workNameText.setText("" + workDetail.getWorkName());
			// The value from getUnit is what gets loaded as the image URL.
			String imgUrl = workDetail.getUnit();
			// With no URL the recycled row's previous image is cleared.
			if (imgUrl != null && !"".equals(imgUrl)) {
				imageHelper.display(imgUrl, holder.workImage);
			} else {
				holder.workImage.setImageBitmap(null);
			}
		}
		return convertView;
	}

}
