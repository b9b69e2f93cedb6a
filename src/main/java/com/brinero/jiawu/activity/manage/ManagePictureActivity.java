/*
 * Lets the user pick a picture from the gallery or take one with the camera, then returns it to
 * the caller as the path of a saved PNG. Gallery picks go through PictureCutActivity for cropping
 * (request code 2), which sends back a file path extra, while camera shots are written to a fixed
 * file and used directly. Both routes end in setImageUri, which queues a LoadPictureTask and
 * stores the URI. saveImage later decodes that URI, writes the picture under Constants.storageDir
 * and returns the path as "img_big".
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

public class ManagePictureActivity extends GestureActivity {
	Handler handler = new PictureHandler(this);

	/**
	 * These codes tell the results apart in onActivityResult, and the crop step uses the literal
	 * 2, so both must stay different from it.
	 */
	private final int imageRequestCode = 0;
	private final int cameraRequestCode = 1;

	/**
	 * The camera always writes to this fixed file, so each capture replaces the last one and
	 * onActivityResult can find the photo without any data from the camera.
	 */
	private final String cameraFilePath = Constants.storageDir + "/cameratakedphoto";

	private Uri imageUri = null;
	private String fileName = null;
	private String fileSuffix;

	/**
	 * 检查SD卡是否存在
	 */
	public static boolean isSdCardMounted() {
		// Returns true only when the external storage state is exactly MEDIA_MOUNTED.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * Combined with the ".png" suffix in saveImage to form the stored file name.
	 */
	String baseName;

	private void startCrop(Uri uri) {
		Intent intent = new Intent(this, PictureCutActivity.class);
		intent.setData(uri);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	public void saveImage(int status) {
		this.fileSuffix = ".png";
		this.fileName = this.baseName + this.fileSuffix;

		Bitmap bitmap;
		// With no URI set yet, the call does nothing: no file is written and the activity stays
		// open.
		if (this.imageUri != null) {
			try {
				bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(this.imageUri));

				// 保存原图
				ImageLoader.saveBitmapAsPng(this.fileName, bitmap, 100);

				// 保存缩略图
				bitmap = BitmapUtils.decodeSampledBitmap(Constants.storageDir + "/" + fileName, 320);
				ImageLoader.saveBitmapAsPng(this.fileName, bitmap, 100);

				Intent result = new Intent();
				result.putExtra("img_big", Constants.storageDir + "/" + this.fileName);
				setResult(RESULT_OK, result);
				finish();

			} catch (IOException e) {
				// On a read or write failure the activity neither sets a result nor finishes.
				e.printStackTrace();
			}
		}
	}

	public void setImageUri(Uri imageUri) {
		ThreadPoolManager.getInstance().execute(new LoadPictureTask(this));

		this.imageUri = imageUri;
	}

	public void cameraRequest(View view) {
		// Without mounted external storage the camera is not started and a toast is shown instead.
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
		// Any result other than RESULT_CANCELED is handled here; a missing intent or extra throws
		// inside the try, is printed, and returns early so super is skipped.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case imageRequestCode:
				try {
					startCrop(data.getData());
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				break;
			// 裁剪后的图片,extras中含有文件路径(filePath)
			case 2:
				// Matches the request code passed in startCrop.
				try {
					setImageUri(Uri.fromFile(new File(data.getStringExtra("filePath"))));
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				break;
			case cameraRequestCode:
				// Here a failure is only printed, and control still goes on to
				// super.onActivityResult.
				try {
					setImageUri(Uri.fromFile(new File(cameraFilePath)));
				} catch (Exception e) {
					try {
						e.printStackTrace();
					} catch (Exception e1) {
						e1.printStackTrace();
						return;
					}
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
	}

}
