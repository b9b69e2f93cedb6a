/*
 * Lists ProductItem employees, each with an avatar, a name, a phone line and a call button. The
 * avatar loads from the item's summary when that is not blank. Otherwise it falls back to one of
 * two default drawables, chosen by stock. The call button is shown only when the tag is not blank,
 * and it dials through CallClickListener.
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
import com.brinero.jiawu.model.coupon.ProductItem;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.util.CommonUtils;

import java.util.List;

public class EmployeeAdapter extends BaseAdapter {
	/**
	 * This is package-visible so CallClickListener can read the tapped row's item when the tap
	 * happens.
	 */
	List employees;
	Context context;
	private ImageLoader imageHelper;

	public EmployeeAdapter(Context context, List employees) {
		this.context = context;
		this.employees = employees;
		imageHelper = new ImageLoader(context);
	}

	/**
	 * Replaces the list and redraws it. A listener already on screen reads the new list at its
	 * position.
	 */
	public void setEmployees(List employees) {
		this.employees = employees;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return employees.size();
	}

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
		EmployeeViewHolder employeeViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_employee_of_intermediary, null);
			employeeViewHolder = new EmployeeViewHolder(this);

			employeeViewHolder.avatarView = (ImageView) convertView
					.findViewById(R.id.img_employee);
			employeeViewHolder.nameView = (TextView) convertView
					.findViewById(R.id.employee_name);
			employeeViewHolder.phoneView = (TextView) convertView
					.findViewById(R.id.employee_phone);
			employeeViewHolder.callView = (ImageView) convertView
					.findViewById(R.id.phone);

			convertView.setTag(employeeViewHolder);
		} else {
			employeeViewHolder = (EmployeeViewHolder) convertView.getTag();
		}

		ProductItem employee = ((ProductItem) employees.get(position));
		if (!CommonUtils.isBlank(employee.getSummary())) {
			imageHelper.display(employee.getSummary(), employeeViewHolder.avatarView);
		} else {
			// Stock 1 picks default_labour_picture, and every other value picks
			// default_labour_men_picture.
			if (employee.getStock() == 1) {
				employeeViewHolder.avatarView
						.setImageResource(R.drawable.default_labour_picture);
			} else {
				employeeViewHolder.avatarView
						.setImageResource(R.drawable.default_labour_men_picture);
			}
		}

		employeeViewHolder.nameView.setText(employee.getTitle());
		// The phone label is always set; a blank tag only hides the call icon.
		employeeViewHolder.phoneView.setText("电话:" + employee.getTag());

		if (!CommonUtils.isBlank(employee.getTag())) {
			employeeViewHolder.callView.setVisibility(View.VISIBLE);
		} else {
			employeeViewHolder.callView.setVisibility(View.GONE);
		}
		// A new listener is set on each bind, so a recycled row dials the number at its current
		// position.
		employeeViewHolder.callView
				.setOnClickListener(new CallClickListener(this, position));

		return convertView;
	}

}
