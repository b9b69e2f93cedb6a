/*
 * Shows mobile and Wi-Fi traffic charts with their byte totals. onCreate binds the views and
 * creates RecordCache, then queues three tasks on the shared pool: chart data, Wi-Fi history and
 * mobile history. Helpers here format byte counts and dates and turn two daily byte lists into
 * chart points. Clearing the statistics goes through a confirmation dialog whose buttons use the
 * dismiss and clear listeners.
 */
package com.brinero.jiawu.activity.manage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.account.RecordCache;
import com.brinero.jiawu.model.coupon.traffic.NetStat;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.view.ColumnDiagramView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// 客户端展示流量统计图表
public class TrafficStatsActivity extends GestureActivity {
	/** 移动网络流量图表 */
	ColumnDiagramView mobileTrafficChart;
	/** 无线网络流量图表 */
	ColumnDiagramView wifiTrafficChart;
	/** 流量统计服务 */
	RecordCache trafficService;
	/** 统计起始日期 */
	TextView startDateView;
	/** 移动流量字节数 */
	TextView mobileTrafficLabel;
	/** 无限网络流量字节数 */
	TextView wifiTrafficLabel;
	/** 移动网络流量数据 */
	List mobileTraffic;
	/** 无限网络流量数据 */
	List wifiTraffic;
	List dates;
	/** 流量统计序列集合 */
	List trafficRecords;
	/** 统计结果处理 */
	Handler handler = new TrafficStatsHandler(this);
	private ThreadPoolManager executor = ThreadPoolManager.getInstance();
	Context context = this;
	/** 移动网络流量序列 */
	List mobileSeries;
	/** 无线网络流量序列 */
	List wifiSeries;

	/** 将字节数格式化为B、KB或MB */
	String formatBytes(long trafficBytes) {
		// The thresholds are 1024 and 1024*1024. For example, 512 gives "512B", 1536 gives "1.5KB"
		// and 3145728 gives "3.0MB".
		if (trafficBytes < 1024) {
			return String.format("%dB", trafficBytes);
		} else if (1024 <= trafficBytes && trafficBytes < (1024 * 1024)) {
			return String.format("%.1fKB", (float) trafficBytes / 1024);
		} else {
			return String.format("%.1fMB", (float) trafficBytes / (1024 * 1024));
		}
	}

	/**
	 * 流量统计起始日期格式化
	 * 
	 * @param date
	 * 
	 * @return String
	 */
	String formatStartDate(String date) {
		Date dt = null;
		// Empty or null input falls back to the current date; any other input is parsed as
		// yyyy-MM-dd.
		if (TextUtils.isEmpty(date)) {
			dt = new Date();
		} else {
			try {
				dt = new SimpleDateFormat("yyyy-MM-dd").parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// M and d print without zero padding.
		String startDate = new SimpleDateFormat("自yyyy年M月d日起:").format(dt);
		return startDate;
	}

	/**
	 * 加载图表数据
	 * 
	 * @param mWifiTraffics
	 * 
	 * @return List
	 */
	final List buildChartData(List mWifiTraffics, List wifiTraffics1) {
		// Builds one point per entry of the first list, stepping back one day per index from now,
		// so index 0 is today. Each point takes the first list's bytes as its bigger value and the
		// second list's bytes as its smaller value, both converted to megabytes (bytes / 1048576).
		// The second list must be at least as long as the first.
		List data = new ArrayList();
		long currentTime = System.currentTimeMillis();
		for (int i = 0; i < mWifiTraffics.size(); i++) {
			// The int product -i*86400 is widened by 1000L, so the milliseconds are computed as a
			// long.
			long millsec = currentTime + (-i * 24 * 60 * 60 * 1000L);
			Date date = new Date(millsec);
			NetStat stat = new NetStat();
			stat.setStatDate(date);
			float mobileTrafficKb = ((Long) mWifiTraffics.get(i)).longValue() / (1024 * 1024.0f);
			// A non-zero value below 0.5 MB gets 0.2 added, so 0.1 becomes 0.3; zero and values of
			// 0.5 or more are unchanged.
			if (mobileTrafficKb < 0.5 && mobileTrafficKb > 0) {
				mobileTrafficKb += 0.2f;
			}
			stat.setBiggerValue(mobileTrafficKb);
			stat.setSmallerValue(((Long) wifiTraffics1.get(i)).longValue() / (1024 * 1024.0f));
			data.add(stat);
		}
		return data;
	}

	/** 绑定视图 */
	private void bindViews() {

		this.startDateView = (TextView) findViewById(R.id.tvStartDate);
		this.mobileTrafficLabel = (TextView) findViewById(R.id.tvMobileTraffic);
		this.wifiTrafficLabel = (TextView) findViewById(R.id.tvWifiTraffic);
		this.mobileTrafficChart = (ColumnDiagramView) findViewById(R.id.mobileTrafficView);
		this.wifiTrafficChart = (ColumnDiagramView) findViewById(R.id.wifiTrafficView);
		trafficService = new RecordCache(context);
	}

	/**
	 * 载入移动网络历史流量
	 */
	private void loadMobileStats() {
		// Queues the mobile history query on the shared pool.
		executor.execute(new TrafficStatsQueryTask(this));
	}

	/**
	 * 载入无限网络历史流量
	 */
	private void loadWifiStats() {
		
		// Queues the Wi-Fi history load on the shared pool.
		executor.execute(new TrafficStatsLoadTask(this));
		
	}

	/*
	 * 加载曲线图表数据
	 */
	private void loadChartData() {
		// Queues the chart data task on the shared pool.
		executor.execute(new TrafficStatsInfoTask(this));
	}

	final String twoWeeksAgoDate() {
		long millsec = new Date().getTime();
		// Subtracts 14 days. The product, 1,209,600,000 ms, is computed in int arithmetic but
		// stays below Integer.MAX_VALUE, so it does not overflow.
		millsec -= 2 * 7 * 24 * 60 * 60 * 1000;
		Date two = new Date(millsec);
		String istartDate = new SimpleDateFormat("yyyy-MM-dd").format(two);
		return istartDate;
	}

	final String todayDate() {
		// Uses the same yyyy-MM-dd format as twoWeeksAgoDate.
		String iTodayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		return iTodayDate;
	}

	public void cancel(View v) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_netstatistic);
		// bindViews must run first: it creates trafficService and finds the views before any task
		// is queued.
		bindViews();
		loadChartData();
		loadWifiStats();
		loadMobileStats();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both chart references are set to null once the screen is destroyed.
		this.mobileTrafficChart = null;
		this.wifiTrafficChart = null;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void toClearTraffic(View v) {
		// Clearing is left to TrafficStatsClearListener on the positive button; the negative
		// button gets TrafficStatsDismissListener.
		Dialog dialog = new AlertDialog.Builder(this)
			.setMessage("一旦清空流量统计，将不可恢复\n是否继续")
			.setTitle("您是否要清空流量统计")
			.setNegativeButton(R.string.cancel, new TrafficStatsDismissListener(this))
			.setPositiveButton(R.string.ok, new TrafficStatsClearListener(this)).create();
		dialog.show();
	}
}
