/*
 * Lets the user pick a gallery image or take a camera photo, sends either one to
 * PictureCutActivity for cropping, and returns the paths of two saved PNG copies to the caller.
 * Gallery and camera results arrive in onActivityResult under their request codes, and both go to
 * startCrop, which forwards the width-to-height ratio read in onCreate. The crop result's extras
 * are stored and a LoadPhotoTask is queued on the shared thread pool. finishWithPhoto reads the
 * cropped file path from those extras, writes a copy sampled by 320 and one sampled by 80, and
 * finishes with both paths.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.BitmapUtils;
import com.brinero.jiawu.overall.util.ToastUtil;

import java.io.File;
import java.io.IOException;

public class ManagePhotoActivity extends GestureActivity {
	Handler handler = new PhotoHandler(this);

	/**
	 * The three request codes must differ, because onActivityResult switches on them; being final
	 * and constant-initialised also makes them usable as case labels.
	 */
	private final int imageRequestCode = 0;
	private final int cameraRequestCode = 1;
	private final int cropRequestCode = 2;

	/**
	 * The camera writes to this fixed path through EXTRA_OUTPUT, and onActivityResult reads the
	 * same path back, so each capture replaces the previous one.
	 */
	private final String cameraFilePath = Constants.imageDir
			+ "/cameratakedphoto";

	/**
	 * Holds -1 when the launching intent has no "widthHeightRatio" extra; it is passed to the
	 * cropper unchanged.
	 */
	private double widthHeightRatio;

	/**
	 * The name of the generated thumbnail
	 */
	private String smallFileName = null;

	/**
	 * The name of the big picture
	 */
	private String bigFileName = null;

	/**
	 * The base name of small and big file
	 */
	String baseName;

	/**
	 * Extras returned by the cropper
	 */
	private Bundle extras;

	/**
	 * Keeps the cropper's extras for finishWithPhoto, which does nothing while they are null.
	 */
	private void saveCropExtras(Intent data) {
		ThreadPoolManager.getInstance().execute(new LoadPhotoTask(this));

		extras = data.getExtras();
	}

	/**
	 * 检查SD卡是否存在
	 */
	public static boolean isSdCardMounted() {
		// Only the MEDIA_MOUNTED state counts, so read-only or absent storage returns false.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	public void finishWithPhoto(int status) {
		// For a baseName of "abc" this gives "Smallabc.png" for the thumbnail and "abc.png" for
		// the big picture.
		this.smallFileName = "Small" + this.baseName + ".png";
		this.bigFileName = this.baseName + ".png";

		Bitmap bitmap;
		if (this.extras != null) {
			// The cropper hands back a file path under the "filePath" extra, not a bitmap.
			String filePath = (String) this.extras.get("filePath");
			bitmap = BitmapFactory.decodeFile(filePath);
			try {
				// Save the cropped picture at full quality
				ImageLoader.saveBitmapAsPng(this.bigFileName, bitmap, 100);

				// Save sampled big picture and thumbnail
				Bitmap bigBitmap = BitmapUtils.decodeSampledBitmap(Constants.imageDir + "/" + bigFileName, 320);
				// Both samples are decoded from the big file just written, so the full-quality
				// save above must come first.
				Bitmap smallBitmap = BitmapUtils.decodeSampledBitmap(Constants.imageDir + "/" + bigFileName, 80);
				
				// This overwrites the full-quality file, so the path returned as "img_big" points
				// to the copy sampled by 320.
				ImageLoader.saveBitmapAsPng(this.bigFileName, bigBitmap, 100);
				ImageLoader.saveBitmapAsPng(this.smallFileName, smallBitmap, 100);

				Intent result = new Intent();
				result.putExtra("img_small", Constants.imageDir + "/" + this.smallFileName);
				result.putExtra("img_big", Constants.imageDir + "/" + this.bigFileName);

				setResult(RESULT_OK, result);
				finish();
			} catch (IOException e) {
				// On an IOException no result is set and the activity stays open.
				e.printStackTrace();
			}
		}
	}

	// 裁剪操作
	public void startCrop(Uri uri) {
		Intent intent = new Intent(this, PictureCutActivity.class);

		intent.setData(uri);
		intent.putExtra("return-data", true);
		intent.putExtra("widthHeightRatio", this.widthHeightRatio);
		startActivityForResult(intent, this.cropRequestCode);
	}

	public void cameraRequest(View view) {
		if (isSdCardMounted()) {
			// 相机照片的保存位置
			Uri imageUri = Uri.fromFile(new File(cameraFilePath));

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, cameraRequestCode);
		} else {
			ToastUtil.show(this, R.string.sdcard_error);
		}
	}

	public void cancelRequest(View view) {
		finish();
	}

	public void imageRequest(View view) {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, this.imageRequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result skips every case, but super.onActivityResult still runs.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case imageRequestCode:
				try {
					// If data is null this throws inside the try, and the catch returns before
					// super.onActivityResult is called.
					Uri uri = data.getData();
					startCrop(uri);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				break;
			case cameraRequestCode:
				try {
					// The camera result ignores data, because the photo is already at
					// cameraFilePath.
					Uri uri = Uri.fromFile(new File(cameraFilePath));
					startCrop(uri);
				} catch (Exception e) {
					try {
						e.printStackTrace();
					} catch (Exception e1) {
						e1.printStackTrace();
						return;
					}
				}
				break;
			case cropRequestCode:
				try {
					// A crop result with no data is ignored, so extras keep their previous value.
					if (data != null) {
						saveCropExtras(data);
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				break;
			default:
				break;
			}
		}
		try {
			super.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_user_photo);

		Intent intent = getIntent();
		this.widthHeightRatio = intent.getDoubleExtra("widthHeightRatio", -1);
	}
	
	
}
