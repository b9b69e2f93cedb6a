/*
 * Orders NetStat records by statDate, ascending or descending according to the constructor flag,
 * for any sort that takes a Comparator.
 */
package com.brinero.jiawu.model.coupon.traffic;

import java.util.Comparator;
import java.util.Date;

public class NetStatDateComparator implements Comparator
{
	private boolean descending=false;
	public NetStatDateComparator(boolean desc)
	{
		descending=desc;
	}
	/**
	 * 按日期排序（从小到大）
	 * @param r1	记录1
	 * @param r2	记录2
	 * @return		compare result
	 */
	public int compareByDate(NetStat r1, NetStat r2)
	{
		int result = 1;
		Date date1 = r1.getStatDate();
		Date date2 = r2.getStatDate();
		// Null dates rank before non-null ones in both directions, because the descending flip is
		// applied only when both dates exist. For example, with descending set to true, a null
		// date against any date still gives -1.
		if(date1==null&&date2==null) result = 0;
		else if(date1==null) result = -1;
		else if(date2==null) result = 1;
		else
		{
			result = date1.compareTo(date2);
			if(descending)
			{
				result=-result;
			}
		}		
		return result;
	}
	/**
	 * 调用默认的按日期排序
	 */
	@Override
	public int compare(Object o1, Object o2)
	{
		// Both arguments are cast, so passing anything other than a NetStat throws
		// ClassCastException.
		return this.compareByDate((NetStat)o1, (NetStat)o2);
	}
	

}
