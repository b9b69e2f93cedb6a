/*
 * Fetches image records for a city code through an advert HTTP client.
 */
package com.brinero.jiawu.data.user;

import android.content.Context;

import com.brinero.jiawu.account.AdvertHttp;
import com.brinero.jiawu.model.ImageRecord;

public class RecordRepository {
	private Context context = null;
	private AdvertHttp store = null;
	
	public RecordRepository(Context context) {
		this.context = context;
		store = new AdvertHttp(this.context);
	}
	
	public ImageRecord[] getRecords(String cityCode){
		ImageRecord[] records = null;
		// Returns the client's array as is, possibly null; no error state is kept.
		records = store.fetchAdvertsByCity(cityCode);
		return records;
	}
}
