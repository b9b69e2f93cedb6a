/*
 * Lets the user pick a profile photo from the gallery or the camera, crops it square, then hands
 * it to background tasks. Gallery results (request 0) and camera results (request 1) both go to
 * PictureCutActivity under request 2, and the file it returns is decoded into bitmap and passed to
 * PhotoCaptureTask. The outcome comes back through handleChoice: code 2 runs savePhoto, which
 * writes a large and a small PNG and starts PhotoUploadTask, and code 1 returns the names
 * savePhoto set. The two photo names are static, so every instance of this screen shares them.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.BitmapUtils;
import com.brinero.jiawu.overall.util.LoadingWindow;

import java.io.File;
import java.io.IOException;

public class ManageUserPhotoActivity extends GestureActivity {

	private static String smallPhotoName = null;// 压缩后的图片
	private static String photoName = null;// 高清图
	private Bitmap bitmap;// 保存图片的点阵
	private BitmapFactory.Options bitmapOptions;// 图片参数
	/**
	 * Fixed file the camera writes to: cameraRequest passes it as EXTRA_OUTPUT and request 1 reads
	 * it back, so each new capture replaces the previous one.
	 */
	private static final String CAMERA_PHOTO_PATH = Constants.imageDir + "/cameratakedphoto";// 照相Image存储地址
	String photoGuid = null;// 图片文件名以此guid生成
	OrderRecord userInfo;
	Handler handler;

	public static boolean isSdCardMounted() {

		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);

	}

	private void uploadPhoto() {
		ThreadPoolManager.getInstance().execute(new PhotoCaptureTask(this));
	}

	/**
	 * Writes the cropped bitmap at full size under photoName first, because decodeSampledBitmap
	 * reads from a path. It then decodes that file with target sizes 320 and 80, saves the first
	 * over photoName and the second under smallPhotoName, and stores both full paths in userInfo
	 * (small in status, large in remark). An IOException is only printed, and PhotoUploadTask is
	 * still queued.
	 */
	private void savePhoto() {
		smallPhotoName = "Small" + photoGuid + ".png";
		photoName = photoGuid + ".png";
		Bitmap big, small;
		try {
			ImageLoader.saveBitmapAsPng(photoName, bitmap, 100);

			big = BitmapUtils.decodeSampledBitmap(Constants.imageDir + "/" + photoName, 320);
			small = BitmapUtils.decodeSampledBitmap(Constants.imageDir + "/" + photoName, 80);

			ImageLoader.saveBitmapAsPng(photoName, big, 100);
			ImageLoader.saveBitmapAsPng(smallPhotoName, small, 100);

			userInfo.setStatus(Constants.imageDir + "/" + smallPhotoName);
			userInfo.setRemark(Constants.imageDir + "/" + photoName);

		} catch (IOException e) {
			e.printStackTrace();
		}
		ThreadPoolManager.getInstance().execute(new PhotoUploadTask(this));
		// This loading window is dismissed the next time handleChoice runs or when the screen is
		// destroyed.
		LoadingWindow.showLoading(this);
	}

	/**
	 * Receives the background task's outcome. Code 1 copies the saved paths into Apps.profile and
	 * returns both file names with RESULT_OK. Code 2 saves and uploads. Any other code returns
	 * RESULT_OK with an empty name.
	 */
	public void handleChoice(int choice) {
		LoadingWindow.dismissLoading(this);
		switch (choice) {
		case 1:
			Apps.profile.setStatus(userInfo.getStatus());
			Apps.profile.setRemark(userInfo.getRemark());
			Intent intent = new Intent();
			intent.putExtra("name", smallPhotoName);
			intent.putExtra("nameBig", photoName);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;

		case 2:
			savePhoto();
			break;
		default:
			Intent in = new Intent();
			in.putExtra("name", "");
			setResult(Activity.RESULT_OK, in);
			finish();
			break;
		}
	}

	/**
	 * The result is handled as request 2 in onActivityResult; the ratio 1.0 asks for a square
	 * crop.
	 */
	public void startCrop(Uri data) {
		Intent intent = new Intent(this, PictureCutActivity.class);
		intent.setData(data);
		intent.putExtra("widthHeightRatio", 1.0);
		Log.i("startPhotoZoom", "startPhotoZoom");
		startActivityForResult(intent, 2);
	}

	public void cameraRequest(View v) {

		if (isSdCardMounted()) {
			Uri imageUri = Uri.fromFile(new File(CAMERA_PHOTO_PATH));
			Intent capture = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			capture.putExtra(
					MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(capture, 1);
		} else {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.sdcard_error),
					Toast.LENGTH_SHORT).show();
		}

	}

	public void cancelRequest(View v) {
		finish();

	}

	public void imageRequest(View v) {
		Intent intent = new Intent();

		intent.setType("image/*");

		intent.setAction(Intent.ACTION_GET_CONTENT);

		startActivityForResult(intent, 0);

	}

	@Override
	protected void onActivityResult(int requestCode, int reCode, Intent data) {
		// A cancelled pick, capture or crop ends here without changing any state; exceptions
		// thrown by super are ignored here and at the end.
		if (reCode == Activity.RESULT_CANCELED) {

			try {
				super.onActivityResult(requestCode, reCode, data);
			} catch (Exception e) {

			}
			return;
		}
		try {

			switch (requestCode) {

			// 从相册选取照片
			case 0:
				try {
					startCrop(data.getData());
				} catch (Exception e) {
					return;
				}
				break;

			// 从相机选取照片
			case 1:
				try {
					// 照相路径
					startCrop(Uri.fromFile(new File(CAMERA_PHOTO_PATH)));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			// 裁剪后的图片,extras中含有文件路径(filePath)
			case 2:
				try {
					// Nothing is decoded or uploaded when the crop result has no data or no
					// extras.
					if (data != null) {
						Bundle b = data.getExtras();
						if (b != null) {
							Object path = b.get("filePath");// 获取文件路径

							bitmap = BitmapFactory
									.decodeFile((String) path);
							uploadPhoto();
							// 等待结果
						}
					}
				} catch (Exception e) {
					return;
				}
				break;

			default:
				break;
			}
		} catch (Exception e) {
			return;
		}

		try {
			super.onActivityResult(requestCode, reCode, data);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_user_photo);
		bitmapOptions = new BitmapFactory.Options();
		// userInfo carries the user guid read from preferences, with sequence set to -1, plus the
		// photo paths that savePhoto adds later.
		userInfo = new OrderRecord();

		handler = new PhotoHandler2(this);
		PrefsHelper Prefs = new PrefsHelper(this);
		userInfo.setCustomerName(Prefs.getString("userGuid", ""));
		userInfo.setSequence(-1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LoadingWindow.dismissLoading(this);
	}

}
