/*
 * A Fragment that shows one full-screen bitmap from fragment_start_page. newInstance stores the
 * bitmap, style and context through setters. onCreateView then hands the bitmap to the
 * FullScreenView tagged "imageView". The lifecycle callbacks log their name and call the
 * superclass.
 */
package com.brinero.jiawu.overall.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinero.jiawu.R;

public class StartPageFragment extends Fragment {

	private int style;
	private Bitmap bitmap;
	private Context context;
	
	/**
	 * This is evaluated during construction, before newInstance calls setStyle, so for instances
	 * made by newInstance the suffix is the default 0.
	 */
	final String logTag = this.getClass().getSimpleName() + ":" +  this.getStyle();
	
	public static StartPageFragment newInstance(Context context, Bitmap bitmap,  int style){
		Log.i("static", "create");
		StartPageFragment f = new StartPageFragment();
		f.setBitmap(bitmap);
		f.setStyle(style);
		f.setContext(context);
		return f;
	}
	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}
	
	public void setContext(Context fragmentContext){
		this.context = fragmentContext;
	}

	public void setBitmap(Bitmap bp){
		this.bitmap = bp;
	}
	@Override
	public void onCreate(Bundle savedInstanceSate) {
		Log.i(logTag, "onCreate");
		super.onCreate(savedInstanceSate);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(logTag, "onCreateView");
		// attachToRoot is false because the Fragment framework adds the returned view to container
		// itself.
		View fragmentRoot = inflater.inflate(R.layout.fragment_start_page,
				container, false);
		FullScreenView imageView = (FullScreenView) fragmentRoot
				.findViewWithTag("imageView");
		imageView.setBitmap(bitmap);
		// Only style 3 sets a touch area on the image.
		if(this.getStyle() == 3){
			imageView.setTouchArea(148, 697, 492, 769);
		}
		return fragmentRoot;
	}

	@Override
	public void onDestroy() {
		Log.i(logTag, "onDestroy");
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		Log.i(logTag, "onDestroyView");
		super.onDestroyView();
	}
}
