/*
 * Fetches the daily forecast for Apps.city through the activity's weatherDataLoader and stores it
 * in dailyForecasts before notifying the activity's handler. It sends code 2 on success and code 3
 * when the result is null.
 */
package com.brinero.jiawu.activity.widget;

import android.os.Message;

import com.brinero.jiawu.overall.conf.Apps;

class WeatherForecastTask implements Runnable {
	final WeatherDetailsActivity outerActivity;
	
	WeatherForecastTask(WeatherDetailsActivity wda) {
		this.outerActivity = wda ;
	}
	
	@Override
	public void run() {
		outerActivity.dailyForecasts = outerActivity.weatherDataLoader
				.getSixWeather(Apps.city);
		Message message = null;
		if (outerActivity.dailyForecasts == null) {
			message = outerActivity.handler.obtainMessage(3);
		} else {
			message = outerActivity.handler.obtainMessage(2);
		}
		outerActivity.handler.sendMessage(message);
	}
}
