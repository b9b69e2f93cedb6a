/*
 * Supplies Gallery items that each show the bitmap passed to the constructor. Each item is a new
 * ScaledImageView built from that bitmap's width and height and set to fill the Gallery cell.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.brinero.jiawu.R;
import com.brinero.jiawu.overall.view.ScaledImageView;

public class GalleryImageAdapter extends BaseAdapter{
	private int images[] = {R.drawable.weibo};
	private Context context; 
	private Bitmap bitmap;
	public GalleryImageAdapter(Context context,Bitmap bitmap) {
		this.context = context;
		this.bitmap = bitmap;
	}

	@Override
	public int getCount() {
		// The array holds a single entry, so the count is 1.
		return images.length;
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
		// convertView is ignored: each call creates a new view and gives it the same bitmap.
		ScaledImageView img = new ScaledImageView(context, bitmap.getWidth(),  
				bitmap.getHeight());// 设置要显示图像的Widget如同AbsListView.LayoutParams一样，Gallery.LayoutParams是一个继承于ViewGroup.LayoutParams的内部类。该对象可以定义View在Gallery中的宽度、高度。
		// 设置图像水平和垂直均缩放以适应Widget
		img.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT,  
				Gallery.LayoutParams.FILL_PARENT));					
		img.setImageBitmap(bitmap);
		return img;
	}

}
