// Stand-in for the support library's FragmentActivity (obfuscated name h): an Activity whose e() gives its fragment manager.
package android.support.v4.app;

import android.app.Activity;

public class h extends Activity {

	/** getSupportFragmentManager. */
	public n e() {
		return new n(getFragmentManager());
	}
}
