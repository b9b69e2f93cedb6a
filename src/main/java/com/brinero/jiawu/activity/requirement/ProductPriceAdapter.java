/*
 * Lists the activity's productPriceList as rows of item_confirm_product that can't be tapped, each
 * with a channel name and a price line. getCount treats a null list as empty, and views are reused
 * through the ProductPriceViewHolder kept in each row's tag.
 */
package com.brinero.jiawu.activity.requirement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.dto.member.MemberPayment;

/**
 * 商品价格表格视图的填充器 <br />
 * 
 * 
 */
class ProductPriceAdapter extends BaseAdapter {

	final ReleaseDeepCleanActivity activity;
	
	ProductPriceAdapter(ReleaseDeepCleanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.productPriceList != null ? activity.productPriceList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return activity.productPriceList != null ? activity.productPriceList.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// 创建一个视图持有者，用来填充数据
		ProductPriceViewHolder holder = null;
		// Child views are looked up only when a row is first inflated.
		if (convertView == null) {
			holder = new ProductPriceViewHolder(this);
			convertView = LayoutInflater.from(activity.getApplicationContext())
					.inflate(R.layout.item_confirm_product, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_req_name);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.tv_req_price);
			convertView.setTag(holder);
		} else {
			holder = (ProductPriceViewHolder) convertView.getTag();
		}
		
		MemberPayment product = (MemberPayment) activity.productPriceList.get(position);
		if (product != null) {
			holder.nameText.setText(product.getChannel());
			
			// Example: price 50, unit "/h" and count 3 give "￥50/h × 3"; an empty unit adds
			// nothing, and a count of 1 or less adds no multiplier.
			String priceStr = "￥" + product.getPrice();
			if (!"".equals(product.getUnit())) {
				priceStr += product.getUnit();
			}
			
			if (product.getCount() > 1) {
				priceStr += (" × " + product.getCount());
			}
			
			holder.priceText.setText(priceStr);
		}

		return convertView;
	}

	/**
	 * Returning false for every position makes each row ignore taps and selection.
	 */
	@Override
	public boolean isEnabled(int position) {
		// 当为false的时候即不可以点击
		return false;
	}

}
