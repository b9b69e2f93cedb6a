package com.brinero.jiawu.service;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityGroup;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

/** What the service tests share beyond AppTestSupport. */
final class ServiceTests {

	private ServiceTests() {
	}

	/** A network fix at the place, its province and city named as a fix names them, granted and delivered. */
	static void locate(String city, double lat, double lng) {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		Bundle address = new Bundle();
		address.putString("province", city);
		address.putString("city", city);
		fix.setExtras(address);
		shadowOf(locations).simulateLocation(fix);
	}

	/**
	 * ActivityGroup pages (LocalActivityManager.startActivity) ask this authority through the ActivityThread's
	 * system context, which Robolectric leaves null: no page of this app is a sandboxed SDK activity.
	 */
	@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	/** Robolectric answers getParent() from its own field; an ActivityGroup page's parent is the one Activity.attach was given. */
	@Implements(Activity.class)
	public static class EmbeddedActivity extends ShadowActivity {
		@RealObject
		private Activity page;

		@Implementation
		@Override
		protected Activity getParent() {
			Activity parent = super.getParent();
			return parent != null ? parent : ReflectionHelpers.getField(page, "mParent");
		}
	}

	/** The same for pages that are ActivityGroups themselves (their shadow must be the one getParent() is declared in). */
	@Implements(ActivityGroup.class)
	public static class EmbeddedActivityGroup extends EmbeddedActivity {
	}
}
