/*
 * Lets the user crop and rotate a picture given by the launching intent's data URI, then saves the
 * crop as a PNG and returns its path. onCreate reads the URI and an optional width/height ratio,
 * starts a PictureLoadTask on a new thread, and binds the CutImageView. Both the task and the
 * PictureCutHandler are built with this activity. cut saves cutView's crop and finishes with
 * RESULT_OK, and rotate forwards to the view. decodeSampledBitmap is a static helper that loads a
 * URI downsampled toward a requested size.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.brinero.jiawu.R;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.view.CutImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

public class PictureCutActivity extends Activity {

	//要裁剪的图片
	Uri imageUri;

	//裁剪框显示的控件
	CutImageView cutView;
	//裁剪的按钮
	LinearLayout buttonCut;
	Bitmap sourceBitmap, cutBitmap;
	/**
	 * Log tag taken from the runtime class, so a subclass logs under its own name.
	 */
	final String className = getClass().getSimpleName();
	//传入期望的裁剪宽、高比
	double widthHeightRatio;
	/**
	 * Built with this activity when the instance is constructed, before onCreate runs; onDestroy
	 * sets the field back to null.
	 */
	Handler handler = new PictureCutHandler(this);

	/**
	 * 从指定的URI中按要求的尺寸加载图片
	 *
	 * @param pictureUri
	 * @param contentResolver
	 * @param reqHeight
	 * @param reqWidth
	 */
	public static Bitmap decodeSampledBitmap(Uri pictureUri,
											 ContentResolver contentResolver, int reqHeight, int reqWidth) {
		// Stays null if opening or decoding throws; every exception is caught here and only
		// printed.
		Bitmap bitmap = null;
		try {
			InputStream inputStream = contentResolver.openInputStream(pictureUri);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the image's dimensions into options and allocates no
			// pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(inputStream, null, options);
			//取当前图片尺寸与期望尺寸的较大比例（向上取整）作为采样率
			options.inSampleSize = (int) Math.ceil(Math.max(options.outHeight * 1.0 / Math.max(reqHeight, reqWidth),
					options.outWidth * 1.0 / Math.min(reqHeight, reqWidth)));
			// The larger requested side is compared with the height and the smaller with the
			// width, so the order of the two arguments doesn't matter. For example, an image 4000
			// high and 3000 wide with 800 and 600 requested gives max(4000/800, 3000/600) = 5. An
			// image already smaller than the request gives a ratio under 1, which ceils to 1.
			Log.i("inSampleSize", options.inSampleSize + "");
			options.inJustDecodeBounds = false;
			//这里如果遇到异常，不一一报错，直接捕获并在log中输出
			inputStream.close();
			// The bounds pass consumed the first stream, so the URI is opened again for the real
			// decode.
			bitmap = BitmapFactory.decodeStream(contentResolver.openInputStream(pictureUri), null, options);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 对图像进行裁剪
	 *
	 * @param v
	 */
	public void cut(View v) {
		Log.i(className, "onClick");
		cutBitmap = cutView.getCutBitmap();
		Intent data = new Intent();
		//保存图片到本地
		File cutPic = new File(Constants.imageDir + "/cutPic.png");
		// Every cut writes to the same fixed file name, so an earlier crop is deleted first.
		if (cutPic.exists()) {
			cutPic.delete();
		}
		try {
			FileOutputStream outputStream = new FileOutputStream(cutPic);
			cutBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
			// Recycled only after compress has written the pixels; the bitmap can't be drawn or
			// saved after this.
			cutBitmap.recycle();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// The caller reads the saved file's path from the filePath extra.
		data.putExtra("filePath", cutPic.toString());
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_picture_cut);
		Intent data = getIntent();
		imageUri = data.getData();
		// -1 marks that the caller passed no ratio.
		widthHeightRatio = data.getDoubleExtra("widthHeightRatio", -1);
		Log.i(className + ": widthHeightRatio", widthHeightRatio + "");
		//在子线程中加载图片
		new Thread(new PictureLoadTask(this)).start();
		cutView = (CutImageView) findViewById(R.id.cutView);
		buttonCut = (LinearLayout) findViewById(R.id.buttonCut);
	}

	//销毁activity
	@Override
	protected void onDestroy() {
		// Drops the handler reference and frees the source bitmap if one was set.
		handler = null;
		if (sourceBitmap != null) {
			sourceBitmap.recycle();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("onResume" + System.nanoTime());
	}


	/**
	 * 对图片旋转进行处理
	 *
	 * @param v
	 */
	public void rotate(View v) {
		cutView.rotate();
	}
}
