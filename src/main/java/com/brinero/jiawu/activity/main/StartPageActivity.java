/*
 * Shows the first-run guide. A ViewPager is fed by GuidePagerAdapter, the start button is wired to
 * StartPageOpenPortalListener, and page changes go to StartPageChangeListener. A StartPageHandler
 * made in onCreate is exposed through getHelper. The adapter's guide images are freed in
 * onDestroy.
 */
package com.brinero.jiawu.activity.main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.Window;
import android.widget.Button;

import com.brinero.jiawu.R;
import com.brinero.jiawu.overall.view.adapter.GuidePagerAdapter;

public class StartPageActivity extends FragmentActivity {
	GuidePagerAdapter pagerAdapter;
	Button startButton;
	private StartPageHandler helper;

	final String className = getClass().getSimpleName();

	public StartPageHandler getHelper() {
		return helper;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_start_page);

		helper = new StartPageHandler(this);

		ViewPager viewPager = (ViewPager) findViewById(R.id.guide_view_pager);
		// getSupportFragmentManager() is passed as the adapter's first argument. recycleBitmaps in
		// onDestroy frees the guide images.
		pagerAdapter = new GuidePagerAdapter(this, getSupportFragmentManager());
		startButton = (Button) findViewById(R.id.btn_start_software);
		startButton.setOnClickListener(new StartPageOpenPortalListener(this));

		viewPager.setAdapter(pagerAdapter);
		// true draws the pages in reverse order, and a null transformer applies no per-page
		// transform.
		viewPager.setPageTransformer(true, null);
		viewPager.setOnPageChangeListener(new StartPageChangeListener(this));
	}

	@Override
	public void onDestroy() {
		// Frees the images held by the adapter that onCreate built.
		pagerAdapter.recycleBitmaps();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items, so the menu is empty.
		return true;
	}

}
