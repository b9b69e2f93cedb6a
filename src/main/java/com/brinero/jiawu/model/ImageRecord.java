/*
 * Public bitmap and four string fields, each null until assigned.
 */
package com.brinero.jiawu.model;

import android.graphics.Bitmap;

public class ImageRecord {
	public Bitmap image;
	public String caption;
	public String owner;
	public String remark;
	public String label;
}
