/*
 * Shows CityInfo rows grouped by district and puts a header above the first row of each run of
 * equal districts. The header text is the row's district, except for two marker values that map to
 * fixed labels: "#" gives the located-city label and "!" gives the popular-cities label. setCities
 * swaps the list and redraws it.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.dto.location.CityInfo;

import java.util.List;

/**
 * 城市列表适配器
 */
public class CityListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Rows must be ordered so that each district's cities sit next to each other, because the
	 * header logic only compares a row with the one before it.
	 */
	private List cities;
	private LayoutInflater inflater;

	public CityListAdapter(Context context, List cities) {
		this.context = context;
		this.cities = cities;
		this.inflater = LayoutInflater.from(context);
	}

	public void setCities(List cities) {
		this.cities = cities;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		TextHolder holder = null;
		if (convertView == null) {
			holder = new TextHolder(this);
			convertView = inflater.inflate(R.layout.item_city, null);
			holder.firstView = (TextView) convertView
					.findViewById(R.id.multiple_alpha);
			holder.secondView = (TextView) convertView
					.findViewById(R.id.simple_select_content);
			convertView.setTag(holder);
		} else {
			holder = (TextHolder) convertView.getTag();
		}
		CityInfo last = null;
		// The first row has no row before it, so it always shows a header.
		if (position > 0) {
			last = (CityInfo) cities.get(position - 1);
		}
		(holder.secondView).setText((((CityInfo) cities.get(position))
				.getCity()));
		// Example: the districts "#", "!", "A", "A", "B" give headers on rows 0, 1, 2 and 4, and
		// the header on row 3 is hidden.
		if (last != null) {
			if (!last.getDistrict().equals(
					(((CityInfo) cities.get(position)).getDistrict()))) {
				if (((CityInfo) cities.get(position)).getDistrict().equals("#")) {
					(holder.firstView).setVisibility(View.VISIBLE);
					(holder.firstView).setText("定位城市");
				} else if (((CityInfo) cities.get(position)).getDistrict()
						.equals("!")) {
					(holder.firstView).setVisibility(View.VISIBLE);
					(holder.firstView).setText("热门城市");
				} else {
					(holder.firstView).setVisibility(View.VISIBLE);
					(holder.firstView)
							.setText(((CityInfo) cities.get(position))
									.getDistrict());
				}
			} else {
				(holder.firstView).setVisibility(View.GONE);
			}
		} else {
			(holder.firstView).setVisibility(View.VISIBLE);
			if (((CityInfo) cities.get(position)).getDistrict().equals("#")) {
				(holder.firstView).setText("定位城市");
			} else if (((CityInfo) cities.get(position)).getDistrict().equals(
					"!")) {
				(holder.firstView).setText("热门城市");
			} else {
				(holder.firstView).setText(((CityInfo) cities.get(position))
						.getDistrict());
			}
		}
		return convertView;
	}

}
