// Stand-in for the support library's FragmentManager (obfuscated name n): wraps the platform FragmentManager.
package android.support.v4.app;

import android.app.FragmentManager;

public class n {

	final FragmentManager manager;

	n(FragmentManager manager) {
		this.manager = manager;
	}
}
