/*
 * Shows a list of plain items as text rows, with an optional check mark on a single selected row.
 * Mode 1 enables the check mark, and checkedPosition names the selected row. setCheckedPosition
 * changes the selection and redraws. Either a List or a String array can be given; the array is
 * copied into a new list.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;

import java.util.ArrayList;
import java.util.List;

public class SimpleSelectAdapter extends BaseAdapter {

	private List items;
	private Context context;
	private int mode;
	private final String simpleName = this.getClass().getSimpleName();

	/**
	 * In mode 1, a value outside the item range leaves every row unchecked.
	 */
	private int checkedPosition;

	/**
	 * 简单选择适配器
	 * 
	 * @param items
	 *            项目列表
	 * @param context
	 *            上下文
	 * @param mode
	 *            处理项目选择框状态
	 *            <p>
	 *            0为无选择框 ；1为单选模式
	 * @param checkedPosition
	 *            被选列表项
	 */

	public SimpleSelectAdapter(List items, Context context, int mode,
			int checkedPosition) {
		this.items = items;
		this.context = context;
		this.mode = mode;
		this.checkedPosition = checkedPosition;
	}

	/**
	 * 简单选择适配器
	 * 
	 * @param string
	 *            项目列表
	 * @param context
	 *            上下文
	 * @param mode
	 *            处理项目选择框状态
	 * 			<p>
	 *            0为无选择框 ；1为单选模式
	 * @param checkedPosition
	 *            被选列表项
	 */
	public SimpleSelectAdapter(String[] string, Context context, int mode,
			int checkedPosition) {
		items = new ArrayList();
		for (int i = 0; i < string.length; i++) {
			items.add(string[i]);
		}
		this.context = context;
		this.mode = mode;
		this.checkedPosition = checkedPosition;
	}
	
	/**
	 * 设置被选列表项，并刷新
	 * 
	 * @param checkedPosition
	 *            被选列表项
	 */
	public void setCheckedPosition(int checkedPosition) {
		this.checkedPosition = checkedPosition;
		// 刷新UI
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// items must not be null here. Both constructors set it, and the array constructor always
		// builds a new list.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SimpleSelectHolder holder;
		if (convertView == null) {
			holder = new SimpleSelectHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_simple_select_list, null);

			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.simple_select_layout);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.simple_select_content);
			holder.checkedImage = (ImageView) convertView
					.findViewById(R.id.simple_select_content_image);

			convertView.setTag(holder);

		} else {
			holder = (SimpleSelectHolder) convertView.getTag();
		}

		// Row text is the item's toString, so each item must be non-null.
		holder.contentView.setText(getItem(position).toString());

		// 单选模式下只在被选项显示勾号
		if (mode == 1) {
			// Unselected rows are made invisible, and the selected one is made visible again
			// because a recycled row may arrive hidden. In mode 0, the mark is left as the layout
			// inflated it.
			if (position != checkedPosition) {
				holder.checkedImage.setVisibility(View.INVISIBLE);
			} else {
				holder.checkedImage
						.setBackgroundResource(R.drawable.img_checked);
				holder.checkedImage.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}
}
