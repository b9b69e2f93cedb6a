/*
 * Shows the app's about page, with version text, links to feedback, version notes, the feature
 * introduction and the store listing, plus a manual upgrade check. Without network, upgrade sends
 * message 15 to ManageAboutHandler. Otherwise, only when MainActivity.startupFlag is 0, it creates
 * an UpgradeHelper with the download and notification services and calls checkVersion.
 * updateProgress draws progress into views taken from that helper, and onDestroy finishes the
 * helper if one was created.
 */
package com.brinero.jiawu.activity.manage;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.main.FunctionIntroductionActivity;
import com.brinero.jiawu.activity.main.MainActivity;
import com.brinero.jiawu.overall.helper.HttpHelper;
import com.brinero.jiawu.overall.helper.UpgradeHelper;
import com.brinero.jiawu.overall.util.ToastUtil;

/*
 * 类说明：管理系统----关于系统时的显示页面
 * 技术要点：多线程、版本升级、消息机制
 */
public class ManageAboutActivity extends GestureActivity {
	//升级时 进度条 显示的进度百分比
	private TextView progressText;			//进度百分比显示
	private ProgressBar progressBar;
	
	//升级时的等待动画控件
	View loadingView;
	
	//升级操作
	UpgradeHelper upgradeTask = null;
	//版本升级是需要操作的视图组件
	RelativeLayout upgradeLayout = null;
	//系统通知控制权限
	private DownloadManager downloadManager;
	private NotificationManager notificationManager;
	//标题栏按钮
	@SuppressWarnings("unused")
	private Button actionButton = null;
	//版本显示
	private TextView versionText;
	protected static final Intent nullIntent = null;
	//消息处理机制
	private Handler handler = new ManageAboutHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_about);
		//设置版本信息
		versionText = (TextView) findViewById(R.id.softversiontext);
		versionText.setText("V1.1.12.2");
		
		loadingView = findViewById(R.id.view_loading);
		//下载管理器
		downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		//通知栏管理器
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);	
		//跟新操作所在的视图
		upgradeLayout = (RelativeLayout) findViewById(R.id.upgrade_RL);
	}
	
	/*
	 * 函数说明：更新升级进度
	 */
	final void updateProgress(int progressValue) {	
		// The bar and the text are fetched from upgradeTask on first use, so upgrade must have
		// created upgradeTask before this runs.
		if (progressBar == null) {
			progressBar = upgradeTask.getProgressBar();
		}
		if (progressText == null) {
			progressText = upgradeTask.getMessageView();
		}
		//显示进程进度值和百分比
		progressBar.setProgress(progressValue);
		// A value of 42 moves the bar to 42 and sets the text to "42%".
		progressText.setText(progressValue + "%");	
	}
	
	@Override 
	protected void onDestroy(){
		super.onDestroy();
		// Only a page that started a version check holds a helper to finish.
		if (upgradeTask != null) {
			upgradeTask.finish();
		}
	}

	@Override
	protected void onStop(){
		super.onStop();
	}
	
	/* 
	 * 函数说明：取消 
	 */
	public void cancel(View v){
		finish();
	}

	/* 
	 * 函数说明：返回上一页
	 */
	public void back(View v){
		finish();
	}
	
	/* 
	 * 函数说明：反馈和建议 
	 */
	public void helpfeedback(View v){
		//跳转反馈和建议的页面
		Intent intent = new Intent(this, ManageFeedbackActivity.class);
		startActivity(intent);
	}
	
	/* 
	 * 函数说明：版本更新介绍
	 */
	public void version_intro(View v){
		//跳转到软件新功能的页面
		startActivity(new Intent(this, ManageAboutVersionIntroActivity.class));
	}
	
	/* 
	 * 函数说明：功能介绍 
	 */
	public void function_intro(View v){
		//跳转到功能介绍页面
		startActivity(new Intent(this, FunctionIntroductionActivity.class));
	}
	
	/* 
	 * 函数说明：给一个好评 
	 */
	public void goToMark(View v){
		// The market scheme asks an installed store app to open this package's details page. The
		// new-task flag starts that app outside this page's task.
		Uri uri = Uri.parse("market://details?id="+getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	/* 
	 * 函数说明：软件升级 
	 */
	public void upgrade(View v){
		// The spinner is shown before the network check, so every branch starts with it visible,
		// and the upgrade row stops taking clicks once the network is found.
		Log.i("ManageAboutActivity", "upgrade method...");
		//显示小圆动画
		loadingView.setVisibility(View.VISIBLE);
		//判断网络状态
		if(!HttpHelper.isNetworkAvailable(this)){
			//网络异常
			handler.sendMessage(handler.obtainMessage(15));
		}else{
			//网络正常
			upgradeLayout.setClickable(false);
			//判断后台是否正在升级
			if(MainActivity.startupFlag==0)
			{
				
				if (!HttpHelper.isNetworkAvailable(this)) {
					return;
				}
				// This is reached only when MainActivity.startupFlag is 0, and the helper it
				// creates is the one updateProgress and onDestroy later use.
				upgradeTask = new UpgradeHelper(this, handler, downloadManager,notificationManager);
				//开启升级线程
				upgradeTask.checkVersion();
			}else{
				//后台正在升级
				ToastUtil.showToast(getApplicationContext(), "\u540e\u53f0\u6b63\u5728\u66f4\u65b0\uff01");
				// Any non-zero startupFlag hides the spinner again and makes the upgrade row
				// clickable after the toast.
				loadingView.setVisibility(View.GONE);
				upgradeLayout.setClickable(true);
			}
		}
	}
}
