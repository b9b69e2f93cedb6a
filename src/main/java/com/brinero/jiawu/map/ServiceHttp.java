/*
 * Calls the app's HTTP API for evaluations, contacts, user and company profiles, staff lists,
 * nearby places and product details, and turns each JSON reply into the app's model objects. Each
 * public method builds a parameter map and sends a GET through the single HttpHelper. It then
 * checks the reply's code field, where 200 means data and, in several methods, 203 means an empty
 * result, and hands the payload to a private parse method. Failures are not thrown: the method
 * returns null, false or -1 and records the reason in the shared errMsg and, on some paths,
 * errCode. A caller reads these through getErrMsg and getErrCode right after the call, since they
 * describe the most recent call that set them.
 */
package com.brinero.jiawu.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.brinero.jiawu.R;
import com.brinero.jiawu.model.coupon.ProductItem;
import com.brinero.jiawu.model.coupon.Questionnaire;
import com.brinero.jiawu.dto.member.MemberContact;
import com.brinero.jiawu.dto.member.MemberDetail;
import com.brinero.jiawu.dto.member.MemberLog;
import com.brinero.jiawu.dto.member.MemberOrder;
import com.brinero.jiawu.dto.member.MemberPayment;
import com.brinero.jiawu.dto.member.MemberRecord;
import com.brinero.jiawu.dto.member.MemberTag;
import com.brinero.jiawu.dto.member.Tag;
import com.brinero.jiawu.dto.member.WorkUser;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.conf.ApiUrlConfig;
import com.brinero.jiawu.overall.helper.HttpHelper;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceHttp {

	private HttpHelper httpHelper;
	private Context context;
	/**
	 * Cleared by resetErrMsg at the start of most request methods, but not by sendCall,
	 * getUserDetail, searchPostListByWork, getPersonSurroundings or getProductDisplay. After a
	 * successful call to one of those, it can still hold an earlier failure's text.
	 */
	private String errMsg;// 重要！！这个表示错误原因
	/**
	 * Never reset. Only some paths assign it: either the reply's code, or 404 for an empty reply
	 * in getUserDetail, searchPostListByWork, getPersonSurroundings and getProductDisplay. Read it
	 * together with a null result from the same call.
	 */
	private int errCode;

	public ServiceHttp(Context context) {
		// The HttpHelper built here serves every request and supplies getLastError when a reply
		// comes back empty.
		this.httpHelper = new HttpHelper(context);
		this.errMsg = "";
		// The context is kept for parseEmployeeDetail, which reads the certificates string array
		// from resources, and for parseProduct, which builds an ImageLoader from it.
		this.context = context;
	}

	/**
	 * 解析服务评价列表
	 * @param jsonArray
	 * @return
	 */
	private List<MemberLog> parseServeEvaluations(JSONArray jsonArray) {
		// Each array element becomes one MemberLog. The three service ratings and
		// evaluateForEmployee default to -1 when absent, so a caller can tell a missing score from
		// a real 0, and the free-text comment comes from evaluateOther.
		int length = jsonArray.length();
		List<MemberLog> tempList = new ArrayList<MemberLog>();
		for (int i = 0; i < length; i++) {
			MemberLog temp = new MemberLog();
			JSONObject item = jsonArray.optJSONObject(i);
			temp.setUserRealName(item.optString("userRealName"));
			temp.setUserPhone(item.optString("userPhone"));
			temp.setUserPhoto(item.optString("userPhoto"));
			temp.setServeAttitude(item.optInt("serveAttitude", -1));
			temp.setServeQuality(item.optInt("serveQuality", -1));
			temp.setServeSpeed(item.optInt("serveSpeed", -1));
			temp.setContent(item.optString("evaluateOther"));
			temp.setEvaluateForEmployee(item.optInt("evaluateForEmployee", -1));
			tempList.add(temp);
		}
		return tempList;
	}

	/**
	 * Reads history rows, which use different keys from parseServeEvaluations. Ratings come from
	 * the evaluateServe fields with -1 defaults, the comment comes from evaluateForEmployeeOther,
	 * and the time is parsed by DateUtil.parseDate with the 16 argument as given.
	 */
	private List<MemberLog> parseEvaluationHistory(JSONArray jsonArray) {
		List<MemberLog> tempList = new ArrayList<MemberLog>();
		for (int i = 0; i < jsonArray.length(); i++) {
			MemberLog le = new MemberLog();
			JSONObject item = jsonArray.optJSONObject(i);
			le.setUserGuid(item.optString("userGuid"));
			le.setUserRealName(item.optString("userRealName"));
			le.setEvaluateForEmployee(item.optInt("evaluateForEmployee", -1));
			le.setEvaluateMaster(item.optInt("userEvaluateMaster", -1));
			le.setUserPhoto(item.optString("userPhoto"));
			le.setContent(item.optString("evaluateForEmployeeOther"));
			le.setServeQuality(item.optInt("evaluateServeQuality", -1));
			le.setServeAttitude(item.optInt("evaluateServeAttitude", -1));
			le.setServeSpeed(item.optInt("evaluateServeSpeed", -1));
			le.setLogTime(DateUtil.parseDate(item.optString("evaluateForEmployeeTime"), 16));
			tempList.add(le);
		}
		return tempList;
	}

	private void resetErrMsg() {
		this.errMsg = "";
	}

	/**
	 * Fetches one page of evaluations for a work item and returns the parsed list only on code
	 * 200, otherwise null. An empty reply takes its message from httpHelper, a non-200 reply
	 * stores msg and code, and unparsable text stores the exception text.
	 */
	public List<MemberLog> getWorkEmployees(String workGuid, int pagesize, int currentPage) {
		List<MemberLog> employeeLinkHistory = null;
		resetErrMsg();
		Map<String, String> params = new HashMap<String, String>();
		params.put("workGuid", workGuid);
		params.put("pageSize", String.valueOf(pagesize));
		params.put("currentPage", String.valueOf(currentPage));
		String tempString = httpHelper.get(ApiUrlConfig.sdBaoJieEvaluateUrl, params);
		if ("".equals(tempString)) {
			errMsg = httpHelper.getLastError();
		} else {

			JSONObject json;
			Log.i("temp", tempString + "");
			try {
				json = new JSONObject(tempString);
				// optInt returns 0 when code is missing, so such a reply falls to the error branch
				// with an empty message and errCode 0.
				if (json.optInt("code") == 200) {
					JSONArray jsonArray = json.optJSONArray("rows");
					if (json != null) {
						employeeLinkHistory = parseServeEvaluations(jsonArray);
					}
				} else {
					errMsg = json.optString("msg", "");
					errCode = json.optInt("code");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errMsg = e.toString();
				Log.v("errMsg", errMsg);
			}
		}
		return employeeLinkHistory;
	}

	/**
	 * 获取历史评价
	 * @param userGuid 被查看的人的 GUID
	 * @param pagesize	分页大小
	 * @param currentPage 当前页码
	 * @param userType	查看的用户类型
	 * @return
	 */
	public List<MemberLog> getHistoryEvaluations(String userGuid, int pagesize, int currentPage, int userType) {
		// Sends userType as given alongside the paging values. A code 200 reply yields the parsed
		// history list; every other outcome returns null with errMsg set.
		Log.i("ServiceHttp",
				"ServiceHttp.getHistoryEvaluate methed into...");
		resetErrMsg();
		List<MemberLog> historyLinks = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userGuid", userGuid);
		params.put("pageSize", String.valueOf(pagesize));
		params.put("currentPage", String.valueOf(currentPage));
		params.put("userType", String.valueOf(userType));
		String tempString = httpHelper.get(ApiUrlConfig.userHistoryEvaluateUrl, params);
		Log.i("employeeOrCompanies", tempString);
		JSONObject json;
		try {
			// There is no empty-reply check here. An empty string makes the JSONObject constructor
			// throw, so errMsg then holds the JSONException text instead of httpHelper's last
			// error.
			json = new JSONObject(tempString);
			if (json.optInt("code") == 200) {
				// 正常
				JSONArray jsonArray = json.optJSONArray("rows");
				if (json != null) {
					historyLinks = parseEvaluationHistory(jsonArray);
				}
			} else {
				// 各种提示信息
				errMsg = json.optString("msg", "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errMsg = e.toString();
			Log.v("errMsg", errMsg);
		}
		return historyLinks;
	}

	/**
	 * 解析联系人列表，每一项都记下总数 count
	 */
	private List<OrderRecord> parseFriendList(JSONObject json) {
		// The same total count is copied into every record's score. For example, a reply with
		// count 25 and 10 rows yields ten records, each with score 25; count defaults to 0 when
		// absent.
		JSONArray jsonArray = json.optJSONArray("rows");
		int count = json.optInt("count", 0);
		List<OrderRecord> tempList = new ArrayList<OrderRecord>();

		for (int i = 0; i < jsonArray.length(); i++) {
			OrderRecord f = new OrderRecord();
			JSONObject jb = jsonArray.optJSONObject(i);
			// The row's guid is stored in the customer-name field, its real name in the
			// payment-method field and its phone in the order-number field.
			f.setCustomerName(jb.optString("userGuid"));
			f.setPaymentMethod(jb.optString("userRealName"));
			f.setOrderNo(jb.optString("userPhone"));
			f.setScore(count);
			tempList.add(f);
		}
		return tempList;
	}

	/**
	 * Sends the caller's map unchanged to the phone-total endpoint and returns true only when the
	 * reply's code is 200. errMsg is not reset: a non-200 reply returns false without setting it,
	 * while an empty reply or any exception records a message.
	 */
	public boolean sendCall(Map<String, String> map) {
		boolean res = false;
		Log.i("sendCall", map.toString());
		System.out.println(map.toString());
		String tempString = httpHelper.get(ApiUrlConfig.phoneTotalUrl, map);
		Log.e("result", tempString + "");
		JSONObject json;
		try {
			if (CommonUtils.isEmpty(tempString)) {
				errMsg = httpHelper.getLastError();
			} else {
				json = new JSONObject(tempString);
				if (json.optInt("code") == 200) {
					res = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			errMsg = e.toString();
		}
		return res;
	}

	/* 添加联系人
	 */
	public long addContact(String myUserGuid, String userLinkGuid, int contactType) {
		// Returns 1 when the server answers code 200 and -1 for every other outcome, leaving the
		// failure reason in errMsg.
		Log.i("ServiceHttp",
				"ServiceHttp.AddContact methed into...");
		resetErrMsg();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userGuid", myUserGuid);// 我的userGuid
		params.put("userLinkGuid", userLinkGuid);// 被联系人的userGuid
		params.put("contactType", String.valueOf(contactType));
		String tempString = httpHelper.get(ApiUrlConfig.addContactUrl, params);
		Log.v("AddContact", tempString);
		JSONObject json;
		try {
			json = new JSONObject(tempString);
			if (json.optInt("code") == 200) {
				return 1;
			} else {
				errMsg = json.optString("msg", "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errMsg = e.toString();
			Log.v("errMsg", errMsg);
		}
		return -1;
	}

	/**
	 * 解析公司或者家务的详细信息
	 */
	private MemberRecord parseEmployeeDetail(JSONObject json) {
		// Fields common to every user type are copied first. userStatus defaults to -1, while the
		// other numeric fields fall back to optInt's 0, and lat and lng fall back to optDouble's
		// NaN.
		MemberRecord od = new MemberRecord();// 可以通过这个知道是公司还是家务

		od.setServeAttitude(json.optInt("userServeAttitude"));
		od.setCompanyGuid(json.optString("userCompanyGuid"));
		od.setCompanyUserName(json.optString("userCompanyUserName"));
		od.setCompanyAnnear(json.optString("userCompanyAnnear"));
		od.setCompanyPhoto(json.optString("userCompanyPhoto"));
		od.setCompany(json.optString("userCompany"));
		od.setPhoto(json.optString("userPhoto"));
		od.setServeSpeed(json.optInt("userServeSpeed"));
		od.setAnnear(json.optString("userAnnear"));// 简介
		od.setLng(json.optDouble("lng"));
		od.setRealName(json.optString("userRealName"));
		od.setEvaluateEmployee(json.optInt("userEvaluateEmployee"));
		od.setType(json.optInt("userType"));
		od.setServeSize(json.optInt("userServeSize"));// 接活次数
		od.setAddressDetail(json.optString("userAddressDetail"));
		od.setContactStatus(json.optInt("contactStatus"));
		od.setStatus(json.optInt("userStatus", -1));
		od.setCount(json.optInt("orderCount"));
		od.setName(json.optString("userName"));
		od.setPhone(json.optString("userPhone"));
		od.setEvaluateMaster(json.optInt("userEvaluateMaster"));
		od.setLat(json.optDouble("lat"));
		od.setServeQuality(json.optInt("userServeQuality"));
		od.setUserGuid(json.optString("userGuid"));

		JSONArray certificateArray = json.optJSONArray("certificate");
		List<MemberTag> certificatelist = new ArrayList<MemberTag>();
		List<Integer> hasth = new ArrayList<Integer>();
		// hasth gets one 0 or 1 flag per entry of the certificates resource array, in the same
		// order, and every flag starts at 0.
		String cretificates[] = context.getResources().getStringArray(R.array.certificates);

		// 每种证书一个标记，默认都没有
		for (int i = 0; i < cretificates.length; i++) {
			hasth.add(0);
		}
		if (certificateArray.length() != 0) {

			for (int i = 0; i < certificateArray.length(); i++) {
				MemberTag mt = new MemberTag();
				// The certificatePic value is stored in the tag's account field and
				// certificateName in its tag name, and every certificate is collected into
				// certificatelist.
				mt.setAccount(certificateArray.optJSONObject(i).optString("certificatePic"));
				mt.setTagName(certificateArray.optJSONObject(i).optString("certificateName"));
				certificatelist.add(mt);
				// Only the first three resource entries are compared, by exact name. For example,
				// with resource names A, B, C, D and a certificate named B, hasth goes from
				// [0,0,0,0] to [0,1,0,0]; a certificate named D leaves it unchanged.
				for (int j = 0; j < 3; j++) {
					if (mt.getTagName().equals(cretificates[j])) {
						hasth.set(j, 1);
					}
				}
			}
		}
		od.setCertificateFlags(hasth);

		JSONArray serveArray = json.optJSONArray("userServe");
		// userServes is only set when the array is present and non-empty. Each entry's workGuid
		// goes into formName and workName into formId, postSalary becomes the remark, and
		// specialty and workE are stored as answers under fixed keys.
		if (serveArray != null && serveArray.length() != 0) {
			List<Questionnaire> serves = new ArrayList<Questionnaire>();
			for (int i = 0; i < serveArray.length(); i++) {
				Questionnaire tempForm = new Questionnaire();
				tempForm.setFormName(serveArray.optJSONObject(i).optString("workGuid"));
				tempForm.setFormId(serveArray.optJSONObject(i).optString("workName"));
				tempForm.setRemark(serveArray.optJSONObject(i).optString("postSalary"));
				tempForm.putAnswer("k.k_specialty", serveArray.optJSONObject(i).optString("specialty"));
				tempForm.putAnswer("k.k_workE", serveArray.optJSONObject(i).optString("workE"));
				serves.add(tempForm);
			}
			od.setUserServes(serves);// 特长
		}
		// The remaining fields depend on userType. Type 0 adds the intermediary's business fields
		// and employee list, and types 1 and 2 add personal details, with 1 also taking the
		// company phone. Any other type keeps only the common fields.
		switch (od.getType()) {
		case 0:
			od.setIntermediaryNo(json.optString("intermediaryNo"));
			od.setIntermediaryPhone(json.optString("intermediaryPhone"));
			od.setIntermediaryName(json.optString("intermediaryName"));
			od.setResponsiblePerson(json.optString("intermediaryResponsiblePerson"));
			od.setIntermediaryOtherInfo(json.optString("intermediaryOtherInfo"));
			od.setBusinessTime(json.optString("intermediaryBusinessTime"));
			od.setRegisterTime(json.optString("intermediaryRegisterTime"));
			od.setArea(json.optString("intermediaryArea"));
			od.setAddress(json.optString("intermediaryAddress"));
			// Each employee's photo is stored in status, userName in paymentMethod, real name in
			// title and guid in customerName. The employees list is only set when the array has
			// entries.
			JSONArray employeeArray = json.optJSONArray("employee");
			if (employeeArray.length() != 0) {
				List<OrderRecord> employeelist = new ArrayList<OrderRecord>();
				for (int i = 0; i < employeeArray.length(); i++) {
					OrderRecord tempFriend = new OrderRecord();
					tempFriend.setStatus(employeeArray.optJSONObject(i).optString("userPhoto"));
					tempFriend.setPaymentMethod(employeeArray.optJSONObject(i).optString("userName"));
					tempFriend.setTitle(employeeArray.optJSONObject(i).optString("userRealName"));
					tempFriend.setCustomerName(employeeArray.optJSONObject(i).optString("userGuid"));// guid
					employeelist.add(tempFriend);
				}
				od.setEmployees(employeelist);
			}
			break;
		case 1:
			od.setSex(json.optInt("userSex"));
			od.setAge(json.optInt("userAge"));
			od.setRecord(json.optInt("detailRecord"));
			od.setCensus(json.optString("detailCensus"));
			od.setWorkExperience(json.optInt("postWorkExperience"));
			od.setIdcard(json.optString("detailIdcard"));
			od.setDetailOtherInfo(json.optString("detailOtherInfo"));
			od.setCompanyPhone(json.optString("userCompanyPhone"));
			break;
		case 2:
			od.setSex(json.optInt("userSex"));
			od.setAge(json.optInt("userAge"));
			od.setRecord(json.optInt("detailRecord"));
			od.setCensus(json.optString("detailCensus"));
			od.setWorkExperience(json.optInt("postWorkExperience"));
			od.setIdcard(json.optString("detailIdcard"));
			od.setDetailOtherInfo(json.optString("detailOtherInfo"));
			break;
		default:
			break;
		}
		return od;
	}

	/**
	 * 返回具体的含义是看用户类型判断的，公司和家务简历有些不同
	 * @param userGuid 根据这个userGuid获取详细信息
	 * @param myUserGuid 我的userGuid
	 * @return
	 */
	public MemberRecord getUserDetail(String userGuid, String myUserGuid) {
		// Fetches one user's profile, sending both guids. A blank reply sets errCode to 404 and
		// takes httpHelper's last error. A non-200 reply stores msg and code, with code defaulting
		// to -1, and the result stays null.
		Log.i("ServiceHttp",
				"ServiceHttp.EmployeeOrCompanyDetail methed into...");
		MemberRecord employee = null;
		Map<String, String> param = new HashMap<String, String>();
		param.put("userGuid", userGuid);
		param.put("myUserGuid", myUserGuid);
		String str = httpHelper.get(ApiUrlConfig.searchUserByGuidUrl, param);
		if (CommonUtils.isBlank(str)) {
			errCode = 404;
			errMsg = httpHelper.getLastError();
		} else {
			Log.v("getLinkedUserDetail", str);
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(str);
				if (jsonObject.optInt("code") == 200) {
					// 数据正常，解析数据
					employee = parseEmployeeDetail(jsonObject.optJSONArray("rows").optJSONObject(0));
				} else {
					// 显示错误信息
					errMsg = jsonObject.optString("msg", "");
					errCode = jsonObject.optInt("code", -1);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				errMsg = e.toString();
			}
		}
		return employee;
	}

	/**
	 * Read right after a method returns null, false or -1. The text belongs to the most recent
	 * call that assigned it.
	 */
	public String getErrMsg() {
		return errMsg;
	}

	/* 获取联系人列表 uftime 上一次刷新时间
	 */
	public List<OrderRecord> getFriends(String user_guid, String uftime,
			int currentPage, int pageSize) {
		// updateTime is only sent when uftime is not null. Code 200 parses the list, and code 203
		// returns an empty list, so the caller can tell "no contacts" from a failure, which
		// returns null.
		resetErrMsg();
		List<OrderRecord> friends = null;
		// 参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("userGuid", user_guid);
		if (uftime != null) {
			params.put("updateTime", uftime);
		}

		params.put("currentPage", currentPage + "");
		params.put("pageSize", pageSize + "");
		// http请求参数
		String tempString = httpHelper.get(ApiUrlConfig.myInvitationListUrl,
				params);
		Log.v("friends", tempString);
		JSONObject json;
		try {
			if (CommonUtils.isEmpty(tempString)) {
				errMsg = httpHelper.getLastError();
			} else {
				json = new JSONObject(tempString);
				if (json.optInt("code") == 200) {
					// 正常
					if (json != null) {
						friends = parseFriendList(json);
					}
				} else if (json.optInt("code") == 203) {
					friends = new ArrayList<OrderRecord>();
				} else {
					// 各种提示信息
					errMsg = json.optString("msg", "");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errMsg = e.toString();
			Log.v("errMsg", errMsg);
		}
		return friends;
	}

	/**
	 * Like errMsg, this value belongs to the last call that assigned it and is not cleared between
	 * calls.
	 */
	public int getErrCode() {
		return errCode;
	}

	/**
	 * A missing userPost array makes getJSONArray throw. The exception is caught per user, so that
	 * user gets an empty skills list and parsing continues with the next row.
	 */
	private List<WorkUser> parseUserList(JSONArray jsonArray) {
        // 最后返回的集合
		List<WorkUser> userLinks = new ArrayList<WorkUser>();
        for (int i = 0; i < jsonArray.length(); i++) {
            WorkUser ul = new WorkUser();
            // 得到JSONObject
            JSONObject jb = jsonArray.optJSONObject(i);

            ul.setUserGuid(jb.optString("userGuid"));
            ul.setUserRealName(jb.optString("userRealName"));
            ul.setUserPhoto(jb.optString("userPhoto"));
            ul.setEvaluateCount(jb.optInt("userEvaluateEmployee"));
            ul.setUserSex(jb.optInt("userSex"));
            ul.setUserPhone(jb.optString("userPhone"));
            // 得到技能(userPost)
            JSONArray skillsArray;
            List<Questionnaire> listSkills = new ArrayList<Questionnaire>();
            try {
                skillsArray = jb.getJSONArray("userPost");
                for (int j = 0; j < skillsArray.length(); j++) {
                    JSONObject jbSkills = skillsArray.optJSONObject(j);
                    Questionnaire us = new Questionnaire();

                    // Each skill's workName is stored as formId and postSalary as remark.
                    us.setFormId(jbSkills.optString("workName"));
                    us.setRemark(jbSkills.optString("postSalary"));
                    listSkills.add(us);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ul.setSkills(listSkills);

            userLinks.add(ul);
        }
		return userLinks;
	}

	/**
	 * 获取公司的员工,公司的家务的其中一种工种
	 * @param userGuid
	 * @param workClass
	 * @param pagesize   每页显示的个数
	 * @param currentPage 第几页
	 * @return
	 */
	public List<WorkUser> getCompanyWorks(String userGuid, String workClass,
			int pagesize, int currentPage) {
        // workGuid is only sent for a non-null, non-empty workClass, so an empty value leaves the
        // work type unfiltered. Code 203 yields an empty list; other non-200 codes yield null with
        // the server's message.
        Log.i("ServiceHttp", "ServiceHttp.getCompanyWorksByWorkGuid methed into...");
		resetErrMsg();
		List<WorkUser> userList = null;
        // 参数
        Map<String, String> params = new HashMap<String, String>();
        params.put("userGuid", userGuid);
        if(workClass!=null&&!workClass.equals("")){
            params.put("workGuid", workClass);
        }
		params.put("pageSize", String.valueOf(pagesize));
		params.put("currentPage", String.valueOf(currentPage));
		// 返回结果
		String json = httpHelper.get(
				ApiUrlConfig.postListByWorkGuidUrl, params);
        Log.d("userOfWorkName", json);
        JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			if (jsonObject.optInt("code") == 200) {
				// 数据正常，解析数据
				if (jsonObject != null) {
					userList = parseUserList(jsonObject.optJSONArray("rows"));
				}
			} else if (jsonObject.optInt("code") == 203) {// 没有数据
                userList = new ArrayList<WorkUser>();
			} else {// 显示错误信息
				errMsg = jsonObject.optString("msg", "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errMsg = e.toString();
			Log.v("errMsg", errMsg);
		}
		return userList;
	}

	/**
	 * 获取中介的员工,中介的家务的其中一种工种
	 * @param userGuid 中介的guid
	 * @param workClass 工种的guid，为空时不限
	 * @param pagesize   每页显示的个数
	 * @param currentPage 第几页
	 * @return
	 */
	public List<ProductItem> getIntermediaryEmployees(String userGuid, String workClass,
			int pagesize, int currentPage) {
        // Calls the same endpoint with the same parameter rules as getCompanyWorks, but parses
        // rows into ProductItem objects through parseEmployeeList. Code 203 gives an empty list
        // and other failures give null.
        Log.i("ServiceHttp", "ServiceHttp.getEmployeeOfIntermediaryByWorkGuid methed into...");
		resetErrMsg();
		List<ProductItem> employeeList = null;
        // 参数
        Map<String, String> params = new HashMap<String, String>();
        params.put("userGuid", userGuid);
        if(workClass!=null&&!workClass.equals("")){
            params.put("workGuid", workClass);
        }
		params.put("pageSize", String.valueOf(pagesize));
		params.put("currentPage", String.valueOf(currentPage));
		// 返回结果
		String json = httpHelper.get(
                ApiUrlConfig.postListByWorkGuidUrl, params);
        Log.v("userOfWorkName", json);
        JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			if (jsonObject.optInt("code") == 200) {
				// 数据正常，解析数据
				if (jsonObject != null) {
					employeeList = parseEmployeeList(jsonObject.optJSONArray("rows"));
				}
			} else if (jsonObject.optInt("code") == 203) {// 没有数据
				employeeList = new ArrayList<ProductItem>();
			} else {// 显示错误信息
				errMsg = jsonObject.optString("msg", "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errMsg = e.toString();
			Log.v("errMsg", errMsg);
		}
		return employeeList;
	}

	/**
	 * 解析员工列表
	 * @param jsonArray
	 * @return
	 */
	private List<ProductItem> parseEmployeeList(JSONArray jsonArray) {
		// 最后返回的集合
		List<ProductItem> friends = new ArrayList<ProductItem>();
		for (int i = 0; i < jsonArray.length(); i++) {
			ProductItem fb = new ProductItem();
			// 得到JSONObject
			JSONObject jb = jsonArray.optJSONObject(i);

			// Fields are carried in ProductItem's own slots: guid in sku, real name in title,
			// photo in summary, sex in stock and phone in tag.
			fb.setSku(jb.optString("userGuid"));
			fb.setTitle(jb.optString("userRealName"));
			fb.setSummary(jb.optString("userPhoto"));
			fb.setStock(jb.optInt("userSex"));
			fb.setTag(jb.optString("userPhone"));

			// 得到技能(userPost)
			JSONArray skillsArray;
			List<Questionnaire> listSkills = new ArrayList<Questionnaire>();
			try {
				skillsArray = jb.getJSONArray("userPost");
				for (int j = 0; j < skillsArray.length(); j++) {
					JSONObject jbSkills = skillsArray.optJSONObject(j);
					Questionnaire us = new Questionnaire();

					us.setFormId(jbSkills.optString("workName"));
					us.setRemark(jbSkills.optString("postSalary"));
					listSkills.add(us);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			friends.add(fb);
		}
		return friends;
	}

	/**
	 * 按工种搜索人员，userType 0 为中介，1 为家务人员
	 */
	public List searchPostListByWork(Map<String, String> params) {
		// Returns an untyped list. Rows with userType 0 become MemberContact, rows with userType 1
		// become MemberDetail, and rows of any other or missing type are skipped.
		String json = httpHelper.get(ApiUrlConfig.postListByWorkUrl, params);
		Log.v("httpHelper.searchPostListByWork", json);
		List list;
		// An empty reply sets a fixed network error message and errCode 404, and returns null.
		if ("".equals(json)) {
			errMsg = "网络访问异常";
			errCode = 404;
			list = null;
		} else {
			list = null;
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(json);
				list = new ArrayList();
				// errCode is set from every parsed reply here. For example, code 203 returns the
				// new empty list with a no-data message, and code 500 returns null with the
				// server's msg. If msg is missing, getString throws, and the catch leaves the
				// empty list to be returned.
				errCode = jsonObject.optInt("code");
				if (203 == errCode) {
					errMsg = "没有符合条件的数据";
					return list;
				} else if (200 != errCode) {
					errCode = jsonObject.optInt("code");
					errMsg = jsonObject.getString("msg");
					return null;
				}
				JSONArray jsonArray = jsonObject.getJSONArray("rows");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonobject = jsonArray.getJSONObject(i);
					switch (jsonobject.optInt("userType", -1)) {
					case 0: {
						MemberContact intermediary = new MemberContact();
						intermediary.setGuid(jsonobject.optString("userGuid", ""));
						intermediary.setUserType(0);
						intermediary.setEvaluate(jsonobject.optInt("userEvaluate", 0));
						intermediary.setPhoto(jsonobject.optString("userPhoto", ""));
						intermediary.setBigPhoto(jsonobject.optString("userBigPhoto", ""));
						intermediary.setDistance(jsonobject.optString("distance", ""));
						intermediary.setSalary(jsonobject.optString("postSalary", ""));
						intermediary.setWorkSize(jsonobject.optInt("workSize"));
						intermediary.setIntermediaryName(jsonobject.optString("intermediaryName", ""));
						list.add(intermediary);
						break;
					}
					case 1: {
						MemberDetail employee = new MemberDetail();
						employee.setGuid(jsonobject.optString("userGuid", ""));
						employee.setUserType(1);
						employee.setEvaluate(jsonobject.optInt("userEvaluate", 0));
						employee.setPhoto(jsonobject.optString("userPhoto", ""));
						employee.setBigPhoto(jsonobject.optString("userBigPhoto", ""));
						employee.setDistance(jsonobject.optString("distance", ""));
						employee.setSalary(jsonobject.optString("postSalary", ""));
						employee.setWorkSize(jsonobject.optInt("workSize"));
						employee.setCompany(jsonobject.optString("company", ""));
						employee.setAge(jsonobject.optString("userAge", ""));
						employee.setHometown(jsonobject.optString("userCensus", ""));
						employee.setWorkExperience(jsonobject.optString("workExpreience", ""));
						employee.setSex(jsonobject.optInt("userSex", 1));
						employee.setRealName(jsonobject.optString("userRealName", ""));
						// 学历
						switch (jsonobject.optInt("userRecord", -2)) {
						case 0:
							employee.setRecord("初中或小学");
							break;
						case 1:
							employee.setRecord("中专或职高");
							break;
						case 2:
							employee.setRecord("大专");
							break;
						case 3:
							employee.setRecord("大本");
							break;
						case 4:
							employee.setRecord("硕士");
							break;
						case 5:
							employee.setRecord("博士");
							break;
						case 6:
							employee.setRecord("出国留学");
							break;
						default:
							break;
						}
						list.add(employee);
						break;
					}
					default:
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A parse failure part way through the rows keeps the rows already added, so the
				// caller can receive a partial list along with the data-error message.
				errMsg = "服务器数据异常";
			}
			Log.i("ServiceHttp", "end.");
		}
		return list;
	}

	/**
	 * Follows the same code handling as searchPostListByWork. 203 gives an empty list with a
	 * no-data message, other non-200 codes give null, and an empty reply gives null with errCode
	 * 404.
	 */
	public List<Tag> getPersonSurroundings(Map<String, String> params) {
		List<Tag> list2 = null;
		String json = httpHelper
		        .get(ApiUrlConfig.surroundingsQueryUrl, params);
		Log.v("ServiceHttp.getPersonSourroundings", json);
		if ("".equals(json)) {
			errMsg = "网络访问异常";
			errCode = 404;
		} else {
			Log.i("ServiceHttp", json);
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(json);
				list2 = new ArrayList<Tag>();
				errCode = jsonObject.optInt("code");
				if (203 == errCode) {
					errMsg = "没有符合条件的数据";
					errCode = 203;
					return list2;
				} else if (200 != errCode) {
					errCode = jsonObject.optInt("code");
					errMsg = jsonObject.getString("msg");
					return null;
				}
				JSONArray jsonArray = jsonObject
						.getJSONArray("rows");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonobject = jsonArray.getJSONObject(i);
					// Each row maps srAddress to category, srApart to detail, srName to code,
					// srType to keyword and srGuid to guid, each defaulting to an empty string.
					Tag pi = new Tag();
					pi.setCategory(jsonobject.optString("srAddress", ""));
					pi.setDetail(jsonobject.optString("srApart", ""));
					pi.setCode(jsonobject.optString("srName", ""));
					pi.setKeyword(jsonobject.optString("srType", ""));
					pi.setGuid(jsonobject.optString("srGuid", ""));
					list2.add(pi);

				}
			} catch (JSONException e) {
				e.printStackTrace();
				errMsg = "服务器数据异常";
			}
			Log.i("ServiceHttp", "end.");
		}
		return list2;
	}

	/**
	 * Fetches one place by srGuid and holds it in a MemberRecord. It uses the throwing getters, so
	 * any missing field ends in the catch with the exception text in errMsg.
	 */
	public MemberRecord getShopDetail(String shopId) {
		MemberRecord item = null;
		resetErrMsg();
		Map<String, String> map = new HashMap<String, String>();
		map.put("srGuid", shopId);
		String tempString = httpHelper.get(
				ApiUrlConfig.surroundingsDetailUrl, map);

		Log.i("tempString", tempString + "");
		if (tempString == null || "".equals(tempString)) {
			errMsg = httpHelper.getLastError();
		} else {
			try {
				JSONObject object = new JSONObject(tempString);
				if (object.getInt("code") == 200) {
					// item exists before the first getString. A missing field after this point
					// still returns a partly filled, non-null record, with errMsg set by the
					// catch.
					item = new MemberRecord();
					item.setGuid(object.getString("srGuid"));
					item.setRealName(object.getString("srName"));
					item.setResponsiblePerson(object.getString("srMaster"));
					item.setAddress(object.getString("srAddress"));
					item.setIntermediaryPhone(object.getString("srPhone"));
					item.setIntermediaryOtherInfo(object.getString("srIntroduce"));
					// A JSON null in either coordinate comes back from getString as the text null,
					// and both coordinates are then set to 0. Otherwise both are parsed as
					// doubles, and a non-numeric value throws into the catch.
					if ("null".equals(object.getString("srLat"))
							|| "null"
							.equals(object.getString("srLng"))) {
						item.setLat(0);
						item.setLng(0);
					} else {
						item.setLat(Double.parseDouble(object.getString("srLat")));
						item.setLng(Double.parseDouble(object.getString("srLng")));
					}
					item.setAddressDetail(object.getString("srCity"));
					item.setShopType(object.getString("srType"));
				} else {
					errCode = object.getInt("code");
					errMsg = object.getString("msg");
				}
			} catch (Exception e) {
				e.printStackTrace();
				errMsg = e.toString();
			}
		}
		return item;
	}
	/**
	 * 获得商品详细
	 * @return
	 */
	public MemberOrder getProductDisplay(String i) {
		// Returns null when the reply is empty (errCode 404), is non-200, lacks a product object,
		// or fails to parse. JSON errors store a fixed message rather than the exception text.
		MemberOrder od = null;
		Log.i("ServiceHttp", "ServiceHttp.getNetProductDisplay methed into...");
		// 参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("productGuid", i);// 商品id
		// 返回结果
		String json = httpHelper.get(
				ApiUrlConfig.productDetailUrl
				, params);// json
        Log.i("ProductDisplay", json);
		if ("".equals(json)) {
			errMsg = httpHelper.getLastError();
			errCode = 404;
		} else {
            JSONObject jsonObject;
			try {
                // 得到JSON对象
				jsonObject = new JSONObject(json);
				if (jsonObject.optInt("code") == 200) {
					JSONObject obj = jsonObject.optJSONObject("product");
					if (obj != null) {
						od = parseProduct(obj);
					}
				} else {
					// 显示错误信息
					errMsg = jsonObject.optString("msg", "");
					errCode = jsonObject.optInt("code");
				}
			} catch (JSONException e) {
				e.printStackTrace();
                errMsg = "数据异常";
			}
		}
		return od;
	}

	/**
	 * 辅助函数，解析商品
	 * @param jsonobject
	 * @return
	 * @throws JSONException
	 */
	private MemberOrder parseProduct(JSONObject jsonobject) throws JSONException {
        // String fields default to empty strings, and productGuid is stored as the order id.
        MemberOrder product = new MemberOrder();
        product.setProductDesc(jsonobject.optString("productDesc", ""));
        product.setProductDistrict(jsonobject.optString("productDistrict", ""));
        product.setOrderId(jsonobject.optString("productGuid", ""));
        product.setProductName(jsonobject.optString("productName", ""));
        product.setProductPrice(jsonobject.optString("productPrice", ""));
        product.setProductPriceUnit(jsonobject.optString("productPriceUnit", ""));
        product.setProductScheduleTime(jsonobject.optString("productScheduleTime", ""));
        product.setProductServerContent(jsonobject.optString("productServerContent", ""));
        product.setProductTitle(jsonobject.optString("productTitle", ""));

        // 设置商品图片
        List<Bitmap> list = new ArrayList<Bitmap>();
        // Each imgUrl is passed in turn to ImageLoader.getBitmap on the calling thread. Null
        // results are dropped, so the list can be shorter than imgs, and images is only set when
        // imgs has entries.
        JSONArray imgArray = jsonobject.optJSONArray("imgs");
        if (imgArray != null && imgArray.length() > 0) {
            ImageLoader imageLoader = new ImageLoader(context);
            for (int i = 0; i < imgArray.length(); i++) {
                JSONObject o = (JSONObject) imgArray.get(i);
                Bitmap bitmapTemp = imageLoader.getBitmap(o.optString("imgUrl", ""));
                if (bitmapTemp != null) {
                    list.add(bitmapTemp);
                }
            }
            product.setImages(list);
        }

        // 转让类型，为 3 时带有支付项 propValue
        int turnFlag = jsonobject.optInt("turnFlag", 1);
        product.setStatus(turnFlag);
        if (turnFlag == 3) {
            JSONObject propValue = jsonobject.optJSONObject("propValue");
            if (propValue != null) {
                MemberPayment baiduPropValue = new MemberPayment();

                baiduPropValue.setGuid(propValue.optString("itemGuid", ""));
                baiduPropValue.setCount(1);
                baiduPropValue.setChannel(propValue.optString("itemName", ""));
                baiduPropValue.setUnit(propValue.optString("itemUnit", ""));
                baiduPropValue.setPrice(propValue.optInt("itemPrice", 0));
                baiduPropValue.setType(propValue.optInt("itemType", 0));
                product.setPayment(baiduPropValue);
            }
        }
        return product;
	}

}
