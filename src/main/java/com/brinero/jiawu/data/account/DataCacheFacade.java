package com.brinero.jiawu.data.account;

import android.content.Context;

import com.brinero.jiawu.company.http.CompanyHttp;
import com.brinero.jiawu.dao.CompanyDetailDao;
import com.brinero.jiawu.model.coupon.Detail;
import com.brinero.jiawu.model.coupon.ProductItem;
import com.brinero.jiawu.model.coupon.Questionnaire;
import com.brinero.jiawu.overall.helper.PrefsHelper;

import java.util.List;

/**
 * Wraps a network client and a local DAO; after a failed remote call, getLastCode and getLastKey
 * report that client's error code and message.
 */
public class DataCacheFacade {

	private CompanyHttp listCache;
	private CompanyDetailDao itemCache;
	private Context context;
	/**
	 * Stays -1 until a remote call records a code; earlier values are not cleared by later
	 * successful calls except in loadList.
	 */
	private int lastCode = -1;
	private String lastKey;

	public DataCacheFacade(Context context) {

		listCache = new CompanyHttp(context);
		itemCache = new CompanyDetailDao(context);
		this.context = context;
	}

	public long  saveItem(Questionnaire questionnaire) {
		return itemCache.insertPost(questionnaire);
	}

	public String getUserGuid() {

		PrefsHelper prefs = new PrefsHelper(context);
		String guid = prefs.getString("userGuid", "");
		if ("".equals(guid)) {
			return null;
		}
		return guid;
	}

	/**
	 * A null userGuid falls back to the stored preference; with neither available this returns
	 * null and leaves lastCode and lastKey untouched.
	 */
	public List loadList(String userGuid) {
		List result = null;
		if (userGuid != null) {
			result = listCache.getEmployeeList(userGuid);

		} else if (getUserGuid() != null) {
			// getUserGuid reads preferences again here, so the value used is the one current at
			// this moment.
			result = listCache.getEmployeeList(getUserGuid());
        } else {return  result;}

		// Unlike the other remote calls, the error state is copied here whether or not the list
		// load succeeded.
		lastCode = listCache.getErrorCode();
		lastKey = listCache.getErrorMsg();
		return result;
	}

    public boolean saveEntry(String userGuid, String entryGuid) {
		boolean result = false;
		result = listCache.addCompanyPost(userGuid,entryGuid);
		if (!result) {
            lastKey = listCache.getErrorMsg();
			lastCode = listCache.getErrorCode();
		}
        return result;

    }


	/**
	 * Despite the name, this calls addEmployee on the remote client.
	 */
	public boolean removeRecord(ProductItem itemE) {
		boolean result = false;
		result = listCache.addEmployee(itemE);
		if (!result)  {
			lastCode = listCache.getErrorCode();
			lastKey = listCache.getErrorMsg();
		}
        return result;
    }

	public boolean updateRecord(ProductItem item) {
		boolean result = false;
		result = listCache.updateEmployee(item);
		if (!result)  {
			lastCode = listCache.getErrorCode();
			lastKey = listCache.getErrorMsg();
		}
        return result;
    }

	public Detail readAddress(String userGuid) {
		Detail result = null;
		result = itemCache.queryByGuid(userGuid);
        return result;
	}

    public void writeAddress(String addressItem,String userItem) {
        itemCache.updateCheckState(addressItem,userItem);
    }

	public boolean saveAddress(Detail addressCheckState) {
		boolean result = false;
		result= listCache.submitCheckState(addressCheckState);
		if (!result) {
			lastCode = listCache.getErrorCode();
			lastKey = listCache.getErrorMsg();
		}
		return result;
	}

	public boolean saveAddressAt(Detail addMapItem, double varlat, double varlng) {
		boolean result = false;
		result = listCache.changeCompanyDetails(addMapItem, varlat, varlng);
		if (!result) {
			lastCode = listCache.getErrorCode();
			lastKey = listCache.getErrorMsg();
		}
		return result;
	}

	/**
	 * Despite the name, this calls deleteCompanyEmployee on the remote client.
	 */
	public boolean updateEntry(String userGuid, String userPostGuid) {
		boolean flag = false;
		flag = listCache.deleteCompanyEmployee(userGuid, userPostGuid);

		if (!flag) {
			lastKey = listCache.getErrorMsg();
			lastCode = listCache.getErrorCode();
        }
        return flag;
    }

	public boolean modifyEntry(String userGuid, String userPostGuid) {
		boolean flag = false;
		flag = listCache.deleteUserDetail(userGuid, userPostGuid);

		if (!flag) {
			lastKey = listCache.getErrorMsg();
			lastCode = listCache.getErrorCode();
        }
        return flag;
    }

	/**
	 * A null Detail is treated as failure and records the client's error state.
	 */
	public Detail findAddress(String userGuid) {
		Detail infoVo = null;
		infoVo = listCache.getCompanyStateMoney(userGuid);
		if (infoVo == null) {
			lastKey = listCache.getErrorMsg();
			lastCode = listCache.getErrorCode();
		}
		return infoVo;
	}

	public boolean saveRecordItem(ProductItem addRecordItem, Questionnaire post) {
		boolean flag = false;
		flag = listCache.addEmployeeWithPost(addRecordItem, post);

		if (!flag) {
			lastCode = listCache.getErrorCode();
            lastKey = listCache.getErrorMsg();
		}
        return flag;
	}

	public Detail findRecord(String userGuid) {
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


	public void storeAddress(Detail userPostResult) {

		itemCache.insertOrUpdate(userPostResult);

	}

	/**
	 * Despite the name, this deletes the given post from the local DAO.
	 */
	public void storeItem(Questionnaire userPostResult) {
		itemCache.deletePost(userPostResult);
	}

}
