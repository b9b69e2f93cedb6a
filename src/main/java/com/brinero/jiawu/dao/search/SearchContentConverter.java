/*
 * Turns search strings into TBL_SEARCH_HISTORY rows, one per element of contents in iteration
 * order, each tagged with the same userGuid.
 */
package com.brinero.jiawu.dao.search;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//转换器
public class SearchContentConverter {
	
	//用户guid和内容转成键值对
	public static ContentValues toContentValues(String userGuid,String content){
		ContentValues cv = new ContentValues();
		cv.put("USER_GUID", userGuid);
		cv.put("SEARCH_CONTENT", content);
		return cv;
	}
	
	//list转成键值对
	public static List toContentValuesList(String userGuid,List contents){
		// Each element must be a String or the cast throws; 10 is only the starting capacity.
		List cvs = new ArrayList(10);
		Iterator it = contents.iterator();
		while(it.hasNext()){
			ContentValues cv = toContentValues(userGuid, (String)it.next());
			cvs.add(cv);
		}
		return cvs;
	}
	
}
