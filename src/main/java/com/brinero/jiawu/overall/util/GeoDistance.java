/*
 * Converts degree inputs to radians and applies the haversine central-angle formula, scaled by the
 * WGS-84 equatorial radius.
 */
package com.brinero.jiawu.overall.util;

/**
 * 用 Haversine 公式计算地球上任意两点(经纬度)距离,结果单位为公里(千米)
 * 参数依次为：第一点纬度、第一点经度、第二点纬度、第二点经度
 */
public class GeoDistance {

	private static double toRadians(double v) {
		return Math.PI * v / 180.0;
	}

	private static final double EARTH_RADIUS = 6378.137;

	public static double distanceKm(double lat1, double lng1, double lat2, double lng2) {

		double radLat1 = toRadians(lat1);
		double radLat2 = toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = toRadians(lng1) - toRadians(lng2);

		double dst = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));

		// The result is rounded to four decimals: 1.23456789 km gives round(12345.6789) = 12346,
		// which is 1.2346.
		dst = Math.round(dst * EARTH_RADIUS * 10000);
		return (dst / 10000);
	}

}
