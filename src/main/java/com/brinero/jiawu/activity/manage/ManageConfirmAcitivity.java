/*
 * Shows a picture chosen elsewhere and lets the user keep it or back out. onCreate turns the
 * intent's URI into an absolute file path, either by a media-store lookup or straight from the
 * URI, then runs a ConfirmBitmapLoader on the shared thread pool. Confirming shows the progress
 * layout, takes the file name from that path and runs a ConfirmImageSaver; cancelling returns
 * RESULT_CANCELED. The static helpers read EXIF rotation, rotate a bitmap and decode a scaled-down
 * copy. Both background workers get this activity, so they can reach its fields such as filePath,
 * fileName, bitmap and handler.
 */
package com.brinero.jiawu.activity.manage;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;

import java.io.IOException;
import java.io.InputStream;

public class ManageConfirmAcitivity extends GestureActivity {
	ImageView imageView;
	LinearLayout confirmButton;
	Bitmap bitmap;
	Uri imageUri;
	LinearLayout progressLayout;
	private LinearLayout cancelButton;
	private int type;
	final String tag = this.getClass().getSimpleName();
	String fileName = null;			// 图片文件名，不含路径
	String filePath;			// 图片绝对路径
	Handler handler = new ConfirmHandler(this);

	/**
	 * Maps the EXIF orientation tag to clockwise degrees: 90, 180 or 270. Normal, missing,
	 * mirrored or any other value gives 0, and so does a file that can't be read.
	 */
	public static int getExifRotation(String imgPath) {
		try {
			ExifInterface exifInterface = new ExifInterface(imgPath);
			// 读取图片中相机方向信息
			int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			int degree = 0;
			switch (ori) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
				default:
					break;
			}
			return degree;
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static Bitmap rotateBitmap(Bitmap b, int rotateDegree) {
		if (b != null) {
			Matrix matrix = new Matrix();
			matrix.postRotate((float) rotateDegree);
			// Returns a new bitmap drawn through the rotation matrix with filtering on. Nothing
			// here changes the input bitmap, and a null input gives null.
			Bitmap rotaBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
			return rotaBitmap;
		} else {
			return null;
		}
	}

	/**
	 * 计算合适的inSampleSize参数后解码图片
	 */
	public static Bitmap decodeSampledBitmap(Uri imageUri, ContentResolver contentResolver, int reqWidth, int reqHeight) {
		Bitmap bitmap = null;
		try {
			InputStream in = contentResolver.openInputStream(imageUri);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true; // 为了读到图片的尺寸
			BitmapFactory.decodeStream(in, null, options);

			// The longer request side bounds the height and the shorter one bounds the width; the
			// larger ratio wins and is rounded up. E.g. a photo 4000 wide and 3000 high with a
			// 1080x1920 request gives max(3000/1920 = 1.56, 4000/1080 = 3.70), so 4. A photo
			// smaller than the request gives 1.
			int inSampleSize = (int) Math.ceil(Math.max(options.outHeight * 1.0 / Math.max(reqHeight, reqWidth), options.outWidth * 1.0 / Math.min(reqHeight, reqWidth)));
			options.inSampleSize = inSampleSize;
			options.inJustDecodeBounds = false;
			in.close();
			// The first stream was consumed by the bounds pass, so a fresh one is opened for the
			// real decode. Any exception on the way leaves the result null.
			InputStream inputStream = contentResolver.openInputStream(imageUri);
			bitmap = BitmapFactory.decodeStream(inputStream, null, options);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * 获取图片真实路径
	 */
	@SuppressWarnings("deprecation")
	private String getRealPathFromUri(Uri contentUri) {
		String[] proj = {MediaStore.Images.Media.DATA};
		// Reads the DATA column of the cursor's first row, so the URI must match a media-store
		// image row for a path to come back.
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		String path = cursor.getString(column_index);
		System.out.println("图片真实路径：" + path);
		return path;
	}

	/**
	 * 截取文件名后在后台线程处理图片
	 *
	 */
	public void loadImage(Uri imageUri) {
		/**
		 * 获取图片文件名（不含路径）
		 */
		fileName = filePath.substring(filePath.lastIndexOf("/")
				+ 1, filePath.length());
		// fileName above is the text after the last slash, e.g. "/sdcard/DCIM/a.jpg" gives
		// "a.jpg", and it is the whole path when there is no slash. It is set even when the URI is
		// null, so filePath must already be set.
		if (imageUri != null) {
			ThreadPoolManager.getInstance().execute(new ConfirmImageSaver(this));
		}
	}

	public void cancel(View view) {
		setResult(RESULT_CANCELED, new Intent());
		finish();
	}


	public void confirm(View view) {
		Log.i(tag, "onClick");


		progressLayout.setVisibility(View.VISIBLE);
		loadImage(imageUri);


		// The button is made unclickable so that repeat taps can't start a second save while one
		// runs. onCreate also starts it unclickable.
		confirmButton.setClickable(false);


	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_picture_confirm);

		progressLayout = (LinearLayout) findViewById(R.id.progress_ll);
		imageView = (ImageView) findViewById(R.id.imageview);
		cancelButton = (LinearLayout) findViewById(R.id.buttonCancel);
		confirmButton = (LinearLayout) findViewById(R.id.buttonConfirm);
		confirmButton.setClickable(false);


		Intent it = getIntent();
		imageUri = it.getData();
		// The intent must carry extras holding "type". A value of 0 resolves the URI through the
		// media store; any other value uses the URI's own path as the file path.
		type = it.getExtras().getInt("type");
		// type 为 0 时从媒体库查询图片真实路径
		if (type == 0) {
			filePath = getRealPathFromUri(imageUri);
		} else {
			filePath = imageUri.getPath();
		}
		System.out.println("filepath ==== " + filePath);
		ThreadPoolManager.getInstance().execute(new ConfirmBitmapLoader(this));
	}


	@Override
	protected void onDestroy() {
		// Drops the handler reference and frees the bitmap's pixel memory. A recycled bitmap can
		// no longer be drawn.
		handler = null;
		if (bitmap != null) {
			bitmap.recycle();
		}

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("onResume" + System.nanoTime());
	}
}
