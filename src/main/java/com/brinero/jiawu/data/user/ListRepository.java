/*
 * Wraps an account service for withdrawal, bank and transaction lists. When no customer is given,
 * it falls back to the user guid saved under userGuid in preferences. List calls copy the
 * service's error code and message afterwards, and getErrorCode exposes the code.
 */
package com.brinero.jiawu.data.user;

import android.content.Context;

import com.brinero.jiawu.account.AccountService;
import com.brinero.jiawu.model.Settings2;
import com.brinero.jiawu.overall.helper.PrefsHelper;

import java.util.List;

public class ListRepository {
    private Context context = null;
    private AccountService store;
    private String lastError;
    private int errorCode;

    public ListRepository(Context context) {
        store = new AccountService(context);
        this.context = context;
    }

    /**
     * Maps a missing or empty userGuid preference to null, so callers test only one value.
     */
    public String getUserGuid() {
        String userGuid = new PrefsHelper(context).getString("userGuid", "");
        if("".equals(userGuid)){
            userGuid = null;
        }
        return userGuid;
    }

    @SuppressWarnings("rawtypes")
    public List queryList(String customerGuid){
        List result = null;
        // A non-null guid is used as given, even if empty. Otherwise the stored guid is used, and
        // with none the method returns null before the error fields are touched, leaving their
        // earlier values.
        if(customerGuid!=null){
            result = store.getWithdrawals(customerGuid);
        }else {
            if(getUserGuid() == null){
                return result;
            }
            result = store.getWithdrawals(getUserGuid());
        }
        this.errorCode = store.getErrorCode();
        this.lastError = store.getErrorMessage();
        return result;
    }

    /**
     * Returns bindBank's result without recording any error.
     */
    public boolean saveItem(Settings2 item) {
        boolean result = store.bindBank(item);
        return result;
    }

    @SuppressWarnings("rawtypes")
    public List listAll() {
        List list = store.getBanks();
        this.errorCode = store.getErrorCode();
        this.lastError = store.getErrorMessage();
        return list;
    }
    @SuppressWarnings("rawtypes")
    public List queryByGuid(String cardid) {
        List result =  null;
        if(cardid!=null){
            result = store.getTransactions(cardid);

        }else{
            if(getUserGuid()==null){
                return result;
            }
            result = store.getTransactions(getUserGuid());
        }
        this.errorCode = store.getErrorCode();
        this.lastError = store.getErrorMessage();
        return result;
    }


    public int getErrorCode() {
        return this.errorCode;
    }
}
