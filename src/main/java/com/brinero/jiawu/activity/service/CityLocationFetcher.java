/*
 * Reads the last known location from the application's data manager and stores its city name on
 * the CityActivity, shortened by one character. It then signals the activity's locationHandler
 * with message 0 on success or 1 when no city is known.
 */
package com.brinero.jiawu.activity.service;

import com.amap.api.location.AMapLocation;
import com.brinero.jiawu.overall.conf.Apps;

class CityLocationFetcher implements Runnable
{
	final CityActivity activity;
	
	CityLocationFetcher(CityActivity context)
	{
		activity = context;
	}
	
	@Override
	public void run()
	{
		AMapLocation location = ((Apps) activity.getApplication()).getDataManager().getLastLocation();
		if (location != null && !"".equals(location.getCity()) && location.getCity() != null)
		{
			activity.city = location.getCity();
			// drop the last character of the located city name
			activity.city = activity.city.substring(0, activity.city.length() - 1);
			activity.locationHandler.sendMessage(activity.locationHandler.obtainMessage(0));
		}
		else
		{
			// The field is cleared so that when message 1 arrives it holds no name from an earlier
			// run.
			activity.city = "";
			activity.locationHandler.sendMessage(activity.locationHandler.obtainMessage(1));
		}
	}
}
