/*
 * Feeds a ViewPager with guide pages. The constructor decodes four asset images into a list, and
 * each page becomes a StartPageFragment given its bitmap and index. recycleBitmaps frees the
 * images once the guide is done with them.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brinero.jiawu.overall.view.StartPageFragment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends FragmentPagerAdapter {

	final String tag = GuidePagerAdapter.class.getSimpleName();
	Context context;
	List bitmaps;

	public GuidePagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		this.context = context;
		// Any failure stops loading at that point without rethrowing, so the list keeps only the
		// pages decoded before it and getCount shrinks to match. decodeStream returns null for an
		// undecodable image, and that null is added as is.
		try {
			bitmaps = new ArrayList();
			InputStream resourcePage1 = context.getAssets().open(
					"guide_new_page1.png");
			bitmaps.add(BitmapFactory.decodeStream(resourcePage1));
			InputStream resourcePage2 = context.getAssets().open(
					"guide_new_page2.png");
			bitmaps.add(BitmapFactory.decodeStream(resourcePage2));
			InputStream resourcePage3 = context.getAssets().open(
					"guide_new_page3.png");
			bitmaps.add(BitmapFactory.decodeStream(resourcePage3));
			InputStream resourcePage4 = context.getAssets().open(
					"guide_new_page4.png");
			bitmaps.add(BitmapFactory.decodeStream(resourcePage4));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Fragment getItem(int i) {
		return StartPageFragment.newInstance(context, (Bitmap) bitmaps.get(i), i);
	}

	@Override
	public int getCount() {
		return bitmaps.size();
	}

	// 回收所有引导页图片
	public void recycleBitmaps() {
		// Call this only when no page is shown any more, since a recycled bitmap cannot be drawn;
		// null entries are skipped.
		for (int i = 0; i < bitmaps.size(); i++) {
			Bitmap b = (Bitmap) bitmaps.get(i);
			if (null != b && !b.isRecycled()) {
				b.recycle();
			}
		}
		// This only requests a collection; it does not force one.
		System.gc();
	}

}
