package com.brinero.jiawu.overall.view;

/**
 * 当弹窗中选中日期时触发的事件
 * @类型  DateSelectedListener
 */
public interface DateSelectedListener {
	/**
	 * 
	 * 日期被选中时触发的事件
	 * @param selectedDate 被选中的日期。“yyyy-mm-dd”
	 */
	void onDateSelected(String selectedDate);
}
