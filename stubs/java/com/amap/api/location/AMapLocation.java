// Stand-in for the AMap location SDK's fix: an Android Location with the address parts a fix may carry.
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public class AMapLocation extends Location {

	private String province;
	private String city;
	private String district;
	private String street;
	private String address;

	public AMapLocation(String provider) {
		super(provider);
	}

	/** Copies a fix from Android; address parts come from its extras when the provider gave them. */
	public AMapLocation(Location location) {
		super(location);
		// Only these extras keys fill the address, as ServiceTests.locate sets them; the real SDK
		// fills it from its own lookup.
		Bundle extras = location.getExtras();
		if (extras != null) {
			province = extras.getString("province");
			city = extras.getString("city");
			district = extras.getString("district");
			street = extras.getString("street");
			address = extras.getString("address");
		}
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
