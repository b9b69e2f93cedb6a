/*
 * Passes each call straight to a local traffic DAO and returns its result unchanged, holding no
 * state of its own beyond that DAO.
 */
package com.brinero.jiawu.data.account;

import android.content.Context;

import com.brinero.jiawu.dao.TrafficDao;
import com.brinero.jiawu.model.coupon.traffic.TrafficStat;

import java.util.List;

public class RecordCache {

	private TrafficDao store;
	
	public RecordCache(Context context) {

		this.store = new TrafficDao(context);
	}
	
	public List queryRecords(String trafficEntry, String IN_BLACK) {
		return this.store.queryTrafficToList(trafficEntry, IN_BLACK);
	}

	
    public void  clearRecords(){
    	this.store.clearTraffic();
    }
    
	public void  saveRecordFlag(TrafficStat item,boolean isDelete){
			  		  this.store.updateTraffic(item, isDelete);
    }
	
	public void deleteRecord(String item){
			  this.store.updateTrafficToZero(item);
	}
     /**
      * Calling this performs insertTraffic on the item and returns that call's boolean.
      */
     public boolean hasRecord(TrafficStat item){
	               return this.store.insertTraffic(item);
    }
	/**
	 * Returns the DAO's queryTrafficStartDate value, not an error message.
	 */
	public String getLastKey(){
		return this.store.queryTrafficStartDate();
	}
	   public  long[]  loadTimes(String activityGuid){
	   	return this.store.queryTotalTraffic(activityGuid);
		  	
	  }
}
