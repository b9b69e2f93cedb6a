/*
 * Serves contact, order and consult data from two sources: ServiceDao for local contacts and
 * phone-call statistics, and ServiceHttp for remote employee, shop, evaluation and search calls.
 * currentUserGuid reads the signed-in user's guid from preferences, and saveConsult and
 * findOrderByGuid pass it to the remote source. Failures show up in the return value and in the
 * shared message and errorCode fields, which methods fill from their source's error getters. Some
 * methods fill them on every call, others only on a null result or an exception. close releases
 * the shared FamilyDbHelper.
 */
package com.brinero.jiawu.data.work;

import android.content.Context;

import com.brinero.jiawu.dao.service.ServiceDao;
import com.brinero.jiawu.dto.member.MemberOrder;
import com.brinero.jiawu.dto.member.MemberRecord;
import com.brinero.jiawu.map.ServiceHttp;
import com.brinero.jiawu.overall.helper.FamilyDbHelper;
import com.brinero.jiawu.overall.helper.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderService {

	/**
	 * Starts at 0, the field default, until a remote call copies a code.
	 */
	private int errorCode;
	private String message;
	private ServiceDao orderDao;
	private Context context;
	private ServiceHttp consultRepository;

	public OrderService(Context context) {
		consultRepository = new ServiceHttp(context);
		this.context = context;
		message = "";
		orderDao = new ServiceDao(context);
	}

	private void ensureReady() {
	}

	public long addContact(MemberRecord customer) {
		long status;
		try {
			// A thrown exception is mapped to -1, so callers test one failure value; message is
			// then taken from the DAO.
			status = orderDao.addContact(customer);
		} catch (Exception ex) {
			ex.printStackTrace();
			status = -1L;
		}
		if (status == -1L) {
			message = orderDao.getErrorMessage();
		}
		return status;
	}

	public long saveConsult(String header, int loginType) {
		ensureReady();
		String userId = currentUserGuid();
		long status = -1L;
		// A signed-in guid is required. Without one the method returns -1 and leaves message
		// unchanged.
		if (userId != null && !"".equals(userId)) {
			try {
				status = consultRepository.addContact(userId, header,
						loginType);
			} catch (Exception ex) {
				ex.printStackTrace();
				status = -1L;
			}
			if (status == -1L) {
				message = consultRepository.getErrMsg();
			}
		}
		return status;
	}

	// 404 is returned when no arguments are given
	public long countOrders(String[] args) {
		return (args != null) ? orderDao.deletePhoneStats(args) : 404L;
	}

	public MemberRecord findOrder(String param) {
		ensureReady();
		MemberRecord customer = null;
		try {
			customer = consultRepository.getShopDetail(param);
		} catch (Exception ex) {
			ex.printStackTrace();
			message = ex.toString();
		}
		// This runs after the catch, so the repository's error text always replaces any exception
		// text stored above.
		message = consultRepository.getErrMsg();
		return customer;
	}

	public String currentUserGuid() {
		ensureReady();
		PrefsHelper prefsHelper = new PrefsHelper(context);
		// The stored value is read under "userGuid" with "" as the default. Empty is turned into
		// null so callers test only for null.
		String userId = prefsHelper.getString("userGuid", "");
		return ("".equals(userId)) ? null : userId;
	}

	public List listOrders(String userKey, int offset, int limit) {
		ensureReady();
		List customers = null;
		try {
			// Message and code are copied on success and in the catch alike; on an exception the
			// method returns null.
			customers = consultRepository.getWorkEmployees(userKey,
					offset, limit);
			message = consultRepository.getErrMsg();
			errorCode = consultRepository.getErrCode();
		} catch (Exception ex) {
			ex.printStackTrace();
			message = consultRepository.getErrMsg();
			errorCode = consultRepository.getErrCode();
		}
		return customers;
	}

	public List listOrdersPaged(String guid, int page, int pageSize, int option) {
		ensureReady();
		List customers = null;
		try {
			// Message is copied only when an exception is thrown; a null returned without an
			// exception leaves message as it was.
			customers = consultRepository.getHistoryEvaluations(guid,
					page, pageSize, option);
		} catch (Exception ex) {
			ex.printStackTrace();
			message = consultRepository.getErrMsg();
		}
		return customers;
	}

	public List listConsults(String key, String total, int start, int count) {
		ensureReady();
		List customers = null;
		try {
			customers = consultRepository.getCompanyWorks(key, total,
					start, count);
		} catch (Exception ex) {
			ex.printStackTrace();
			message = consultRepository.getErrMsg();
		}
		return customers;
	}

	public void recordLogin(String phone, String user, String provider) {
		Date now = new Date();
		// The pattern gives 24-hour time in the device's default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Map params = new HashMap();
		params.put("phoneNum", phone);
		params.put("userGuid", user);
		params.put("intermediaryGuid", provider);
		params.put("nowTime", formatter.format(now));
		// Five keys are written, with os fixed to "Android". The DAO's result is not returned.
		params.put("os", "Android");
		orderDao.insertPhoneStats(params);
	}

	public boolean checkOrder(Map params) {
		return consultRepository.sendCall(params);
	}

	public MemberRecord findOrderByGuid(String encodedKey) {
		// Passes the signed-in guid, which is null when no user is stored.
		MemberRecord customer = consultRepository.getUserDetail(encodedKey,
				currentUserGuid());
		if (customer == null) {
			message = consultRepository.getErrMsg();
			errorCode = consultRepository.getErrCode();
		}
		return customer;
	}

	public List listAllOrders() {
		return orderDao.getPhoneStats();
	}

	public List listOrdersByFilter(Map params) {
		List customer = consultRepository.searchPostListByWork(params);
		if (customer == null) {
			message = consultRepository.getErrMsg();
			errorCode = consultRepository.getErrCode();
		}
		return customer;
	}

	public List listOrdersByStatus(String userGuid, String listType,
			int offset, int limit) {
		ensureReady();
		List customers = null;
		try {
			customers = consultRepository.getIntermediaryEmployees(userGuid, listType,
					offset, limit);
		} catch (Exception ex) {
			ex.printStackTrace();
			message = consultRepository.getErrMsg();
		}
		return customers;
	}

	public String getMessage() {
		return message;
	}

	public List listOrdersCheck(Map params) {
		List entity = consultRepository.getPersonSurroundings(params);
		// An empty list counts as a failure for message and errorCode, but the list itself is
		// still returned.
		if (entity == null || entity.size() == 0) {
			message = consultRepository.getErrMsg();
			errorCode = consultRepository.getErrCode();
		}
		return entity;
	}

	public MemberRecord findOrderOrNull(String param) {
		MemberRecord customer = null;
		ensureReady();
		// customer is always null at this point, so the call always goes to findOrderByGuid.
		if (customer == null) {
			customer = findOrderByGuid(param);
		}
		return customer;
	}

	public List listConsultsByStatus(String key, String phoneNum, int min,
			int max) {
		ensureReady();
		List customers = null;
		try {
			customers = consultRepository.getFriends(key, phoneNum, min,
					max);
			// Message is copied on a null result or an exception; errorCode is never updated here.
			if (customers == null) {
				message = consultRepository.getErrMsg();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			message = consultRepository.getErrMsg();
		}
		return customers;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * Deletes the contact stored under the phone number; -1 marks failure.
	 */
	public long deleteByUser(String customerPhone) {
		long status;
		try {
			status = orderDao.deleteContact(customerPhone);
		} catch (Exception ex) {
			ex.printStackTrace();
			status = -1L;
		}
		if (status == -1L) {
			message = orderDao.getErrorMessage();
		}
		return status;
	}

	/**
	 * Closes the shared database helper, as after a failed contact delete; the next call opens it
	 * again.
	 */
	public void close() {
		FamilyDbHelper.getInstance(context).close();
	}

	public MemberOrder findConsult(String guid) {
		MemberOrder entity =
				consultRepository.getProductDisplay(guid);
		// Message and code are copied only when no entity comes back.
		if (entity == null) {
			message = consultRepository.getErrMsg();
			errorCode = consultRepository.getErrCode();
		}
		return entity;
	}

}
