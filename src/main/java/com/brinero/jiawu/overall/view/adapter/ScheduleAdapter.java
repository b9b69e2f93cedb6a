/*
 * Shows schedule entries, each a ScheduleInfo, as rows with a planned completion date, tag labels,
 * photo and voice marks and a content line. Each bind sets the visibility of every tag and mark
 * from the item, so recycled rows do not keep another item's state. The content line is the note
 * with newlines removed. When getPlace holds a keyword string, every keyword match built by
 * buildPattern is also cut out.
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
import com.brinero.jiawu.dto.schedule.ScheduleInfo;

import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日程安排列表适配器
 * 
 */
public class ScheduleAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List items;

	public ScheduleAdapter(Context context, List items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * 编译关键字正则表达式
	 * 
	 * @param keywords
	 *            关键字，如“苹果&香蕉&橘子”
	 * @return Pattern 正则表达式
	 */
	private static Pattern buildPattern(String keywords) {
		// Example: "a&b" becomes (\Qa\E|\Qb\E). Each part is quoted, so characters such as dots or
		// brackets match literally. The capacity of eight per keyword is only a starting size,
		// since the builder grows as needed.
		String[] arr = keywords.split("&");
		StringBuilder sb = new StringBuilder(arr.length * 8); // 个数乘8
		sb.append('(');
		for (String str : arr) { // 强化for循环
			sb.append(Pattern.quote(str)).append('|');
		}
		// Replaces the trailing bar left by the loop with the closing parenthesis.
		sb.replace(sb.length() - 1, sb.length(), ")");
		Pattern pt = Pattern.compile(sb.toString());
		return pt;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : (ScheduleInfo) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// 布局适配器的罗列机理
		ScheduleHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_schedule, null);
			holder = new ScheduleHolder(this);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.tv_finish_date);
			holder.noticeTag = (TextView) convertView
					.findViewById(R.id.tag_notice);
			holder.finishTag = (TextView) convertView
					.findViewById(R.id.tag_finish);
			holder.cancelTag = (TextView) convertView
					.findViewById(R.id.tag_cancel);
			holder.sharedTag = (TextView) convertView
					.findViewById(R.id.tag_shared);
			holder.fromSharedTag = (TextView) convertView
					.findViewById(R.id.tag_from_shared);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.voiceMark = (ImageView) convertView
			.findViewById(R.id.im_mark_yuyin);
			holder.photoMark = (ImageView) convertView
			.findViewById(R.id.im_mark_poto);
			convertView.setTag(holder);
		} else {
			holder = (ScheduleHolder) convertView.getTag();
		}

		// 获取列表的当前对象
		ScheduleInfo item = (ScheduleInfo) items.get(position);

		// 在Date类型对象非空时，设置日历日期
		Date date = item.getCompleteTime();
		if (date != null) {
			// Date.getMonth counts from zero, so one is added; getDate is the day of the month.
			int month = date.getMonth() + 1;
			int day = date.getDate();
			holder.dateView.setText("计划完成时间" + month + "月" + day + "日");
			holder.dateView.setVisibility(View.VISIBLE);
		} else {
			holder.dateView.setVisibility(View.GONE);
		}

		// 根据情况设置提醒标示的显示状态
		if (item.getColor() == 0) {
			holder.noticeTag.setVisibility(View.GONE);
		} else {
			holder.noticeTag.setVisibility(View.VISIBLE);
		}
		
		String photoString=item.getPlace();
		// Null, empty and the literal text "null" all count as no photo; the voice mark below
		// applies the same rule to getOwner.
		if(photoString==null||"".equals(photoString)||"null".equals(photoString)){
			holder.photoMark.setVisibility(View.GONE);
		}else{
			holder.photoMark.setVisibility(View.VISIBLE);
		}
		
		String audioString=item.getOwner();
		if(audioString==null||"".equals(audioString)||"null".equals(audioString)){
			holder.voiceMark.setVisibility(View.GONE);
		}else{
			holder.voiceMark.setVisibility(View.VISIBLE);
		}

		// 根据状态值显示取消或完成标签
		switch (item.getStatus()) {
		case 0:
			holder.cancelTag.setVisibility(View.GONE);
			holder.finishTag.setVisibility(View.GONE);
			break;
		case 1:
			holder.cancelTag.setVisibility(View.GONE);
			holder.finishTag.setVisibility(View.GONE);
			break;
		case 2:
			holder.cancelTag.setVisibility(View.VISIBLE);
			holder.finishTag.setVisibility(View.GONE);
			break;
		case 3:
			holder.cancelTag.setVisibility(View.GONE);
			holder.finishTag.setVisibility(View.VISIBLE);
			break;
		default:
			holder.cancelTag.setVisibility(View.GONE);
			holder.finishTag.setVisibility(View.GONE);
			break;
		}

		// 根据情况设置分享标签的显示状态
		if (item.getReminder() == 0) {
			holder.sharedTag.setVisibility(View.GONE);
		} else {
			holder.sharedTag.setVisibility(View.VISIBLE);
		}

		// 根据情况设置他人分享标签的显示状态
		if (item.getPriority() == 0) {
			holder.fromSharedTag.setVisibility(View.GONE);
		} else {
			holder.fromSharedTag.setVisibility(View.VISIBLE);
		}
		
		//根据关键字修改content
		String d="";
		String d1="";
		// getPlace serves both as the photo flag above and as the keyword string here, so the same
		// three empty forms skip filtering. getNote must not be null on either path.
		if(item.getPlace()!=null&&!"".equals(item.getPlace())&&!"null".equals(item.getPlace())){
			d=item.getNote();
			StringBuilder context2 = new StringBuilder(item.getNote());
			Pattern pt = buildPattern(item.getPlace());
			Matcher mc = pt.matcher(context2);
			// Matches are found in an unchanged copy of the note while removal works on d.
			// String.replace drops every occurrence of each match, so repeated keywords are all
			// removed. With the note "buy apple and pear" and the keywords "apple&pear", the
			// result is "buy  and ".
			while (mc.find()) {
				d = d.replace(mc.group(), "");
			}
			
			d1=d;
		}else{
			d1=item.getNote();
		}

		d1=d1.replace("\n","");
		holder.contentView.setText(d1);
		return convertView;
	}
}
