/*
 * Static, mutable fields shared by the whole process; code reading them before init runs sees
 * their initial values.
 */
package com.brinero.jiawu.overall.util.error;

/**
 * 设备与应用信息,写入崩溃日志;由AppInitializer.init填写
 */
public class DeviceInfo {
	public static String packageName = "";
	public static String versionName = "";
	public static String androidVersion = "";
	public static String manufacturer = "";
	public static String model = "";
}
