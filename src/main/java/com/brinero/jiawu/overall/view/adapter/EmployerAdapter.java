/*
 * Lists employers, each a MemberAddress, in rows with a name, a booking count, a default photo, a
 * check mark and a chat icon, inflated from a layout the caller gives. A single selection is kept
 * in selectedPosition. EmployerCheckListener changes it on a tap and asks for a redraw, so the
 * check mark moves to the tapped row. Views are found once per row and kept in an EmployerHolder
 * tag.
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
import com.brinero.jiawu.dto.member.MemberAddress;

import java.util.List;

/**
 * 雇主列表适配器
 */
public class EmployerAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List items;
	private int layoutResId;

	Context context;

	/**
	 * -1 means no row is selected; package access lets the check listener write it directly.
	 */
	int selectedPosition = -1;

	public EmployerAdapter(Context context, List items, int layoutResId) {
		this.context = context;
		this.items = items;
		this.layoutResId = layoutResId;

		inflater = LayoutInflater.from(context);
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EmployerHolder holder;

		if (convertView == null) {
			holder = new EmployerHolder(this);
			convertView = inflater.inflate(layoutResId, null);
			holder.headerView = (TextView) convertView
					.findViewById(R.id.tv_item_employer_header);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_item_employer_name);
			holder.headerImage = (ImageView) convertView
					.findViewById(R.id.img_item_employer_header);
			holder.appointTimesView = (TextView) convertView
					.findViewById(R.id.tv_item_employer_appoint_times);
			holder.checkedImage = (ImageView) convertView
					.findViewById(R.id.img_item_employer_checked);
			holder.chattingImage = (ImageView) convertView
					.findViewById(R.id.img_item_employer_chatting);
		
			convertView.setTag(holder);
		} else {
			holder = (EmployerHolder) convertView.getTag();
		}
		// 根据点击状态切换勾号
		if (selectedPosition == position) {
			holder.checkedImage.setBackgroundResource(R.drawable.img_checked);
		} else {
			holder.checkedImage
					.setBackgroundResource(R.drawable.img_not_checked);
		}
		// Only the first row shows the header. It is hidden explicitly on every other row because
		// a recycled row may still have it visible.
		if (position == 0) {
			holder.headerView.setVisibility(View.VISIBLE);
		} else {
			holder.headerView.setVisibility(View.GONE);
		}
		// 设置雇主信息
		MemberAddress item = (MemberAddress) items.get(position);
		holder.nameView.setText(item.getUserRealName());

		holder.headerImage.setBackgroundResource(R.drawable.default_photo);
		holder.appointTimesView.setText(item.getWorkSize() + "人预约");

		// New listeners are attached on each bind so that a recycled row's icons act on its
		// current position, not the one it was inflated for.
		holder.checkedImage.setOnClickListener(new EmployerCheckListener(this,
				position));
		holder.chattingImage.setOnClickListener(new EmployerToastListener(this,
				position));

		return convertView;
	}
}
