/*
 * Builds a month view by hand: a weekday header row and a 6 by 7 grid of TextViews, made once in
 * init and refilled by showMonth for calendarYear and calendarMonth. Marks, background drawables
 * and cell dates are all keyed by "yyyy-MM-dd" strings, so every date coming in goes through
 * normalize to match format. lastMonth and nextMonth step the month, redraw it and notify the
 * date-changed listener; the mark and background setters redraw at once. Cell clicks go to
 * DayClickListener, and onDateSelectListener passes the tapped date on to the click listener as
 * year and month numbers.
 */
package com.brinero.jiawu.overall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Month calendar: a row of weekday names over a table of 6 weeks by 7 days, Sunday first. Days of
 * the neighbouring months fill the first and last weeks in grey; marked days are shown bold.
 */
public class KCalendar extends LinearLayout {

	private static final int ROWS = 6;
	private static final int COLUMNS = 7;
	/**
	 * Column 0 is Sunday, matching the Sunday-first grid that showMonth fills.
	 */
	private static final String[] WEEKDAYS = { "日", "一", "二", "三", "四", "五", "六" };

	/** Date of each cell, "yyyy-MM-dd", indexed [row][column]. */
	String[][] dates = new String[ROWS][COLUMNS];
	OnDateSelectListener onDateSelectListener;

	private int calendarYear;
	/** 1 to 12. */
	private int calendarMonth;
	private LinearLayout table;
	private TextView[][] cells = new TextView[ROWS][COLUMNS];
	/**
	 * Normalized dates drawn bold in whichever month they fall.
	 */
	private Set<String> marks = new HashSet<String>();
	/**
	 * Maps a normalized date to a drawable resource id, which is applied with
	 * setBackgroundResource.
	 */
	private Map<String, Integer> dayBgColors = new HashMap<String, Integer>();
	private OnCalendarClickListener onCalendarClickListener;
	private OnCalendarDateChangedListener onCalendarDateChangedListener;

	public KCalendar(Context context) {
		super(context);
		init(context);
	}

	public KCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		Calendar today = Calendar.getInstance();
		calendarYear = today.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so 1 is added to keep the 1 to 12 range.
		calendarMonth = today.get(Calendar.MONTH) + 1;

		LinearLayout header = new LinearLayout(context);
		for (int i = 0; i < COLUMNS; i++) {
			TextView name = new TextView(context);
			name.setText(WEEKDAYS[i]);
			name.setGravity(Gravity.CENTER);
			name.setTextColor(0xFF666666);
			header.addView(name, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// 40 dp turned into pixels for the device density.
		int cellHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
		table = new LinearLayout(context);
		table.setOrientation(VERTICAL);
		DayClickListener dayClickListener = new DayClickListener(this);
		for (int row = 0; row < ROWS; row++) {
			LinearLayout week = new LinearLayout(context);
			for (int column = 0; column < COLUMNS; column++) {
				TextView cell = new TextView(context);
				cell.setGravity(Gravity.CENTER);
				cell.setOnClickListener(dayClickListener);
				cells[row][column] = cell;
				// Width 0 with weight 1 gives the seven cells equal widths.
				week.addView(cell, new LinearLayout.LayoutParams(0, cellHeight, 1));
			}
			table.addView(week, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		addView(table, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		onDateSelectListener = new OnDateSelectListener() {
			@Override
			public void onDateSelected(int row, int column, String date) {
				if (onCalendarClickListener != null) {
					// The date is in format's "yyyy-MM-dd" form, so part 0 is the year and part 1
					// the month.
					String[] parts = date.split("-");
					onCalendarClickListener.onDateClick(Integer.parseInt(parts[0]),
							Integer.parseInt(parts[1]), date);
				}
			}
		};
		showMonth();
	}

	/**
	 * Fills the cells for calendarYear and calendarMonth.
	 */
	private void showMonth() {
		Calendar calendar = Calendar.getInstance();
		// clear drops the time fields so that only the set date counts.
		calendar.clear();
		calendar.set(calendarYear, calendarMonth - 1, 1);
		// back to the Sunday on or before the 1st
		calendar.add(Calendar.DATE, -(calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
		Calendar today = Calendar.getInstance();
		String todayText = format(today);
		// 42 cells always cover a month: in the longest case, 31 days after six leading days, the
		// month ends in cell 37.
		for (int row = 0; row < ROWS; row++) {
			for (int column = 0; column < COLUMNS; column++) {
				String date = format(calendar);
				dates[row][column] = date;
				TextView cell = cells[row][column];
				cell.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
				// Compared by month only, because the leading and trailing neighbour days differ
				// in month.
				boolean inMonth = calendar.get(Calendar.MONTH) + 1 == calendarMonth;
				if (!inMonth) {
					cell.setTextColor(0xFFBBBBBB);
				} else if (date.equals(todayText)) {
					cell.setTextColor(0xFF1E88E5);
				} else {
					cell.setTextColor(0xFF333333);
				}
				cell.setTypeface(marks.contains(date) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
				Integer bg = dayBgColors.get(date);
				if (bg != null) {
					cell.setBackgroundResource(bg);
				} else {
					// Cells are reused across months, so a day without an entry must drop the
					// previous background.
					cell.setBackgroundColor(Color.TRANSPARENT);
				}
				calendar.add(Calendar.DATE, 1);
			}
		}
	}

	private static String format(Calendar calendar) {
		// Locale.US keeps ASCII digits whatever the device locale, so these strings match keys
		// made by normalize.
		return String.format(Locale.US, "%04d-%02d-%02d", calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Accepts "yyyy-M-d" as well as "yyyy-MM-dd" and longer strings starting with a date.
	 */
	private static String normalize(String date) {
		// Splitting on a space as well drops any time after the date; example: "yyyy-3-5 10:00"
		// yields month 3 and day 5, written back as 03 and 05.
		String[] parts = date.trim().split("[- ]");
		// Strings that are not dates are kept as given and then match no cell.
		if (parts.length < 3) {
			return date;
		}
		try {
			return String.format(Locale.US, "%04d-%02d-%02d", Integer.parseInt(parts[0]),
					Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
		} catch (NumberFormatException e) {
			return date;
		}
	}

	public int getCalendarYear() {
		return calendarYear;
	}

	public int getCalendarMonth() {
		return calendarMonth;
	}

	private void changeMonth(int delta) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// The Calendar is lenient, so month index 12 rolls into January of the next year and -1
		// into December of the previous one.
		calendar.set(calendarYear, calendarMonth - 1 + delta, 1);
		calendarYear = calendar.get(Calendar.YEAR);
		calendarMonth = calendar.get(Calendar.MONTH) + 1;
		showMonth();
		if (onCalendarDateChangedListener != null) {
			onCalendarDateChangedListener.onMonthChanged(calendarYear, calendarMonth);
		}
	}

	public void lastMonth() {
		changeMonth(-1);
	}

	public void nextMonth() {
		changeMonth(1);
	}

	/**
	 * Marks the given dates ("yyyy-MM-dd"); id selects the mark style, 0 being the only one.
	 */
	public void addMarks(List dateList, int id) {
		for (Object date : dateList) {
			if (date != null) {
				// toString lets the list hold any objects whose text is a date.
				marks.add(normalize(date.toString()));
			}
		}
		showMonth();
	}

	/**
	 * Gives the day the background drawable bgRes; it stays through month changes.
	 */
	public void setCalendarDayBgColor(String date, int bgRes) {
		dayBgColors.put(normalize(date), bgRes);
		showMonth();
	}

	public void removeAllBgColor() {
		dayBgColors.clear();
		showMonth();
	}

	public void setOnCalendarClickListener(OnCalendarClickListener listener) {
		this.onCalendarClickListener = listener;
	}

	public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
		this.onCalendarDateChangedListener = listener;
	}
}
