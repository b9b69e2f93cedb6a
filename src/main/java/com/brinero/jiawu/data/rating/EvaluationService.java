/*
 * Wraps two stores: RequirementDao for local requirement, pending-employee and evaluation records,
 * and RequirementHttp for remote requirement, candidate and evaluation calls. Most public methods
 * forward to one store. After the call they copy that store's error text into message, and
 * sometimes its error code into errorCode. Callers should therefore read getMessage or
 * getErrorCode right after the call they care about, because the next call may overwrite them.
 * Several remote methods treat false or null as failure. levelToScore is the only method that
 * computes a value itself, turning a numeric level into a half-step score.
 */
package com.brinero.jiawu.data.rating;

import android.content.Context;
import android.text.TextUtils;

import com.brinero.jiawu.address.RequirementDao;
import com.brinero.jiawu.dto.member.CandidateInfo;
import com.brinero.jiawu.dto.member.JobOrder;
import com.brinero.jiawu.dto.member.MemberBase;
import com.brinero.jiawu.dto.member.Settlement;
import com.brinero.jiawu.message.model.ServiceInfo;
import com.brinero.jiawu.message.model.UserProfile;
import com.brinero.jiawu.parser.RequirementHttp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EvaluationService {

	/**
	 * Starts at -1 and is changed only by the remote methods that copy the store's code. Nothing
	 * resets it, so it keeps the last copied code.
	 */
	private int errorCode = -1;
	/**
	 * Shared by every method. Some methods overwrite it on every call and others only on failure,
	 * so after a success it may still hold an earlier error.
	 */
	private String message;
	private RequirementDao recordStore;
	private RequirementHttp evaluationStore;

	public EvaluationService(Context context) {
		evaluationStore = new RequirementHttp(context);
		recordStore = new RequirementDao(context);
		message = "";
	}

	/**
	 * Maps the level in bands ten wide, with an inclusive upper bound, to steps of 0.5. For
	 * example, 1 to 10 gives 0.5, 45 gives 2.5, 90 gives 4.5 and anything above 90 gives 5.0; zero
	 * or a negative level stays 0.
	 */
	public float levelToScore(int level) {
		float rank = 0f;
		if (level > 0 && level <= 10)
			rank = 0.5f;
		else if (level > 10 && level <= 20)
			rank = 1.0f;
		else if (level > 20 && level <= 30)
			rank = 1.5f;
		else if (level > 30 && level <= 40)
			rank = 2.0f;
		else if (level > 40 && level <= 50)
			rank = 2.5f;
		else if (level > 50 && level <= 60)
			rank = 3.0f;
		else if (level > 60 && level <= 70)
			rank = 3.5f;
		else if (level > 70 && level <= 80)
			rank = 4.0f;
		else if (level > 80 && level <= 90)
			rank = 4.5f;
		else if (level > 90) {
			rank = 5.0f;
		}
		return rank;
	}

	public long savePendingEmployee(MemberBase record) {
		return recordStore.insertPendingEmployee(record);
	}

	public long saveRequirement(JobOrder order) {
		// The DAO's last error text replaces message even when the insert succeeds.
		long flag = recordStore.insertRequirement(order);
		message = recordStore.getLastError();
		return flag;
	}

	public long saveSettlement(Settlement settlement, String guid) {
		long flag = recordStore.updateEvaluate(settlement, guid);
		message = recordStore.getLastError();
		return flag;
	}

	public long saveTag(String guid, String tag) {
		return recordStore.updateExpectPrice(guid, tag);
	}

	public JobOrder queryRecord(String guid) {
		// A null or empty guid sets a fixed message and returns null without touching the DAO.
		if (TextUtils.isEmpty(guid)) {
			message = "传入参数异常";
		} else {
			JobOrder order = recordStore.queryByGuid(guid);
			// A null result from the DAO is the failure case, so only then is its error text
			// copied.
			if (order == null) {
				message = recordStore.getLastError();
			}
			return order;
		}
		return null;
	}

	public JobOrder fetchRequirement(String key, String reqGuid, JobOrder order) {
		JobOrder entity =
				evaluationStore.getRequirement(key, reqGuid, order);
		message = evaluationStore.getErrorMsg();
		return entity;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * hasRequirementsByGuids returns one int per list element, in the same order. Elements flagged
	 * 1 are passed to batchUpdateStatus. Every element reached by the loop is cast to ServiceInfo,
	 * so any other type throws ClassCastException.
	 */
	public void saveAll(List settlements) {
		int[] existArray = recordStore
				.hasRequirementsByGuids(settlements);
		List ownList =
				new ArrayList();
		List otherList =
				new ArrayList();
		for (int i = 0; i < existArray.length; i++) {
			if (existArray[i] == 1) {
				ownList.add((ServiceInfo) settlements
						.get(i));
			} else {
				otherList.add((ServiceInfo) settlements
						.get(i));
			}
		}
		recordStore.batchUpdateStatus(ownList);
	}

	public boolean saveEvaluation(Settlement settle, String guid, int flag) {
		// Both writes run even if the first one fails. A negative result from either sets the
		// fixed message and returns false; on success message is left as it was.
		int direction = recordStore.updateMasterEvaluate(settle, guid);
		long state = recordStore.updateEvaluateStatus(guid, flag);
		if (direction < 0 || state < 0) {
			message = "评价信息储存错误";
			return false;
		} else {
			return true;
		}
	}

	public boolean checkRecord(String tempCode, String random, String barCode) {
		// The remote error text is copied whatever the result, so it replaces message on success
		// too.
		boolean flag =
				evaluationStore.confirmCandidate(tempCode, random, barCode);
		message = evaluationStore.getErrorMsg();
		return flag;
	}

	public boolean checkRecordWithLevel(String tempCode, String random,
			String barCode, int level) {
		// Error text and code are copied only when the call fails, so after a success they keep
		// their previous values.
		boolean flag =
				evaluationStore
						.candidateReq(tempCode, random, barCode, level);
		if (!flag) {
			message = evaluationStore.getErrorMsg();
			errorCode = evaluationStore.getErrorCode();
		}
		return flag;
	}

	public boolean checkFullRecord(String userGuid, String intermediaryGuid,
			String selectRequirement, int totalPrice, int serveLevel, int price,
			int level, String comment) {
		boolean flag =
				evaluationStore.evaluateEmployee(userGuid,
						intermediaryGuid, selectRequirement, totalPrice,
						serveLevel, price, level, comment);
		if (!flag) {
			message = evaluationStore.getErrorMsg();
			errorCode = evaluationStore.getErrorCode();
		}
		return flag;
	}

	public boolean checkTag(String index, String random, int tag) {
		boolean flag =
				evaluationStore.receiveOrderOrNot(index, random, tag);
		if (!flag) {
			message = evaluationStore.getErrorMsg();
			errorCode = evaluationStore.getErrorCode();
		}
		return flag;
	}

	public boolean checkTagWithText(String index, String random, int price,
			String tag) {
		boolean flag =
				evaluationStore.evaluateEmployer(index, random, price, tag);
		if (!flag) {
			message = evaluationStore.getErrorMsg();
			errorCode = evaluationStore.getErrorCode();
		}
		return flag;
	}

	public List queryList(String index, int random, int barCode) {
		List location =
				evaluationStore.getCandidateList(index, random, barCode);
		// A null list is the failure signal here.
		if (location == null) {
			message = evaluationStore.getErrorMsg();
			errorCode = evaluationStore.getErrorCode();
		}
		return location;
	}

	public UserProfile queryItem(int index, String random, int barCode) {
		UserProfile entity = new UserProfile();
		entity = evaluationStore.queryNoticeMsg(index, random, barCode);
		if (entity == null) {
			message = evaluationStore.getErrorMsg();
			errorCode = evaluationStore.getErrorCode();
		}
		return entity;
	}

	public Map releaseRequirement(JobOrder order, int count, String legalPhone) {
		Map location = null;
		// Publishing happens only when legalPhone is null or empty. Otherwise the method returns
		// null, and message still gets the remote store's text, which then reflects that store's
		// previous call.
		if (TextUtils.isEmpty(legalPhone)) {
			location = evaluationStore.publishReq(order, count);
		}
		message = evaluationStore.getErrorMsg();
		return location;
	}

	public Map publishRequirementWithPv(JobOrder order, int count, String index,
			String random) {
		Map location = evaluationStore.publishReqWithPv(order, count, index,
				random);
		message = evaluationStore.getErrorMsg();
		return location;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public boolean removeTag(String guid) {
		// The result is only whether the local store reports the guid as present.
		return recordStore.isExist(guid);
	}

	public JobOrder findRecord(String userGuid, String reqGuid) {
		JobOrder order =
				evaluationStore.getReceivedReq(userGuid, reqGuid);
		// Message and error code are copied on every call, success or not.
		message = evaluationStore.getErrorMsg();
		errorCode = evaluationStore.getErrorCode();
		return order;
	}

	public List listTags(String index) {
		List entity = evaluationStore.getDeepCleanItems(index);
		message = evaluationStore.getErrorMsg();
		return entity;
	}

	public CandidateInfo findItemInfo(String index, String barCode) {
		CandidateInfo info = evaluationStore.getCandidateInfo(index, barCode);
		if (info == null) {
			message = evaluationStore.getErrorMsg();
			errorCode = evaluationStore.getErrorCode();
		}
		return info;
	}

	public List listByUser(String index) {
		// Leaves message and errorCode untouched, so they give no status for this call.
		return evaluationStore.getNetProductPrice(index);
	}

	public boolean markChecked(String reqGuid, String candidateGuid) {
		boolean flag =
				evaluationStore.intermediaryReq(reqGuid, candidateGuid);
		if (!flag) {
			message = evaluationStore.getErrorMsg();
			errorCode = evaluationStore.getErrorCode();
		}
		return flag;
	}

	public boolean unmarkChecked(String userGuid, String reqGuid) {
		boolean flag =
				evaluationStore.cancelCandidateReq(userGuid, reqGuid);
		if (!flag) {
			message = evaluationStore.getErrorMsg();
			errorCode = evaluationStore.getErrorCode();
		}
		return flag;
	}

	public long updateWithoutAsk(JobOrder entity) {
		long flag = recordStore.updateWithoutAsk(entity);
		message = recordStore.getLastError();
		return flag;
	}

	public long replaceRequirement(JobOrder entity) {
		long flag = recordStore.replaceRequirement(entity);
		message = recordStore.getLastError();
		return flag;
	}

	public long updateRequirement(JobOrder entity) {
		long flag = recordStore.updateRequirement(entity);
		message = recordStore.getLastError();
		return flag;
	}

	public void close() {
		// Only recordStore is closed.
		recordStore.close();
	}

	public boolean closeReq(String requestCode, String userGuid) {
		boolean flag = evaluationStore.closeReq(requestCode, userGuid);
		// The remote error text is copied regardless of the returned flag.
		message = evaluationStore.getErrorMsg();
		return flag;
	}

}
