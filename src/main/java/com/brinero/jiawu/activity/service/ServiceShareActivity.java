/*
 * Invitation-sharing screen: it reads the sharer's name and invite code from the launching intent,
 * builds one share text around the code, and shows the code in red. Buttons open the
 * invited-friends and gifts screens, send the text as plain text through ShareSDK's Wechat or
 * WechatMoments platform, or open a WeiboShareDialog. Share outcomes arrive through the
 * PlatformActionListener callbacks. Each callback wraps its outcome in a Message and posts it
 * through UIHandler back to this class's handleMessage. There, what 0, 1 and 2 mean cancelled,
 * completed and failed, and each picks a toast.
 */
package com.brinero.jiawu.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.WeiboShareDialog;

import java.util.HashMap;

public class ServiceShareActivity extends GestureActivity implements
		Handler.Callback, PlatformActionListener {
	
	ProgressBar progressBar;//加载小窗口
    /**
     * Stays empty when the intent has no invitedCode extra; the red span then covers zero
     * characters.
     */
    private String invitedCode="";// 邀请码
    private String userRealName = "";//分享者姓名
    private String shareText="";//分享内容

	private TextView invitedCodeView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_share);
		invitedCodeView = (TextView) findViewById(R.id.invited_code);
		
		progressBar = (ProgressBar)findViewById(R.id.pb_loading);
		// 获取传值
		Intent intent = getIntent();
		if (intent.hasExtra("userRealName"))
			userRealName = intent.getStringExtra("userRealName");
		if (intent.hasExtra("invitedCode"))
			invitedCode = intent.getStringExtra("invitedCode");
		// Built once here; every share action reuses this text, so the invite code is fixed for
		// the life of the screen.
		shareText = "注册安居家政输入我的邀请码："+invitedCode + "可获得10元红包。老用户每邀请1位好友下单，即可获得5元红包哦！上不封顶，快来加入吧！";
		SpannableString sb = new SpannableString("我的邀请码：" + invitedCode);
		// The span covers the last invitedCode.length() characters, which is exactly the code. For
		// example, with code "AB12" the label prefix is 6 characters, the text is 10, and the span
		// runs from 6 to 10.
		sb.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.red)), sb.length() - invitedCode.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		invitedCodeView.setText(sb);
	}

	public void cancel(View view) {
		finish();
	}
	public void getFriends(View view) {
		Intent intent = new Intent(ServiceShareActivity.this, ServiceFriendsInvitedActivity.class);
		startActivity(intent);
    }
	public void getgifts(View view) {
		Intent intent = new Intent(ServiceShareActivity.this, ServiceGiftsActivity.class);
		// Passes this activity's own userGuid extra through unchanged to the gifts screen.
		intent.putExtra("userGuid", getIntent().getStringExtra("userGuid"));
		startActivity(intent);
	}
	
	
	public void getFriendsZoneShare(View view) {
		Platform.ShareParams oks = new Platform.ShareParams();
		
		// SHARE_TEXT sends only the text, with no image or link.
		oks.setShareType(Platform.SHARE_TEXT);
		oks.setText(shareText);
		Platform wechat = ShareSDK.getPlatform(ServiceShareActivity.this,WechatMoments.NAME);
		wechat.setPlatformActionListener(this);// 设置分享事件回调
		wechat.share(oks);
 }
	public void getWeiboShare(View view) {
		WeiboShareDialog sendDialog = new WeiboShareDialog(ServiceShareActivity.this);
		sendDialog.setContent(shareText);
		// The send listener receives both the activity and the dialog it belongs to.
		sendDialog.setSendClickListener(new ShareClickListener(ServiceShareActivity.this,sendDialog));
		
		sendDialog.show();
	}
	public void getWeixinShare(View view) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(Platform.SHARE_TEXT);
		sp.setText(shareText);
		Platform wechat = ShareSDK.getPlatform(ServiceShareActivity.this,Wechat.NAME);
		wechat.setPlatformActionListener(this);
		wechat.share(sp);
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		// Cancel is posted as what 0. arg2 carries the action code and obj the platform, which
		// handleMessage casts back.
		Message msg = new Message();
		msg.what = 0;
		msg.arg1 = 3;
		msg.arg2 = arg1;
		msg.obj = arg0;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap arg2) {

		// Completion is posted as what 1, which is the only case that can show the success toast.
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = 1;
		msg.arg2 = arg1;
		msg.obj = arg0;
		UIHandler.sendMessage(msg, this);

	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		arg2.printStackTrace();
		// Errors are posted as what 2. The throwable itself is only printed, so handleMessage sees
		// just the platform.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		msg.arg2 = arg1;
		msg.obj = arg0;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The progress bar is hidden for every outcome, before the switch runs.
		progressBar.setVisibility(View.GONE);
         Platform arg0 = (Platform) msg.obj;

			switch (msg.what) {
			case 0:
				ToastUtil.show(ServiceShareActivity.this, "发送已取消~");
				break;
			case 1:
				// The success toast appears only for platform ids 1 or 5; completions on any other
				// platform pass silently.
				if (arg0.getId() == 1 || arg0.getId() == 5) {
					ToastUtil.show(ServiceShareActivity.this, "发送成功~");
				}
				break;
			case 2:
				// Failures on ids 4 or 5 get the app-missing-or-outdated message, id 1 gets the
				// network message, and every other id gets the generic failure text.
				if (arg0.getId() == 4 || arg0.getId() == 5) {
					 ToastUtil.show(ServiceShareActivity.this,
							"目前您的微信版本过低或未安装微信，需要安装微信才能使用~");
				} else {
					if (arg0.getId() == 1) {
						ToastUtil.show(ServiceShareActivity.this,
						"可能因网络问题断开,发送失败~");
					} else {
						ToastUtil.show(ServiceShareActivity.this, "发送失败~");
					}
				}
				break;
			}
		
		return false;
	}
	
}
