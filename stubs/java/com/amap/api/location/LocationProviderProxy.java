// Stand-in for the AMap location SDK's provider names.
package com.amap.api.location;

public class LocationProviderProxy {

	/** AMap's network ("lbs") provider; handed on to Android's network provider. */
	public static final String AMapNetwork = "lbs";
}
