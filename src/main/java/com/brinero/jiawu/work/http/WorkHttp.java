/*
 * Fetches work categories, products and worker search results over HTTP, and parses the JSON
 * replies into lists of Work, WorkDetail and MemberAddress. Each public fetch method builds a
 * parameter map and calls httpHelper.get. It treats an empty reply as a transport failure (status
 * 404, message from the helper), accepts a body only when its "code" field is 200, and hands
 * "rows" to a private parser. errorMsg and statusCode are shared instance state: failing calls
 * overwrite them and successful calls never reset them, so read them right after a call returns
 * null. getMainWorksByType also keeps the last good reply per city in preferences.
 */
package com.brinero.jiawu.work.http;

import android.content.Context;
import android.util.Log;

import com.brinero.jiawu.data.work2.Work;
import com.brinero.jiawu.data.work2.WorkDetail;
import com.brinero.jiawu.data.work2.WorkProperty;
import com.brinero.jiawu.dto.member.MemberAddress;
import com.brinero.jiawu.overall.conf.ApiUrlConfig;
import com.brinero.jiawu.overall.helper.HttpHelper;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.request.SyncRecordStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkHttp {
	private HttpHelper httpHelper;
	/**
	 * Stays empty until the first failure. A later successful call does not clear it.
	 */
	private String errorMsg = "";
	/**
	 * Stays -1 until a failure sets it to 404 or to the server's code. A JSON parse error changes
	 * only errorMsg.
	 */
	private int statusCode = -1;
	private SyncRecordStore workStore;
	private Context appContext;
	private int pageIndex = 0;
	private int pageTotal = 0;
	private static int sequence = 0;
	public WorkHttp(Context context) {
		httpHelper = new HttpHelper(context);
		workStore = new SyncRecordStore(context);
		appContext = context;
	}
	
	/**
	 * Builds a top-level Work with only guid, name, photo and the "exists" flag; missing keys
	 * become "" or 0.
	 */
	private Work parseWork(JSONObject jo){
		Work w = new Work();
		w.setWorkGuid(jo.optString("workGuid", ""));
		w.setWorkName(jo.optString("workName", ""));
		w.setWorkPhoto(jo.optString("workPhoto", ""));
		w.setExist(jo.optInt("exists", 0));
		return w;
	}
	
	/**
	 * Builds a child work whose parent is parentGuid. Each object in "T" becomes one WorkProperty.
	 */
	private Work parseWorkDetail(JSONObject jo,String parentGuid){
		Work w = new Work();
		w.setWorkGuid(jo.optString("workGuid", ""));
		w.setWorkName(jo.optString("workName", ""));
		w.setRank(jo.optInt("workType", -1));
		w.setExist(jo.optInt("exists", 0));
		w.setUnit(jo.optString("unit", ""));
		w.setParentGuid(parentGuid);
		JSONArray ja = jo.optJSONArray("T");
		List<WorkProperty> list =null;
		if (ja!=null) {
			list = new ArrayList<WorkProperty>();
			for(int j=0;j<ja.length();j++){
				WorkProperty wp = new WorkProperty();
				JSONObject jobj = ja.optJSONObject(j);
				Iterator it= jobj.keys();
				while(it.hasNext()){
					// Set inside the key loop, so a property object with no keys is added without
					// the work's guid.
					wp.setWorkGuid(w.getWorkGuid());
					String key = (String) it.next();
					// the "list" entry holds a JSON array, stored as a plain comma separated string
					if("list".equals(key))
						wp.setPropertyValue(jobj.optString("list","")
								.replaceAll("\"", "").replaceAll("\\[", "")
								.replaceAll("\\]", ""));
					else {
						// Each non-"list" key overwrites the property's key and info, so with
						// several such keys the last one the iterator yields is kept.
						wp.setPropertyKey(key);
						wp.setPropertyInfo(jobj.optString(key,""));
					}
				}
				list.add(wp);
			}
		}
		// An absent "T" leaves properties as Work's default, while a present but empty "T" sets
		// them to null explicitly.
		if (list!=null) {
			if(list.size()==0)
				w.setProperties(null);
			else
				w.setProperties(list);
		}
		return w;
	}
	
	/**
	 * Returns a list whose element 0 holds parent works, and whose element k+1 holds the children
	 * of parent k. Only children whose guid is in guids are kept, and a parent with no kept child
	 * is dropped so the indices stay aligned. Example: A(a1,a2), B(b1) with guids [a2] gives
	 * [[A],[a2]].
	 */
	private List parseFilteredWorks(JSONArray ja,List guids) throws JSONException{
		int length = ja.length();
		List<List<Work>> list = new ArrayList<List<Work>>();
		List<Work> lv1 = new ArrayList<Work>();
		list.add(lv1);
		for(int i=0;i<length;i++){
			JSONObject jo = ja.getJSONObject(i);
			Work w = new Work();
			String workGuid = jo.optString("workGuid", "");
			w.setWorkGuid(workGuid);
			w.setWorkName(jo.optString("workName", ""));
			List<Work> l = new ArrayList<Work>();
			// getJSONArray throws JSONException when "ChildrenWork" is absent, which ends the
			// whole parse.
			JSONArray childWorks = jo.getJSONArray("ChildrenWork");
			if(childWorks!=null){
				int childLength = childWorks.length();
				for(int j=0;j<childLength;j++){
					JSONObject child = childWorks.getJSONObject(j);
					Work w1 = new Work();
					String childguid = child.optString("workGuid", "");
					w1.setWorkGuid(childguid);
					w1.setWorkName(child.optString("workName", ""));
					// The remark field carries the child's postSalary.
					w1.setRemark(child.optString("postSalary", ""));
					w1.setParentGuid(workGuid);
					if(containsGuid(childguid,guids))
						l.add(w1);
				}
			}
			if(l.size()!=0){
				lv1.add(w);
				list.add(l);
			}
				
		}
		return list;
	}
	
	/**
	 * Reuses WorkDetail fields for product data: unit holds the image, workPhoto the category
	 * name, exist the product type, and parentGuid the product's work guid. The grouping and
	 * splitting methods below depend on this mapping.
	 */
	private WorkDetail parseProduct(JSONObject jo){
		WorkDetail product = new WorkDetail();
		product.setUnit(jo.optString("productImg", ""));
		product.setWorkPhoto(jo.optString("productCatName", ""));
		product.setWorkGuid(jo.optString("productGuid", ""));
		product.setWorkName(jo.optString("productName", ""));
		product.setExist(jo.optInt("productType",0));
		product.setParentGuid(jo.optString("productWorkGuid", ""));
		return product;
	}
	
	/**
	 * Same shape as parseFilteredWorks, but every parent is kept, even one with no children, so
	 * the result size is always parents + 1.
	 */
	private List parseWorkGroups(JSONArray ja) throws JSONException{
		int length = ja.length();
		List<List<Work>> list = new ArrayList<List<Work>>();
		List<Work> lv1 = new ArrayList<Work>();
		list.add(lv1);
		for(int i=0;i<length;i++){
			JSONObject jo = ja.getJSONObject(i);
			Work w = new Work();
			String workGuid = jo.optString("workGuid", "");
			w.setWorkGuid(workGuid);
			w.setWorkName(jo.optString("workName", ""));
			lv1.add(w);
			List<Work> l = new ArrayList<Work>();
			JSONArray childWorks = jo.getJSONArray("ChildrenWork");
			if(childWorks!=null){
				int childLength = childWorks.length();
				for(int j=0;j<childLength;j++){
					JSONObject child = childWorks.getJSONObject(j);
					Work w1 = new Work();
					w1.setWorkGuid(child.optString("workGuid", ""));
					w1.setWorkName(child.optString("workName", ""));
					w1.setRemark(child.optString("postSalary", ""));
					w1.setParentGuid(workGuid);
					l.add(w1);
				}
			}
			list.add(l);
		}
		return list;
	}
	
	/**
	 * Linear scan by equals. It returns true if any element matches, and a null value throws
	 * NullPointerException.
	 */
	private boolean containsGuid(String value,List list){
		boolean flag = false;
		for(int i=0;i<list.size();i++){
			if(value.equals(list.get(i)))
				flag = true;
		}
		return flag;
	}
	
	/**
	 * Always returns two lists: products with type 1 first, then all others, each in row order.
	 */
	private List splitProductsByFlag(JSONArray ja) throws JSONException{
		List list = new ArrayList();
		List<WorkDetail> hotWorks = new ArrayList<WorkDetail>();
		List<WorkDetail> commonWorks = new ArrayList<WorkDetail>();
		for(int i=0;i<ja.length();i++){
			WorkDetail product = parseProduct(ja.getJSONObject(i));
			if(product.getExist()==1){
				hotWorks.add(product);
			}else
				commonWorks.add(product);
		}
		list.add(hotWorks);
		list.add(commonWorks);
		return list;
	}
	
	/**
	 * Groups consecutive rows by category name without sorting. Example: categories X,X,Y,X give
	 * [[X,X],[Y],[X]]. An empty array gives one empty group.
	 */
	private List groupProductsByCategory(JSONArray ja) throws JSONException{
		List list = new ArrayList();
		String beforeCatCode = "";
		List<WorkDetail> works = new ArrayList<WorkDetail>();
		for(int i=0;i<ja.length();i++){
			WorkDetail p = parseProduct(ja.getJSONObject(i));
			if(i==0)
				beforeCatCode = p.getWorkPhoto();
			if(beforeCatCode.equals(p.getWorkPhoto())){
				works.add(p);
			}else {
				list.add(works);
				works = new ArrayList<WorkDetail>();
				works.add(p);
				beforeCatCode = p.getWorkPhoto();
			}
		}
		// Flushes the last run, which the loop never adds itself.
		list.add(works);
		return list;
	}
	
	/**
	 * Returns a flat list of parents and their children from parseWorkList. It returns null on any
	 * failure, and also when a 200 reply lacks "rows".
	 */
	public List getAllWork() {
		List _list = null;
		Log.i("WorkHttp", "WorkHttp.getAllWork methed into...");
		Map<String, String> params = new HashMap<String, String>();
		String json = httpHelper.get(ApiUrlConfig.workTreeAltUrl, params);
		if ("".equals(json)) {
			errorMsg = httpHelper.getLastError();
			statusCode = 404;
		} else {
			Log.i("WorkHttp", json);
			try {
				JSONObject jsonobj = new JSONObject(json);
				if (jsonobj.optInt("code") == 200) {
					JSONArray ja = jsonobj.optJSONArray("rows");
					if (ja != null) {
						_list = parseWorkList(ja);
					}
				} else {
					errorMsg = jsonobj.optString("msg", "服务器数据异常");
					statusCode = jsonobj.optInt("code");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMsg = "服务器数据异常";
			}
		}
		return _list;
	}
	
	/**
	 * Requests query type 2 and returns products grouped by category name.
	 */
	public List getMainWorks(String areaCode){
		List list = null;
		Log.i("WorkHttp", "WorkHttp.getMainWorks methed into...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("city", areaCode);
		params.put("queryType", "2");
		String json = httpHelper.get(ApiUrlConfig.productListUrl, params);
		Log.i("MainWork", json);
		if ("".equals(json)) {
			errorMsg = httpHelper.getLastError();
			statusCode = 404;
		} else {
			try {
				JSONObject jsonobj = new JSONObject(json);
				if (jsonobj.optInt("code") == 200) {
					JSONArray ja = jsonobj.optJSONArray("rows");
					if (ja != null) {
						list = groupProductsByCategory(ja);
					}
				} else {
					errorMsg = jsonobj.optString("msg", "");
					statusCode = jsonobj.optInt("code");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMsg = "数据异常";
			}
		}		
		return list;
	}
	
	/**
	 * Like getMainWorks but with a caller-chosen query type, and products are split by type flag
	 * instead of grouped.
	 */
	public List getMainWorksByType(String areaCode,int type){
		List list = null;
		Log.i("WorkHttp", "WorkHttp.getMainWorks methed into...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("city", areaCode);
		params.put("queryType", type+"");
		String json = httpHelper.get(ApiUrlConfig.productListUrl, params);
		Log.i("MainWork", json);
		PrefsHelper ph = new PrefsHelper(appContext, "main");
		// on a failed request fall back to the last cached response for this city
		if ("".equals(json)) {
			// The cache key depends only on the city, so the cached reply is whichever type last
			// succeeded for that city.
			json = ph.getString("mainJson"+areaCode, "");
			if("".equals(json)){
				errorMsg = httpHelper.getLastError();
				statusCode = 404;
				return list;
			}
		}
		try {
			JSONObject jsonobj = new JSONObject(json);
			if (jsonobj.optInt("code") == 200) {
				// Stores the reply on every 200, including when it came from the cache itself.
				ph.putString("mainJson"+areaCode, json);
				JSONArray ja = jsonobj.optJSONArray("rows");
				if (ja != null) {
					list = splitProductsByFlag(ja);
				}
			} else {
				errorMsg = jsonobj.optString("msg", "");
				statusCode = jsonobj.optInt("code");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errorMsg = "数据异常";
		}		
		return list;
	}
	
	/**
	 * The loop is bounded by the length of rows, not by the "total" field, so a page holding
	 * fewer rows than total is read whole.
	 */
	public List searchPostByKey(String searchKey,int pageSize,int currentPage,String userAddress,String lat,String lng){
		Log.i("WorkHttp", "searchPostByKey method into ... ...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", String.valueOf(pageSize));
		params.put("currentPage", String.valueOf(currentPage));
		params.put("userAddress", userAddress);
		params.put("term", searchKey);
		params.put("lat", lat);
		params.put("lng", lng);
		String json = httpHelper.get(ApiUrlConfig.postListByTermUrl, params);
		Log.v("WorkHttp", json);
		// on a parse error while reading rows the entries read so far are returned
		List<MemberAddress> list = null;
		if ("".equals(json)) {
			errorMsg = httpHelper.getLastError();
			statusCode = 404;
		} else {
			try {
				JSONObject jsonobj = new JSONObject(json);
				if (jsonobj.optInt("code") == 200) {
					list = new ArrayList<MemberAddress>();
					// getInt throws if "total" is absent, which leaves the already created empty
					// list to be returned.
					int total = jsonobj.getInt("total");
					JSONArray ja = jsonobj.getJSONArray("rows");
					for(int i=0;i<ja.length();i++){
						JSONObject jo  = ja.getJSONObject(i);
						MemberAddress ma = new MemberAddress();
						ma.setUserGuid(jo.optString("userGuid", ""));
						ma.setLevel(jo.optInt("userEvaluate", 0));
						ma.setUserPhoto(jo.optString("userPhoto", ""));
						ma.setUserName(jo.optString("userName", ""));
						ma.setUserRealName(jo.optString("userRealName", ""));
						ma.setIntermediaryName(jo.optString("intermediaryName", ""));
						ma.setUserType(jo.optInt("userType", -1));
						ma.setEmpCount(jo.optInt("empCount", 0));
						ma.setWorkSize(jo.optInt("workSize", 0));
						ma.setCompany(jo.optString("company", ""));
						ma.setUserSex(jo.optInt("userSex", 0));
						String userPost = "";
						JSONArray posts = jo.optJSONArray("userPost");
						StringBuffer sb = new StringBuffer();
						if(posts!=null){
							for(int j=0;j<posts.length();j++){
								JSONObject postJO = posts.optJSONObject(j);
								// Post names are joined with "/". Example: posts A and B give
								// "A/B", and a post without postName contributes a default
								// placeholder.
								sb.append(postJO.optString("postName", "暂无"));
								sb.append("/");
							}
						}
						if(sb.length()>0)
							sb.deleteCharAt(sb.length()-1);
						userPost = sb.toString();
						ma.setUserPost(userPost);
						list.add(ma);
					}
					return list;
				} else {
					// The code is stored before the message is read, so a missing "msg" still
					// leaves the server's status code.
					statusCode = jsonobj.optInt("code");
					errorMsg = jsonobj.getString("msg");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMsg = "服务器数据异常";
			}
		}
		return list;
	}
	
	/**
	 * With a non-empty guids list, the tree is filtered to those child guids; otherwise the full
	 * tree is returned.
	 */
	public List getEmpAllWorks(String userGuid,List guids){
		List list = null;
		Log.i("WorkHttp", "WorkHttp.getEmpAllWorks methed into...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("userGuid", userGuid);
		String json = httpHelper.get(ApiUrlConfig.userWorkTreeUrl, params);
		Log.i("workList", json);
		if ("".equals(json)) {
			errorMsg = httpHelper.getLastError();
			statusCode = 404;
		} else {
			try {
				JSONObject jsonobj = new JSONObject(json);
				if (jsonobj.optInt("code") == 200) {
					JSONArray ja = jsonobj.optJSONArray("rows");
					if (ja != null) {
						if(guids!=null&&guids.size()>0)
							list = parseFilteredWorks(ja, guids);
						else
							list = parseWorkGroups(ja);
					}
				}else if(jsonobj.optInt("code")==203){
					// Code 203 yields an empty list rather than null, so callers can tell "no
					// works" apart from a failure.
					list = new ArrayList();
				} else {
					errorMsg = jsonobj.optString("msg", "");
					statusCode = jsonobj.optInt("code");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMsg = "数据异常";
			}
		}
		
		return list;
	}
	
	
	/**
	 * Flattens the tree into one list: each parent is followed by its children, which are parsed
	 * with parentGuid set. Each element is re-read from its string form.
	 */
	public List parseWorkList(JSONArray ja){
		List list = new ArrayList();
		for(int i=0;i<ja.length();i++){
			try {
				JSONObject jo = new JSONObject(ja.getString(i));
				Work w = parseWork(jo);
				list.add(w);
				JSONArray childJA = jo.optJSONArray("ChildrenWrok");
				if (childJA != null) {
					for(int j=0;j<childJA.length();j++){
						JSONObject childJO = new JSONObject(childJA.getString(j));
						Work w1 = parseWorkDetail(childJO, w.getWorkGuid());
						list.add(w1);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMsg = e.toString();
			}
		}
		return list;
	}
	
	
	public int getStatusCode() {
		return statusCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
