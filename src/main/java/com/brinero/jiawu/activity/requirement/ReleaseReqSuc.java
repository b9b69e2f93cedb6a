/*
 * Shows the success screen after a request is released, using intent extras: "num" gives the
 * provider count and "tag" the release type. Type 1 and type 3 replace the default notice and
 * titles, and a "code" of "7013" then puts the HTML "notice" extra in place of any notice text.
 * confirm opens a follow-up screen chosen by type, goToHome opens the main screen, and each passes
 * the user and request GUIDs on and closes this one.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.main.MainActivity;

/**
 * 发布信息，提交成功后跳转
 */
public class ReleaseReqSuc extends GestureActivity {

	private String userGuid, requirementGuid;

	private TextView noticeView, titleView, successView;
	
	private int releaseType;
	
	private String providerCount,resultCode,noticeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_succ);
		noticeView = (TextView) findViewById(R.id.tv_notice);
		successView = (TextView) findViewById(R.id.tv_suc);
		titleView = (TextView) findViewById(R.id.tv_title);
		Intent intent = getIntent();
		userGuid = intent.getStringExtra("userGuid");
		requirementGuid = intent.getStringExtra("reqGuid");
		providerCount = intent.getStringExtra("num");
		releaseType = intent.getIntExtra("tag", 0);
		resultCode = intent.getStringExtra("code");
		noticeText = intent.getStringExtra("notice");
		// A count of "0" is shown as "多" in the notice instead of a number.
		if("0".equals(providerCount)){
			providerCount="多";
		}
		noticeView.setText("抢单推送给"+providerCount+"家服务商，服务商的应征信息将及时在\"消息\"中给您反馈，请注意查看。");
		
		if(releaseType == 1){
			String workName = intent.getStringExtra("workName");
			noticeView.setText("我们的客服会尽快与您确认具体的服务项目");
			successView.setText("您的"+workName+"服务已预约成功！");
			titleView.setText(workName+"预约成功");
		}else if(releaseType == 3){
			noticeView.setText("我们的服务人员会尽快与您确认具体的服务项目");
			successView.setText("您的日常保洁服务已预约成功！");
			titleView.setText("日常保洁预约成功");
		}
		// This runs last, so for code "7013" the HTML notice replaces every notice text set above.
		if(resultCode.equals("7013")){
			 noticeView.setText(Html.fromHtml(noticeText));
		}
	}

	public void cancel(View v) {
		finish();
	}

	public void confirm(View v) {
		Intent intent = new Intent();
		intent.putExtra("userGuid", userGuid);
		intent.putExtra("requirementGuid", requirementGuid);
		// ReleasedReqActivity is the default target; types 1 and 3 replace it before the start.
		intent.setClass(ReleaseReqSuc.this, ReleasedReqActivity.class);
		if(releaseType == 1){
			intent.setClass(ReleaseReqSuc.this, DeepCleanDetailActivity.class);
		}else if(releaseType == 3){	
			intent.setClass(this,ReleasedReqBaojieActivity.class);
		}
		startActivity(intent);
		finish();
	}

	public void goToHome(View v) {
		Intent intent = new Intent();
		intent.putExtra("userGuid", userGuid);
		intent.putExtra("requirementGuid", requirementGuid);
		intent.setClass(ReleaseReqSuc.this, MainActivity.class);
		startActivity(intent);
		finish();
	}
}
