/*
 * All the short-duration toast helpers funnel into two show methods, one taking text and one
 * taking a string resource id. Every other name forwards to the show overload matching its
 * argument type, so behaviour changes belong only in the two show methods.
 */
package com.brinero.jiawu.overall.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast提示工具类(短时显示)
 */
public class ToastUtil {

	/** A null text shows as an empty toast, as the platform's TextView shows null. */
	public static void show(Context context, String text) {
		Toast.makeText(context, text == null ? "" : text, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, int resId) {
		// The id is looked up as a string resource, and an id that cannot be found makes
		// Toast.makeText throw Resources.NotFoundException.
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String text) {
		show(context, text);
	}

	public static void showToast(Context context, int resId) {
		show(context, resId);
	}

	public static void showText(Context context, String text) {
		show(context, text);
	}

	public static void showMessage(Context context, String text) {
		show(context, text);
	}

	public static void showRes(Context context, int resId) {
		show(context, resId);
	}

	public static void showResource(Context context, int resId) {
		show(context, resId);
	}

	public static void toast(Context context, String text) {
		show(context, text);
	}

	public static void toast(Context context, int resId) {
		show(context, resId);
	}
}
