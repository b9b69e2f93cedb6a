/*
 * Column chart whose styled attributes are read once, in the constructor. setSeries copies the
 * records, sorts them with NetStatDateComparator(false), keeps the last groupSize of them and
 * reverses them unless dateAsc is set. onDraw scales every bar against the largest value among the
 * shown records. It keeps two text heights free above the bars for value labels and two below the
 * baseline for the dates. Groups fill from the left, so fewer records than groupSize leave empty
 * space on the right.
 */
package com.brinero.jiawu.overall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brinero.jiawu.ResourceStyleables;
import com.brinero.jiawu.model.coupon.traffic.NetStat;
import com.brinero.jiawu.model.coupon.traffic.NetStatDateComparator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Column chart of NetStat records: one group per day with a bar for the bigger and one for the
 * smaller value, the day under each group and the bigger value with its unit above it.
 * Attributes: GroupSize (groups shown), RectSizePerGroup (1 or 2 bars), DateFormat, DisplayUnit,
 * IsDateAsc (oldest day first), HeigherRectangleFillColor, LowerRectangleFillColor.
 */
public class ColumnDiagramView extends View {

	private int groupSize = 7;
	private int rectSizePerGroup = 2;
	private String dateFormat = "M/d";
	private String displayUnit = "MB";
	private boolean dateAsc = true;
	private int higherColor = 0xFFF97704;
	private int lowerColor = 0xFF4CAF50;
	/**
	 * A raw list: onDraw casts every element to NetStat, so any other element type throws
	 * ClassCastException while drawing.
	 */
	private List series = new ArrayList();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ColumnDiagramView(Context context) {
		super(context);
	}

	public ColumnDiagramView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceStyleables.ColumnDiagramView);
		groupSize = a.getInt(ResourceStyleables.ColumnDiagramView_GroupSize, groupSize);
		rectSizePerGroup = a.getInt(ResourceStyleables.ColumnDiagramView_RectSizePerGroup, rectSizePerGroup);
		String format = a.getString(ResourceStyleables.ColumnDiagramView_DateFormat);
		if (format != null) {
			dateFormat = format;
		}
		String unit = a.getString(ResourceStyleables.ColumnDiagramView_DisplayUnit);
		if (unit != null) {
			displayUnit = unit;
		}
		dateAsc = a.getBoolean(ResourceStyleables.ColumnDiagramView_IsDateAsc, dateAsc);
		higherColor = a.getColor(ResourceStyleables.ColumnDiagramView_HeigherRectangleFillColor, higherColor);
		lowerColor = a.getColor(ResourceStyleables.ColumnDiagramView_LowerRectangleFillColor, lowerColor);
		a.recycle();
	}

	/**
	 * Shows the newest groupSize records of the list (NetStat items), ordered by date.
	 */
	public void setSeries(List records) {
		// Sorting a copy leaves the caller's list in its original order.
		List sorted = new ArrayList();
		if (records != null) {
			sorted.addAll(records);
		}
		Collections.sort(sorted, new NetStatDateComparator(false));
		if (sorted.size() > groupSize) {
			// The tail of the sorted list is kept: with 10 records and groupSize 7, positions 3 to
			// 9. Wrapping it in a new ArrayList detaches it from the full list.
			sorted = new ArrayList(sorted.subList(sorted.size() - groupSize, sorted.size()));
		}
		if (!dateAsc) {
			// The reversal comes after trimming, so both orders show the same records.
			Collections.reverse(sorted);
		}
		series = sorted;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The groupSize check also keeps groupWidth from dividing by zero.
		if (series.isEmpty() || groupSize <= 0) {
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		float textSize = 10 * density;
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		float top = textSize * 2;
		float bottom = getHeight() - textSize * 2;
		// Keeps the scale positive when the view is too short for both text bands.
		float chartHeight = Math.max(1, bottom - top);
		float groupWidth = (float) getWidth() / groupSize;
		// Clamped to 1 or 2, so an attribute of 3 draws two bars and 0 draws one.
		int bars = Math.max(1, Math.min(2, rectSizePerGroup));
		// The bars together take 60% of a group, starting 20% in. For a 100 px group with two
		// bars, each bar is 30 px wide and together they span 20 to 80.
		float barWidth = groupWidth * 0.6f / bars;
		float max = 0;
		for (Object o : series) {
			NetStat stat = (NetStat) o;
			max = Math.max(max, Math.max(stat.getBiggerValue(), stat.getSmallerValue()));
		}
		// When every value is 0 or less, a max of 1 avoids dividing by zero, and the bars come out
		// flat.
		if (max <= 0) {
			max = 1;
		}
		// Built with the default locale, so month and day names in the date pattern follow the
		// device language.
		SimpleDateFormat format = new SimpleDateFormat(dateFormat);
		for (int i = 0; i < series.size(); i++) {
			NetStat stat = (NetStat) series.get(i);
			float left = groupWidth * i + groupWidth * 0.2f;
			float center = groupWidth * i + groupWidth / 2;
			// With a chartHeight of 200, a value of 50 and a max of 100, the bar is 100 px tall.
			float bigTop = bottom - chartHeight * stat.getBiggerValue() / max;
			paint.setColor(higherColor);
			canvas.drawRect(left, bigTop, left + barWidth, bottom, paint);
			if (bars == 2) {
				paint.setColor(lowerColor);
				canvas.drawRect(left + barWidth, bottom - chartHeight * stat.getSmallerValue() / max,
						left + 2 * barWidth, bottom, paint);
			}
			paint.setColor(0xFF333333);
			// One decimal place with the unit appended, so 12.345 becomes "12.3MB". String.format
			// uses the default locale, which may print a decimal comma.
			canvas.drawText(String.format("%.1f%s", stat.getBiggerValue(), displayUnit), center,
					bigTop - textSize / 2, paint);
			// Records without a date get no label under their group.
			if (stat.getStatDate() != null) {
				canvas.drawText(format.format(stat.getStatDate()), center, bottom + textSize * 1.5f, paint);
			}
		}
		paint.setColor(0xFF999999);
		// Drawn after the bars, the baseline lies over their bottom edges.
		canvas.drawLine(0, bottom, getWidth(), bottom, paint);
	}
}
