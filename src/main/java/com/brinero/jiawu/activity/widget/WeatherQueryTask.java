/*
 * Fetches current weather for Apps.city, stores it in the activity's currentWeather, then sends
 * the handler code 0 on success or 1 when the loader returns null. The field is written before the
 * message is sent.
 */
package com.brinero.jiawu.activity.widget;

import android.os.Message;

import com.brinero.jiawu.overall.conf.Apps;

class WeatherQueryTask implements Runnable {
	final WeatherDetailsActivity outerActivity;
	
	WeatherQueryTask(WeatherDetailsActivity wda) {
		this.outerActivity = wda ;
	}
	
	@Override
	public void run() {
		outerActivity.currentWeather = outerActivity.weatherDataLoader
				.getCurrentWeather(Apps.city);
		Message message = null;
		if (outerActivity.currentWeather == null) {
			message = outerActivity.handler.obtainMessage(1);
		} else {
			message = outerActivity.handler.obtainMessage(0);
		}
		outerActivity.handler.sendMessage(message);
	}
}
