/*
 * Wraps WeatherHttp for current and six-day weather queries, copying the client's error message
 * and code into this object whenever a query returns null, so the reason for the failure outlives
 * the call.
 */
package com.brinero.jiawu.business.weather;

import android.content.Context;
import android.util.Log;

import com.brinero.jiawu.data.summary.WorkSummary;
import com.brinero.jiawu.weather.WeatherHttp;

import java.util.List;

/** 
 * 功能描述: 天气处理
 * @Title: WeatherBusiness.java 
 * @Package com.brinero.jiawu.business.weather 
 */
public class WeatherBusiness {
    
    private WeatherHttp weatherClient;
    private String lastErrorMessage;
    private int lastErrorCode;
    
    
    public WeatherBusiness(Context context){
        weatherClient = new WeatherHttp(context);
    }
    
    
    /**
     * 描述 请求天气数据
     */
    public WorkSummary getCurrentWeather(String cityId){
        Log.i("WeatherHttp", "WeatherBusiness.getCurrentWeather methed into...");
        WorkSummary weather = null;
        weather = weatherClient.getCurrentWeather(cityId);
        // A null result means failure; a non-null result leaves the previous error fields
        // unchanged.
        if(null == weather){
            lastErrorMessage = weatherClient.getErrorMsg();
            lastErrorCode = weatherClient.getErrorCode();
        }
        return weather;
    }
    
    /**请求未来6天的天气情况*/
    public List getSixWeather(String cityId){
        Log.i("WeatherHttp", "WeatherBusiness.getSixWeather methed into...");
        // Same error capture as getCurrentWeather; the type of the list elements is left to
        // WeatherHttp.
        List sixWeather = weatherClient.getSixDaysWeather(cityId);
        if(null == sixWeather){
            lastErrorMessage = weatherClient.getErrorMsg();
            lastErrorCode = weatherClient.getErrorCode();
        }
        return sixWeather;
    }
}
