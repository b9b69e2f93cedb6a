/*
 * Binds PendingEmployeeListActivity's employees list to item_pending_employee rows, reading
 * workName, unit, pendingGuids, imageLoader and defaultPhoto from that activity. Rows reuse a
 * holder kept in the view tag, and each bind sets the name, the price for the selected work, the
 * avatar, the rating and a select button that hands the employee back to the caller.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.model.coupon.Questionnaire;
import com.brinero.jiawu.dto.member.WorkUser;

import java.util.List;

/**
 * 待选雇员表格视图模型填充器 <br />
 * 
 * 
 */
public class PendingEmployeeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	final PendingEmployeeListActivity activity;

	public PendingEmployeeAdapter(PendingEmployeeListActivity activity, Activity context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The count reads the activity's list directly, so a change to that list shows only after
		// the adapter is notified.
		return activity.employees.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.employees.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PendingEmployeeViewHolder holder = null;
		// Child views are looked up only when a row is first inflated; a recycled row takes the
		// holder stored in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_pending_employee, null);
			holder = new PendingEmployeeViewHolder(this);
			holder.headerImage = (ImageView) convertView
					.findViewById(R.id.img_item_pending_header);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_item_pending_name);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.infoText = (TextView) convertView
					.findViewById(R.id.tv_postInfoForte);
			holder.checkedImage = (ImageView) convertView
					.findViewById(R.id.img_checked_pending);
			holder.confirmButton = (TextView) convertView
					.findViewById(R.id.tv_btn_comfirm);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.rb_pending);
			convertView.setTag(holder);
		} else {
			holder = (PendingEmployeeViewHolder) convertView.getTag();
		}
		
		// 填充表项内容并监听项的点击事件
		WorkUser employee = (WorkUser) activity.employees.get(position);
		
		holder.nameText.setText(employee.getUserRealName());
		
		String price = "";
		// Keeps the remark of the last skill whose form id equals workName; with no match the text
		// is " /" plus the unit, and price "80" gives " 80/" plus the unit.
		for (Questionnaire skill : (List<Questionnaire>) employee.getSkills()) {
			if (activity.workName.equals(skill.getFormId())) {
				price = skill.getRemark();
			}
		}
		holder.priceText.setText(" " + price + "/" + activity.unit);
		
		for (int i = 0; i < activity.pendingGuids.size(); i++) {
			if (employee.getUserGuid().equals(activity.pendingGuids.get(i))) {
				holder.checkedImage.setVisibility(View.GONE);
				break;
			} else {
				holder.checkedImage.setVisibility(View.GONE);
			}
		}
		
		String headerImgUrl = employee.getUserPhoto();
		
		// Only an empty photo string falls back to a bundled picture, chosen by sex 0 versus any
		// other value; a null photo goes to the image loader.
		if ("".equals(headerImgUrl)) {
			if (employee.getUserSex() == 0) {
				holder.headerImage.setImageResource(R.drawable.default_labour_men_picture);
			} else {
				holder.headerImage.setImageResource(R.drawable.default_labour_picture);
			}
			
		} else {
			
			activity.imageLoader.displayWithPlaceholder(headerImgUrl, holder.headerImage, activity.defaultPhoto);
				
		}
		
		// A new listener on each bind captures this row's employee, so a recycled row never keeps
		// the previous employee as its target.
		holder.confirmButton.setOnClickListener(new PendingEmployeeSelectListener(this, employee));
		
		// A new service is made on every bind to turn the employee's evaluate count into a star
		// rating.
		EvaluationService evaluationService = new EvaluationService(activity.getApplicationContext());
		float rating = evaluationService.levelToScore(employee.getEvaluateCount());
		
		holder.ratingBar.setRating(rating);
		
		return convertView;
	}

}
