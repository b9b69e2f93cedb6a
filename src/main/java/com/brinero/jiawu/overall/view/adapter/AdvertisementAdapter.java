/*
 * Binds a list of promotional entries, held in parallel arrays, to rows that each show an image
 * and two text lines. Each row's image gets a fixed width, and its height is scaled from the
 * bitmap's aspect ratio. The list view recycles rows, so each bind resets the image size and
 * content.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;

/**
 * 营销活动适配器
 */
public class AdvertisementAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private int imageWidth;
	// 缓存图片、文本
	private Bitmap[] bitmaps;
	private String[] descriptions;
	private String[] endTimes;
	private String[] titles;

	/**
	 * Leaves every array null and imageWidth at zero; only the six-argument constructor fills
	 * them.
	 */
	public AdvertisementAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public AdvertisementAdapter(Context context, Bitmap[] bitmaps,
			String[] descriptions, String[] endTimes, String[] titles,
			int imageWidth) {
		// 调用单参构造并初始化
		this(context);
		
		this.bitmaps = bitmaps;
		this.descriptions = descriptions;
		this.endTimes = endTimes;
		this.titles = titles;
		this.imageWidth = imageWidth;
	}

	/**
	 * The row count comes from bitmaps alone, so bitmaps must be set, and titles and endTimes must
	 * hold at least as many entries, indexed in step.
	 */
	@Override
	public int getCount() {
		return bitmaps.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// When bitmaps[position] is null the image is cleared, so a recycled row shows no stale
		// image.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_activity_item,
					null);
		}
		// 设置动态的布局
		if (bitmaps[position] != null) {
			// Scales height by the same ratio as width: with imageWidth 600 and a 300 by 200
			// bitmap, 600 / 300 * 200 gives 400; the int cast drops any fraction.
			float heightFloat = (float) imageWidth / (float) bitmaps[position].getWidth()
					* (float) bitmaps[position].getHeight();
			
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(imageWidth, (int) heightFloat);
			
			ImageView imageView = (ImageView) convertView.findViewById(R.id.advertisementImage);
			imageView.setLayoutParams(param);
			imageView.setImageBitmap(bitmaps[position]);
		} else {
			ImageView imageView = (ImageView) convertView.findViewById(R.id.advertisementImage);
			imageView.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
			imageView.setImageBitmap(null);
		}
	
		TextView advertiseTitleTextView = (TextView) convertView
				.findViewById(R.id.advertise_title);
		// 设置活动信息
		TextView advertiseEndTimeTextView = (TextView) convertView
				.findViewById(R.id.advertise_end_time);
		advertiseTitleTextView.setText(titles[position]);
		// The end time is shown after a fixed label exactly as given, with no date formatting.
		advertiseEndTimeTextView.setText("截止日期：" + endTimes[position]);
		return convertView;
	}

}
