/*
 * Captures a photo with the system camera or picks one from the gallery, then stores it as two PNG
 * thumbnails and hands their names back to the caller. cameraRequest and imageRequest launch the
 * external activities with request codes 1 and 2. onActivityResult decodes the returned image at
 * reduced size through loadSampledBitmap, passes it to saveThumbnails, and finishes with the names
 * in the "uri" extra. The screen size read in onCreate bounds the first decode. photoPath is
 * shared, so the camera writes to the same file the result handler reads back.
 */
package com.brinero.jiawu.activity.schedule;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.overall.conf.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GraphicActivity extends Activity {

	//调用系统相机拍照，保存图片的路径
	private static final String photoPath = Constants.imageDir+"/graphicphoto";
	private int screenWidth;
	private int screenHeight;

	//bitmap工具
	public static Bitmap loadSampledBitmap(Uri uri, ContentResolver cr,int maxHeight, int maxWidth) {
		Bitmap bitmap =null;
		InputStream inputStream=null;
		BitmapFactory.Options options=new BitmapFactory.Options();
		try {
			inputStream=cr.openInputStream(uri);
			//inJustDecodeBounds设置为true就只会去解码出来图片的尺寸，图片类型等信息,而不会把图片去解码出来
			options.inJustDecodeBounds=true;
			BitmapFactory.decodeStream(inputStream, null, options);
			inputStream.close();

			//计算图片的采样率
			int inSampleSize = (int)Math.ceil(Math.max(options.outHeight*1.0/Math.max(maxWidth, maxHeight), options.outWidth*1.0/Math.min(maxWidth, maxHeight)));
			Log.i("inSampleSize", inSampleSize+"");
			//inSampleSize表示采样率，如果设置为2，宽度和高度则为原始值的1/2，则图片的大小为原来的1/4
			options.inSampleSize=inSampleSize;
			//设置为false表示将图片解码出来
			options.inJustDecodeBounds=false;
			inputStream=cr.openInputStream(uri);
			bitmap=BitmapFactory.decodeStream(inputStream, null, options);

		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	//缩放位图
	public static  Bitmap decodeScaledFile(String fileName, int maxSize) {
		//是否能解码
		File file = new File(fileName);
		Bitmap bitmap =null;
		if(file.exists()){
			//算出一个scaleFactor，才能buildScaledImage
			BitmapFactory.Options options =  new BitmapFactory.Options();
			//只是返回图片的属性
			options.inJustDecodeBounds=true;
			BitmapFactory.decodeFile(fileName, options);
			//缩放的比例
			int scale=1;
			scale=( options.outWidth / maxSize)>( options.outHeight / maxSize) ?
					(options.outWidth / maxSize):(options.outHeight / maxSize);
			if (scale==0) {
				scale =1;
			}
			options.inSampleSize=scale;
			options.inJustDecodeBounds=false;
			//生成适宜的缩放图片
			bitmap =BitmapFactory.decodeFile(fileName, options);
		}

		return bitmap;
	}

	//保存图片到本地存储
	public static void saveBitmap(String filename, Bitmap bitmap, int quality) throws IOException {
		if (bitmap == null || filename== null)  return;

		File dirs = new File(Constants.imageDir);
		if (!dirs.exists()) { 
			dirs.mkdirs();
		}  
		FileOutputStream fos = new FileOutputStream(dirs.getAbsolutePath()+"/"+filename);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, quality, os);
		fos.write(os.toByteArray());
		fos.close();
	}

	//是否存在SD卡
	public static boolean isSdCardMounted(){ 
		return Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED); 
	}

	/**
	 * Writes the full bitmap as big<id>.png, then decodes that file back with decodeScaledFile at
	 * maxSize 320 and 80. It overwrites the big file with the 320 version and writes the 80
	 * version as the small one. Returns "small<id>.png&big<id>.png", or an empty string on
	 * IOException; a null bitmap writes nothing but still returns the names.
	 */
	public String saveThumbnails(Bitmap bitmap) {

		String thumbId=UuidGenerator.generateId();
		String result="";
		String small = "small"+thumbId+".png";
		String middle = "big"+thumbId+".png";
		Bitmap bmpBig=null,bmpSmall=null;

		try {
			saveBitmap(middle,bitmap,100);
			bmpBig =  decodeScaledFile(Constants.imageDir+"/"+middle,320);
			bmpSmall = decodeScaledFile(Constants.imageDir+"/"+middle,80);
			saveBitmap(middle,bmpBig, 100);
			saveBitmap(small,bmpSmall, 100); 
			result=small+"&"+middle;

		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	public void initScreenSize(){
		Display display= getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getWidth();
	}

	public void cameraRequest(View v) {
		if (isSdCardMounted()) {

			Uri imageUri = Uri.fromFile(new File(photoPath));
			Intent intent= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, 1);

		}else{
			Toast.makeText(getApplicationContext(), "未检测到sd卡", Toast.LENGTH_SHORT).show();

		}
	}

	public void cancelRequest(View v) {
		finish();
	}

	public void imageRequest(View v) {  
		Intent intent= new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		//摄像头
		if (requestCode==1&&resultCode==Activity.RESULT_OK) {
			String fileUri = saveThumbnails(loadSampledBitmap(Uri.fromFile(new File(photoPath)), getContentResolver(), screenHeight, screenWidth));
			Intent intent = new Intent();
			intent.putExtra("uri", fileUri);
			setResult(RESULT_OK, intent);
			finish();
		}

		//图库   
		if (requestCode==2&&resultCode==Activity.RESULT_OK) {

			String fileUri = saveThumbnails(loadSampledBitmap(data.getData(), getContentResolver(), screenHeight, screenWidth));
			Intent intent = new Intent();
			intent.putExtra("uri", fileUri);
			setResult(RESULT_OK, intent);
			finish();

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_graphic);
		initScreenSize();
	}


}
