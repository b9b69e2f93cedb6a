/*
 * Wraps the requirement HTTP endpoints. Each request method puts string parameters in a map, sends
 * them with HttpHelper.get to a URL from ApiUrlConfig, and turns the JSON reply into a JobOrder,
 * list, map or boolean. A reply counts as a success only when its top-level code is 200, with two
 * exceptions: publishing also accepts 7013, and getRequirement returns the caller's job on 203.
 * Failures generally give null or false and record details in the shared errorMsg and errorCode
 * fields, which the caller reads afterwards through getErrorMsg and getErrorCode. parseRequirement
 * and buildPublishParams work as a pair: the JobOrder fields one fills from a reply are the ones
 * the other sends back when publishing.
 */
package com.brinero.jiawu.parser;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brinero.jiawu.dto.member.CandidateInfo;
import com.brinero.jiawu.dto.member.JobOrder;
import com.brinero.jiawu.dto.member.MemberAccount;
import com.brinero.jiawu.dto.member.MemberBase;
import com.brinero.jiawu.dto.member.MemberPayment;
import com.brinero.jiawu.dto.member.MemberProfile;
import com.brinero.jiawu.dto.member.SearchCriteria;
import com.brinero.jiawu.dto.member.Settlement;
import com.brinero.jiawu.message.model.UserProfile;
import com.brinero.jiawu.overall.conf.ApiUrlConfig;
import com.brinero.jiawu.overall.helper.HttpHelper;
import com.brinero.jiawu.overall.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance keeps its error state between calls, so the two error getters describe only the
 * most recent request made through that same instance.
 */
public class RequirementHttp {
	
	/**
	 * Performs every GET request in this class and supplies getLastError when a request comes back
	 * with an empty body.
	 */
	private HttpHelper httpHelper;
	/**
	 * Message of the last failure. It is HttpHelper's last error, the server's msg field, a fixed
	 * Chinese fallback text or an exception's toString, depending on which path failed.
	 */
	private String errorMsg;
	/**
	 * -1 means no code was recorded. 404 is set locally for an empty response body, and other
	 * values are copied from the server's code field.
	 */
	private int errorCode = -1;
	
	public RequirementHttp(Context ctx) {
		
		// The context is only handed to HttpHelper; this class keeps no other reference to it.
		httpHelper = new HttpHelper(ctx);
		errorMsg = "";
	}
	
	/**
	 * 描述：解析服务器返回的json
	 * @param json
	 * @throws JSONException 
	 */
	private JobOrder parseRequirement(JSONObject json) throws JSONException {
		// Every scalar field is read with optString or optInt and a default, so a missing key
		// gives "" or 0 instead of throwing. Only getJSONObject on the nested arrays can throw
		// JSONException, and that exception propagates to getRequirement's catch.
		JobOrder requirement = new JobOrder();
		
		// Kept in a local because it is stored as the title and also stamped onto the settlement,
		// each order-list entry and all nine SearchCriteria.
		String requirementGuid = json.optString("requirementGuid", "");
		// Server keys are mapped to JobOrder setters by a fixed table, not by matching names, e.g.
		// userRealName goes to jobTitle and userGuid to region. buildPublishParams reads the same
		// setters back (region as userGuid, phone as workGuid, workPlace and district as contact
		// name and phone), so both methods must change together.
		requirement.setJobTitle(json.optString("userRealName", ""));
		requirement.setRegion(json.optString("userGuid", ""));
		requirement.setIndustry(json.optString("userPhoto", ""));
		requirement.setStatus(json.optInt("userEvaluate", 0));
		requirement.setEmail(json.optString("workName", ""));
		requirement.setTitle(requirementGuid);
		requirement.setWorkPlace(json.optString("requirementContactName", ""));
		requirement.setDistrict(json.optString("requirementContactPhone", ""));
		requirement.setSalaryText(json.optString("requirementNumber", ""));
		requirement.setPhone(json.optString("requirementWorkGuid", ""));
		requirement.setAddress(json.optString("requirementAddress", ""));
		// Publish, update, order and true times are parsed with 19 as DateUtil's second argument,
		// while start and end times use 16. buildPublishParams formats start and end back out with
		// 19.
		requirement.setStartTime(DateUtil.parseDate(json.optString("requirementPublishTime", ""), 19));
		requirement.setCreateTime(DateUtil.parseDate(json.optString("requirementStartTime", ""), 16));
		requirement.setUpdateTime(DateUtil.parseDate(json.optString("requirementEndTime", ""), 16));
		// requirementUpdateTime is stored twice: parsed into endTime here, and as the raw string
		// in serviceTitle on the next line. getRequirement sends that raw string back unchanged as
		// requirementUpdateTime.
		requirement.setEndTime(DateUtil.parseDate(json.optString("requirementUpdateTime", ""), 19));
		requirement.setServiceTitle(json.optString("requirementUpdateTime", ""));
		requirement.setAttachment(json.optString("requirementTimeStage", ""));
		// requirementType is stored as maxAge, and buildPublishParams sends maxAge back under the
		// requirementType key.
		requirement.setMaxAge(json.optInt("requirementType", 0));
		requirement.setLastActiveTime(DateUtil.parseDate(json.optString("requirementTimeOrder", ""), 19));
		requirement.setExpireTime(DateUtil.parseDate(json.optString("requirementTimeTrue", ""), 19));
		requirement.setMinAge(json.optInt("requirementStage", 0));
		
		requirement.setPayStatus(json.optInt("evaluateState", 0));
		
		String rNum = json.optString("rMoney", "");
		//rMoney为正整数时取rMoney，否则取rPostSalary
		if (isNumeric(rNum) && Integer.valueOf(rNum) > 0) {
			requirement.setServiceType(json.optString("rMoney", ""));
		} else {
			requirement.setServiceType(json.optString("rPostSalary", ""));
		}
		
		requirement.setSex(json.optInt("rDealMoney", 0));
		
		// rIsPay defaults to 3, not 0, when the key is absent.
		requirement.setLevel(json.optInt("rIsPay", 3));
		
		requirement.setServiceNote(json.optString("oldEmpName", ""));
		
		// Only the first element of requirementOrderPost is read. Its userGuid, stored as remark,
		// is what buildPublishParams sends as requirementOrderUserGuid when currentStep is 1.
		JSONArray requirementOrderPost = json.optJSONArray("requirementOrderPost");
		JSONObject postInfo = null;
		if (requirementOrderPost != null && requirementOrderPost.length() > 0 ) {
			postInfo = requirementOrderPost.getJSONObject(0);
			if (postInfo != null) {
				// In this first order-post entry, count and userType default to 0 and the text
				// fields to an empty string.
				requirement.setTimes(postInfo.optInt("count", 0));
				requirement.setViewCount(postInfo.optInt("userEvaluate", 0));
				requirement.setRemark(postInfo.optString("userGuid", ""));
				requirement.setContactEmail(postInfo.optString("userPhoto", ""));
				requirement.setContactPhone(postInfo.optString("userRealName", ""));
				requirement.setContactName(postInfo.optString("userName", ""));
				requirement.setNote(postInfo.optString("candidateRemark", ""));
				requirement.setOrderNo(postInfo.optString("userPhone", ""));
				requirement.setCurrentStep(postInfo.optInt("userType", 0));
				
			}
		}
		
		JSONArray requirementEvaluate = json.optJSONArray("requirementEvaluate");
		JSONObject evaluateInfo = null;
		if (requirementEvaluate != null && requirementEvaluate.length() > 0) {
			evaluateInfo = requirementEvaluate.getJSONObject(0);
			if(postInfo !=null){
				// The Settlement takes its values from the first evaluation entry.
				// evaluateForMaster and evaluateForEmployee become payCount and refundCount, the
				// three serve scores are read as ints and widened to float, and both evaluation
				// times are parsed with 19. The result is attached with setPriceInfo.
				Settlement settlement = new Settlement();
				settlement.setSettleNo(requirementGuid);
				settlement.setPayMethod(evaluateInfo
						.optString("evaluateForEmployeeOther", ""));
				settlement.setPayCount(evaluateInfo.optInt("evaluateForMaster",
						0));
				settlement.setRefundAmount((float) evaluateInfo.optInt(
						"evaluateServeSpeed", 0));
				settlement.setPaidAmount((float) evaluateInfo.optInt(
						"evaluateServeAttitude", 0));
				settlement.setTotalAmount((float) evaluateInfo.optInt(
						"evaluateServeQuality", 0));
				settlement.setRefundCount(evaluateInfo.optInt(
						"evaluateForEmployee", 0));
				settlement.setPayerName(evaluateInfo.optString(
						"evaluateForMasterOther", ""));
				settlement.setFinishTime(DateUtil.parseDate(
						evaluateInfo.optString("evaluateForEmployeeTime", ""),
						19));
				settlement.setPayTime(DateUtil.parseDate(
						evaluateInfo.optString("evaluateForMasterTime", ""),
						19));
				requirement.setPriceInfo(settlement);
			}
		}
		
		// Unlike the single-entry arrays above, every element of requirementOrderList becomes a
		// MemberBase with candidateType 0 and the owning requirement guid. An empty array still
		// sets an empty list, while an absent array leaves the list unset.
		JSONArray requirementOrderList = json.optJSONArray("requirementOrderList");
		JSONObject orderInfo = null;
		if (requirementOrderList != null) {
			List<MemberBase> baseInfo = new ArrayList<MemberBase>();
			for (int i = 0; i < requirementOrderList.length(); i++) {
				orderInfo = requirementOrderList.optJSONObject(i);
				MemberBase info = new MemberBase();
				info.setUserGuid(orderInfo.optString("userGuid", ""));
				info.setRealName(orderInfo.optString("userRealName", ""));
				info.setPhoto(orderInfo.optString("userPhoto", ""));
				info.setPhone(orderInfo.optString("userPhone", ""));
				info.setCandidateType(0);
				info.setRequirementGuid(requirementGuid);
				baseInfo.add(info);
			}
			
			requirement.setEducationList(baseInfo);
		}
		
		// Only the first coupon is read. commentCount is set to 1 only for a non-empty couponNo,
		// and buildPublishParams treats commentCount > 0 as the signal to send
		// requirementCouponGuid.
		JSONArray requirementCoupon = json.optJSONArray("requirementCoupon");
		if (requirementCoupon != null && requirementCoupon.length() > 0) {
			JSONObject couponInfo = requirementCoupon.getJSONObject(0);
			if (couponInfo != null) {
				String guid = couponInfo.optString("couponNo", "");
				requirement.setReviewCount(couponInfo.optInt("couponPullPrice", 0));
				requirement.setServiceDetail(guid);
				requirement.setGoodCount(couponInfo.optInt("couponCutPrice", 0));
				requirement.setScore(couponInfo.optInt("couponType", 1));
				if (!"".equals(guid)) {
					requirement.setCommentCount(1);
				}
			}
		}
		
		// The nine ask preferences are flattened into key/value SearchCriteria. buildPublishParams
		// uses their keys unchanged as request parameter names.
		List<SearchCriteria> wwwExpList = new ArrayList<SearchCriteria>();
				
		// Numeric asks are turned into decimal strings, so a missing key becomes "0" because
		// optInt defaults to 0. The three text asks default to an empty string.
		String askSalary = new StringBuilder().append(json.optInt("requirementSalary", 0)).toString();
		String askSex = new StringBuilder().append(json.optInt("requirementAskSex", 0)).toString();
		String askAge = new StringBuilder().append(json.optInt("requirementAskAge", 0)).toString();
		String askWork = new StringBuilder().append(json.optInt("requirementAskWork", 0)).toString();
		String askEvaluate = new StringBuilder().append(json.optInt("requirementAskEvaluate", 0)).toString();
		String askRecord = new StringBuilder().append(json.optInt("requirementAskRecord", 0)).toString();
		String askOther = json.optString("requirementAskOther", "");
		String askNation = json.optString("requirementAskNation", "");
		String askCensus = json.optString("requirementAskCensus", "");
		
		// The list order is age, salary, sex, work, evaluate, record, other, nation, census. The
		// keys are all distinct, so the order does not change the parameter map built from them.
		SearchCriteria wwwExp0 = new SearchCriteria(requirementGuid, "askAge", askAge);
		SearchCriteria wwwExp1 = new SearchCriteria(requirementGuid, "askSalary", askSalary);
		SearchCriteria wwwExp2 = new SearchCriteria(requirementGuid, "askSex", askSex);
		SearchCriteria wwwExp3 = new SearchCriteria(requirementGuid, "askWork", askWork);
		SearchCriteria wwwExp4 = new SearchCriteria(requirementGuid, "askEvaluate", askEvaluate);
		SearchCriteria wwwExp5 = new SearchCriteria(requirementGuid, "askRecord", askRecord);
		SearchCriteria wwwExp6 = new SearchCriteria(requirementGuid, "askOther", askOther);
		SearchCriteria wwwExp7 = new SearchCriteria(requirementGuid, "askNation", askNation);
		SearchCriteria wwwExp8 = new SearchCriteria(requirementGuid, "askCensus", askCensus);
		
		wwwExpList.add(wwwExp0);
		wwwExpList.add(wwwExp1);
		wwwExpList.add(wwwExp2);
		wwwExpList.add(wwwExp3);
		wwwExpList.add(wwwExp4);
		wwwExpList.add(wwwExp5);
		wwwExpList.add(wwwExp6);
		wwwExpList.add(wwwExp7);
		wwwExpList.add(wwwExp8);
		requirement.setWorkExperiences(wwwExpList);
		
		
		return requirement;
		
	}
	
	/**
	 * 描述：构造发布参数
	 * @param requirement
	 * @param currentStep 为1时传requirementOrderUserGuid，否则传askPush
	 * @return
	 */
    private Map buildPublishParams(JobOrder requirement, int currentStep) {
    	// Builds the string parameter map for addRequirementUrl from the JobOrder's getters.
    	// Values are put as the getters return them.
    	Map params = new HashMap();
		
		params.put("requirementGuid", requirement.getTitle());
		params.put("workGuid", requirement.getPhone());
		params.put("userGuid", requirement.getRegion());
		// Int fields are converted with StringBuilder.append, e.g. maxAge 2 becomes "2".
		params.put("requirementType", new StringBuilder().append(requirement.getMaxAge()).toString());
		params.put("requirementContactName", requirement.getWorkPlace());
		params.put("requirementContactPhone", requirement.getDistrict());
		params.put("requirementAddress", requirement.getAddress());
		// Start and end come from createTime and updateTime, which parseRequirement filled from
		// requirementStartTime and requirementEndTime.
		params.put("requirementStartTime", DateUtil.formatDate(requirement.getCreateTime(), 19));
		params.put("requirementEndTime", DateUtil.formatDate(requirement.getUpdateTime(), 19));
		
		params.put("requirementTimeStage", requirement.getAttachment());
		
		// The two keys never appear together. Step 1 sends the remark (the first order-post
		// userGuid) and no askPush; any other step, e.g. 4, sends askPush from applyCount and no
		// order user guid.
		if (1 == currentStep) {
			params.put("requirementOrderUserGuid", requirement.getRemark());
		} else {
			params.put("askPush", new StringBuilder().append(requirement.getApplyCount()).toString());
		}
		
		List<SearchCriteria> wwwExpList = requirement.getWorkExperiences();
		if (wwwExpList != null) {
			// Each criterion's key becomes a parameter name. A later put with an existing key
			// replaces the earlier value in the HashMap.
			for (SearchCriteria wwwExp: wwwExpList) {
				params.put(wwwExp.getKey(), wwwExp.getValue());
			}
		}
		
		// commentCount is 1 after parseRequirement saw a non-empty couponNo. The coupon guid sent
		// here is read from serviceContent.
		int reviewCount = requirement.getCommentCount();
		if(reviewCount > 0) {
			params.put("requirementCouponGuid", requirement.getServiceContent());
		}
		
		return params;
	}
    
    /**
     * Called at the start of most request methods so the getters reflect only that request.
     * queryNoticeMsg and getCandidateInfo do not call it.
     */
    private void resetError() {
    	errorCode = -1;
    	errorMsg = "";
    }
    
    /**
     * matches() needs the whole string to be digits, so null, "", "-5" and "1.0" give false while
     * "007" gives true. The pattern is compiled again on every call.
     */
    private boolean isNumeric(String str){
    	if(str == null) {
    		return false;
    	}
        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
     }
    
    /** 
     * 查询通知消息
     * @param flag
     * @param requirementGuid
     * @param userType
     */
	public UserProfile queryNoticeMsg(int flag, String requirementGuid, int userType) {
		// Fetches a notice message for the requirement, sending flag and userType as decimal
		// strings. On code 200 the msg text is stored in the returned UserProfile's position
		// field. Error state is not reset first, so after a success errorCode and errorMsg may
		// still hold values from an earlier call.
		Log.i("ReqHttp", "queryNoticeMsg method into");

		Map params = new HashMap();
		params.put("flag", String.valueOf(flag));
		params.put("requirementGuid", requirementGuid);
		params.put("userType", String.valueOf(userType));
		String respText =  httpHelper.get(ApiUrlConfig.noticeMessageUrl, params);
		UserProfile userProfile = null;
		Log.v("JPush", respText);

		// An empty body is treated as a transport failure: HttpHelper's last error becomes the
		// message and 404 the code.
		if("".equals(respText)) {
			
			errorMsg = httpHelper.getLastError();
			errorCode = 404;
		} else {
			
			userProfile = new UserProfile();
			try {
				JSONObject job = new JSONObject(respText);
				if (job.optInt("code") == 200) {
					// getString throws when msg is missing, and the catch below then turns the
					// result into null.
					String msg = job.getString("msg");
					userProfile.setPosition(msg);
				} else {
					
					errorCode = job.optInt("code");
					errorMsg = job.optString("msg");
					userProfile = null;
				}
			} catch (Exception e) {

				// Catches any exception, not only JSONException. errorCode is left untouched on
				// this path.
				e.printStackTrace();
				userProfile = null;
				errorMsg = "服务器数据异常";
			}
		}
		
		return userProfile;
	}
    
   /** 
    * 根据需求guid和用户guid获取需求信息
    * @param requirementGuid
    * @param guid
    * @return
    */
    public JobOrder getReceivedReq(String requirementGuid, String guid) {		
		// Fetches a requirement as seen by a candidate user. Unlike getRequirement, parsing goes
		// to RequirementParser.parseRequirement with the whole response text rather than to this
		// class's parseRequirement.
		Log.i("ReqHttp", "getReceivedReq methed into...");
		
		JobOrder requirement = null;
		// Clears the previous error so a null return can be explained by the message set below.
		resetError();
		Map params = new HashMap();
		params.put("requirementGuid", requirementGuid);
		params.put("userGuid", guid);
			
		String respText =  httpHelper.get(ApiUrlConfig.myCandidateRequirementUrl, params);
		
		if ("".equals(respText)) {
			
			errorMsg = httpHelper.getLastError();
			errorCode = 404;
		} else {
			
			Log.i("ReqHttp", respText);
			try {
				
				// The body is parsed here only to check the code; RequirementParser receives the
				// raw text.
				JSONObject json = new JSONObject(respText);
				if (json.optInt("code") == 200) {
					
					requirement = RequirementParser.parseRequirement(respText);
					
				} else {  //非200报错
					
					errorCode = json.optInt("code");
					// getString throws JSONException if msg is absent, which lands in the catch
					// with the generic server-data message.
					errorMsg = json.getString("msg");
					requirement = null;
				}
				
			} catch (JSONException e) {
				
				e.printStackTrace();
				errorMsg = "服务器数据异常";
				requirement = null;
				
			} catch (Exception e) {
				
				// Both catches have the same effect; this one also covers runtime exceptions
				// raised inside RequirementParser.
				e.printStackTrace();
				errorMsg = "服务器数据异常";
				requirement = null;
			}
		}
		return requirement;
	}
    
    /** 
     * 描述：根据需求ID和用户GUID获取需求信息
     * @param requirementGuid 
     * @param userGuid
     * @param job 不为null时以其更新时间作为参数
     * @return 需求信息
     * 
     */

     public JobOrder getRequirement(String requirementGuid, String userGuid, JobOrder job) {

 		// Fetches a requirement the user published. When job is given, its raw update-time string
 		// (serviceTitle) is sent as requirementUpdateTime. A 203 reply then returns that same job
 		// object without any parsing.
 		Log.i("ReqHttp", "RequirementHttp.getRequirement methed into...");

 		JobOrder requirement = null;
 		
 		resetError();
 		
 		Map params = new HashMap();
 		params.put("requirementGuid", requirementGuid);
 		params.put("userGuid", userGuid);
 		
 		if (job != null) {
 			
 			params.put("requirementUpdateTime", job.getServiceTitle());
 			Log.e("updateTime", job.getServiceTitle());
		}
 		
 		String respText =  httpHelper.get(ApiUrlConfig.myPublishRequirementUrl, params);

 		Log.i("getReq", respText);
 		// TextUtils.isEmpty also covers a null response, unlike the plain "".equals checks in
 		// other methods.
 		if(TextUtils.isEmpty(respText)) {
 			
 			errorMsg = httpHelper.getLastError();
			errorCode = 404;
 		} else {    //当前服务器返回字段为rows
 			
 			try {
 				
				JSONObject json = new JSONObject(respText);
				if (json.optInt("code") == 200) {
					
					// getJSONArray and getJSONObject(0) throw when rows is missing or empty, so
					// those cases end in the catch with a null result and e.toString() as the
					// message. Only the first row is parsed.
					JSONArray array = json.getJSONArray("rows");
    				JSONObject object = array.getJSONObject(0);
    				
    				requirement = parseRequirement(object);
    				
				} else if (json.optInt("code") == 203){
					//203时返回传入的需求
					requirement = job;
				} else {  //非200报错
					
					// Only the message is recorded here, so errorCode stays at the -1 set by
					// resetError.
					errorMsg = json.optString("msg", "");
					requirement = null;
				}
 			} catch (JSONException e) {
 				
 				e.printStackTrace();
 				// requirement is still null at this point, because parseRequirement's result is
 				// assigned only after it returns normally.
 				errorMsg = e.toString();
 			}
 		}
 		return requirement;
 	}
 	
 	/**
 	 * Returns the message left by the most recent request method; it is empty after a reset when
 	 * nothing failed.
 	 */
 	public String getErrorMsg() {
 		
 		return errorMsg;
 	}
 	
 	//按城市获取清洁项目价格
    public List getDeepCleanItems(String city) {		
		// Loads per-city item prices. A 200 reply gives a non-null list, empty when rows is
		// missing or empty, so null signals failure. Each row's itemPrice goes into the
		// MemberAccount password field and itemUnit into its account field.
		Log.i("ReqHttp", "getDeepCleanItems methed into...");
		
		List priceList = null;
		resetError();
		Map params = new HashMap();
		params.put("city", city);
			
		String respText =  httpHelper.get(ApiUrlConfig.itemPriceByCityUrl, params);
		
		Log.v("ReqHttp", respText);
		
		// This method has no empty-body check. An empty response makes the JSONObject constructor
		// throw JSONException, which is reported with the fixed price-failure text while errorCode
		// stays -1.
		try {

			JSONObject json = new JSONObject(respText);
			if (json.optInt("code") == 200) {
				priceList = new ArrayList();
				JSONArray jsonArr = json.optJSONArray("rows");
				if(jsonArr != null && jsonArr.length() > 0) {
					
					for(int i=0; i<jsonArr.length(); i++) {
						
						JSONObject jsonParam = jsonArr.optJSONObject(i);
						
						MemberAccount priceBean = new MemberAccount();
						priceBean.setPassword(jsonParam.optString("itemPrice", ""));
						priceBean.setAccount(jsonParam.optString("itemUnit", ""));
						
						priceList.add(priceBean);
					}
				}
			} else {  //非200报错
				
				// Falls back to the fixed failure text when the server sends no msg.
				errorMsg = json.optString("msg", "获取价格失败");
				priceList = null;
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
			errorMsg = "获取价格失败，请稍后再试";
			priceList = null;
		}
		
		return priceList;
	}
	/** 
	 * 描述：获取应聘者列表 参数：需求ID，每页大小，页码
	 * @param requirementID
	 * @param pageSize
	 * @param pageIndex
	 * @return 应聘列表
	 */
	public List getCandidateList(String requirementID, int pageSize,
			int pageIndex) {

		// Loads one page of candidates as MemberProfile objects. pageSize and pageIndex are sent
		// as pageSize and currentPage, e.g. 10 and 2 become "10" and "2".
		Log.i("ReqHttp", "RequirementHttp.getCandidateList methed into...");

		List canList = null;
		resetError();
		Map params = new HashMap();
		params.put("requirementGuid", requirementID);
		params.put("pageSize", String.valueOf(pageSize));
		params.put("currentPage", String.valueOf(pageIndex));

		String respText = httpHelper.get(ApiUrlConfig.candidateUrl, params);
		
		Log.i("candidateList", respText);

		if("".equals(respText)) {
			
			errorMsg = httpHelper.getLastError();
			errorCode = 404;
		} else {
			
			try {
				
				JSONObject json = new JSONObject(respText);
				if (json.optInt("code") == 200) {  //200，请求成功
					
					canList = new ArrayList();
					// total is read with getInt, so a 200 reply without it throws JSONException
					// and goes to the catch.
					int total = json.getInt("total");
					JSONArray jsonList = json.getJSONArray("rows");
					JSONObject jArray = null;
					MemberProfile userProfile = null;
					// The loop runs to the array length, so a page holding fewer rows than
					// total is read whole.
					for (int i = 0; i < jsonList.length(); i++) {
						
						jArray = jsonList.getJSONObject(i);
						userProfile = new MemberProfile();
						
						// Every field has a default, so a sparse row still produces a profile,
						// with text fields empty and counts zero.
						userProfile.setUserGuid(jArray.optString("userGuid", ""));
						userProfile.setUserName(jArray.optString("userName", ""));
						userProfile.setUserType(jArray.optInt("userType", -1));
						userProfile.setPhoto(jArray.optString("userPhoto", ""));
						userProfile.setRealName(jArray.optString("userRealName", ""));
						userProfile.setUserPhone(jArray.optString("userPhone", ""));
						userProfile.setUserEvaluate(jArray.optInt("userEvaluate", 0));
						userProfile.setUserAnnear(jArray.optString("userAnnear", ""));
						userProfile.setCount(jArray.optInt("count", 0));
						userProfile.setCandidatePrice(jArray.optInt("candidatePrice", 0));
						userProfile.setCandidateRemark(jArray.optString("candidateRemark", ""));
						userProfile.setCandidateTime(jArray.optString("candidateTime", ""));
						userProfile.setUserType(jArray.optInt("userType", 1));
						
						canList.add(userProfile);
					}
				} else {
					// Stores the server's code. getString throws if msg is missing, in which case
					// the catch stores e.toString() as the message.
					errorCode = json.optInt("code");
					errorMsg = json.getString("msg");
					canList = null;				
				}
			} catch (JSONException e) {
				
				e.printStackTrace();
				errorMsg = e.toString();
			} 
		}
		return canList;
	}
	/** 
	 * 描述：发布需求
	 * @return Map中包含reqNum、empNum、code、msg、updateTime，失败时为null
	 */
	public Map publishReq(JobOrder requirement, int currentStep) {		
		// Publishes a requirement using the parameters from buildPublishParams and returns a map
		// of strings. The map's code entry lets callers tell 200 from 7013, e.g. a 7013 reply
		// yields code "7013". Failures return null without setting errorCode.
		Log.i("ReqHttp", "publishReq methed into...");
		
		Map result = null;
		resetError();
		
		Map params = buildPublishParams(requirement, currentStep);  //构建参数
		
		String respText =  httpHelper.get(ApiUrlConfig.addRequirementUrl, params);
		Log.v("ReqHttp", respText);
		// For an empty body the message comes from HttpHelper, and errorCode stays -1 instead of
		// the 404 other methods use.
		if(respText == null || "".equals(respText)){
			
			errorMsg = httpHelper.getLastError();
			result = null;
		} else {
			
			try {
				
				JSONObject json = new JSONObject(respText);
				if(json.optInt("code") == 200 
					|| json.optInt("code") == 7013) {  //200和7013都视为成功
					result = new HashMap();
					// requirementNumber and requirementPushSize come back as strings under reqNum
					// and empNum, and are empty when the reply omits them.
					String reqNum = json.optString("requirementNumber", "");
					String empNum = json.optString("requirementPushSize", "");
					String code = new StringBuilder()
							.append(json.optInt("code"))
							.toString();
					result.put("reqNum", reqNum);
					result.put("empNum", empNum);
					result.put("code", code);
					result.put("msg", json.optString("msg", ""));
					result.put("updateTime", json.optString("requirementUpdateTime", ""));
				} else {  //其他返回码
					result = null;
					errorMsg = json.optString("msg", "");
				}
			} catch (JSONException e) {
				
				e.printStackTrace();
				// result is still null here, because the map is created only after the code check
				// succeeds.
				errorMsg = "服务器错误，请稍后再试";
			}
		}
		
		return result;
	}
	/** 
	 * 描述：发布需求，currentStep为4时附带requirementPVGuid和requirementPVWorkload
	 * @return Map中包含reqNum、code、msg、updateTime、empNum、requirementStage，失败时为null
	 */
	public Map publishReqWithPv(JobOrder requirement, int currentStep,String PVGuid,String workPlace) {
		// Handles the request and result like publishReq, with two extra parameters at step 4 and
		// requirementStage added to the result map. The base parameters still come from
		// buildPublishParams, so step 4 carries askPush and not requirementOrderUserGuid.
		Log.i("ReqHttp", "publishReq methed into...");

		Map result = null;
		resetError();

		Map params = buildPublishParams(requirement, currentStep);  //构建参数
		if (currentStep == 4) {
			// The workPlace argument is sent as requirementPVWorkload. At any step other than 4,
			// both extra arguments are ignored.
			params.put("requirementPVGuid", PVGuid);
			params.put("requirementPVWorkload", workPlace);
		}
		String respText =  httpHelper.get(ApiUrlConfig.addRequirementUrl, params);
		Log.v("ReqHttp", respText);
		if(respText == null || "".equals(respText)){
			
			errorMsg = httpHelper.getLastError();
			result = null;
		} else {
			
			try {
				
				JSONObject json = new JSONObject(respText);
				if(json.optInt("code") == 200 
					|| json.optInt("code") == 7013) {  //200和7013都视为成功
					result = new HashMap();
					String reqNum = json.optString("requirementNumber", "");
					String empNum = json.optString("requirementPushSize", "");
					String code = new StringBuilder()
							.append(json.optInt("code"))
							.toString();
					// requirementStage defaults to an empty string when the reply omits it.
					String requirementStage = json.optString("requirementStage", "");
					result.put("reqNum", reqNum);
					result.put("code", code);
					result.put("msg", json.optString("msg", ""));
					result.put("updateTime", json.optString("requirementUpdateTime", ""));
					result.put("empNum", empNum);
					result.put("requirementStage", requirementStage);
				} else {  //其他返回码
					result = null;
					errorMsg = json.optString("msg", "");
				}
			} catch (JSONException e) {
				
				e.printStackTrace();
				// The JSON-failure message here differs from publishReq's fixed text, so callers
				// comparing messages must expect either.
				errorMsg = "无法连接服务器，请稍后再试";
			}
		}
		
		return result;
    }
    
    /**
     * 描述：确定是否接单：requirementGuid ：需求编号，
     * userGuid ：用户编号，requirementOrderTrue ：接单状态
     * @param requirementGuid
     * @param userGuid
     * @param status
     * @return boolean 
     */
    public boolean receiveOrderOrNot(String requirementGuid, String userGuid, int status) {
		// Accepts or declines an order. status is sent as requirementOrderTrue in decimal form,
		// e.g. 1 becomes "1", and the method returns true only for code 200.
		Log.i("ReqHttp", "receiveOrderOrNot methed into...");
		
		boolean result = false;
		resetError();
		Map params = new HashMap();
		params.put("requirementGuid", requirementGuid);
		params.put("userGuid", userGuid);
		params.put("requirementOrderTrue", String.valueOf(status));
		
		String respText =  httpHelper.get(ApiUrlConfig.updateOrderRequirementUrl, params);
		
		if (TextUtils.isEmpty(respText)) {
			
			errorMsg = httpHelper.getLastError();
			errorCode = 404;
		} else {
			
			try {
				
				JSONObject json = new JSONObject(respText);
				if(json.optInt("code") == 200) {
					result = true;
				} else {
					
					result = false;
					// Non-200 replies record only the message; errorCode stays -1.
					errorMsg = json.optString("msg", "");
				}
			} catch (JSONException e) {
				
				e.printStackTrace();
				errorMsg = e.toString();
			}
		}  
		
		return result;
	}
	/** 
	 * 描述：评价阿姨，requirementGuid 需求编号，
	 * userGuid 用户ID，employeeGuid 阿姨ID，evaluateServeTotal 总分，
	 * evaluateServeQuality 品质分，evaluateServeAttitude 态度分，
	 * evaluateServeSpeed 速度分，evaluateForEmployeeOther 其他评价
	 * @param requirementGuid
	 * @param userGuid
	 * @param employeeGuid
	 * @param serveTotal
	 * @return boolean 
	 */
	public boolean evaluateEmployee(String requirementGuid, String userGuid, String employeeGuid,
			int serveTotal, int serveQuality, int serveAttitude, int serveSpeed, String evaluateOther) {
		// Submits an evaluation of the employee named by employeeGuid. The four scores are sent as
		// decimal strings and evaluateOther as given, and only code 200 gives true.
		Log.i("ReqHttp", "evaluateEmployee methed into...");
		boolean result = false;
		resetError();
		Map params = new HashMap();
		params.put("requirementGuid", requirementGuid);
		params.put("userGuid", userGuid);
		params.put("employeeGuid", employeeGuid);
		
		params.put("evaluateServeTotal", String.valueOf(serveTotal));
		params.put("evaluateServeQuality", String.valueOf(serveQuality));
		params.put("evaluateServeAttitude", String.valueOf(serveAttitude));
		params.put("evaluateServeSpeed", String.valueOf(serveSpeed));
		
		params.put("evaluateForEmployeeOther", evaluateOther);
		
		String respText =  httpHelper.get(ApiUrlConfig.evaluateEmployeeUrl, params);
		Log.i("evaluateEmployee", respText);
		if("".equals(respText)) {
			
			errorMsg = httpHelper.getLastError();
			errorCode = 404;			
		} else {

			try {
				
				JSONObject json = new JSONObject(respText);
				if(json.optInt("code") == 200) {
					result = true;
				} else {
					result = false;
					errorMsg = json.optString("msg", "");
				}
			} catch (JSONException e) {
				
				e.printStackTrace();
				errorMsg = e.toString();
			}	
		}
		return result;
	}
    
    
    /**
	 * 描述：确认应聘者
	 * @param requirementGuid
	 * @param userGuid
	 * @param candidateUserGuid 作为requirementOrderUserGuid提交
	 * @return boolean：true 确认成功，false：确认失败
	 */
	public boolean confirmCandidate(String requirementGuid, String userGuid, String candidateUserGuid) {
		// Confirms one candidate for the requirement. candidateUserGuid is sent under
		// requirementOrderUserGuid, the same key buildPublishParams uses at step 1.
		Log.i("ReqHttp", "confimCandidate methed into...");
		
		boolean result = false;
		resetError();
		
		Map params = new HashMap();
		
		params.put("requirementGuid", requirementGuid);
		params.put("userGuid", userGuid);
		params.put("requirementOrderUserGuid", candidateUserGuid);
	
		
		String respText =  httpHelper.get(ApiUrlConfig.updateRequirementOrderUrl, params);
		Log.v("ReqHttp", respText);
		JSONObject json = null;
		
		// This method has no empty-body check. An empty response throws JSONException from the
		// constructor, so the method returns false with e.toString() as the message and errorCode
		// -1.
		try {
			json = new JSONObject(respText);
			if (json.optInt("code") == 200) {
				result = true;
			} else {
				
				result = false;
				// Uses the fixed "确认失败" text when the server sends no msg.
				errorMsg = json.optString("msg", "确认失败");
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
			errorMsg = e.toString();
		}
		
		return result;
	}
	
	/** 
	 * 描述：对需求申请应聘(candidate)
	 * candidateRemark 报价备注，candidatePrice 报价
	 * @param requirementGuid
	 * @param userGuid
	 * @param candidateRemark
	 * @param candidatePrice
	 * @return boolean:true 应聘成功，false：应聘失败
	 */
	public boolean   candidateReq(String requirementGuid, String userGuid, String candidateRemark,
									int candidatePrice) {
		// Applies to a requirement with a quoted price and remark. The int price is sent as a
		// decimal string, e.g. 300 becomes "300".
		Log.i("ReqHttp", "candidateReq methed into...");
		
		boolean result = false;
		resetError();
		
		Map params = new HashMap();
		
		params.put("requirementGuid", requirementGuid);
		params.put("userGuid", userGuid);
		params.put("candidateRemark", candidateRemark);
		params.put("candidatePrice", String.valueOf(candidatePrice));
		
		String respText =  httpHelper.get(ApiUrlConfig.addCandidateUrl, params);
		
		if("".equals(respText)) {
			
			errorMsg = httpHelper.getLastError();
			errorCode = 404;
		} else {
			
			try {
				
				JSONObject json = new JSONObject(respText);
				if(json.optInt("code") == 200) {  //200应聘成功
					result = true;
				} else {
					
					result = false;
					errorMsg = json.optString("msg", "");
				}
			} catch (JSONException e) {
				
				e.printStackTrace();
				errorMsg = e.toString();
			}
		}
		
		return result;
	}
	/**
	 * 描述：评价雇主，requirementGuid 需求编号，
	 * userGuid 用户ID，evaluateServeTotal 总分评分，
	 * evaluateForMasterOther 备注信息
	 * @param requirementGuid
	 * @param userGuid
	 * @param serveTotal
	 * @param evaluateForOther
	 * @return boolean ：true 成功，false: 失败 
	 */
	public boolean evaluateEmployer(String requirementGuid, String userGuid,
			int serveTotal, String evaluateForOther) {
		
		// Rates the employer with a single total score plus free text under
		// evaluateForMasterOther, and returns true only on code 200.
		Log.i("ReqHttp", "evaluateEmployer methed into...");
		boolean result = false;
		resetError();
		
		Map params = new HashMap();
		params.put("requirementGuid", requirementGuid);
		params.put("userGuid", userGuid);
		
		params.put("evaluateServeTotal", String.valueOf(serveTotal));
		
		params.put("evaluateForMasterOther", evaluateForOther);
		
		String respText =  httpHelper.get(ApiUrlConfig.evaluateMasterUrl, params);
		
		if ("".equals(respText)) {
			
			errorMsg = httpHelper.getLastError();
			errorCode = 404;			
		} else {
			
			try {
				
				JSONObject json = new JSONObject(respText);
				if (json.optInt("code") == 200) {
					result = true;
				} else {
					
					result = false;
					errorMsg = json.optString("msg", "");
				}
			} catch (JSONException e) {
				
				e.printStackTrace();
				errorMsg = e.toString();
			}
		}   
		
		return result;
	}
	
	/**
	 * 描述：检查返回错误代码
	 * @return
	 */
	public int getErrorCode() {
		
		// Returns -1 after resetError unless a failure path recorded a code. Many failure paths
		// set only errorMsg, so check the return value before relying on this code.
		return errorCode;
	}
	
	/**
	 * 描述：获得应聘者信息
	 * @param requirementGuid 需求ID
	 * @param userGuid 用户GUID
	 * @return 应聘人数及第一个应聘者的简单信息
	 * 
	 */
	public CandidateInfo getCandidateInfo(String requirementGuid, String userGuid) {
		
		// Summarises the candidates for a requirement and, when there are any, copies the first
		// row's details. Error state is not reset first. On code 200 a CandidateInfo is returned,
		// with hasCandidate false when total is 0 or absent.
		Log.i("ReqHttp", "getCandidateInfo methed into...");
		
		CandidateInfo canInfo = null;
		Map params = new HashMap();
		params.put("requirementGuid", requirementGuid);
		params.put("userGuid", userGuid);
		
		String respText =  httpHelper.get(ApiUrlConfig.candidateNumberUrl, params);
		if (TextUtils.isEmpty(respText)) {
			
			errorMsg = httpHelper.getLastError();
			errorCode = 404;
		} else {
			
			try {
				JSONObject json = new JSONObject(respText);
				if (json.optInt("code") == 200) {
					canInfo = new CandidateInfo();
					
					// total only picks the branch; the stored number comes from count. E.g. total
					// 3 and count 5 give count 5 and hasCandidate true.
					int total = json.optInt("total", 0);
					canInfo.count = json.optInt("count", 0);
					if (0 != total) {
						canInfo.hasCandidate = true;
						//只取rows中的第一条
						JSONArray infoArray = json.getJSONArray("rows");
						JSONObject userJson = infoArray.optJSONObject(0);
						canInfo.realName = userJson.optString("userRealName", "");
						canInfo.photo = userJson.optString("userPhoto", "");
						// A missing evaluate or userType defaults to -1, while price and
						// orderCount default to 0.
						canInfo.evaluate = userJson.optInt("userEvaluate", -1);
						canInfo.remark = userJson.optString("candidateRemark", "");
						canInfo.price = userJson.optInt("candidatePrice", 0);
						canInfo.orderCount = userJson.optInt("orderCount", 0);
						canInfo.userType = userJson.optInt("userType", -1);
					} else {
						
						canInfo.hasCandidate = false;
					}
				} else {  //非200时，处理错误信息
					
					errorCode = json.optInt("code");
					// getString throws if msg is missing, and the catch then replaces the message
					// with the generic server-data text.
					errorMsg = json.getString("msg");
				}
			} catch (JSONException e) {
				
				e.printStackTrace();
				errorMsg = "服务器数据异常";
			}
		}
		return canInfo;
	}
	
    //获取商品价格
    public List getNetProductPrice(String productGuid) {		
		// Loads price options for a product. Each propValue entry becomes a MemberPayment that
		// also carries the shared propStr and size from the enclosing prop object, with size
		// defaulting to 1. As in getDeepCleanItems, a 200 reply with no entries gives an empty
		// list and null signals failure.
		Log.i("ReqHttp", "getNetProductPrice methed into...");
		
		List priceList = null;
		resetError();
		Map params = new HashMap();
		params.put("productGuid", productGuid);
			
		String respText =  httpHelper.get(ApiUrlConfig.productPropInfoUrl, params);
		
		Log.v("ProductPrice", respText);
		
		// This method has no empty-body check; an empty response ends in the JSONException catch
		// with the fixed price-failure text.
		try {
			
			JSONObject json = new JSONObject(respText);
			if (json.optInt("code") == 200) {
				priceList = new ArrayList();
				
				JSONObject propJson = json.optJSONObject("prop");
				String propStr = propJson.optString("propStr", "");
				int size = propJson.optInt("size", 1);
				
				JSONArray jsonArr = propJson.optJSONArray("propValue");
				if(jsonArr != null && jsonArr.length() > 0) {
					
					for(int i=0; i<jsonArr.length(); i++) {
						
						JSONObject jsonParam = jsonArr.optJSONObject(i);
						
						MemberPayment productBean = new MemberPayment();
						productBean.setPrice(jsonParam.optInt("propValuePrice", 0));
						productBean.setUnit(jsonParam.optString("propValueUnit", ""));
						productBean.setGuid(jsonParam.optString("propValueGuid", ""));
						productBean.setType(jsonParam.optInt("propValueType", 0));
						// propValueName is stored in the channel field.
						productBean.setChannel(jsonParam.optString("propValueName", ""));
						
						productBean.setPropStr(propStr);
						productBean.setSize(size);
						
						priceList.add(productBean);
					}
				}
			} else {  //非200报错
				
				errorMsg = json.optString("msg", "获取价格失败");
				priceList = null;
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
			errorMsg = "获取价格失败，请稍后再试";
			priceList = null;
		}
		
		return priceList;
	}
    
    /** 
     * 描述：中介对于需求，确定应聘(candidate)
     * @param requirementGuid
     * @param intermediaryGuid
     * @return boolean:true 成功，false：失败
     */
    public boolean intermediaryReq(String requirementGuid, String intermediaryGuid) {
		// Confirms the requirement on behalf of the intermediary. Unlike the other boolean
		// methods, a non-200 reply here also records the server's code in errorCode.
		Log.i("ReqHttp", "candidateReq methed into...");
		
		boolean result = false;
		resetError();
		
		Map params = new HashMap();
		
		params.put("requirementGuid", requirementGuid);
		params.put("intermediaryGuid", intermediaryGuid);
		String respText =  httpHelper.get(ApiUrlConfig.confirmDirectlyUrl, params);
		
		if("".equals(respText)) {
			
			errorMsg = httpHelper.getLastError();
			errorCode = 404;
		} else {
			
			try {
				
				JSONObject json = new JSONObject(respText);
				if(json.optInt("code") == 200) {
					result = true;
				} else {
					
					result = false;
					errorMsg = json.optString("msg", "");
					errorCode = json.optInt("code");
				}
			} catch (JSONException e) {
				
				e.printStackTrace();
				errorMsg = e.toString();
			}
		}
		
		return result;
	}
    
    /**
	 * 描述：关闭需求
	 * @param requirementGuid
	 * @param userGuid
	 * @return
	 */
	public boolean closeReq(String requirementGuid, String userGuid) {
		
		// Closes the requirement for userGuid. It returns true only for code 200 and otherwise
		// keeps the server's message.
		Log.i("ReqHttp", "closeReq methed into...");
		
		boolean result = false;
		resetError();
		
		Map params = new HashMap();
		params.put("requirementGuid", requirementGuid);
		params.put("userGuid", userGuid);
		
		String respText =  httpHelper.get(ApiUrlConfig.closeRequirementUrl, params);
		
		if ("".equals(respText)) {
			
			errorMsg = httpHelper.getLastError();
			errorCode = 404;
		} else {
			
			try {
				
				JSONObject json = new JSONObject(respText);
				if (json.optInt("code") == 200) {
					
					result = true;
				} else {
					
					result = false;
					errorMsg = json.optString("msg", "");
				}
			} catch (JSONException e) {
				
				e.printStackTrace();
				errorMsg = e.toString();
			}
		}
		
		return result;
	}
	
	/** 
	 * 描述：取消应聘
	 * @param requirementGuid
	 * @param userGuid
	 * @return boolean true：取消成功，false：取消失败
	 */
	public boolean cancelCandidateReq(String requirementGuid, String userGuid) {
		// Withdraws the user's application, with the same response handling as closeReq: errorCode
		// is set to 404 only for an empty body.
		Log.i("ReqHttp", "cancelCandidateReq methed into...");
		
		boolean result = false;
		resetError();
		
		Map params = new HashMap();
		params.put("requirementGuid", requirementGuid);
		params.put("userGuid", userGuid);
		
		String respText =  httpHelper.get(ApiUrlConfig.deleteCandidateUrl, params);
		
		if("".equals(respText)) {
			
			errorMsg = httpHelper.getLastError();
			errorCode = 404;
		} else {
			
			try {
				
				JSONObject json = new JSONObject(respText);
				if(json.optInt("code") == 200) {
					result = true;
				} else {
					
					result = false;
					errorMsg = json.optString("msg", "");
				}
			} catch (JSONException e) {
				
				e.printStackTrace();
				errorMsg = e.toString();
			}
		}
		
		return result;
	}
}
