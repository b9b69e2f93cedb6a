/*
 * Fills the static fields of DeviceInfo once from the application's package data and the
 * platform's Build constants.
 */
package com.brinero.jiawu.overall.util.error;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 应用启动时收集设备与版本信息(DeviceInfo)
 */
public class AppInitializer {

	public static void init(Application application) {
		DeviceInfo.packageName = application.getPackageName();
		try {
			PackageInfo info = application.getPackageManager().getPackageInfo(DeviceInfo.packageName, 0);
			// If the package lookup fails, versionName keeps whatever value it had before this
			// call.
			DeviceInfo.versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The Build fields are filled even after a failed version lookup, because the catch block
		// only prints the exception.
		DeviceInfo.androidVersion = Build.VERSION.RELEASE;
		DeviceInfo.manufacturer = Build.MANUFACTURER;
		DeviceInfo.model = Build.MODEL;
	}
}
