/*
 * Shows the schedule list under a weekday and date header, starting from today. Picking a date in
 * the calendar popup reloads the list through DateSelectListener. Tapping an item opens the detail
 * screen for editing, a long press offers deletion, and addSchedule opens the detail screen empty.
 * Results come back in onActivityResult, which puts new or edited schedules at the top of the
 * in-memory list. The schedules list and adapter are shared with the helper listeners, which read
 * and replace them directly.
 */
package com.brinero.jiawu.activity.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.dto.schedule.ScheduleInfo;
import com.brinero.jiawu.history.HistoryService;
import com.brinero.jiawu.overall.view.ActionMenu;
import com.brinero.jiawu.overall.view.CalendarPopup;
import com.brinero.jiawu.overall.view.adapter.ScheduleAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 今日日程
 */

public class TodayScheduleActivity extends GestureActivity {

	private RelativeLayout titleLayout;
	private TextSwitcher dayLabel;// 星期
	private TextSwitcher dateLabel;// 日期


	/**
	 * scheduleList, adapter and rightText are package-private so the listener classes in this
	 * package can reach them.
	 */
	ListView scheduleList;
	ScheduleAdapter adapter;
	TextView rightText;

	private CalendarPopup datePopup;


	private Date selectedDate;

	/**
	 * Supplies both the list items and the dates marked in the calendar popup.
	 */
	HistoryService scheduleDao;

	/**
	 * Starts empty and is replaced in initList and on each date selection. Its items are
	 * ScheduleInfo, matched by title.
	 */
	List schedules = new ArrayList();

	ActionMenu moreMenu;
	/**
	 * Request codes 1 and 2 tell onActivityResult whether a result is a new schedule or an edit.
	 */
	private int addRequestCode = 1;
	int editRequestCode = 2;

	private Calendar calendar;

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus 1, so Sunday comes first.
	 */
	private String[] weekdayNames = { "星期日", "星期一", "星期二", "星期三", "星期四",
			"星期五", "星期六" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_today_schedule);
		calendar = Calendar.getInstance();
		scheduleDao = new HistoryService(this);
	
		// initViews must run first, because initDatePopup needs titleLayout as the popup anchor
		// and initList needs scheduleList.
		initViews();
		initDatePopup();
		initList();
		
	
		initMoreMenu();

	}
	
	/**
	 * 初始化‘更多操作’菜单
	 */
	private void initMoreMenu() {
		// 设置更多选项，包含删除操作
		moreMenu = new ActionMenu(this, 1);
		moreMenu.setTitle("更多操作");
		ArrayList actionLabels = new ArrayList();

		// The menu holds one entry, and ScheduleItemLongClickListener sets its listener anew on
		// each long press.
		actionLabels.add("删除");

		moreMenu.setTexts(actionLabels);
	}
	final void showDate(Date date){
		// Date.getMonth is 0-based, so a month index of 0 with day 5 gives the text 1/5.
		String text=new StringBuilder().append(date.getMonth()+1).append("/").append(date.getDate()).toString();
		dateLabel.setText(text);
		calendar.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). For example, Saturday gives 7-1=6,
		// which is 星期六.
		int day=calendar.get(calendar.DAY_OF_WEEK)-1;
		dayLabel.setText(weekdayNames[day]);
	}

	/**
	 * 初始化日程列表
	 */
	private void initList() {
		// Loads schedules from now onwards. DateSelectListener makes the same call with the picked
		// date.
		schedules = scheduleDao.listHistorySince(new Date());
		adapter = new ScheduleAdapter(this, schedules);
		scheduleList.setAdapter(adapter);
		scheduleList.setOnItemClickListener(new ScheduleItemClickListener(this));
		scheduleList.setOnItemLongClickListener(new ScheduleItemLongClickListener(this));
	}

	
	/**
	 * 初始化日程日期弹出框
	 */
	private void initDatePopup() {

		// Dates that have history are passed as markers to the calendar popup, which is anchored
		// on titleLayout.
		List markers=scheduleDao.listHistory();
		datePopup = new CalendarPopup(this,titleLayout,markers);
		datePopup.setDateListener(new DateSelectListener(this));
		// The dismiss listener puts 添加 back after showCalender switches the label to 收起.
		datePopup.setOnDismissListener(new AddLabelDismissListener(this));
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		titleLayout = (RelativeLayout) findViewById(R.id.rt_title);
		scheduleList = (ListView) findViewById(R.id.lv_schedule);
		rightText=(TextView)findViewById(R.id.tv_sch_right);
	
		dayLabel=(TextSwitcher)findViewById(R.id.tv_day_schedule);
		dateLabel=(TextSwitcher)findViewById(R.id.tv_date_schedule);
	
		// Both switchers share one pair of fade animations, loaded once.
		Animation inAnimation=AnimationUtils.loadAnimation(this, R.anim.fade_in);
		Animation outAnimation=AnimationUtils.loadAnimation(this, R.anim.fade_out);
		dayLabel.setFactory(new DayTextFactory(this));
		dateLabel.setFactory(new DateTextFactory(this));
		dayLabel.setInAnimation(inAnimation);
		dayLabel.setOutAnimation(outAnimation);
		dateLabel.setInAnimation(inAnimation);
		dateLabel.setOutAnimation(outAnimation);
		// The header shows today until a date is picked in the calendar.
		selectedDate=new Date();
		showDate(selectedDate);
	}

	/**
	 * 添加日程
	 */
	public void addSchedule(View v) {
		Intent intent = new Intent();
		// No openType extra is put here, unlike the edit path, which passes 1.
		intent.setClass(this, ScheduleDetailActivity.class);
		startActivityForResult(intent, addRequestCode);
		
	}



	public void cancel(View v) {

		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == addRequestCode) {
			if (resultCode == RESULT_OK) {
				ScheduleInfo scheduleInfo = (ScheduleInfo) data
						.getSerializableExtra("newSchedule");
				// New schedules are inserted at index 0 so they appear at the top.
				schedules.add(0, scheduleInfo);
				adapter.notifyDataSetChanged();
			}
		}
		if (requestCode == editRequestCode) {
			if (resultCode == RESULT_OK) {
				ScheduleInfo scheduleInfo = (ScheduleInfo) data
						.getSerializableExtra("newSchedule");
				// The edited schedule is matched by title, the id SaveScheduleTask assigns. The
				// first match is removed and the new copy goes to the top, so if nothing matches,
				// the schedule is simply added. A result other than RESULT_OK leaves the list
				// unchanged.
				String editId = scheduleInfo.getTitle();
				for (int i = 0; i < schedules.size(); i++) {
					String id = ((ScheduleInfo) schedules.get(i)).getTitle();
					if (editId.equals(id)) {
						schedules.remove(i);
						break;
					}
				}
				schedules.add(0, scheduleInfo);
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 显示日历
	 */
	public void showCalender(View v){
		datePopup.show();
		// 收起 stays until the popup's dismiss listener restores 添加.
		rightText.setText("收起");
	}

	@Override
	protected void onResume() {

		super.onResume();
		
	}
	
}
