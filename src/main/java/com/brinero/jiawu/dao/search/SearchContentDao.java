/*
 * Keeps each user's search history in TBL_SEARCH_HISTORY through one FamilyDbHelper taken in the
 * constructor and reused by every method. querySearchContent returns the stored strings,
 * batchInsertSearchContent writes a list through SearchContentConverter and replaceAll, and
 * deleteSearchContent removes all of a user's rows.
 */
package com.brinero.jiawu.dao.search;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.brinero.jiawu.overall.helper.FamilyDbHelper;

import java.util.ArrayList;
import java.util.List;

//搜索内容访问器
public class SearchContentDao {
	private Context context;
	private FamilyDbHelper dbHelper;
	
	public SearchContentDao(Context context){
		this.context = context;
		dbHelper = FamilyDbHelper.getInstance(this.context);
	}
	
	//根据用户GUID获取数据
	public List querySearchContent(String userGuid){
		Log.i("SearchContentDao", "querySearchContent method into ...");
		List list = new ArrayList();
		// 转义单引号,防止SQL注入
		String sql = "SELECT SEARCH_HISTORY_ID,SEARCH_CONTENT FROM TBL_SEARCH_HISTORY " +
				"WHERE USER_GUID = '" + String.valueOf(userGuid).replace("'", "''") + "' ORDER BY SEARCH_HISTORY_ID ASC";
		Cursor cursor = null;
		try{
			cursor = dbHelper.query(sql);
			while (cursor != null && cursor.moveToNext()) {
				list.add(cursor.getString(cursor.getColumnIndex("SEARCH_CONTENT")));
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		Log.i("SearchContentDao", list.toString());
		return list;
	}
	
	//批量插入数据
	public boolean batchInsertSearchContent(String userGuid,List contents){
		Log.i("SearchContentDao", "batchInsertSearchContent method into ...");
		Log.i("SearchContentDao", contents.toString());
		List cVs = SearchContentConverter.toContentValuesList(userGuid, contents);
		long result = dbHelper.replaceAll("TBL_SEARCH_HISTORY", cVs);
		// false only when replaceAll reports -1.
		return result == -1? false:true;
	}
	
	//删除指定用户实体
	public void deleteSearchContent(String userGuid){
		Log.i("SearchContentDao", "deleteSearchContent method into ...");
		// 转义单引号,防止SQL注入
		String sql = "DELETE FROM TBL_SEARCH_HISTORY " +
				"WHERE USER_GUID = '" + String.valueOf(userGuid).replace("'", "''") + "'";
		dbHelper.execSql(sql);
	}
	
}
