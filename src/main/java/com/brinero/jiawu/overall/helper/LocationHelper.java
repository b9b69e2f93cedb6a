/*
 * Tracks the device position through the "lbs" provider of the AMap location proxy.
 * requestLocation() registers for 5-second updates unless a request is still running and less than
 * two minutes old. Each update goes to onLocationChanged(AMapLocation), which keeps the best fix
 * using isBetterLocation(). That method also drops the listener once a fix arrives more than 5 s
 * after the request. getLastLocation() returns that best fix, or starts a request and falls back
 * to the proxy's last known fix.
 */
package com.brinero.jiawu.overall.helper;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

/**
 * 定位工具类
 */
public class LocationHelper implements AMapLocationListener {

    private Context context;
    private LocationManagerProxy locationManager; // 位置提供者
    private AMapLocation lastLocation; // 上次定位的位置
    private long lastRequestTime; // 上次请求时间
    private boolean waiting; // 是否等候位置返回
    private boolean locating; // 是否正在定位
    private LocationCallback callback; // 位置回调接口

    public LocationHelper(Context context) {
        this.context = context;
        this.locationManager = LocationManagerProxy.getInstance(context);
        this.lastLocation = null;
        this.waiting = false;
        this.locating = false;
    }

    /**
     * 比较两个字符串是否相等，包括兼容null情况
     *
     * @param value1 字符串1
     * @param value2 字符串2
     * @return 是否相等
     */
    private boolean equalsNullSafe(String value1, String value2) {
        // Two nulls count as equal.
        return value1 == null ? value2 == null : value1.equals(value2);
    }

    public AMapLocation getLastLocation() {
        if (lastLocation != null) {
            return lastLocation;
        } else {
            // With no cached fix, starts updates and returns the proxy's last known "lbs" fix, or
            // null when that provider is off. This result is not cached.
            requestLocation();
            boolean gpsEnabled = locationManager.isProviderEnabled("lbs");
            return gpsEnabled ? locationManager.getLastKnownLocation("lbs") : null;
        }
    }

    /**
     * 确定给定的位置定位是否优于当前最优位置定位
     *
     * @param location        新的位置定位
     * @param currentLocation 当前最优的位置定位
     * @return 新的位置定位是否优于当前最优位置定位，true为优于
     */
    protected boolean isBetterLocation(Location location,
                                       Location currentLocation) {
        // 如果当前位置不存在，则返回true
        if (currentLocation == null) {
            return true;
        }

        // 检查新的位置是否更新
        long timeDelta = location.getTime() - currentLocation.getTime();
        // A fix more than two minutes (120000 ms) newer always wins, and one more than two minutes
        // older always loses, whatever their accuracy.
        boolean isSignificantlyNewer = timeDelta > 120000; // 2分钟
        boolean isSignificantlyOlder = timeDelta < -120000;
        boolean isNewer = timeDelta > 0;

        // 如果已经超过指定时间，则采用新的位置定位
        if (isSignificantlyNewer) {
            return true;
            // 如果当前位置定位已经过时，并返回false
        } else if (isSignificantlyOlder) {
            return false;
        }

        // 如果不超过给定的时间，则查看新的位置的精确度
        int accuracyDelta = (int) (location.getAccuracy() - currentLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // 检查两个位置是否来自同一提供者
        boolean isFromSameProvider = equalsNullSafe(location.getProvider(),
                currentLocation.getProvider()
        );

        // 确定当前的位置定位质量
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate
                && isFromSameProvider) {
            return true;
        }
        return false;
    }

    /**
     * 请求位置更新
     *
     * @return 是否获取到位置提供者
     */
    public synchronized boolean requestLocation() {

        // 检查网络定位是否可用
        if (!locationManager.isProviderEnabled("lbs")) {
            // Returns false only when the "lbs" provider is disabled; true means updates are
            // registered or already running.
            return false;
        }

        // 如果还没有位置返回，并且上次的请求时间过长，则再次发起请求
        if (!locating || lastRequestTime == 0
                || SystemClock.elapsedRealtime() - lastRequestTime > 12 * 10000) {
            lastRequestTime = SystemClock.elapsedRealtime();
            locating = true;
            // Asks for updates every 5000 ms with no minimum distance, delivered to this object's
            // AMapLocation callback.
            locationManager.requestLocationData("lbs", 5000, 0, this);
        }

        return true;
    }

    /**
     * These platform callbacks are left empty; fixes are handled only by the AMapLocation overload
     * below.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        long currentTime = SystemClock.elapsedRealtime();
        Log.i("location", location + "");
        // 判断当前的位置是否更好
        if (isBetterLocation(location, lastLocation)) {
            lastLocation = location;
        }

        // 如果当前正在等候位置通知，则返回这个位置
        if (waiting && callback != null) {
            callback.onLocationResult(location);
            waiting = false;
            callback = null;
        }

        // 如果已经超过给定的时间，则移除对位置提供者的监听
        if (currentTime < lastRequestTime
                || currentTime - lastRequestTime > 5000) {
            locationManager.removeUpdates(this);
            locating = false;
        }
    }
}
