/*
 * Fetches, stores and syncs requirement records (appointments) between a server client and a local
 * RMsgDao. The fetch methods poll one page of requirements and turn each row into a DetailInfo
 * through parseRequirement. They return that list without storing it. refresh polls with the
 * stored TBL_RMSG sync time and saves the returned rows to the database and to an
 * EvaluationService cache. It then moves the sync time forward. The local query methods each wrap
 * one DAO call and copy its last error. JSON errors are printed and sent through CrashReporter,
 * and callers read failures through getErrorMessage and getResponseCode.
 */
package com.brinero.jiawu.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brinero.jiawu.dao2.RMsgDao;
import com.brinero.jiawu.http.RMsgHttp;
import com.brinero.jiawu.dto.member.MemberPayment;
import com.brinero.jiawu.message.model.Credential;
import com.brinero.jiawu.message.model.DetailInfo;
import com.brinero.jiawu.message.model.ServiceInfo;
import com.brinero.jiawu.overall.util.error.CrashReporter;
import com.brinero.jiawu.data.rating.EvaluationService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequirementManager {

	private RMsgDao requirementDao = null;
	private RMsgHttp requirementClient = null;
	private SyncRecordStore syncRecords = null;
	/**
	 * Receives every batch that refresh passes to saveRequirements, alongside the database.
	 */
	private EvaluationService requirementCache = null;
	private String lastError = null;
	/**
	 * Server code from the last fetchHistoryRequirements reply. No other method sets it, so it
	 * stays 0 until that method parses a reply.
	 */
	private int responseCode = 0;
	private Context context = null;

	public RequirementManager(Context context) {
		this.context = context;

		requirementDao = new RMsgDao(context);
		requirementClient = new RMsgHttp(context);
		syncRecords = new SyncRecordStore(context);
		requirementCache = new EvaluationService(context);
	}

	private void clearError() {
		lastError = "";
	}

	/**
	 * Builds one DetailInfo from a row that holds the arrays req, master and emp, reading only the
	 * first element of each. If an array is missing, getJSONArray throws, and the exception is
	 * reported. The partly filled detail is still returned: fields set before the failure keep
	 * their values and the rest keep DetailInfo defaults.
	 */
	public DetailInfo parseRequirement(JSONObject item) {
		DetailInfo detail = new DetailInfo();

		try {

			JSONArray jArray = item.getJSONArray("req");
			if (jArray.length() > 0) {
				JSONObject requirement = (JSONObject) jArray.get(0);
				detail.setCode(requirement.optString("rGuid", ""));
				detail.setTitle(requirement.optString("rWGuid", ""));
				detail.setSummary(requirement.optString("rWName", ""));
				detail.setCaption(requirement.optString("rWPhoto", ""));
				detail.setPriority(requirement.optInt("rType", 0));
				detail.setRating(requirement.optInt("rStage", 0)); // 需求状态
				detail.setPath(requirement.optString("rStageText", ""));
				detail.setTag(requirement.optString("rAddress", ""));
				detail.setLink(requirement.optString("rNumber", ""));
				detail.setSequence(requirement.optInt("rTimeStage", 0));

				detail.setHeader(requirement.optString("rContactName", ""));
				detail.setFooter(requirement.optString("rContactPhone", ""));
				detail.setOwner(requirement.optString("rPublishTime", ""));
				detail.setRegion(requirement.optString("rStartTime", ""));
				detail.setNote(requirement.optString("rUpdateTime", ""));
				detail.setLimit(requirement.optInt("rIsMorE", 0));
				detail.setWeight(requirement.optInt("rIsEvaluate", 0));
				detail.setIndex(requirement.optInt("rIsCandidate", 0));
				detail.setHeight(requirement.optInt("rIsPay", 0));
				detail.setLevel(requirement.optInt("rcSize", 0));
				// optInt without a default also yields 0 when rMoney is absent.
				detail.setWidth(requirement.optInt("rMoney"));

				detail.setCategory(requirement.optString("rOUGuid", ""));
				detail.setDepth(requirement.optInt("rDealMoney", 0));
				detail.setRemark(requirement.optString("rPostSalary", ""));
				// rPropMoney is stored as text, so 150 becomes "150".
				detail.setDetail(requirement.optInt("rPropMoney", 0) + "");

				// A missing propValues array gives an empty item list rather than null.
				JSONArray spareJson = requirement.optJSONArray("propValues");
				List spares = new ArrayList();
				if (spareJson != null) {

					for (int i = 0, size = spareJson.length(); i < size; i++) {
						JSONObject sparedItem = (JSONObject) spareJson.opt(i);
						MemberPayment spare;
						if (sparedItem != null) {
							spare = new MemberPayment();
							spare.setGuid(sparedItem.optString("itemGuid", ""));
							spare.setChannel(sparedItem.optString("itemName", ""));
							spare.setPrice(sparedItem.optInt("itemPrice", 0));
							spare.setUnit(sparedItem.optString("itemUnit", ""));
							spare.setWorkload(sparedItem.optInt("workload", 0));
							spares.add(spare);
						}
					}
				}
				detail.setItems(spares);
			}

			jArray = item.getJSONArray("master");
			if (jArray.length() > 0) {
				JSONObject requirement = (JSONObject) jArray.get(0);
				detail.setGroup(requirement.optString("uGuid", ""));
				detail.setSubtitle(requirement.optString("uName", ""));
				detail.setAlias(requirement.optString("uPhoto", ""));
				detail.setFlag(requirement.optString("uDPhone", ""));
				detail.setVersion(requirement.optInt("uType", 0));
				detail.setCount(requirement.optInt("uSex", 0));
				detail.setLabel(requirement.optString("uRealName", ""));
			}
			// emp writes the same fields as master, so when both arrays are non-empty the emp
			// values replace the master values.
			jArray = item.getJSONArray("emp");
			if (jArray.length() > 0) {
				JSONObject requirement = (JSONObject) jArray.get(0);
				detail.setGroup(requirement.optString("ouGuid", ""));
				detail.setSubtitle(requirement.optString("ouName", ""));
				detail.setAlias(requirement.optString("ouPhoto", ""));
				detail.setFlag(requirement.optString("ouDPhone", ""));
				detail.setVersion(requirement.optInt("ouType", 0));
				detail.setCount(requirement.optInt("ouSex", 0));
				detail.setLabel(requirement.optString("ouRealName", ""));

				// ouCompany must exist inside the emp entry. If it is missing, the exception skips
				// the company fields, but the emp fields are already set.
				JSONArray eArray = requirement.getJSONArray("ouCompany");
				if (eArray.length() > 0) {
					JSONObject person = (JSONObject) eArray.get(0);
					detail.setMode(person.optString("oucDPhone", ""));
					detail.setAuthor(person.optString("oucGuid", ""));
					detail.setEditor(person.optString("oucName", ""));
					detail.setOrigin(person.optString("oucPhoto", ""));
					detail.setGrade(person.optString("oucRealName", ""));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// 错误上报
			CrashReporter crashReporter = new CrashReporter(context);
			crashReporter.report(e);
		}
		return detail;
	}

	/**
	 * 装入员工或用户的预约
	 */
	public List loadRequirements() {
		clearError();

		List result = requirementDao.queryByMasterGuid();

		lastError = requirementDao.getLastError();

		return result;
	}

	public List loadRequirementsPage(int begin, int NO) {
		clearError();

		List result = requirementDao.queryByUserTypeAndState(begin, NO);

		lastError = requirementDao.getLastError();
		return result;
	}

	/**
	 * 取所有未评預約消息
	 */
	public List loadRequirementsByStatus(String status) {
		clearError();
		List result = requirementDao.getUnEvaList(status);
		lastError = requirementDao.getLastError();
		return result;
	}

	/**
	 * 更新预约列表
	 */
	public List fetchRequirements(String userGuid, int type, int page) {
		clearError();

		List result = null;

		String ordermsg = requirementClient.pollRequirementsList(userGuid,
				type, page);

		lastError = requirementClient.getLastError();

		// No response returns null. A response that parses returns a list, which is empty when the
		// code is not 200.
		if (TextUtils.isEmpty(ordermsg)) {
			return result;
		}

		Log.v("http response rmsg ", ordermsg);

		try {

			JSONObject json = new JSONObject(ordermsg);

			result = new ArrayList();

			int code = json.optInt("code");
			if (code == 200) {
				JSONArray jArray = json.getJSONArray("rows");
				Log.v("获取新预约条数：", jArray.length() + "");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject item = (JSONObject) jArray.get(i);

					DetailInfo detail = parseRequirement(item);
					result.add(detail);
				}
			}

		} catch (JSONException e1) {
			// If the top-level object fails to parse, result stays null. A failure inside rows
			// returns the details parsed so far.
			e1.printStackTrace();
			// 错误上报
			CrashReporter crashReporter = new CrashReporter(context);
			crashReporter.report(e1);
		}

		return result;

	}

	public List fetchRequirementsPage(String userGuid, int index, int page,
			int pages) {
		clearError();

		Log.i("PageDebug", pages + " ");

		List result = null;

		String ordermsg = requirementClient.pollRequirementsOnLine(userGuid,
				index, page, pages);

		lastError = requirementClient.getLastError();

		// Same null, empty and partial-list rules as fetchRequirements; only the server call
		// differs.
		if (TextUtils.isEmpty(ordermsg)) {
			return result;
		}

		Log.v("http response rmsg ", ordermsg);

		try {

			JSONObject json = new JSONObject(ordermsg);

			result = new ArrayList();

			int code = json.optInt("code");
			if (code == 200) {
				JSONArray jArray = json.getJSONArray("rows");
				Log.v("获取新预约条数：", jArray.length() + "");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject item = (JSONObject) jArray.get(i);

					DetailInfo detail = parseRequirement(item);
					result.add(detail);
				}
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
			// 错误上报
			CrashReporter crashReporter = new CrashReporter(context);
			crashReporter.report(e1);
		}

		return result;

	}

	/**
	 * 获取用户预约列表
	 * 
	 * @param userGuid
	 * @param requirementType
	 */
	public List fetchUserRequirements(String userGuid, String requirementType,
			int index, int page) {
		clearError();

		List result = null;

		String ordermsg = requirementClient.pollRequirementsByType(userGuid,
				requirementType, index, page);

		lastError = requirementClient.getLastError();

		// Same parsing and return rules as fetchRequirements, with the requirement type and paging
		// passed to the server.
		if (TextUtils.isEmpty(ordermsg)) {
			return result;
		}

		Log.v("msg ", ordermsg);

		try {

			JSONObject json = new JSONObject(ordermsg);

			result = new ArrayList();

			int code = json.optInt("code");
			if (code == 200) {
				JSONArray jArray = json.getJSONArray("rows");
				Log.v("获取新预约条数：", jArray.length() + "");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject item = (JSONObject) jArray.get(i);

					DetailInfo detail = parseRequirement(item);
					result.add(detail);
				}
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
			// 错误上报
			CrashReporter crashReporter = new CrashReporter(context);
			crashReporter.report(e1);
		}

		return result;

	}

	/**
	 * 设置预约状态
	 * 
	 * @param requirementGuid
	 * @param status
	 */
	public boolean setRequirementStatus(String requirementGuid, int status) {
		// Only statuses 0 to 6 are accepted. Any other value returns false with a fixed message
		// and never reaches the DAO.
		if (status != 0
				&& status != 1
				&& status != 2
				&& status != 3
				&& status != 4
				&& status != 5
				&& status != 6) {
			lastError = "参数不合法";
			return false;
		}

		boolean success = requirementDao.updateDealState(requirementGuid,
				status);

		// lastError is not cleared in this method and is written only when the DAO update fails.
		if (!success) {
			lastError = requirementDao.getLastError();
		}

		return success;

	}

	/**
	 * 将预约列表保存在数据库中
	 * 
	 * @param requirements
	 */
	public boolean saveRequirements(List requirements) {
		clearError();
		boolean success = false;

		// A null or empty list returns false without any DAO call, leaving lastError empty.
		if (requirements != null && requirements.size() > 0) {
			success = requirementDao.batchInsert(requirements);
			lastError = requirementDao.getLastError();
		}

		return success;
	}

	/**
	 * 取摘要信息
	 * 
	 * @param requirementGuid
	 */
	public ServiceInfo getRequirementSummary(String requirementGuid) {
		clearError();

		ServiceInfo itemjson = null;

		// An empty guid returns null without querying the DAO.
		if (TextUtils.isEmpty(requirementGuid)) {
			return itemjson;
		}

		itemjson = requirementDao.queryByGuid(requirementGuid);
		lastError = requirementDao.getLastError();

		return itemjson;
	}

	/**
	 * 取已经评价了的预约列表在数据库中
	 */
	public List getCachedRequirements() {
		clearError();
		List result = requirementDao.getCandidateList();
		lastError = requirementDao.getLastError();
		return result;
	}

	/**
	 * 取已经评价了的预约列表在数据库中
	 */
	public List getCachedRequirementsPage(int begin, int NO) {
		clearError();
		List result = requirementDao.getDelList(begin, NO);
		lastError = requirementDao.getLastError();
		return result;
	}

	public boolean updateRequirementFlag(String requirementGuid, int flag) {
		clearError();
		boolean success = requirementDao.setEvaluate(requirementGuid, flag);

		lastError = requirementDao.getLastError();

		return success;
	}

	/**
	 * 更新历史PM预约列表
	 * 
	 * @param userGuid
	 * @param pageIndex
	 */
	public List fetchHistoryRequirements(String userGuid, int pageIndex, int page) {
		clearError();

		List result = null;
		String msg = requirementClient.pollRequirements(userGuid, page,
				pageIndex);
		lastError = requirementClient.getLastError();
		if (TextUtils.isEmpty(msg)) {
			return null;
		}

		Log.i("historyOrders", msg);

		try {

			JSONObject json = new JSONObject(msg);
			// Unlike the other fetches, code and msg are read with getInt and getString, so a
			// reply missing either key throws and is reported. lastError becomes the server's msg
			// even on success, replacing the client error.
			responseCode = json.getInt("code");
			lastError = json.getString("msg");
			// result stays null unless the code is 200. A failure partway through rows still
			// returns the details parsed before it.
			if (json.getInt("code") == 200) {
				result = new ArrayList();

				JSONArray itemjson = json.getJSONArray("rows");

				for (int i = 0; i < itemjson.length(); i++) {
					result.add(parseRequirement(itemjson.getJSONObject(i)));
				}
			}
		} catch (Exception e1) {
			// The catch here takes any Exception, including casts and missing keys, not only JSON
			// errors.
			e1.printStackTrace();
			// 错误上报
			CrashReporter crashReporter = new CrashReporter(context);
			crashReporter.report(e1);
		}

		return result;
	}

	public List getPendingRequirements() {
		clearError();
		List result = requirementDao.getWaitEvaluateList();
		lastError = requirementDao.getLastError();
		return result;
	}

	/**
	 * Only set by fetchHistoryRequirements; 0 until that method has parsed a reply.
	 */
	public int getResponseCode() {
		return responseCode;
	}

	/**
	 * 取得错误信息
	 */
	public String getErrorMessage() {
		// Empty after a method that cleared it and met no error; null if no method has set it yet.
		return lastError;
	}

	/**
	 * 向服务器上传获取数据请求
	 */
	public boolean refresh(String phone) {
		boolean success = false;
		clearError();

		// Without a TBL_RMSG record, nothing is polled and false is returned. The record's
		// password field is sent as the last sync time.
		Credential syncRecord = syncRecords.getSyncRecord("TBL_RMSG");

		if (syncRecord != null) {

			String msg = requirementClient.pollRequirementMessages(phone,
					syncRecord.getPassword());
			lastError = requirementClient.getLastError();

			if (!TextUtils.isEmpty(msg)) {
				Log.v("http response rmsg ", msg);

				try {

					JSONObject json = new JSONObject(msg);

					int code = json.optInt("code");
					if (code == 200) {
						JSONArray jArray = json.getJSONArray("rows");
						Log.v("获取新预约条数：", jArray.length() + "");

						List requirements = new ArrayList();
						ServiceInfo requirement;
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject item = (JSONObject) jArray.get(i);
							// Each row becomes a ServiceInfo: service name is the requirement
							// guid, service code its number, quantity its type, width its stage,
							// height the candidate status and depth the evaluation state. Stock 1
							// and sold 0 are set on every row.
							requirement = new ServiceInfo();
							requirement.setServiceName(item.optString("requirementGuid"));
							requirement
									.setServiceCode(item.optString("requirementNumber"));

							requirement.setQuantity(item.optInt("requirementType"));
							requirement.setPrice(item.optInt("userType"));
							requirement
									.setUnit(item.optString("userRealNameToPublish"));
							requirement
									.setCurrency(item.optString("requirementOrderUserGuid"));

							requirement
									.setColor(item.optString("userRealNameToOrder"));
							requirement.setSize(item.optString("workName"));
							requirement.setWidth(item.optInt("requirementStage"));
							requirement.setHeight(item
									.optInt("requirementCandidateStatus"));

							requirement.setDepth(item.optInt("evaluateState"));
							requirement.setStock(1);
							requirement.setSold(0);
							requirement.setDescription(item
									.optString("requirementUpdateTime"));

							requirements.add(requirement);
						}

						if (requirements.size() > 0) {
							success = saveRequirements(requirements);
							// The cache receives the batch even when the database insert failed.
							requirementCache.saveAll(requirements);

							// The sync time advances only when rows arrived, and only after
							// they were stored in the database.
							if (success) {
								// 更新同步时间
								syncRecord.setPassword(json
										.optString("systemTime"));
								syncRecords.saveSyncRecord(syncRecord);
							}
						}

					}

				} catch (JSONException e1) {
					// A parse error stores nothing and keeps the old sync time for the next poll.
					e1.printStackTrace();
					// 错误上报
					CrashReporter crashReporter = new CrashReporter(context);
					crashReporter.report(e1);
				}
			}

		}

		return success;

	}
}
