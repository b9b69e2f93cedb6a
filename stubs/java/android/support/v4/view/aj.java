// Stand-in for the support library's PagerAdapter (obfuscated name aj): the page source a ViewPager asks.
package android.support.v4.view;

import android.os.Parcelable;
import android.view.View;

public abstract class aj {

	/** getCount. */
	public abstract int b();

	/** isViewFromObject. */
	public abstract boolean a(View view, Object object);

	/** startUpdate. */
	public void a(View container) {
	}

	/** instantiateItem: adds page position to the container and returns its key object. */
	public Object a(View container, int position) {
		throw new UnsupportedOperationException("instantiateItem not implemented");
	}

	/** destroyItem. */
	public void a(View container, int position, Object object) {
		throw new UnsupportedOperationException("destroyItem not implemented");
	}

	/** finishUpdate. */
	public void b(View container) {
	}

	/** saveState. */
	public Parcelable a() {
		return null;
	}

	/** restoreState. */
	public void a(Parcelable state, ClassLoader loader) {
	}
}
