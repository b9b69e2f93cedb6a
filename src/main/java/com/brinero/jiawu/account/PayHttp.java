/*
 * Wraps the payment and recharge endpoints. Each public method builds a map of string parameters,
 * makes one GET through HttpHelper and reads a JSON reply in which code 200 means success.
 * Failures never throw: the method returns null, false or an empty result and leaves a reason in
 * errorMessage. That reason comes from httpHelper.getLastError() when the reply is null or empty,
 * from the server's msg when code is not 200, or from a fixed text when the JSON cannot be parsed.
 * errorMessage is written only on failure, so callers should read getErrorMessage right after a
 * call that reported failure.
 */
package com.brinero.jiawu.account;

import android.content.Context;
import android.util.Log;

import com.brinero.jiawu.overall.conf.ApiUrlConfig;
import com.brinero.jiawu.overall.helper.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayHttp {

	private HttpHelper httpHelper;
	/**
	 * Last failure reason. It starts as "" and is set only on the failure paths of the request
	 * methods.
	 */
	private String errorMessage;
	private Context context;

	public PayHttp(Context context) {
		httpHelper = new HttpHelper(context);
		this.context = context;
		this.errorMessage = "";
		this.context = context;
	}

	private void resetError() {
	}

	/**
	 * Meaningful only after a call on this instance has returned null, false or an empty result.
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	// 银联充值
	public String getUnionRecharge(String userGuid, int rechargeMoney) {
		Log.i("UserHttp", "PayHttp.getUnionRecharge methed into...");
		resetError();
		Map params = new HashMap();
		params.put("userGuid", userGuid);
		// Amounts are sent as decimal text by concatenation, e.g. 50 becomes "50".
		params.put("rechargeMoney", rechargeMoney + "");
		String result = null;

		String strRet = httpHelper.get(ApiUrlConfig.unionRechargeUrl, params);
		Log.v("UserHttp", strRet);
		if (strRet != null && !"".equals(strRet)) {
			try {
				JSONObject info = new JSONObject(strRet);
				// A reply without code reads as 0 and is treated as a server error using its msg.
				if (info.optInt("code") == 200) {
					result = info.optString("tn");
				} else {
					errorMessage = info.optString("msg", "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMessage = "服务器错误，请稍后再试";
			}
		} else {
			errorMessage = httpHelper.getLastError();
		}
		return result;
	}

	// 银联支付
	public String getOrderNumber(String requirementGuid, int money, String userCoupoGuid, String allMoney, int walletMoney) {
		Log.i("UserHttp", "PayHttp.getOrderNumber methed into...");
		resetError();
		Map params = new HashMap();
		params.put("requirementGuid", requirementGuid);
		params.put("requirementPayMoney", money + "");
		params.put("userCouponGuid", userCoupoGuid);
		params.put("requirementAmountMoney", allMoney);
		params.put("requirementBalanceMoney", walletMoney + "");

		Log.i("info", money + "  " + userCoupoGuid + "   " + allMoney + "   " + walletMoney);

		String result = null;
		String strRet = httpHelper.get(ApiUrlConfig.unionPayUrl, params);
		Log.v("UserHttp", strRet);
		if (strRet != null && !"".equals(strRet)) {
			try {
				JSONObject info = new JSONObject(strRet);
				if (info.optInt("code") == 200) {
					result = info.optString("tn");
				} else {
					errorMessage = info.optString("msg", "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMessage = "服务器错误，请稍后再试";
			}
		} else {
			errorMessage = httpHelper.getLastError();
		}
		return result;
	}

	// 支付宝信息
	public Map getAliPayInfo(String requirementGuid) {
		Log.i("UserHttp", "PayHttp.getAliPayInfo methed into...");
		resetError();
		Map params = new HashMap();
		Map result = new HashMap();
		params.put("requirementGuid", requirementGuid);
		Log.i("info", requirementGuid);
		String strRet = httpHelper.get(ApiUrlConfig.aliPayParamsUrl, params);
		// the response carries the private key, so it is not logged
		if (strRet != null && !"".equals(strRet)) {
			try {
				JSONObject info = new JSONObject(strRet);
				if (info.optInt("code") == 200) {
					result.put("partner", info.optString("partner"));
					result.put("privateKey", info.optString("privateKey"));
					result.put("notifyUrl", info.optString("notifyUrl"));
				} else {
					errorMessage = info.optString("msg", "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMessage = "服务器错误，请稍后再试";
			}
		} else {
			errorMessage = httpHelper.getLastError();
			// Only the empty-reply path turns the result into null, which sets it apart from a
			// server-side refusal.
			result = null;
		}
		return result;
	}

	// 线下支付
	public boolean offlinePayment(String requirementGuid, int dealMoney, String userCoupoGuid, String amountMoney) {
		Log.i("UserHttp", "PayHttp.OfflinePayment methed into...");
		resetError();
		Map params = new HashMap();
		params.put("requirementGuid", requirementGuid);
		params.put("requirementDealMoney", dealMoney + "");
		params.put("userCouponGuid", userCoupoGuid);
		params.put("requirementAmountMoney", amountMoney);
		boolean result = false;
		String strRet = httpHelper.get(ApiUrlConfig.offlinePayUrl, params);
		Log.v("UserHttp", strRet);
		if (strRet != null && !"".equals(strRet)) {
			try {
				JSONObject info = new JSONObject(strRet);
				if (info.optInt("code") == 200) {
					// No field of the reply beyond code is read.
					result = true;
				} else {
					errorMessage = info.optString("msg", "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMessage = "服务器错误，请稍后再试";
			}
		} else {
			errorMessage = httpHelper.getLastError();
		}
		return result;
	}

	// 优惠券支付
	public boolean getCouponPayInfo(String requirementGuid, String userCoupoGuid, String amountMoney) {
		Log.i("UserHttp", "PayHttp.getCouponPayInfo methed into...");
		resetError();
		Map params = new HashMap();
		params.put("requirementGuid", requirementGuid);
		params.put("userCouponGuid", userCoupoGuid);
		params.put("requirementAmountMoney", amountMoney);
		boolean result = false;
		String strRet = httpHelper.get(ApiUrlConfig.couponPayUrl, params);
		Log.v("UserHttp", strRet);
		if (strRet != null && !"".equals(strRet)) {
			try {
				JSONObject info = new JSONObject(strRet);
				if (info.optInt("code") == 200) {
					result = true;
				} else {
					errorMessage = info.optString("msg", "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMessage = "服务器错误，请稍后再试";
			}
		} else {
			errorMessage = httpHelper.getLastError();
		}
		return result;
	}

	// 钱包支付
	public boolean getTyjwPayInfo(String requirementGuid, String dealMoney, String verifyCode, String amountMoney, String userCoupoGuid) {
		Log.i("UserHttp", "PayHttp.getTyjwPayInfo methed into...");
		resetError();
		Map params = new HashMap();
		params.put("requirementGuid", requirementGuid);
		params.put("requirementDealMoney", dealMoney);
		params.put("verifyCode", verifyCode);
		params.put("requirementAmountMoney", amountMoney);
		params.put("userCouponGuid", userCoupoGuid);
		Log.i("info", dealMoney + "  " + userCoupoGuid + "   " + amountMoney);
		boolean result = false;
		String strRet = httpHelper.get(ApiUrlConfig.balancePayUrl, params);
		Log.v("UserHttp", strRet);
		if (strRet != null && !"".equals(strRet)) {
			try {
				JSONObject info = new JSONObject(strRet);
				if (info.optInt("code") == 200) {
					result = true;
				} else {
					errorMessage = info.optString("msg", "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMessage = "服务器错误，请稍后再试";
			}
		} else {
			errorMessage = httpHelper.getLastError();
		}
		return result;
	}

	// 微信充值
	public Map getWxRechargeInfo(String userGuid, int rechargeMoney) {
		Log.i("UserHttp", "PayHttp.getWxRechargeInfo methed into...");
		resetError();
		Map params = new HashMap();
		Map result = new HashMap();
		params.put("userGuid", userGuid);
		params.put("rechargeMoney", rechargeMoney + "");
		String strRet = httpHelper.get(ApiUrlConfig.wxRechargePrepayUrl, params);
		Log.v("UserHttp", strRet);
		if (strRet != null && !"".equals(strRet)) {
			try {
				JSONObject info = new JSONObject(strRet);
				if (info.optInt("code") == 200) {
					// Every field is read with optString, so a missing one becomes "" rather than
					// failing the call.
					result.put("code", info.optString("appid"));
					result.put("appid", info.optString("appid"));
					result.put("noncestr", info.optString("noncestr"));
					result.put("partnerid", info.optString("partnerid"));
					result.put("prepayid", info.optString("prepayid"));
					result.put("timestamp", info.optString("timestamp"));
					result.put("sign", info.optString("sign"));
				} else {
					errorMessage = info.optString("msg", "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMessage = "服务器错误，请稍后再试";
			}

		} else {
			errorMessage = httpHelper.getLastError();
			result = null;
		}
		return result;
	}

	// 微信支付
	public Map getWxPayInfo(String requirementGuid, int money, String userCoupoGuid, String allMoney, int walletMoney) {
		Log.i("UserHttp", "PayHttp.getWxPayInfo methed into...");
		resetError();
		Map params = new HashMap();
		Map result = new HashMap();
		params.put("requirementGuid", requirementGuid);
		params.put("requirementPayMoney", money + "");
		params.put("userCouponGuid", userCoupoGuid);
		params.put("requirementAmountMoney", allMoney);
		params.put("requirementBalanceMoney", walletMoney + "");

		Log.i("info", money + "  " + userCoupoGuid + "   " + allMoney + "   " + walletMoney);
		String strRet = httpHelper.get(ApiUrlConfig.wxPrepayUrl, params);
		Log.v("UserHttp", strRet);
		if (strRet != null && !"".equals(strRet)) {
			try {
				JSONObject info = new JSONObject(strRet);
				if (info.optInt("code") == 200) {
					result.put("code", info.optString("appid"));
					result.put("appid", info.optString("appid"));
					result.put("noncestr", info.optString("noncestr"));
					result.put("partnerid", info.optString("partnerid"));
					result.put("prepayid", info.optString("prepayid"));
					result.put("timestamp", info.optString("timestamp"));
					result.put("sign", info.optString("sign"));
				} else {
					errorMessage = info.optString("msg", "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMessage = "服务器错误，请稍后再试";
			}
		} else {
			errorMessage = httpHelper.getLastError();
			result = null;
		}
		return result;
	}

	// 获取钱包支付验证码
	public boolean getTyjwPayCode(String userPhone) {
		Log.i("UserHttp", "PayHttp.getTyjwPayCode methed into...");
		resetError();
		Map params = new HashMap();
		params.put("userPhone", userPhone);
		boolean result = false;
		String strRet = httpHelper.get(ApiUrlConfig.balancePayCodeUrl, params);
		Log.v("UserHttp", strRet);
		if (strRet != null && !"".equals(strRet)) {
			try {
				JSONObject info = new JSONObject(strRet);
				if (info.optInt("code") == 200) {
					result = true;
				} else {
					errorMessage = info.optString("msg", "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMessage = "服务器错误，请稍后再试";
			}
		} else {
			errorMessage = httpHelper.getLastError();
		}
		return result;
	}

	// 获取需求支付相关信息
	public List getPayInfo(String requirementGuid) {
		Log.i("UserHttp", "PayHttp.getPayInfo methed into...");
		resetError();
		Map params = new HashMap();
		List result = new ArrayList();
		params.put("requirementGuid", requirementGuid);

		String strRet = httpHelper.get(ApiUrlConfig.requirementInfoAfterPayUrl, params);
		Log.v("UserHttp", strRet);
		if (strRet != null && !"".equals(strRet)) {
			try {
				JSONObject info = new JSONObject(strRet);
				if (info.optInt("code") == 200) {
					// getJSONObject throws when requirement is absent, and the catch below leaves
					// the list empty.
					JSONObject requirement = info.getJSONObject("requirement");
					// 订单金额 总价
					params.put("amountMoney", requirement.optString("amountMoney", ""));
					// 订单名称
					params.put("productName", requirement.optString("productName", ""));
					String ProductName = requirement.optString("productName", "");
					// 优惠劵价格
					params.put("couponCutPrice", requirement.optString("couponCutPrice", ""));
					// 交易金额
					params.put("dealMoney", requirement.optString("dealMoney", ""));
					// 需求状态
					params.put("requirementStage", requirement.optString("requirementStage", ""));
					// 开始时间
					params.put("requirementStartTime", requirement.optString("requirementStartTime", ""));
					// 当前时间
					params.put("nowTime", requirement.optString("nowTime", ""));
					// 是否评价
					params.put("isEvaluate", requirement.optString("isEvaluate", ""));
					// The summary is added before the items are parsed. A JSONException in the
					// loop below therefore leaves the summary plus the items read so far.
					result.add(params);
					// 项目列表
					JSONArray requirementPV = new JSONArray(requirement.optString("requirementPV"));
					for (int i = 0; i < requirementPV.length(); i++) {
						Map args = new HashMap();
						JSONObject obj = (JSONObject) requirementPV.get(i);
						// 需求名称
						args.put("productName", ProductName);
						// 项目名称
						args.put("itemName", obj.optString("itemName"));
						// 项目价格
						args.put("itemPrice", obj.getString("itemPrice"));
						// 项目工作量
						args.put("itemWorkload", obj.getString("itemWorkload"));
						// 项目单位
						args.put("itemUnit", obj.getString("itemUnit"));
						result.add(args);
					}
				} else {
					errorMessage = info.optString("msg", "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMessage = "服务器错误，请稍后再试";
			}
		} else {
			errorMessage = httpHelper.getLastError();
		}
		return result;
	}

	// 支付宝充值
	public Map getAliRechargeInfo(String userGuid, int rechargeMoney) {
		Log.i("UserHttp", "PayHttp.getAliRechargeInfo methed into...");
		resetError();
		Map params = new HashMap();
		Map result = new HashMap();
		params.put("userGuid", userGuid);
		params.put("rechargeMoney", rechargeMoney + "");
		String strRet = httpHelper.get(ApiUrlConfig.aliRechargeParamsUrl, params);
		// the response carries the private key, so it is not logged
		if (strRet != null && !"".equals(strRet)) {
			try {
				JSONObject info = new JSONObject(strRet);
				if (info.optInt("code") == 200) {
					result.put("partner", info.optString("partner"));
					result.put("privateKey", info.optString("privateKey"));
					result.put("notifyUrl", info.optString("notifyUrl"));
					result.put("outTradeNo", info.optString("outTradeNo"));
				} else {
					errorMessage = info.optString("msg", "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMessage = "服务器错误，请稍后再试";
			}

		} else {
			errorMessage = httpHelper.getLastError();
			result = null;
		}
		return result;
	}
}
