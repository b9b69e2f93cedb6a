// Stand-in for the AMap maps SDK's map view: a plain FrameLayout that draws no map and hosts the info window.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final AMap map = new AMap(this);

	public MapView(Context context) {
		super(context);
		init();
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setClickable(true);
		super.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				map.clicked();
			}
		});
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
		post(new Runnable() {
			@Override
			public void run() {
				map.loaded();
			}
		});
	}

	/**
	 * Empty, as are onPause and onSaveInstanceState; the real MapView drives its rendering through
	 * them.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
		map.destroyed();
	}

	void showInfoWindowView(View window) {
		if (window.getParent() == null) {
			addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
	}
}
