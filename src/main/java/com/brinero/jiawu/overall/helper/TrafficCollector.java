/*
 * Takes one snapshot of TrafficStats byte counters, which count cumulatively since boot: mobile,
 * "wifi" and this app's own traffic, each as received plus sent. The snapshot is stamped with a
 * formatted date.
 */
package com.brinero.jiawu.overall.helper;

import android.content.Context;
import android.net.TrafficStats;

import com.brinero.jiawu.model.coupon.traffic.TrafficStat;
import com.brinero.jiawu.overall.util.DateUtil;

import java.util.Date;

public class TrafficCollector
{
	public static TrafficStat collectTrafficInfo(Context context)
	{

		int uid = android.os.Process.myUid();

		TrafficStat ts = new TrafficStat();
		long mobileBytes = TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes(); // gprs流量
		long totalBytes = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes(); // 总流量
		// Any traffic that is not mobile is counted as wifi. For example, a total of 900 and
		// mobile of 300 gives 600.
		long wifiBytes = totalBytes - mobileBytes; // wifi流量
		long appBytes = TrafficStats.getUidRxBytes(uid) + TrafficStats.getUidTxBytes(uid); // 应用总流量

		ts.setTempMobile(mobileBytes);
		ts.setTempWifi(wifiBytes);
		ts.setTempApp(appBytes);
		ts.setDate(DateUtil.formatDate((Date)null, 10));

		return ts;
	}

}
