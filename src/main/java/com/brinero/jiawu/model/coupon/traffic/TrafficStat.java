/*
 * Mutable holder of network traffic counters kept with a date string: mobile and Wi-Fi totals,
 * per-app mobile and Wi-Fi counts, and three temp values. TrafficStatDao converts it to and from
 * database rows.
 */
package com.brinero.jiawu.model.coupon.traffic;

import com.brinero.jiawu.overall.util.DateUtil;

import java.util.Date;

public class TrafficStat {
	/**
	 * Every counter is a long that starts at 0, so a freshly built object has no traffic recorded
	 * until the setters run.
	 */
	private long totalMobile=0;
	private long totalWifi=0;
	private long appMobile=0;
	private long appWifi=0;
	/**
	 * The temp fields and the date are the only values TrafficStatDao copies from this object when
	 * it builds a row.
	 */
	private long tempApp=0;// 临时记录app的流量
	private long tempWifi=0;
	private long tempMobile=0;// 临时记录手机流量
	/**
	 * The initial date comes from DateUtil.formatDate called with a null date and 10. setDate
	 * replaces it, as fromCursor does with the stored column.
	 */
	private String date = DateUtil.formatDate((Date) null, 10);

	public long getTotalMobile() {
		return totalMobile;
	}

	public void setTotalMobile(long totalMobile) {
		this.totalMobile = totalMobile;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public long getTotalWifi() {
		return totalWifi;
	}

	public void setTotalWifi(long totalWifi) {
		this.totalWifi = totalWifi;
	}

	public long getAppMobile() {
		return appMobile;
	}

	public void setAppMobile(long appMobile) {
		this.appMobile = appMobile;
	}

	public long getAppWifi() {
		return appWifi;
	}

	public void setAppWifi(long appWifi) {
		this.appWifi = appWifi;
	}

	public String getDate() {
		return date;
	}

	public void setTempMobile(long tempMobile) {
		this.tempMobile = tempMobile;
	}

	public long getTempMobile() {
		return tempMobile;
	}

	public void setTempWifi(long tempWifi) {
		this.tempWifi = tempWifi;
	}

	public long getTempWifi() {
		return tempWifi;
	}

	public void setTempApp(long tempApp) {
		this.tempApp = tempApp;
	}

	public long getTempApp() {
		return tempApp;
	}

}
