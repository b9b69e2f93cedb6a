/*
 * Wraps the server's coupon endpoints. Each request method builds a map of string parameters,
 * fetches JSON through HttpHelper.get, and turns the reply's "rows" array into CachedItem or
 * MemberRecord lists using the parse helpers. Results are returned directly, while the outcome
 * detail goes into two shared fields: message for text and statusCode for a number, read
 * afterwards through getErrorMessage and getStatusCode. An empty response string is treated as a
 * failed request and recorded as status 404 with HttpHelper's last error. These fields persist
 * between calls, so callers should read them right after the request they care about.
 */
package com.brinero.jiawu.company.http;

import android.content.Context;
import android.util.Log;

import com.brinero.jiawu.dto.member.MemberRecord;
import com.brinero.jiawu.model.coupon.CachedItem;
import com.brinero.jiawu.model.coupon.Questionnaire;
import com.brinero.jiawu.overall.conf.ApiUrlConfig;
import com.brinero.jiawu.overall.helper.HttpHelper;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优惠券业务处理——
 * 
 */
public class CouponHttp {

	/**
	 * Performs every GET request here and supplies getLastError when a call comes back as an empty
	 * string.
	 */
	private HttpHelper client;
	private Context context;
	private ImageLoader localStore;
	/**
	 * Text left by the most recent call that wrote it; it is cleared only where resetMessage runs,
	 * and getCouponList, getCouponListByState and exchangeCoupon do not call it.
	 */
	private String message;
	/**
	 * Starts at -1 and is never reset. It takes 404 for an empty response or the server's code for
	 * a non-200 reply. On success it is left unchanged, except in exchangeCoupon, which sets 200.
	 */
	private int statusCode = -1;

	public CouponHttp(Context context) {
		this.client = new HttpHelper(context);
		this.message = "";
		this.localStore = new ImageLoader(context);
		this.context =context;
	}

	/**
	 * 根据优惠券的唯一标识获取该优惠券的详细信息
	 * 
	 * @param couponGuid
	 *            优惠券的唯一标识
	 * @param couponNo
	 *            优惠券编号
	 * @param ucState
	 *            优惠券状态
	 * @param userGuid
	 *            用户的唯一标识
	 * @return 返回相对应的优惠券详细信息，如果获取指定优惠券信息失败，则返回 null
	 */
	public CachedItem getCouponDetail(String couponGuid, String couponNo, int ucState, String userGuid) {
		// Clears the old message so a successful lookup leaves getErrorMessage empty; statusCode
		// keeps whatever an earlier call stored.
		resetMessage();
		Log.i("CouponHttp", "getCouponDetail method into");
		
		CachedItem cachedItem = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("couponGuid", couponGuid);
		params.put("couponNo", couponNo);
		params.put("ucState", String.valueOf(ucState));
		params.put("userGuid", userGuid);
		
		
		String data = this.client.get(ApiUrlConfig.couponDetailUrl, params);
		Log.e("result==>", data);
		
		// An empty body means the request itself failed, so the helper's last error becomes the
		// message and the status becomes 404.
		if ("".equals(data)) {
			this.message = this.client.getLastError();
			this.statusCode = 404;
		} else {
			try {
				JSONObject jsonObj = new JSONObject(data);
				// optInt yields 0 when "code" is missing or not numeric, so such replies fall to
				// the else branch and report code 0.
				if (jsonObj.optInt("code") == 200) {
					
					// getJSONArray throws when "rows" is absent, and only element 0 is read, so an
					// empty rows array also throws; both cases end in the catch below.
					JSONArray jsonArray = jsonObj.getJSONArray("rows");
					if (null != jsonArray) {
						JSONObject couponObj = jsonArray.getJSONObject(0);
						cachedItem = new CachedItem();
						cachedItem.setVersion(couponObj.getInt("couponSuitCompanyType")); // 适合公司类型
						cachedItem.setPriority(couponObj.getInt("couponSuitWorkType")); // 适合工种类型
						cachedItem.setSourceUrl(couponObj.getString("couponTitle")); // 优惠券主题
						cachedItem.setDuration(couponObj.getInt("couponCutPrice")); // 优惠券可减面额
						cachedItem.setHeight(couponObj.getInt("couponType")); // 优惠券类型
						cachedItem.setKey(couponObj.getString("couponGuid")); // 优惠券唯一标识
						
						// Each suitWork entry adds its workName to a slash-joined string and its
						// workGuid to the children list, in the same order; for example names A
						// and B give "A/B".
						JSONArray jArray = couponObj.getJSONArray("suitWork");
						List<String> childrens = new ArrayList<String>();
						if(null != jArray && jArray.length() > 0) {
							StringBuilder wNames = new StringBuilder();
							for(int m = 0; m<  jArray.length(); m++) {
								JSONObject suitWorksObj = jArray.getJSONObject(m);
								wNames.append(suitWorksObj.optString("workName"));
								wNames.append("/");
								childrens.add(suitWorksObj.optString("workGuid"));  // 保存工种ID
							}
							
							// The loop appends a slash after every entry, so the builder is
							// non-empty here and this drops the trailing separator.
							if(null != wNames && wNames.length() > 0) {
								wNames.deleteCharAt(wNames.length() - 1);
								cachedItem.setChecksum(wNames.toString());  // 优惠券所适合的工种名称
							}else{
								cachedItem.setChecksum("");
							}
						}
						
						// Children is set even when suitWork is empty, giving an empty list; in
						// that case checksum is not set at all.
						cachedItem.setChildren(childrens);  // 优惠券所适合的工种ID
						cachedItem.setLabel(couponObj.getString("couponNo")); // 优惠券编号
						cachedItem.setPreviewUrl(couponObj.getString("ucUseTime")); // 优惠券使用日期
						// get(...).toString() stringifies whatever value is stored, such as a
						// number, rather than requiring a string.
						cachedItem.setThumbPath(couponObj.get("ucEndTime").toString());  // 优惠券到期日期
						cachedItem.setMimeType(couponObj.getString("couponDetail"));
						
						// Each company in suitCompany becomes a MemberRecord stamped with the
						// caller's ucState. A missing field here throws into the catch, which sets
						// the message.
						JSONArray comArr = couponObj.getJSONArray("suitCompany");
						List<MemberRecord> mList = new ArrayList<MemberRecord>();
						for(int i = 0; i < comArr.length(); i++) {
							JSONObject mObj = comArr.getJSONObject(i);
							MemberRecord member = new MemberRecord();
							member.setIntermediaryName(mObj.getString("detailIntermediaryName")); // 设置公司名称
							member.setPhoto(mObj.getString("intermediaryPhoto")); // 设置公司头像
							member.setUserGuid(mObj.getString("detailUserGuid")); // 公司guid
							member.setServeAddress(mObj.getString("serveAddress")); // 设置公司地址
							member.setEvaluation(mObj.getInt("userEvaluateEmployee")); // 设置好评度
							member.setName(mObj.getString("userName"));
							member.setState(ucState);
							mList.add(member);
						}
						cachedItem.setTags(mList);  // 优惠券适合公司列表
					}
				} else {
					// A non-200 reply stores the server's code and its msg, or a default text when
					// msg is absent.
					this.statusCode = jsonObj.optInt("code");
					this.message = jsonObj.optString("msg", "服务器数据异常");
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Parse failures set a message but leave statusCode as it was.
				this.message = "服务器数据异常";
			}
		}
		return cachedItem;
	}

	public String getErrorMessage() {
		return this.message;
	}

	/**
	 * Fetches one page of a user's coupons. The first argument is sent as userGuid, the second as
	 * pageSize and the third as currentPage. Returns the parsed rows for code 200, an empty list
	 * for code 203, and null when the request fails, another code arrives, or rows is missing.
	 */
	public List<CachedItem> getCouponList(String list, int totalPage, int pageCount) {
		List<CachedItem> coupons = null;
		Log.i("CouponHttp", "getCouponList method into");
		Map<String, String> params = new HashMap<String, String>();
		params.put("userGuid", list);
		params.put("pageSize", String.valueOf(totalPage));
		params.put("currentPage", String.valueOf(pageCount));
		String data = this.client.get(ApiUrlConfig.userCouponListByCodeUrl, params);
		Log.v("CouponHttp", data);
		if ("".equals(data)) {
			this.message = this.client.getLastError();
			this.statusCode = 404;
		} else {
			try {
				JSONObject jsonData = new JSONObject(data);
				if (jsonData.optInt("code") == 200) {
					JSONArray rowsData = jsonData.optJSONArray("rows");
					if (rowsData != null) {
						coupons = parseCouponList(rowsData);
					}
				}else if(jsonData.optInt("code") == 203) {
					coupons = new ArrayList<CachedItem>();
				}
				else {
					this.statusCode = jsonData.optInt("code");
					this.message = jsonData.optString("msg");
				}
			} catch (Exception e) {
				e.printStackTrace();
				this.message = "服务器数据异常";
			}
		}
		return coupons;
	}
	
	/**
	 * Follows the same flow as getCouponList and adds a ucState filter. Code 203 gets no special
	 * handling here, so it is recorded as an error and returns null.
	 */
	public List<CachedItem> getCouponListByState(String uGuid, int userState, int totalPage, int pageCount) {
		List<CachedItem> coupons = null;
		Log.i("Yuelin", totalPage+"  "+pageCount+" "+userState);
		Log.i("CouponHttp", "getCouponList method into");
		Map<String, String> params = new HashMap<String, String>();
		params.put("userGuid", uGuid);
		params.put("ucState", String.valueOf(userState));
		params.put("pageSize", String.valueOf(totalPage));
		params.put("currentPage", String.valueOf(pageCount));
		String data = this.client.get(ApiUrlConfig.userCouponListUrl, params);
		Log.v("CouponHttp", data);
		if ("".equals(data)) {
			this.message = this.client.getLastError();
			this.statusCode = 404;
		} else {
			try {
				JSONObject jsonData = new JSONObject(data);
				if (jsonData.optInt("code") == 200) {
					JSONArray rowsData = jsonData.optJSONArray("rows");
					if (rowsData != null) {
						coupons = parseCouponList(rowsData);
					}
				} else {
					this.statusCode = jsonData.optInt("code");
					this.message = jsonData.optString("msg");
				}
			} catch (Exception e) {
				e.printStackTrace();
				this.message = "服务器数据异常";
			}
		}
		return coupons;
	}

	/**
	 * Maps each row to a CachedItem. The guid, number, times and state use strict getters, so one
	 * missing field throws, and the catch discards every row by returning null with message set.
	 * Title, work type and suited works use opt getters and default to "" or 0.
	 */
	public List<CachedItem> parseCouponList(JSONArray jsonArray) {
		List<CachedItem> coupons = new ArrayList<CachedItem>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject couponObj = jsonArray.getJSONObject(i);
				CachedItem cacheForCoupon = new CachedItem();
				cacheForCoupon.setKey(couponObj.getString("couponGuid"));
				cacheForCoupon.setLabel(couponObj.getString("couponNo"));
				cacheForCoupon.setImagePath(couponObj.getString("ucStartTime"));
				cacheForCoupon.setPreviewUrl(couponObj.get("ucUseTime").toString());
				cacheForCoupon.setThumbPath(couponObj.get("ucEndTime").toString());
				cacheForCoupon.setWidth(couponObj.getInt("ucState"));
				
				cacheForCoupon.setSourceUrl(couponObj.optString("couponTitle"));  // 优惠卷标题
				cacheForCoupon.setPriority(couponObj.optInt("couponSuitWorkType"));  // 优惠卷 适合工种类型
				cacheForCoupon.setChecksum(couponObj.optString("couponSuitWorks")); // 优惠卷 适合的工种
				
				coupons.add(cacheForCoupon);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.message = "数据异常";
			coupons = null;
		}
		return coupons;
	}

	/**
	 * Returns true only for a 200 reply. Any other outcome returns false with message set, and
	 * with statusCode set unless the body failed to parse.
	 */
	public boolean verificateCoupon(String detailUserGuid, String couponNo) {
		boolean verificated = false;
		resetMessage();

		Log.i("CouponHttp", "verificateCoupon method into");

		Map<String, String> params = new HashMap<String, String>();
		params.put("couponNo", detailUserGuid);
		params.put("detailUserGuid", couponNo);
		Log.i("CouponHttp", detailUserGuid + couponNo);

		String data = this.client.get(ApiUrlConfig.couponRegexUrl, params);
		Log.v("CouponHttp", data);
		if ("".equals(data)) {
			this.message = this.client.getLastError();
			this.statusCode = 404;
		} else {
			try {
				JSONObject jsonData = new JSONObject(data);
				if (jsonData.optInt("code") == 200) {
					verificated = true;
				} else {
					this.statusCode = jsonData.optInt("code");
					this.message = jsonData.optString("msg", "服务器数据异常");
				}
			} catch (Exception e) {
				e.printStackTrace();
				this.message = "服务器数据异常";
			}
		}
		return verificated;
	}

	public int getStatusCode() {
		return this.statusCode;
	}

	/**
	 * Fetches a page of companies the coupon applies to. Returns null when the request fails, the
	 * code is not 200 or rows is missing; a malformed row also yields null through
	 * parseCompanyList.
	 */
	public List<MemberRecord> getCouponSuitCompany(String couponGuid, int pageSize, int currentPage) {
		List<MemberRecord> items = null;
		resetMessage();
		Log.i("CouponHttp", "getCouponSuitCompany method into");
		
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("couponGuid", couponGuid);
		params.put("pageSize", String.valueOf(pageSize));
		params.put("currentPage", String.valueOf(currentPage));
		
		
		
		String data = this.client.get(ApiUrlConfig.couponSuitCompanyUrl, params);
		Log.v("CouponHttp", data);
		Log.e("data", ""+data);
		
		if ("".equals(data)) {
			this.message = this.client.getLastError();
			this.statusCode = 404;
		} else {
			try {
				JSONObject jsonData = new JSONObject(data);
				if (jsonData.optInt("code") == 200) {
					JSONArray jArray = jsonData.optJSONArray("rows");
					if(null != jArray) {
						items = parseCompanyList(jArray);
					}
				} else {
					this.statusCode = jsonData.optInt("code");
					this.message = jsonData.optString("msg", "服务器数据异常");
				}
			} catch (Exception e) {
				e.printStackTrace();
				this.message = "服务器数据异常";
			}
		}
		return items;
	}
	
	/**
	 * Lists a user's coupons suitable for a work type, filtered by ucState and paged. It returns
	 * null on any failure and otherwise the output of parseSuitCouponList.
	 */
	public List<CachedItem> getAvailableCouponList(String userGuid, String detailGuid, String workGuid, int ucState, int pageSize, int currentPage) {
		List<CachedItem> coupons = null;
		resetMessage();
		Log.i("CouponHttp", "getAvailableCouponList method into");
		Log.i("Yuelin", "userGuid： "+userGuid);
		Log.i("Yuelin", "detailGuid："+detailGuid);
		Log.i("Yuelin", "workGuid："+workGuid);
		Log.i("Yuelin", "ucState: "+ucState);
		Log.i("Yuelin", "pageSize: "+pageSize);
		Log.i("Yuelin", "currentPage："+currentPage);
		
		
		
		Map <String, String> params = new HashMap<String, String>();
		params.put("userGuid", userGuid);
		params.put("workGuid", workGuid);
		params.put("ucState", String.valueOf(ucState));
		params.put("pageSize", String.valueOf(pageSize));
		params.put("currentPage", String.valueOf(currentPage));
		// detailGuid goes into the query only when CommonUtils.isEmpty reports it non-empty;
		// otherwise the key is left out entirely.
		if(!CommonUtils.isEmpty(detailGuid)) {
			params.put("detailGuid", detailGuid);
		}
		
		
		String data = this.client.get(ApiUrlConfig.suitableCouponListUrl, params);
		Log.v("CouponHttp", data);
		if ("".equals(data)) {
			this.message = this.client.getLastError();
			this.statusCode = 404;
		} else {
			try {
				JSONObject jsonData = new JSONObject(data);
				if (jsonData.optInt("code") == 200) {
					JSONArray rowsData = jsonData.optJSONArray("rows");
					if (rowsData != null) {
						coupons = parseSuitCouponList(rowsData);
					}
				} else {
					this.statusCode = jsonData.optInt("code");
					this.message = jsonData.optString("msg");
				}
			} catch (Exception e) {
				e.printStackTrace();
				this.message = "服务器数据异常";
			}
		}
		return coupons;
	}
	
	/**
	 * Reads every field with opt getters, so a missing field becomes "" or 0 instead of failing. A
	 * row that is not a JSON object still throws from getJSONObject, and the catch then returns
	 * null for the whole list.
	 */
	public List<CachedItem> parseSuitCouponList(JSONArray jsonArray) {
		List<CachedItem> coupons = new ArrayList<CachedItem>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject couponObj = jsonArray.getJSONObject(i);
				CachedItem item = new CachedItem();
				item.setKey(couponObj.optString("couponGuid"));
				item.setLabel(couponObj.optString("couponNo"));
				item.setImagePath(couponObj.optString("ucStartTime"));
				item.setThumbPath(couponObj.optString("ucEndTime"));
				item.setHeight(couponObj.optInt("couponType"));  // 优惠券类型
				item.setFileSize(couponObj.optInt("couponPullPrice", 0));  // 优惠券使用门槛金额
				item.setDuration(couponObj.optInt("couponCutPrice", 0));  // 优惠券可减面额
				item.setSourceUrl(couponObj.optString("couponTitle"));  // 优惠券主题
				
				item.setPriority(couponObj.optInt("couponSuitWorkType"));  // 优惠卷 适合工种类型
				item.setChecksum(couponObj.optString("couponSuitWorks")); // 优惠卷 适合的工种
				coupons.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.message = "数据异常";
			coupons = null;
		}
		return coupons;
	}
	
	/**
	 * Returns true only when the server answers code 200. On failure, message and statusCode are
	 * recorded as in the other request methods.
	 */
	public boolean updateCouponState(String couponGuid, String detailUserGuid) {
		boolean isUpdated = false;
		resetMessage();
		Log.i("CouponHttp", "updateCouponState method into");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("couponNo", couponGuid);
		params.put("detailUserGuid", detailUserGuid);
		
		String data = this.client.get(ApiUrlConfig.updateCouponStateUrl, params);
		Log.v("CouponHttp", data);
		if ("".equals(data)) {
			this.message = this.client.getLastError();
			this.statusCode = 404;
		} else {
			try {
				JSONObject jsonData = new JSONObject(data);
				if (jsonData.optInt("code") == 200) {
					isUpdated = true;
				} else {
					this.statusCode = jsonData.optInt("code");
					this.message = jsonData.optString("msg", "服务器数据异常");
				}
			} catch (Exception e) {
				e.printStackTrace();
				this.message = "服务器数据异常";
			}
		}
		return isUpdated;
	}

	/**
	 * Fetches a page of coupons linked to a company user and parses them with parseUsableCoupons.
	 * It returns null on any failure or when rows is absent.
	 */
	public List<CachedItem> getCompanyCouponList(String detailUserGuid, int pageSize, int currentPage) {
		List<CachedItem> list = null;
		resetMessage();
		Log.i("CouponHttp", "getCompanyCouponList method into");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("detailUserGuid", detailUserGuid);
		params.put("pageSize", String.valueOf(pageSize));
		params.put("currentPage", String.valueOf(currentPage));
		
		Log.i("CouponHttp", detailUserGuid);
		String data = this.client.get(ApiUrlConfig.companyCouponListUrl, params);
		Log.v("CouponHttp", data);
		if ("".equals(data)) {
			this.message = this.client.getLastError();
			this.statusCode = 404;
		} else {
			try {
				JSONObject jsonData = new JSONObject(data);
				if (jsonData.optInt("code") == 200) {
					JSONArray jsonArray = jsonData.optJSONArray("rows");
					if(null != jsonArray) {
						list = parseUsableCoupons(jsonArray);
					}
				} else {
					this.statusCode = jsonData.optInt("code");
					this.message = jsonData.optString("msg", "服务器数据异常");
				}
			} catch (Exception e) {
				e.printStackTrace();
				this.message = "服务器数据异常";
			}
		}
		return list;
	}
	
	/**
	 * Builds one MemberRecord per row with strict getters throughout, including the nested
	 * userPost array. Any missing field aborts the whole parse and returns null with message set.
	 */
	public List<MemberRecord> parseCompanyList(JSONArray jsonArray) {
		List<MemberRecord> coupons = new ArrayList<MemberRecord>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject couponObj = jsonArray.getJSONObject(i);
				MemberRecord member = new MemberRecord();
				member.setIntermediaryName(couponObj.getString("detailIntermediaryName")); // 设置公司名称
				member.setUserGuid(couponObj.getString("detailUserGuid")); // 设置用户唯一标识
				member.setType(couponObj.getInt("detailUserType"));  // 设置用户类型
				member.setEvaluation(couponObj.getInt("userEvaluateEmployee")); 
				member.setPhoto(couponObj.getString("intermediaryPhoto")); // 设置头像
				member.setName(couponObj.getString("userName"));
				
				JSONArray questionnaires = couponObj.getJSONArray("userPost");
				List<Questionnaire> list = new ArrayList<Questionnaire>();
				for (int j = 0; j < questionnaires.length(); j++) {
					JSONObject questionnaireObj = questionnaires.getJSONObject(j);
					Questionnaire questionnaire = new Questionnaire();
					questionnaire.setFormName(questionnaireObj.getString("workGuid"));
					questionnaire.setFormId(questionnaireObj.getString("workName"));

					list.add(questionnaire);
				}
				member.setPostList(list);
				// State is fixed at 1 here, whereas getCouponDetail copies the caller's ucState
				// into each record.
				member.setState(1);
				member.setServeAddress(couponObj.getString("serveAddress"));
				
				coupons.add(member);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.message = "数据异常";
			coupons = null;
		}
		return coupons;
	}
	
	public void resetMessage() {
		this.message = "";
	}
	
	/**
	 * Here suitWork is an array of plain strings joined with slashes, for example ["A","B"] gives
	 * "A/B". This differs from getCouponDetail, where each entry is an object.
	 */
	public List<CachedItem> parseUsableCoupons(JSONArray jsonArray) {
		List<CachedItem> coupons = new ArrayList<CachedItem>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject couponObj = jsonArray.getJSONObject(i);
				CachedItem cacheForCoupon = new CachedItem();
					
				cacheForCoupon.setLabel(couponObj.getString("couponNo"));
				JSONArray jArray = couponObj.getJSONArray("suitWork");
				if(null != jArray && jArray.length() > 0) {
					StringBuilder wNames = new StringBuilder();
					for(int m = 0; m<  jArray.length(); m++) {
						wNames.append(jArray.getString(m));
						wNames.append("/");
					}
					
					if(null != wNames && wNames.length() > 0) {
						wNames.deleteCharAt(wNames.length() - 1);
						cacheForCoupon.setChecksum(wNames.toString());
					}else{
						cacheForCoupon.setChecksum("");
					}
				}
				// The display text embeds the cut price; for example, a couponCutPrice of 20 gives
				// 该优惠券可抵20元现金.
				cacheForCoupon.setMimeType("该优惠券可抵" + couponObj.getInt("couponCutPrice") + "元现金");
				cacheForCoupon.setDuration(couponObj.getInt("couponCutPrice"));
				cacheForCoupon.setOwner(couponObj.getString("ucUserRealName"));  // 客户真实姓名
				cacheForCoupon.setPriority(couponObj.getInt("couponSuitWorkType"));
				coupons.add(cacheForCoupon);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.message = "数据异常";
			coupons = null;
		}
		return coupons;
	}
	
	/**
	 * Does not clear message first. On success it sets statusCode to 200 and message to the
	 * server's msg or a default success text, so getErrorMessage then returns that success text.
	 */
	public boolean exchangeCoupon(String userGuid, String exchageCode) {
		boolean exchanged = false;
		Log.i("CouponHttp", "exchangeCoupon method into");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("userGuid", exchageCode);
		params.put("exchangeCode", userGuid);
		
		String data = this.client.get(ApiUrlConfig.exchangeCouponUrl, params);
		if ("".equals(data)) {
			this.message = this.client.getLastError();
			this.statusCode = 404;
		} else {
			Log.v("CouponHttp", data);
			try {
				JSONObject jsonData = new JSONObject(data);
				if (jsonData.optInt("code") == 200) {
					exchanged = true;
					this.statusCode = 200;
					message = jsonData.optString("msg", "兑换成功！");
				} else {
					this.statusCode = jsonData.optInt("code");
					this.message = jsonData.optString("msg");
				}
			} catch (Exception e) {
				e.printStackTrace();
				this.message = "服务器数据异常";
			}
		}
		return exchanged;
	}

}
