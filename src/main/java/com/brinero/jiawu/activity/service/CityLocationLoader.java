/*
 * On each run, loads the city list through AreaHelper and the last known location, stores both on
 * the ServiceCityActivity, then sends message 0 to its handler.
 */
package com.brinero.jiawu.activity.service;

import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.AreaHelper;

class CityLocationLoader implements Runnable
{
	final ServiceCityActivity activity;
	
	CityLocationLoader(ServiceCityActivity context)
	{
		activity = context;
	}
	
	@Override
	public void run()
	{
		AreaHelper helper = new AreaHelper(activity);
		activity.cityList = helper.getCityInfoList();
		AMapLocation location = ((Apps) activity.getApplication()).getDataManager().getLastLocation();
		if (location != null)
		{
			// The province and city names are joined with no separator.
			activity.currentCity = location.getProvince() + location.getCity();
		}
		else
		{
			activity.currentCity = "";
		}
		// When the list is null, no message is sent at all.
		if (activity.cityList != null)
		{
			Message msg = new Message();
			msg.what = 0;
			activity.handler.sendMessage(msg);
		}
	}
}
