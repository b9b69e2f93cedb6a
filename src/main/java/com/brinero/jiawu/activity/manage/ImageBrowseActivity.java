/*
 * Shows one image, named by the "image" extra, in a full-screen gallery. The image is loaded on
 * the thread pool behind a progress dialog, and the outcome is handled in handleLoadResult;
 * loading restarts on each onResume. As a touch listener, the activity tracks a two-finger pinch
 * and resizes the selected gallery view by the change in finger spacing. The zooming, distance and
 * scale fields carry the gesture state from one event to the next.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.Gallery;

import com.brinero.jiawu.R;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.adapter.GalleryImageAdapter;
import com.brinero.jiawu.overall.view.gallery.MyGallery;

/*
 * 类说明：图片缩放和预览的页面
 * 技术要点：消息机制、线程池
 */
public class ImageBrowseActivity extends Activity implements
		View.OnTouchListener {

	//显示的图片集合
	private GalleryImageAdapter adapter;
	//控件
	private MyGallery gallery;
	//提示框
	private ImageLoadingDialog progressDialog;
	//消息机制
	Handler handler;
	//图片工具帮助类
	ImageLoader imageHelper;
	//线程池管理
	private ThreadPoolManager requestHelper;
	//图片的url和显示单张图片的bitmap
	String imageUrl;
	Bitmap bitmap;
	//是否缩放
	private boolean zooming = false;  
    //记录手指距离  
    private float startDistance = 0f, currentDistance = 0f;
    //声明当前缩放大小
    private float scale=1.0f;
    
    //屏幕的宽度和高度
    public static int screenWidth;
	public static int screenHeight;
	
	/*
	 * 函数说明：计算两指之间的距离
	 * 参数说明：
	 * event 触摸事件对象
	 */
	private float spacing(MotionEvent event) {  
        // Reads pointer index 1, so at least two pointers must be down. The result is the
        // straight-line distance between the first two pointers.
        float x = event.getX(0) - event.getX(1);  
        float y = event.getY(0) - event.getY(1);  
        return FloatMath.sqrt(x * x + y * y);  
    }
	
	/*
	 * 函数说明：接收消息返回的值---操作UI界面
	 * 参数说明：resultFlag 返回的状态
	 */
	void handleLoadResult(int resultFlag) {
		// The dialog is dismissed for every flag, including values other than 1 and 2, which
		// change nothing else.
		progressDialog.dismiss();
		switch (resultFlag) {
		case 1:
			Log.i("infoSuccess", "\u6210\u529f");
			// The new adapter is built from the bitmap field, so the image must already be stored
			// there when flag 1 is handled.
			adapter = new GalleryImageAdapter(this, bitmap);
			gallery.setAdapter(adapter);
			break;
		case 2:
			Log.i("infoError", "\u5931\u8d25");
			ToastUtil.showToast(this, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38,\u52a0\u8f7d\u56fe\u7247\u5931\u8d25\uff01");
			// On failure the page closes after the toast instead of showing an empty gallery.
			finish();
			break;
		}
	}

	/*
	 * 函数说明：加载图片
	 */
	public void loadImage() {
		progressDialog.show();
		// The URL is read from the extra again on every call.
		imageUrl = getIntent().getStringExtra("image");
		//开启线程
		requestHelper.execute(new ImageBrowseLoadTask(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		setContentView(R.layout.activity_image_browse); 
		 
		handler = new ImageBrowseHandler(this);
		//初始化
		requestHelper = ThreadPoolManager.getInstance();
		progressDialog = new ImageLoadingDialog(this);
		// While loading, the dialog cannot be closed by tapping outside it.
		progressDialog.setCanceledOnTouchOutside(false);
		gallery = (MyGallery) findViewById(R.id.mygallery);
		imageHelper = new ImageLoader(this);
		//设置屏幕的高度和宽度
    	screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
    	screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
		//设置点击事件
		gallery.setOnItemClickListener(new ImageBrowseItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadImage();
	}
	//处理缩放
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		Log.i("info", "touched---------------");
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_POINTER_DOWN:
			startDistance = spacing(event);// 获取两点间距离
			// Fingers closer together than 5 px do not start a pinch.
			if (startDistance > 5f) {
				zooming = true;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			zooming = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (zooming) {
				currentDistance = spacing(event);
				// Spacings under 5 px are skipped, so the fingers must stay apart for the zoom to
				// update.
				if (currentDistance < 5f){
					break;
				}
				float diff = currentDistance - startDistance;
				
				if (diff != 0) {
					// A change of 5 px or less is consumed but not applied until the spacing
					// drifts further than that from startDistance.
					if (Math.abs(diff) > 5f) {
						// For example, if the spacing grows from 100 to 185.4 px, diff is 85.4 and
						// scaleChange is 0.1. The scale then goes from 1.0 to 1.1, and the view
						// becomes 528 by 939 px.
						float scaleChange = (float) (diff) / 854f;
						//声明一个缩放动画
						ScaleAnimation animation = new ScaleAnimation(scale,
								scale + scaleChange,
								scale,
								scale + scaleChange, 
								ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
								ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
						animation.setDuration(100);  
	                    animation.setFillAfter(true);
	                    animation.setFillEnabled(true);     
	                    scale += scaleChange;
	                    gallery.getSelectedView().setLayoutParams(new Gallery.LayoutParams((int) (480*scale), (int) (scale*854f)));
	                    // Resetting the base makes each step relative to the last applied spacing
	                    // rather than to the start of the gesture.
	                    startDistance = currentDistance;
					}
					return true;
				}
			}
			break;
		default:
			break;
		}
		// Returning false leaves all non-zoom events to other handlers.
		return false;
	}
}
