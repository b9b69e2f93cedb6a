// Stand-in for the support library's FragmentPagerAdapter (obfuscated name t): each page is a fragment from a(int), kept and re-attached.
package android.support.v4.app;

import android.app.FragmentTransaction;
import android.support.v4.view.aj;
import android.view.View;

public abstract class t extends aj {

	private final n fm;
	private FragmentTransaction transaction;

	public t(n fm) {
		this.fm = fm;
	}

	/** getItem: the fragment for page position. */
	public abstract Fragment a(int position);

	private static String tag(View container, int position) {
		return "pager" + container.getId() + "#" + position;
	}

	@Override
	public Object a(View container, int position) {
		if (transaction == null) {
			transaction = fm.manager.beginTransaction();
		}
		android.app.Fragment fragment = fm.manager.findFragmentByTag(tag(container, position));
		if (fragment != null) {
			transaction.attach(fragment);
		} else {
			fragment = a(position);
			transaction.add(container.getId(), fragment, tag(container, position));
		}
		return fragment;
	}

	@Override
	public void a(View container, int position, Object object) {
		if (transaction == null) {
			transaction = fm.manager.beginTransaction();
		}
		transaction.detach((android.app.Fragment) object);
	}

	@Override
	public void b(View container) {
		if (transaction != null) {
			transaction.commitNowAllowingStateLoss();
			transaction = null;
		}
	}

	@Override
	public boolean a(View view, Object object) {
		return ((android.app.Fragment) object).getView() == view;
	}
}
