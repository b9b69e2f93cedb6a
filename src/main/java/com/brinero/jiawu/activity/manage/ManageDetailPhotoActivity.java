/*
 * Lets the user pick an image from the gallery (request 0) or take one with the camera (request
 * 1), then sends the image's Uri to PictureCutActivity for cropping (request 2). saveCroppedPhoto
 * takes the crop result and writes a full PNG and a small PNG named after the user GUID and the
 * photo type. It records both paths on an Assessment and returns them to the caller in the "name"
 * and "big" extras. showAlertMessage is a second exit that either saves that Assessment through
 * TransactionCache or rewrites the decoded bitmaps, then finishes.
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
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.account.TransactionCache;
import com.brinero.jiawu.company.http.UserDetailHttp;
import com.brinero.jiawu.model.coupon.Assessment;
import com.brinero.jiawu.overall.util.LoadingWindow;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.conf.Constants;

import java.io.File;
import java.io.IOException;

public class ManageDetailPhotoActivity extends GestureActivity {

	/**
	 * Created in onCreate with default settings and shared by every decodeFile call in
	 * saveCroppedPhoto.
	 */
	private BitmapFactory.Options option;
	private Handler handler;
	
	private String photoType;
	private String userGuid;
	/**
	 * Static, so these names outlive this instance and keep the last values written in the
	 * process; saveCroppedPhoto writes them and showAlertMessage reads them.
	 */
	private static String smallPhotoName = null;
	private static String photoName = null;
	private Assessment photoUploader;
	
	/**
	 * The camera writes here and request 1 reads back from the same fixed path, so each capture
	 * replaces the previous one.
	 */
	private static final String cameraPhotoPath =Constants.storageDir + "/cameratakedphoto";
	private Bitmap bitmap;
	private Bitmap smallBitmap;
	
	
	//根据消息类型返回结果
	void showAlertMessage(final int what) {  
		// Case 1 persists the Assessment and returns the names; any other code rewrites the
		// previously decoded bitmaps and returns an empty "name".
		LoadingWindow.dismissLoading(this);
		switch(what){
		case 1:
			 
			// Stamps the current user GUID as assessor before the record is saved.
			photoUploader.setAssessor(new UserDetailHttp(this)
			.getUserGuid());
			
			TransactionCache dataSource = new TransactionCache(this);
			dataSource.saveTransaction(photoUploader);
		
			Intent flag = new Intent();
			// These are bare file names, while saveCroppedPhoto returns the same names prefixed
			// with Constants.storageDir.
			flag.putExtra("name",  smallPhotoName);
			flag.putExtra("big",  photoName);
			setResult(RESULT_OK, flag);
			finish();

			break;
		default:
			//保存图片
			try {
				ImageLoader.saveBitmapAsPng(photoName, bitmap, 100);
				ImageLoader.saveBitmapAsPng(smallPhotoName, smallBitmap, 100);
	
				// Only bitmap is null-checked, yet both bitmaps are recycled inside this block.
				if (bitmap != null) {
					this.bitmap.recycle();
					this.smallBitmap.recycle();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			Intent intent = new Intent();
			intent.putExtra("name", "");
			setResult(RESULT_OK, intent);
			finish();

			break;
	}
	
	}

	
	/**
	 * 保存裁剪后的照片及其缩略图，并返回路径
	 */
	private void saveCroppedPhoto(Intent data){
		// All four branches follow one pattern. For userGuid "u1" and type "idcard", the files are
		// "u1idcard.png" and "Smallu1idcard.png" under Constants.storageDir. The same photo is
		// saved twice, with quality 100 and 30, and both paths go into type-specific Assessment
		// setters.
		if (photoType.equals("idcard")) {
			 smallPhotoName = "Small"+userGuid+"idcard.png";
			 photoName = userGuid+"idcard.png";
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap photo = (Bitmap) extras.getParcelable("data");
				try {
					// Decodes any files already at these paths before they are overwritten;
					// showAlertMessage's default branch later writes these bitmaps back.
					bitmap=BitmapFactory.decodeFile(Constants.storageDir + "/" + photoName, option);
					smallBitmap=BitmapFactory.decodeFile(Constants.storageDir + "/" + smallPhotoName, option);
					ImageLoader.saveBitmapAsPng(photoName, photo, 100);
					ImageLoader.saveBitmapAsPng(smallPhotoName, photo, 30);
					photoUploader.setConclusion(Constants.storageDir + "/" + smallPhotoName);
					photoUploader.setDiagnosis(Constants.storageDir + "/" + photoName);
					
					LoadingWindow.showLoading(this);
					
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (photoType.equals("health_certificate")) {
			smallPhotoName = "Small"+userGuid+"health.png";
			photoName = userGuid+"health.png";
			Bundle extras = data.getExtras();
			if (extras != null) {
				// Unlike the other three types, this branch decodes the image from a "filePath"
				// extra instead of a "data" parcelable.
				Bitmap photo = BitmapFactory.decodeFile((String)extras.get("filePath"));
				try {
					bitmap=BitmapFactory.decodeFile(Constants.storageDir + "/" + photoName, option);
					smallBitmap=BitmapFactory.decodeFile(Constants.storageDir + "/" + smallPhotoName, option);
					ImageLoader.saveBitmapAsPng(photoName, photo, 100);
					ImageLoader.saveBitmapAsPng(smallPhotoName, photo, 30);
					photoUploader.setSource(Constants.storageDir + "/" + smallPhotoName);
					photoUploader.setTarget(Constants.storageDir + "/" + photoName);
					LoadingWindow.showLoading(this);
					
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (photoType.equals("work_license")) {
			smallPhotoName = "Small"+userGuid+"work.png";
			photoName = userGuid+"work.png";
			Bundle extras = data.getExtras();
			if (extras == null) {
			} else {
				Bitmap photo = (Bitmap) extras.getParcelable("data");   
				try {
					bitmap=BitmapFactory.decodeFile(Constants.storageDir + "/" + photoName, option);
					smallBitmap=BitmapFactory.decodeFile(Constants.storageDir + "/" + smallPhotoName, option);
					ImageLoader.saveBitmapAsPng(photoName, photo, 100);
					ImageLoader.saveBitmapAsPng(smallPhotoName, photo, 30);
					photoUploader.setReviewer(Constants.storageDir + "/" + smallPhotoName);
					photoUploader.setMethod(Constants.storageDir + "/" + photoName);
			
					LoadingWindow.showLoading(this);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (photoType.equals("training_certificate")) {
			smallPhotoName = "Small"+userGuid+"train.png";
			photoName = userGuid+"train.png";
			Bundle extras = data.getExtras();
			if (extras == null) {
			} else {
				Bitmap photo = (Bitmap) extras.getParcelable("data");   
				try {
					bitmap=BitmapFactory.decodeFile(Constants.storageDir + "/" + photoName, option);
					smallBitmap=BitmapFactory.decodeFile(Constants.storageDir + "/" + smallPhotoName, option);
					ImageLoader.saveBitmapAsPng(photoName, photo, 100);
					ImageLoader.saveBitmapAsPng(smallPhotoName, photo, 30);
					photoUploader.setResult(Constants.storageDir + "/" + smallPhotoName);
					photoUploader.setNote(Constants.storageDir + "/" + photoName);

					LoadingWindow.showLoading(this);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Runs whether or not a type matched, extras were present or saving failed. If no type
		// matched, the names keep whatever the static fields last held.
		Intent flag = new Intent();
		flag.putExtra("name", Constants.storageDir +"/"+ smallPhotoName);
		flag.putExtra("big", Constants.storageDir +"/"+ photoName);
		setResult(RESULT_OK, flag);
		finish();
	}
	
	
	public static boolean isSdCardMounted(){
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
	}
	
	
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent(ManageDetailPhotoActivity.this, PictureCutActivity.class);
		intent.setData(uri);
		Log.i("startPhotoZoom", "startPhotoZoom");
		startActivityForResult(intent, 2);
	}

	public void cameraRequest(View view) {
		if(isSdCardMounted()){
		        // EXTRA_OUTPUT makes the camera write the full image to cameraPhotoPath, which is
		        // why request 1 ignores the returned Intent.
		        Uri outputUri = Uri.fromFile(new File(cameraPhotoPath));
				Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
				startActivityForResult(cameraIntent, 1);
		 }else{
			 Toast.makeText(getApplicationContext(), getResources().getString(R.string.sdcard_error), Toast.LENGTH_SHORT).show();
		 }
	}
	public void cancelRequest(View view) {
		finish();
	}
	public void imageRequest(View view) {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Request codes: 0 is gallery, 1 is camera and 2 is crop; onActivityResult switches on
		// them.
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any code other than RESULT_CANCELED is handled, not only RESULT_OK.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case 0:
				try {
					// A null data or Uri throws here, and the method returns without calling
					// super.
					ManageDetailPhotoActivity.this.startPhotoZoom(data.getData());
				} catch (Exception e) {
					return;
				}
				break;
			case 1:
				try {
					// Rebuilds the same fixed path the camera was told to write to.
					Uri photoUri = Uri.fromFile(new File(cameraPhotoPath));
					ManageDetailPhotoActivity.this.startPhotoZoom(photoUri);
				} catch (Exception e) {
				}
				break;
			case 2:
				if (data != null) {
					try {
						// An exception here, for example a null photoType, also returns before
						// super is called.
						saveCroppedPhoto(data);
					} catch (Exception e) {
						return;
					}
				}
				break;
			default:
				break;
			}
		}
		// Reached for cancelled results, unknown codes and normal completion; any exception from
		// super is swallowed.
		try {
			super.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_user_photo);
		option=new BitmapFactory.Options();
		photoUploader = new Assessment();
		handler = new DetailPhotoHandler(this);
		
		userGuid = new TransactionCache(this)
		.getUserGuid();
		// photoType must be one of "idcard", "health_certificate", "work_license" or
		// "training_certificate" for saveCroppedPhoto to store anything.
		photoType = getIntent().getStringExtra("value");

	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses any loading window still showing, such as the one saveCroppedPhoto opens, when
		// the activity is destroyed.
		LoadingWindow.dismissLoading(this);
	}



}
