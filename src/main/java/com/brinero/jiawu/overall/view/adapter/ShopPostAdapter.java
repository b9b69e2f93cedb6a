/*
 * Lists shop posts, each a Questionnaire, as rows showing a name and a price followed by a unit.
 * Row views are found once per inflation and kept in a ShopPostHolder tag. items may be null,
 * which counts as empty.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.model.coupon.Questionnaire;
import com.brinero.jiawu.overall.util.CommonUtils;

import java.util.List;

/**
 * 商铺岗位适配器
 * 
 * <p>
 * 为商铺业务定制
 * 
 */
public class ShopPostAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List items;
	private Context context;

	public ShopPostAdapter(List items, Context context) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * Returns null for every row, and getItemId returns 0 for every row, so callers must read rows
	 * from their own list rather than through the adapter.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopPostHolder holder;
		if (convertView == null) {
			holder = new ShopPostHolder(this);
			convertView = inflater.inflate(R.layout.item_shop_post_list_new,
					null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.work_name);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.work_price);
			holder.workerLayout = (RelativeLayout) convertView
					.findViewById(R.id.worker_layout);
			convertView.setTag(holder);
		} else {
			holder = (ShopPostHolder) convertView.getTag();
		}
		// Every item must be a Questionnaire. The price is followed by the unit, which is passed
		// through CommonUtils.getCommitCode with the context.
		holder.nameView.setText(((Questionnaire) items.get(position)).getFormId());
		// getRemark supplies the price text; string concatenation turns a null value into the text
		// "null".
		holder.priceView.setText(((Questionnaire) items.get(position)).getRemark()
				+ CommonUtils.getCommitCode(
						((Questionnaire) items.get(position)).getFormName(), context));
		
		return convertView;
	}
}
