/*
 * Converts dp values to pixels with the display density, rounding to the nearest pixel.
 */
package com.brinero.jiawu.overall.util;

import android.content.Context;

/**
 * dp与px转换工具类
 */
public class DensityUtil {

	/**
	 * dp转px(四舍五入)
	 */
	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// At density 1.5, 3 dp gives 4.5 + 0.5 = 5.0, which the cast turns into 5.
		return (int) (dp * scale + 0.5f);
	}

	public static int dpToPxWithContext(Context context, float dp) {
		return dpToPx(context, dp);
	}
}
