/*
 * Fetches current and six-day weather for the two supported cities from fixed URLs, maps the JSON
 * "weatherinfo" object onto WorkSummary and WorkRecord fields, and caches raw replies and derived
 * values in the "weather" preferences. Every cache key is city + month + day + a suffix, with the
 * date fixed when the instance is built. getSixDaysWeather picks one of two fill methods by the
 * order of the numbers in temp1, and the fallback reads the todayHighest value that only
 * fillDailyForecast writes, so it relies on an earlier same-day run of the other path. Failures
 * leave null results and a message in errorMsg, plus code 404 for empty replies.
 */
package com.brinero.jiawu.weather;

import android.content.Context;
import android.util.Log;

import com.brinero.jiawu.data.summary.WorkRecord;
import com.brinero.jiawu.data.summary.WorkSummary;
import com.brinero.jiawu.overall.helper.HttpHelper;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.util.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherHttp {

	private HttpHelper httpHelper;
	private String errorMsg;
	private int errorCode;
	/**
	 * month is 1-based because Calendar.MONTH counts from 0; both fields are read once, so an
	 * instance kept past midnight keeps the old date in its keys.
	 */
	private int month;
	private int day;
	private PrefsHelper cache;

	public WeatherHttp(Context context) {
		httpHelper = new HttpHelper(context);
		cache = new PrefsHelper(context, "weather");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Unsupported cities and empty replies return null with errorMsg set. Values are stored as the
	 * setters stand: temp in workGuid, WD in workName, WS in parentGuid and SD in workPhoto.
	 */
	public WorkSummary getCurrentWeather(String city) {
		Log.i("WeatherHttp", "WeatherHttp.getCurrentWeather methed into...");
		String uri;
		if ("北京".equals(city)) {
			uri = "http://www.weather.com.cn/data/sk/101010100.html";
		} else if ("上海".equals(city)) {
			uri = "http://www.weather.com.cn/data/sk/101020100.html";
		} else {
			errorMsg = "城市有误";
			return null;
		}

		String result = httpHelper.post(uri, null);

		if ("".equals(result)) {
			errorMsg = httpHelper.getLastError();
			errorCode = 404;
			return null;
		}
		Log.i("result", result);
		WorkSummary workSummary = null;
		try {
			workSummary = new WorkSummary();
			JSONObject jo = new JSONObject(result);
			JSONObject jo2 = jo.optJSONObject("weatherinfo");
			workSummary.setWorkGuid(jo2.optString("temp"));
			workSummary.setWorkName(jo2.optString("WD"));
			workSummary.setParentGuid(jo2.optString("WS"));
			workSummary.setWorkPhoto(jo2.optString("SD"));
			// E.g. on 5 March the key is the city followed by "35time".
			String keyString = city + month + day + "time";
			cache.putString(keyString, jo2.optString("time"));
			String keyString1 = city + month + day + "currentWeatherJson";
			cache.putString(keyString1, result);
			String keyString2 = city + month + day + "currentTempTxt";
			cache.putString(keyString2, jo2.optString("temp"));
		} catch (JSONException e) {
			errorMsg = "数据异常";
			e.printStackTrace();
		}
		return workSummary;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public List getSixDaysWeather(String city) {
		Log.i("WeatherHttp", "WeatherHttp.getSixWeather methed into...");
		String uri;
		if ("北京".equals(city)) {
			uri = "http://m.weather.com.cn/atad/101010100.html";
		} else if ("上海".equals(city)) {
			uri = "http://m.weather.com.cn/atad/101020100.html";
		} else {
			errorMsg = "城市有误";
			return null;
		}
		String result = httpHelper.post(uri, null);

		if ("".equals(result)) {
			errorMsg = httpHelper.getLastError();
			errorCode = 404;
			return null;
		}
		Log.i("result", result);
		List lists = null;
		try {
			lists = new ArrayList();
			JSONObject jo = new JSONObject(result);
			JSONObject jo2 = jo.optJSONObject("weatherinfo");
			// temp1 holds two numbers around "~", each ending in "℃", e.g. "20℃~28℃" gives 20 and
			// 28; since 20 < 28 this selects the fallback, while "28℃~20℃" selects
			// fillDailyForecast.
			String lowTmpTxt = jo2.optString("temp1", "");
			String lowTxt = lowTmpTxt.substring(0, lowTmpTxt.indexOf("℃"));
			String highTmpTxt = lowTmpTxt.substring(
					lowTmpTxt.indexOf("~") + 1, lowTmpTxt.lastIndexOf("℃"));
			if (Integer.valueOf(lowTxt).intValue() < Integer
					.valueOf(highTmpTxt).intValue()) {
				fillDailyForecastFallback(jo2, lists, city);
			} else {
				fillDailyForecast(jo2, lists, city);
			}
			String keyString = city + month + day + "date";
			cache.putString(keyString, jo2.optString("date_y"));
			String keyString1 = city + month + day + "sixDaysJson";
			cache.putString(keyString1, result);
		} catch (JSONException e) {
			errorMsg = "数据异常";
			e.printStackTrace();
			// Entries added before the error are discarded.
			lists = null;
		}
		return lists;
	}

	/**
	 * For each day i from 1 to 6, the first number of temp<i> goes to workGuid and the second to
	 * workName, and day 1's first number is cached as todayHighest for the fallback.
	 * img_title<2i-1> goes to workPhoto and img_title<2i> plus a fixed suffix to unit, e.g. day 3
	 * reads img_title5 and img_title6.
	 */
	private void fillDailyForecast(JSONObject jo2, List lists, String city) {
		for (int i = 1; i <= 6; i++) {
			WorkRecord jiaWuWeatherPerDay = new WorkRecord();
			String workGuid = jo2.optString("temp" + i);
			String todayHighestTmp = workGuid.substring(0,
					workGuid.indexOf("℃"));
			workGuid = workGuid.substring(workGuid.indexOf("~") + 1,
					workGuid.lastIndexOf("℃"));
			jiaWuWeatherPerDay.setWorkGuid(todayHighestTmp);
			jiaWuWeatherPerDay.setWorkName(workGuid);
			if (i == 1) {
				String keyString1 = city + month + day;
				String keyString11 = keyString1 + "todayHighest";
				cache.putString(keyString11, todayHighestTmp);
			}
			jiaWuWeatherPerDay
					.setParentGuid(jo2.optString("img_title_single"));
			// img_title_single is the same for every day, so this cache entry is rewritten six
			// times with one value.
			String keyString2 = city + month + day;
			String keyString21 = keyString2 + "currentWeatherTxt";
			cache.putString(keyString21, jo2.optString("img_title_single"));
			jiaWuWeatherPerDay.setWorkPhoto(jo2
					.optString("img_title" + (i * 2 - 1)));
			workGuid = jo2.optString("img_title" + i * 2) + "晚";
			jiaWuWeatherPerDay.setUnit(workGuid);
			lists.add(jiaWuWeatherPerDay);
		}
	}

	/**
	 * Stores each day's first number in workName and takes workGuid from the second number of the
	 * previous day's temp entry.
	 */
	private void fillDailyForecastFallback(JSONObject jo2, List lists,
			String city) {
		for (int i = 1; i <= 6; i++) {
			WorkRecord jiaWuWeatherPerDay = new WorkRecord();
			String workGuid = jo2.optString("temp" + i);
			String lowTmp = workGuid.substring(0,
					workGuid.indexOf("℃"));
			workGuid = workGuid.substring(workGuid.indexOf("~") + 1,
					workGuid.lastIndexOf("℃"));
			String todayHighestTmp;
			// Day i looks at temp<i-1>, so day 1 reads temp0.
			String lastDayKey = i - 1 + "";
			workGuid = jo2.optString("temp" + lastDayKey);
			if (!CommonUtils.isBlank(workGuid)) {
				todayHighestTmp = workGuid.substring(workGuid.indexOf("~") + 1,
						workGuid.lastIndexOf("℃"));
			} else {
				// With temp<i-1> blank, the todayHighest cached by fillDailyForecast for this city
				// and date is used.
				String keyString3 = city + month + day;
				String keyString31 = keyString3 + "todayHighest";
				todayHighestTmp = cache.getString(keyString31, "");
				if (CommonUtils.isBlank(todayHighestTmp)) {
					// no cached value: average the high part of the first three days
					String high1 = jo2.optString("temp" + 1);
					high1 = high1.substring(high1.indexOf("~") + 1,
							high1.lastIndexOf("℃"));
					String high2 = jo2.optString("temp" + 2);
					high2 = high2.substring(high2.indexOf("~") + 1,
							high2.lastIndexOf("℃"));
					String high3 = jo2.optString("temp" + 3);
					high3 = high3.substring(high3.indexOf("~") + 1,
							high3.lastIndexOf("℃"));
					// Integer division truncates, e.g. 28, 30 and 31 give 89 / 3 = 29.
					int average = (Integer.valueOf(high1).intValue()
							+ Integer.valueOf(high2).intValue() + Integer
								.valueOf(high3).intValue()) / 3;
					todayHighestTmp = average + "";
				}
			}
			jiaWuWeatherPerDay.setWorkGuid(todayHighestTmp);
			jiaWuWeatherPerDay.setWorkName(lowTmp);
			jiaWuWeatherPerDay
					.setParentGuid(jo2.optString("img_title_single"));
			String keyString2 = city + month + day;
			String keyString21 = keyString2 + "currentWeatherTxt";
			cache.putString(keyString21, jo2.optString("img_title_single"));
			jiaWuWeatherPerDay.setWorkPhoto(jo2
					.optString("img_title" + (i * 2 - 1)));
			String word = jo2.optString("img_title" + i * 2) + "晚";
			jiaWuWeatherPerDay.setUnit(word);
			lists.add(jiaWuWeatherPerDay);
		}
	}
}
