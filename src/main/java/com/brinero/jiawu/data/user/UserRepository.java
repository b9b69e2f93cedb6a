/*
 * Combines a local user DAO and a remote user HTTP client behind account calls such as login,
 * registration, phone checks and password reset. The current user is cached in the static
 * Apps.profile; on a miss, it is loaded from the DAO using the guid saved under userGuid in
 * preferences. Most methods copy the failing store's message into lastError, and some also copy
 * its code into errorCode. They do this only on failure, so read these fields right after the call
 * that failed.
 */
package com.brinero.jiawu.data.user;

import android.content.Context;

import com.brinero.jiawu.dao.user.UserDao;
import com.brinero.jiawu.account.UserHttp;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.model.Settings2;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.Md5Utils;

import java.util.List;

public class UserRepository {
	private Context context = null;
	private UserDao store = null;
	private UserHttp userStore = null;
	private String lastError = null;
	private int errorCode;
	
	public UserRepository(Context context) {
	    store = new UserDao(context);
	    userStore = new UserHttp(context);
	    this.context = context;
	}

	private void ensureInitialized() {
	}

	/**
	 * Returns the DAO's partialUpdate result and always copies its last error, success or not.
	 */
	public long saveUser(OrderRecord user){
		long ret = -1;
		ensureInitialized();
		ret = store.partialUpdate(user);
		this.lastError = store.getLastError();
		return ret;
	}
	
	public OrderRecord getCurrentUser(){
		ensureInitialized();
		OrderRecord user = null;
		// A cached profile is returned without checking it against the saved guid.
		if(Apps.profile != null){
			user = Apps.profile;
		}else{
			String guid = new PrefsHelper(context).getString("userGuid", "");
			if("".equals(guid)){
				user = null;
			}else{
				// Only a non-null result is cached, so a failed load is retried on the next call.
				user = this.getUserByGuid(guid);
				if (user != null) {
					Apps.profile = user;
				}
			}
		}
		return user;
	}
	
	public OrderRecord getUserByGuid(String guid) {
		ensureInitialized();
		OrderRecord user = null;;
		// Blank guids return null without a DAO call or a lastError update.
		if(CommonUtils.isBlank(guid)){
			return null;
		}else{
			user = store.queryByGuid(guid);
			if (user == null) {
				this.lastError = store.getLastError();
			}
		}
		return user;
	}
	
	public OrderRecord registerUser(String account, String credential, String name, int gender, String address){
		ensureInitialized();
		OrderRecord user = null;
		// The credential is MD5-hashed with Md5Utils before the login call; name, gender and
		// address go through unchanged.
		String passwordMD5 = Md5Utils.md5(credential);
		user = userStore.login(account, passwordMD5, name, gender, address);
		if(user==null){
			this.lastError = userStore.getErrorMsg();
			this.errorCode = userStore.getErrorCode();
		}
		return user;
	}
	
	public OrderRecord registerUserFull(String loginName, String password,
			String repeat, String captcha, int gender, String email, String name){
		// Passes all fields to register; only lastError is set when it returns null.
		OrderRecord user = userStore.register(loginName, password, repeat, captcha, gender, email, name);
		if(user == null){
			this.lastError = userStore.getErrorMsg();
		}
		return user;
	}
	
	public void updateUser(String phone,String password){
		ensureInitialized();
		// lastError takes the client's message after every call, and no result is returned.
		userStore.reportLogin(phone,password);
		this.lastError = userStore.getErrorMsg();
	}

	/**
	 * Inserts without recording an error, unlike saveUser.
	 */
	public long insertUser(OrderRecord user){
		ensureInitialized();
		return store.insert(user);
	}
	
	/**
	 * Unlike getCurrentUser, this reads through queryByGuidInXmpp and never touches Apps.profile.
	 */
	public OrderRecord getSavedUser(){
		ensureInitialized();
		OrderRecord user = null;
		String guid = new PrefsHelper(context).getString("userGuid", "");
		if("".equals(guid)){
			return null;
		}else{
			user = this.findUserByGuid(guid);
		}
		return user;
	}

	public OrderRecord findUserByGuid(String customerID) {
		ensureInitialized();
		OrderRecord user = null;;
		if(CommonUtils.isBlank(customerID)){
			return null;
		}else{
			user = store.queryByGuidInXmpp(customerID);
			if (user == null) {
				this.lastError = store.getLastError();
			}
		}
		return user;
	}
	
	public boolean verifyLogin(String xmppUserName, String xmppPassword){
		boolean ret = false;
		ensureInitialized();
		// Checks both values through checkVerifyCode; false records only the message.
		ret = userStore.checkVerifyCode(xmppUserName,xmppPassword);
		if(!ret){
			this.lastError = userStore.getErrorMsg();
		}
		return ret;
	}
	
	public long replaceUser(OrderRecord user){
		ensureInitialized();
		return store.update(user);
	}

	/**
	 * Returns true when Apps.profile is set or can be loaded. An empty userGuid preference still
	 * reaches getUserByGuid, which returns null when CommonUtils.isBlank rejects it, giving false.
	 */
	public boolean ensureCurrentUser() {
		boolean ret = false;
		OrderRecord user = null;
		if(Apps.profile == null){
			String guid = new PrefsHelper(context).getString("userGuid", "");
			user = this.getUserByGuid(guid);
			if(user ==null){
				ret = false;
			}else{
				Apps.profile = user;
				ret = true;
			}
		}else{
			ret = true;
		}
		return ret;
	}
	
	public boolean removeUser(String phoneNum){
		boolean result = false;
		ensureInitialized();
		// Returns checkPhone's result; false records only the message.
		result = userStore.checkPhone(phoneNum);
		if(!result){
			lastError = userStore.getErrorMsg();
		}
		return result;
	}
	
	public boolean changePassword(String phone, String password){
		boolean result = false;
		ensureInitialized();
		result = userStore.resetPassword(phone, password);
		if(!result){
			this.lastError = userStore.getErrorMsg();
			this.errorCode = userStore.getErrorCode();
		}
		return result;
	}
	
	public Boolean validateCode(String phone){
		Boolean result = null;
		result = userStore.checkIsMobilePhone(phone);
		// checkIsMobilePhone must not return null, because unboxing it here would throw
		// NullPointerException.
		if(!result){
			this.lastError = userStore.getErrorMsg();
			this.errorCode = userStore.getErrorCode();
		}
		return result;
	}

	public String getLastError() {
		return this.lastError;
	}

	public boolean applyMoney(String phoneNum,String vertificationCode){
		boolean result = false;
		// Returns submitApplyMoney's result; false records both message and code, as it does in
		// changePassword, removeAccount and bindPhone.
		result = userStore.submitApplyMoney(phoneNum, vertificationCode);
		if(!result){
			this.lastError = userStore.getErrorMsg();
			this.errorCode = userStore.getErrorCode();
		}
		return result;
	}

	public int getErrorCode(){
		return errorCode;
	}

	public boolean removeAccount(String binding_phone){
		boolean result = false;
		ensureInitialized();
		result = userStore.checkPhoneExists(binding_phone);
		if(!result){
			this.lastError = userStore.getErrorMsg();
			this.errorCode = userStore.getErrorCode();
		}
		return result;
	}
	
	public boolean bindPhone(String phone){
		boolean result = false;
		result=userStore.sendVoiceCode(phone);
		if(!result){
			this.lastError = userStore.getErrorMsg();
			this.errorCode = userStore.getErrorCode();
		}
		return result;
	}

	/**
	 * Returns the DAO's exists check with no error recorded.
	 */
	public boolean hasUser(String customerID) {
		boolean ret = false;
		ensureInitialized();
		ret = store.exists(customerID);
		return ret;
	}
	
	public String getVertificationCode(String phone){
		String result = null;
		ensureInitialized();
		result = userStore.getVertificationCode(phone);
		// Null and empty codes both count as failure; only the message is recorded.
		if(result == null||result.equals("")){
			this.lastError = userStore.getErrorMsg();
		}
		return result;
	}

	public Settings2 getUserInfo(String guid){
		Settings2 info = null;
		// Returns getBankInfo's record; null records both message and code.
		info=userStore.getBankInfo(guid);
		if(info==null){
			this.lastError = userStore.getErrorMsg();
			this.errorCode = userStore.getErrorCode();
		}
		return info;
	}

	public boolean logout() {
		boolean result = false;
		result = userStore.logout();
		if(!result){
			this.lastError = userStore.getErrorMsg();
		}
		return result;
	}
	
	public List listUsers(String guid){
		List list = null;
		// Returns getRechargeList's raw list; null records both message and code.
		list = userStore.getRechargeList(guid);
		if (list == null) {
			lastError = userStore.getErrorMsg();
			errorCode = userStore.getErrorCode();
		}
		return list;
	}
	
}
