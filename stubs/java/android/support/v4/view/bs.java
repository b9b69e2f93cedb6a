// Stand-in for the support library's ViewPager.OnPageChangeListener (obfuscated name bs).
package android.support.v4.view;

public interface bs {

	/** onPageSelected. */
	void a(int position);

	/** onPageScrolled. */
	void a(int position, float positionOffset, int positionOffsetPixels);

	/** onPageScrollStateChanged: 0 idle, 1 dragging, 2 settling. */
	void b(int state);
}
