/*
 * Client for the current user's detail record and their job-post list. Each public method builds a
 * string parameter map and sends it through HttpHelper, by get or by postWithParams. It then reads
 * the JSON "code" field, where 200 means success. When no guid is passed, the user guid comes from
 * the "userGuid" preference. The keys of the R.array.property string array name both the post
 * answer fields read from a row's "T" object and the parameters sent back. On failure a method
 * stores a message in errorMsg for getErrorMsg.
 */
package com.brinero.jiawu.company.http;

import android.content.Context;
import android.util.Log;

import com.brinero.jiawu.R;
import com.brinero.jiawu.model.coupon.Assessment;
import com.brinero.jiawu.model.coupon.Questionnaire;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.conf.ApiUrlConfig;
import com.brinero.jiawu.overall.helper.HttpHelper;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDetailHttp  {
	private HttpHelper requester;
	/**
	 * Used for the preferences that hold the user guid and for loading the property array.
	 */
	private Context context;
	/**
	 * Set only on failure and never cleared by these methods, so it is meaningful only right after
	 * a call that reported failure.
	 */
	private String errorMsg;
	public UserDetailHttp(Context context) {
		requester = new HttpHelper(context);
		this.context = context;
		this.errorMsg = "";
	}

	/**
	 * <p>
	 * 从Json数据解析用户详情信息
	 * </p>
	 * 
	 * @param json
	 * @return userDetail
	 */
	private Assessment parseUserDetail(JSONObject json) {
		// Server keys map onto Assessment setters by position, not by name. For example,
		// detailIdcard goes to assessDate, the small ID image to conclusion and the large one to
		// diagnosis, each after passing through ImageLoader.cacheToFile.
		Assessment userDetail = new Assessment();
		// A missing, null or non-numeric detailRecord is read as 0.
		userDetail.setGrade(json.optInt("detailRecord", 0));
		userDetail.setAssessDate(json.optString("detailIdcard",""));
		userDetail.setConclusion(ImageLoader.cacheToFile(json.optString("detailIdcardElectronic","")));
		userDetail.setDiagnosis(ImageLoader.cacheToFile(json.optString("detailIdcardElectronicBig","")));
		// With no default, missing detailHeight and detailWeight become 0, whereas detailHealth,
		// detailWork and detailTrain default to -1.
		userDetail.setLevel(json.optInt("detailHeight"));
		userDetail.setStage(json.optInt("detailWeight"));
		userDetail.setCategory(json.optString("detailNation",""));
		userDetail.setSubcategory(json.optString("detailCensus",""));
		userDetail.setRank(json.optInt("detailHealth",-1));
		userDetail.setSource(json.optString("detailHealthElectronic",""));
		userDetail.setPriority(json.optInt("detailWork",-1));
		userDetail.setReviewer(json.optString("detailWorkElectronic",""));
		userDetail.setStatus(json.optInt("detailTrain",-1));
		userDetail.setResult(json.optString("detailTrainElectronic",""));
		userDetail.setReference(json.optString("detailOtherInfo",""));
		userDetail.setSubject(json.optString("userServeAddress",""));
		userDetail.setSuggestion(json.optString("detailPhone",""));
		Log.v("userDetail", userDetail.toString());
		return userDetail;
	}

	private List<Questionnaire> parsePostList(JSONObject json) {
		List<Questionnaire> dataList = new ArrayList<Questionnaire>();
		JSONArray jsonArray = json.optJSONArray("rows");
		// Every key in this array is copied from the row's "T" object into the post's answers.
		String[] s = context.getResources().getStringArray(R.array.property);
		// A response without a "rows" array gives an empty list; callers only reach this after
		// code 200.
		for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
			JSONObject job = jsonArray.optJSONObject(i);
			Questionnaire post = new Questionnaire();
			post.setFormName(job.optString("workGuid",""));
			post.setFormId(job.optString("workName",""));
			post.setRemark(job.optString("postSalary",""));
			// A row without a "T" object uses an empty one, so each answer becomes optString's
			// empty-string result.
			JSONObject posts = job.optJSONObject("T") != null ? job.optJSONObject("T") : new JSONObject();
			for (int j = 0; j < s.length; j++) {
				post.putAnswer(s[j], posts.optString(s[j]));
			}
			dataList.add(post);
		}
		return dataList;
	}

	public String getUserGuid() {
		PrefsHelper pref = new PrefsHelper(this.context);
		String userGuid = pref.getString("userGuid", "");
		// A missing or empty stored guid is reported as null, which callers then place into their
		// parameters unchanged.
		if ("".equals(userGuid)) {
			return null;
		}
		return userGuid;
	}


	/**
	 * 获取用户职位表
	 * 
	 * @return 表
	 */
	public List<Questionnaire> getUserPost(String guid) {
		Log.i("UserDetailHttp", "UserDetailHttp.getUserPost methed into...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("userGuid", guid);
		String result = requester.get(ApiUrlConfig.userPostUrl, params);
		Log.v("result", result);
		List<Questionnaire> questionnaire = null;
		try {
			JSONObject jsonObj = new JSONObject(result);
			// Code 200 gives the parsed list, and 203 gives an empty list without an error
			// message. Any other code returns null and stores the server msg or a data-error
			// default, while unparsable JSON returns null with a network-unavailable message.
			if (jsonObj.optInt("code") == 200) {
				if (jsonObj != null) {
					questionnaire = parsePostList(jsonObj);
				}
			} else if(jsonObj.optInt("code") == 203){
				questionnaire = new ArrayList<Questionnaire>();
			}else{
				errorMsg = jsonObj.optString("msg", "数据异常");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errorMsg = "当前网络不可用~！";
		}
		return questionnaire;
	}

	/**
	 * 增加用户职位表
	 */
	public boolean addUserPost(Questionnaire job, String guid) {
		Log.i("UserDetailHttp", "UserDetailHttp.adduserdetailpost methed into...");
		String[] s = context.getResources().getStringArray(R.array.property);
		Map<String, String> params = new HashMap<String, String>();
		// A null guid falls back to the stored user guid.
		if (guid == null) {
			params.put("userGuid", getUserGuid());
		} else {
			params.put("userGuid", guid);
		}
		params.put("workGuid", job.getFormName());
		if (!job.getRemark().equals("")) {
			params.put("postSalary", job.getRemark());
		}
		// The remark carries the salary. A value without "-" is also parsed as an integer and sent
		// as postRealSalary, so "3000" sends both fields as "3000", while "3000-5000" sends only
		// postSalary.
		if (!job.getRemark().equals("") && !job.getRemark().contains("-")) {
			params.put("postRealSalary", String.valueOf(Integer.parseInt(job.getRemark())));
		}
		for (int i = 0; i < s.length; i++) {
			// Answers equal to the empty string are left out, so the server receives only the
			// filled-in properties.
			if (!job.getAnswer(s[i]).equals("")) {
				params.put(s[i], job.getAnswer(s[i]));
			}
		}
		String result = requester.get(ApiUrlConfig.addUserPostUrl, params);
		Log.v("UserDetailHttp", result);
		boolean flag = false;
		try {
			JSONObject jsonObj = new JSONObject(result);
			if (jsonObj.optInt("code") == 200) {
				flag = true;
			} else {
				errorMsg = jsonObj.optString("msg", "数据异常");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errorMsg = "当前网络不可用~！";
		}
		return flag;
	}
	
	/**
	 * 更新用户详情表
	 */
	public boolean updateUserDetail(Assessment detail,
			OrderRecord user) {
		Log.i("UserDetailHttp", "UserDetailHttp.updateuserdetail methed into...");
		Map<String, String> params = new HashMap<String, String>();
		Map<String, String> picture = new HashMap<String, String>();
		// Unlike the post methods, this always uses the stored guid.
		params.put("userGuid", getUserGuid());
		if (!CommonUtils.isBlank(user.getTitle())) {
			params.put("userRealName", user.getTitle()); 
		}
		if (DateUtil.isValidDate(user.getCreateTime() + "")) {
			params.put("userBirthday", DateUtil.formatDate(
					user.getCreateTime(), 10));
		}
		// A sequence of -1 or lower is not sent as userSex.
		if(user.getSequence()>-1){
			if (!CommonUtils.isBlank(user.getSequence()+ "")){
				  params.put("userSex",user.getSequence()+"");
			}
		}
		// A grade of -1 is not sent, but a grade parsed from a missing detailRecord is 0 and is
		// sent as "0".
		if (detail.getGrade()> -1) {
			if (!CommonUtils.isBlank(user.getSequence() + ""))
			params.put("detailRecord", detail.getGrade() + "");
		}
		if (!CommonUtils.isBlank(detail.getAssessDate())) {
			params.put("detailIdcard", detail.getAssessDate());
		}
		if (!CommonUtils.isBlank(detail.getSubcategory())) {
			params.put("detailCensus", detail.getSubcategory());
		}
		if (!CommonUtils.isBlank(detail.getSuggestion())) {
			params.put("detailPhone", detail.getSuggestion().toString().trim());
		}
		if (!CommonUtils.isBlank(detail.getSubject())) {
			params.put("userServeAddress", detail.getSubject());
		}
	
		// Image values go in a separate map that postWithParams receives alongside the text
		// parameters. Diagnosis is sent under detailIdcardElectronic and conclusion under
		// smallDetailIdcardElectronic.
		if (!CommonUtils.isBlank(detail.getDiagnosis())) {
			picture.put("detailIdcardElectronic", detail.getDiagnosis());
		}
		if (!CommonUtils.isBlank(detail.getConclusion())) {
			picture.put("smallDetailIdcardElectronic", detail.getConclusion());
		}
		
		String result = requester.postWithParams(ApiUrlConfig.updateUserDetailUrl, picture,
				params);
		Log.v("UserDetailHttp", result);
		try {
			JSONObject jsonObj = new JSONObject(result);	
			// Success returns true at once; other codes store the server msg and fall through to
			// false.
			if (jsonObj.optInt("code") == 200) {
				return true;
			}
			else{
				errorMsg = jsonObj.optString("msg", "");	
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errorMsg = "";
		}
		return false;
	}

	/**
	 * 删除用户职位表
	 */
	public boolean deleteUserPost(String workGuid, String guid) {
		Log.i("UserDetailHttp", "UserDetailHttp.deleteuserdetail methed into...");
		Map<String, String> params = new HashMap<String, String>();
		// A null guid falls back to the stored user guid, as in addUserPost.
		if (guid == null) {
			params.put("userGuid", getUserGuid());
		} else {
			params.put("userGuid", guid);
		}
		params.put("workGuid", workGuid);
		String result = requester.get(ApiUrlConfig.deleteUserPostUrl, params);
		Log.v("UserDetailHttp", result);
		try {
			JSONObject jsonObj = new JSONObject(result);	
			if (jsonObj.optInt("code") == 200) {
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errorMsg = "当前网络不可用~！";
		}
		return false;
	}

	/**
	 * 获取当前用户详情
	 */
	public Assessment getUserDetail() {
		Log.i("UserDetailHttp", "UserDetailHttp.getUserDetail methed into...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("userGuid", getUserGuid());
		String result = requester.get(ApiUrlConfig.userDetailByGuidUrl, params);
		Log.v("Detail", result);
		Assessment detail = null;
		// An empty or null response returns null without touching errorMsg.
		if (result == null || "".equals(result)) {
			return detail;
		}
		try {
			JSONObject jsonObj = new JSONObject(result);
			if (jsonObj.optInt("code") == 200) {
				JSONArray rows = jsonObj.optJSONArray("rows");
				if (jsonObj != null && rows != null && rows.optJSONObject(0) != null) {
					// Only the first row is used; a missing or empty rows array leaves detail null.
					detail = parseUserDetail(rows.optJSONObject(0));
				}
			} else {
				errorMsg = jsonObj.optString("msg", "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Parse failures store the exception text, not a fixed message.
			errorMsg = e.toString();
			Log.v("errMsg", "服务器数据错误");
		}
		return detail;
	}

	/**
	 * 更新用户职位表
	 */
	public boolean updateUserPost(Questionnaire job, String guid) {
		// Builds the same parameters as addUserPost, including the postRealSalary rule, but sends
		// them to the update endpoint.
		Log.i("UserDetailHttp", "UserDetailHttp.updateuserdetail methed into...");
		String s[] = context.getResources().getStringArray(R.array.property);
		Map<String, String> params = new HashMap<String, String>();
		if (guid == null) {
			params.put("userGuid", getUserGuid());
		} else {
			params.put("userGuid", guid);
		}
		if (!job.getRemark().equals("")) {
			params.put("postSalary", job.getRemark());
		}
		if (!job.getRemark().equals("") && !job.getRemark().contains("-")) {
			params.put("postRealSalary", String.valueOf(Integer.parseInt(job.getRemark())));
		}
		params.put("workGuid", job.getFormName());
		for (int i = 0; i < s.length; i++) {
			if (!job.getAnswer(s[i]).equals("")) {
				params.put(s[i], job.getAnswer(s[i]));
			}
		}

		String result = requester.get(ApiUrlConfig.updateUserPostUrl, params);
		Log.v("UserDetailHttp", result);
		boolean flag = false;
		try {
			JSONObject jsonObj = new JSONObject(result);

			// Code 200 gives true. Any other code stores the server msg, or a data-error default,
			// and returns false.
			if (jsonObj.optInt("code") == 200) {
				flag = true;
			} else {
				errorMsg = jsonObj.optString("msg","数据异常");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errorMsg = "当前网络不可用~！";
		}
		return flag;
	}

	public String getErrorMsg() {
		return this.errorMsg;
	}
	
}
