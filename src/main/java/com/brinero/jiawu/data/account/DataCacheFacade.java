/*
 * Fronts a remote company client and a local company-detail DAO for one context. Remote calls go
 * through listCache and copy its error code and message into lastCode and lastKey, which callers
 * read through getLastCode and getLastKey after a call. Local calls through itemCache record
 * nothing. Apart from getEmployees, a call counts as failed only when it returns false or null,
 * and the error state is copied only then.
 */
package com.brinero.jiawu.data.account;

import android.content.Context;

import com.brinero.jiawu.company.http.CompanyHttp;
import com.brinero.jiawu.dao.CompanyDetailDao;
import com.brinero.jiawu.model.coupon.Detail;
import com.brinero.jiawu.model.coupon.ProductItem;
import com.brinero.jiawu.model.coupon.Questionnaire;
import com.brinero.jiawu.overall.helper.PrefsHelper;

import java.util.List;

public class DataCacheFacade {

	private CompanyHttp listCache;
	private CompanyDetailDao itemCache;
	private Context context;
	/**
	 * Stays -1 until a remote call records a code; earlier values are not cleared by later
	 * successful calls except in getEmployees.
	 */
	private int lastCode = -1;
	/**
	 * Null until a remote call copies a message into it; no method here resets it.
	 */
	private String lastKey;

	public DataCacheFacade(Context context) {

		listCache = new CompanyHttp(context);
		itemCache = new CompanyDetailDao(context);
		this.context = context;
	}

	/**
	 * Goes only to the local DAO and returns its insertPost result unchanged; lastCode and lastKey
	 * are not touched.
	 */
	public long  saveProject(Questionnaire questionnaire) {
		return itemCache.insertPost(questionnaire);
	}

	/**
	 * Maps the empty default to null, so an absent stored guid and an empty one look the same.
	 */
	public String getUserGuid() {

		PrefsHelper prefs = new PrefsHelper(context);
		String guid = prefs.getString("userGuid", "");
		if ("".equals(guid)) {
			return null;
		}
		return guid;
	}

	/**
	 * An explicit guid wins; otherwise the stored guid is read from preferences, twice. With
	 * neither, null is returned before lastCode and lastKey are touched. After any fetch both are
	 * overwritten, success or not.
	 */
	public List getEmployees(String userGuid) {
		List result = null;
		if (userGuid != null) {
			result = listCache.getEmployeeList(userGuid);

		} else if (getUserGuid() != null) {
			result = listCache.getEmployeeList(getUserGuid());
        } else {return  result;}

		lastCode = listCache.getErrorCode();
		lastKey = listCache.getErrorMsg();
		return result;
	}

    /**
     * lastKey and lastCode change only when the remote call returns false.
     */
    public boolean addProject(String userGuid, String entryGuid) {
		boolean result = false;
		result = listCache.addCompanyPost(userGuid,entryGuid);
		if (!result) {
            lastKey = listCache.getErrorMsg();
			lastCode = listCache.getErrorCode();
		}
        return result;

    }


	public boolean saveEmployee(ProductItem itemE) {
		boolean result = false;
		result = listCache.addEmployee(itemE);
		if (!result)  {
			lastCode = listCache.getErrorCode();
			lastKey = listCache.getErrorMsg();
		}
        return result;
    }

	public boolean updateEmployee(ProductItem item) {
		boolean result = false;
		result = listCache.updateEmployee(item);
		if (!result)  {
			lastCode = listCache.getErrorCode();
			lastKey = listCache.getErrorMsg();
		}
        return result;
    }

	/**
	 * Reads the locally stored Detail for the guid without a remote call; a null result records no
	 * error.
	 */
	public Detail getCachedShopInfo(String userGuid) {
		Detail result = null;
		result = itemCache.queryByGuid(userGuid);
        return result;
	}

    public void updateCheckState(String addressItem,String userItem) {
        itemCache.updateCheckState(addressItem,userItem);
    }

	public boolean submitCheckState(Detail addressCheckState) {
		boolean result = false;
		result= listCache.submitCheckState(addressCheckState);
		if (!result) {
			lastCode = listCache.getErrorCode();
			lastKey = listCache.getErrorMsg();
		}
		return result;
	}

	public boolean submitShopInfo(Detail addMapItem, double varlat, double varlng) {
		boolean result = false;
		result = listCache.changeCompanyDetails(addMapItem, varlat, varlng);
		if (!result) {
			lastCode = listCache.getErrorCode();
			lastKey = listCache.getErrorMsg();
		}
		return result;
	}

	public boolean deleteEmployee(String userGuid, String userPostGuid) {
		boolean flag = false;
		flag = listCache.deleteCompanyEmployee(userGuid, userPostGuid);

		if (!flag) {
			lastKey = listCache.getErrorMsg();
			lastCode = listCache.getErrorCode();
        }
        return flag;
    }

	public boolean deleteProject(String userGuid, String userPostGuid) {
		boolean flag = false;
		flag = listCache.deleteUserDetail(userGuid, userPostGuid);

		if (!flag) {
			lastKey = listCache.getErrorMsg();
			lastCode = listCache.getErrorCode();
        }
        return flag;
    }

	/**
	 * A null Detail is the failure signal here, and the error state is copied only then.
	 */
	public Detail getStateAndBalance(String userGuid) {
		Detail infoVo = null;
		infoVo = listCache.getCompanyStateMoney(userGuid);
		if (infoVo == null) {
			lastKey = listCache.getErrorMsg();
			lastCode = listCache.getErrorCode();
		}
		return infoVo;
	}

	public boolean addEmployee(ProductItem addRecordItem, Questionnaire post) {
		boolean flag = false;
		flag = listCache.addEmployeeWithPost(addRecordItem, post);

		if (!flag) {
			lastCode = listCache.getErrorCode();
            lastKey = listCache.getErrorMsg();
		}
        return flag;
	}

	public Detail getShopInfo(String userGuid) {
		Detail infoVo = null;
			infoVo = listCache.getCompanyDetails(userGuid);
		if (infoVo == null) {
			lastKey = listCache.getErrorMsg();
			lastCode = listCache.getErrorCode();
		}
		return infoVo;
	}


	public int getLastCode() {
		return lastCode;
	}

	public String getLastKey() {
		return lastKey;
	}


	/**
	 * Local write through the DAO's insertOrUpdate; nothing is returned and no error state is
	 * recorded.
	 */
	public void saveShopInfo(Detail userPostResult) {

		itemCache.insertOrUpdate(userPostResult);

	}

	public void removeProject(Questionnaire userPostResult) {
		itemCache.deletePost(userPostResult);
	}

}
