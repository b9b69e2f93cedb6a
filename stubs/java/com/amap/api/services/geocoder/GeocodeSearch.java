// Stand-in for the AMap search SDK's geocoder: hands the query on to Android's Geocoder, so it answers only what the platform answers.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

	/** rCode for a search that found its answer (possibly an empty list). */
	private static final int CODE_OK = 0;
	/** rCode when the platform has no geocoder or the lookup failed. */
	private static final int CODE_FAILED = 27;

	public interface OnGeocodeSearchListener {
		void onGeocodeSearched(GeocodeResult result, int rCode);

		void onRegeocodeSearched(RegeocodeResult result, int rCode);
	}

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationNameAsyn(final GeocodeQuery query) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
				int code = CODE_FAILED;
				String name = query.getLocationName();
				// Android's Geocoder takes no city, so the city goes in front of the name unless
				// the name already starts with it, where AMap's geocoder sends the city as a
				// filter of its own: city A with name B is asked as AB.
				if (query.getCity() != null && name != null && !name.startsWith(query.getCity())) {
					name = query.getCity() + name;
				}
				try {
					if (name != null && Geocoder.isPresent()) {
						List<Address> addresses = new Geocoder(context).getFromLocationName(name, 5);
						if (addresses != null) {
							for (Address a : addresses) {
								if (a.hasLatitude() && a.hasLongitude()) {
									found.add(new GeocodeAddress(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : name,
											new LatLonPoint(a.getLatitude(), a.getLongitude())));
								}
							}
						}
						code = CODE_OK;
					}
				} catch (Exception e) {
					code = CODE_FAILED;
				}
				final int rCode = code;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onGeocodeSearched(new GeocodeResult(query, found), rCode);
						}
					}
				});
			}
		}, "GeocodeSearch").start();
	}
}
