/*
 * Loads work categories for a city keyword and stores the first returned list as shortWorkItems
 * and the second as longWorkItems on ServiceMainActivity. It appends one extra entry to the short
 * list, then sends 6, or 7 when the result is null or empty.
 */
package com.brinero.jiawu.activity.service;

import android.os.Message;

import com.brinero.jiawu.data.work2.WorkDetail;

import java.util.List;

class MainCategoryLoader implements Runnable
{
	final ServiceMainActivity activity;
	private final String keyword;
	
	MainCategoryLoader(ServiceMainActivity activity, String keyword)
	{
		this.activity = activity;
		this.keyword = keyword;
	}
	
	@Override
	public void run()
	{
		Message message = new Message();
		List<List<WorkDetail>> details = activity.dataLoader.getWorksByCity(keyword, 1);
		if (details != null && details.size() > 0)
		{
			activity.shortWorkItems = (List<WorkDetail>) details.get(0);
			activity.longWorkItems = (List<WorkDetail>) details.get(1);
			// The extra entry has a fixed name and exist set to 0. It is added last, so it follows
			// every loaded short item.
			WorkDetail detail = new WorkDetail();
			detail.setWorkName("全部分类");
			detail.setExist(0);
			activity.shortWorkItems.add(detail);
			message.what = 6;
		}
		else
		{
			message.what = 7;
		}
		activity.handler.sendMessage(message);
	}
}
