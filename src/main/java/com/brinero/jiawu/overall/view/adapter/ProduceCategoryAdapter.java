/*
 * Lists service categories as a title above a grid, where each item is itself a list of WorkDetail
 * entries. Every bind pads the category list with blank entries, builds a fresh WorkAdapter2 for
 * the grid and attaches a ServiceItemClickListener over the same list. Grid taps therefore index
 * the padded list. The title is taken from the first entry's getWorkPhoto value.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.data.work2.WorkDetail;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.view.MyGridView;

import java.util.List;

public class ProduceCategoryAdapter extends BaseAdapter {
	Context context;
	List items;

	private LayoutInflater inflater;
	private ImageLoader helper;
	private WorkAdapter2 gridAdapter;

	public ProduceCategoryAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		helper = new ImageLoader(context);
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
		ProduceCategoryHolder holder;
		// Each element of items must be a List. It is changed in place here, so the caller's data
		// grows by the padding.
		List list = (List) items.get(position);

		int num = 0;
		// Pads to a whole number of rows of four; e.g. 5 items get 3 blanks (8 total), 6 get 2.
		// The list passed in is changed in place, so a redraw finds it full and adds none.
		num = (4 - list.size() % 4) % 4;
		for (int i = 0; i < num; i++) {
			WorkDetail wd = new WorkDetail();
			wd.setUnit(" "); // 填入空项补齐网格
			list.add(wd);
		}
		if (convertView == null) {
			holder = new ProduceCategoryHolder(this);
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_parent_produce, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_patent_pro);
			holder.gridView = (MyGridView) convertView
					.findViewById(R.id.grid_pro);
			// A transparent selector keeps the grid from drawing a highlight on tapped cells.
			holder.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			convertView.setTag(holder);
		} else {
			holder = (ProduceCategoryHolder) convertView.getTag();
		}
		holder.gridView.setOnItemClickListener(new ServiceItemClickListener(
				this, list));
		if (list != null) {
			gridAdapter = new WorkAdapter2(context, list);
			holder.gridView.setAdapter(gridAdapter);
			// Reads the first entry, so each category list must hold at least one entry; an empty
			// list gets no padding.
			holder.titleView
					.setText(((WorkDetail) list.get(0)).getWorkPhoto());
		}
		return convertView;
	}

}
