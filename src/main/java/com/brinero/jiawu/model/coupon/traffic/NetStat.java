/*
 * Record of one dated traffic statistic holding a larger and a smaller float value, with a
 * toString that prints the date as year-month-day.
 */
package com.brinero.jiawu.model.coupon.traffic;

import java.text.SimpleDateFormat;
import java.util.Date;

//流量统计
public class NetStat
{
	private Date statDate;
	private float biggerValue;
	private float smallerValue;
	
	public Date getStatDate()
	{
		return statDate;
	}
	public void setBiggerValue(float biggerValue)
	{
		this.biggerValue = biggerValue;
	}
	public void setStatDate(Date statDate)
	{
		this.statDate = statDate;
	}
	public float getBiggerValue()
	{
		return biggerValue;
	}
	public void setSmallerValue(float smallerValue)
	{
		this.smallerValue = smallerValue;
	}
	public float getSmallerValue()
	{
		return smallerValue;
	}
	@Override
	public String toString() {
		// Each call builds its own SimpleDateFormat, so no formatter instance is shared between
		// threads. statDate is passed straight to format, so it must be set before toString is
		// called.
		return "NetStat [statDate=" + (new SimpleDateFormat("yyyy-MM-dd")).format(statDate) + ", biggerValue=" + biggerValue + ", smallerValue="
				+ smallerValue + "]";
	}
	
}
