/*
 * Bottom share sheet that builds a text message, offers WeChat Moments, WeChat, SMS and Sina Weibo
 * targets plus cancel, and sends the text through ShareSDK. Taps reach onClick, which starts a
 * share; ShareSDK reports back through the PlatformActionListener callbacks, which pack the
 * outcome into a Message and post it via UIHandler to handleMessage, where a toast is shown. The
 * window is dimmed in the constructor and only brightened again by the dismiss listener. Weibo
 * goes through WeiboShareDialog and SinaShareClickListener, which reuses this object as the result
 * listener.
 */
package com.brinero.jiawu.overall.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.brinero.jiawu.R;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.ToastUtil;

import java.util.HashMap;

public class SharePopup implements Handler.Callback, View.OnClickListener, PlatformActionListener{
	
	private PopupWindow popupWindow ;
	/**
	 * Public so PopupDismissListener and SinaShareClickListener can reach the window and use it as
	 * context.
	 */
	public Activity activity;
	private View contentView;
	private LinearLayout pengyouquanLayout;// WeChat Moments
	private LinearLayout weixinLayout;// WeChat friends
	private LinearLayout duanxinLayout;// SMS
	private LinearLayout sinaLayout;// Sina Weibo
	private Button cancelButton;
	/**
	 * Text sent to every target; built in the constructor and replaceable with setShareText before
	 * a target is tapped.
	 */
	private String shareText;

	/**
	 * Only used in the constructor to read the current user.
	 */
	private UserRepository inviteLoader;
	/**
	 * Current user record; a non-blank tag on it is put into the share text.
	 */
	private OrderRecord inviteInfo;
	
	public SharePopup(Activity context){
		
		inviteLoader = new UserRepository(context);
		inviteInfo = inviteLoader.getCurrentUser();
		// A non-null user with a non-blank tag gets the longer text containing the tag; otherwise
		// the text is the string resource plus the fixed suffix.
		if(inviteInfo != null && !CommonUtils.isBlank(inviteInfo.getTag()))
			shareText = context.getResources().getString(R.string.share_txt_four) 
				+ "\u9080\u8bf7\u7801\uff1a" + inviteInfo.getTag() + " \u4e0b\u8f7d\u624b\u673a\u5ba2\u6237\u7aef\u76f4\u63a5\u9884\u7ea6\uff1ahttp://www.homeservice.example\u3002";
		else
			shareText = context.getResources().getString(R.string.share_txt_four) 
			+ "\u4e0b\u8f7d\u624b\u673a\u5ba2\u6237\u7aef\u76f4\u63a5\u9884\u7ea6\uff1ahttp://www.homeservice.example\u3002";
		activity = context;
		// Inflated without a parent, so the popup's own sizes apply: full width, content height.
		contentView = context.getLayoutInflater().inflate(R.layout.popup_share, null);
		popupWindow = new PopupWindow(contentView, 
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		pengyouquanLayout =(LinearLayout) contentView.findViewById(R.id.im_pengyouquan);
		weixinLayout = (LinearLayout) contentView.findViewById(R.id.im_weixin);
		duanxinLayout = (LinearLayout) contentView.findViewById(R.id.im_duanxin);
		sinaLayout = (LinearLayout) contentView.findViewById(R.id.im_sina);
		
		
		// Focusable plus a non-null background lets an outside touch or Back dismiss the popup.
		popupWindow.setFocusable(true); 
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // dim the activity behind the popup
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The dim is applied at construction, before the popup is shown, and stays at 0.5 until
        // the dismiss listener sets 1.0 again.
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
     	popupWindow.setAnimationStyle(R.style.popup_window_animation);  
        
		cancelButton = (Button) contentView.findViewById(R.id.btn_cancal);
		weixinLayout.setOnClickListener(this);
		pengyouquanLayout.setOnClickListener(this);
		sinaLayout.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		duanxinLayout.setOnClickListener(this);
		
		// Registered in the constructor so every dismissal path, outside touches included,
		// restores the window's alpha.
		bindDismissListener();
	}
	

	private void bindDismissListener() {
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
	}
	
	
	/**
	 * The popup does not show itself; callers show it through this window.
	 */
	public PopupWindow getPopupWindow(){
		return popupWindow;
	}

	public void setShareText(String text){
		shareText = text;
	}

	
	@Override
	public void onClick(View v) {
		// Each target initialises ShareSDK before looking up its platform and sends shareText as
		// plain text; Moments does not dismiss here and relies on onComplete or the user, while
		// WeChat and SMS dismiss right after starting the share.
		switch (v.getId()) {		
		case R.id.im_pengyouquan:
			ShareSDK.initSDK(activity);
			Platform.ShareParams wcshare = new Platform.ShareParams();
			wcshare.setShareType(Platform.SHARE_TEXT);
	 		wcshare.setText(shareText);

	 		Platform wxPMoments = ShareSDK.getPlatform(activity, WechatMoments.NAME);
		    wxPMoments.setPlatformActionListener(this);
		    wxPMoments.share(wcshare);
			break;
		case R.id.im_weixin:
			ShareSDK.initSDK(activity);
 			Platform.ShareParams wcshare0 = new Platform.ShareParams();
	 		wcshare0.setShareType(Platform.SHARE_TEXT);
	 		wcshare0.setText(shareText);

	 		Platform wechat = ShareSDK.getPlatform(activity, Wechat.NAME);
	 		wechat.setPlatformActionListener(this);
	 		wechat.share(wcshare0);
	 		popupWindow.dismiss();
			break;
		case R.id.im_duanxin:
			ShareSDK.initSDK(activity);
			ShortMessage.ShareParams shortMsg = new ShortMessage.ShareParams();
			// The SMS share is given an empty recipient address.
			shortMsg.setAddress("");
			shortMsg.setText(shareText);
			Platform singleMessage = ShareSDK.getPlatform(activity, ShortMessage.NAME);
			singleMessage.setPlatformActionListener(this);
			singleMessage.share(shortMsg);
			popupWindow.dismiss();
			break;
		
		// Weibo text is first edited in WeiboShareDialog, prefilled with shareText; the share
		// itself only starts when the dialog's send button runs SinaShareClickListener, and the
		// popup stays open meanwhile.
		case R.id.im_sina:
	   		ShareSDK.initSDK(activity);

		    final WeiboShareDialog dialog = new WeiboShareDialog(activity);
		    
		    dialog.setContent(shareText);
		    
		    View.OnClickListener shareListener = new SinaShareClickListener(this, dialog);
		    dialog.setSendClickListener(shareListener);
		    dialog.show();
	
			break;
		case R.id.btn_cancal:
			popupWindow.dismiss();
			break;
			
			
		default:
			break;
		}
		
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		// Each callback packs its outcome into a Message (what picks the case, arg2 carries the
		// action code, obj the platform) and hands it to UIHandler with this object as callback;
		// what 0 is a cancel.
		Log.e("onCancel", "onCancel");
		Message msg = new Message();
		msg.what = 0;
		msg.arg1 = 3;
		msg.arg2 = arg1;
		msg.obj = arg0;
		UIHandler.sendMessage(msg, this);
		
	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap arg2) {
		Log.e("onComplete", "onComplete");
		// Only success dismisses the popup from a callback; what 1 marks completion.
		popupWindow.dismiss();
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = 1;
		msg.arg2 = arg1;
		msg.obj = arg0;
		UIHandler.sendMessage(msg, this);
		
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		Log.e("onError", "onError");
		// what 2 marks an error; the Throwable is printed but not passed on in the message.
		arg2.printStackTrace();
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		msg.arg2 = arg1;
		msg.obj = arg0;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		Log.e("handleMessage", "handleMessage");
    
		// obj holds the Platform set by the callback; a cancel always toasts, success toasts only
		// for platform ids 1 or 5, and errors pick one of three texts by id.
		Platform plt = (Platform) msg.obj;
		switch (msg.what) {
		case 0:
			ToastUtil.show(activity, "\u53d1\u9001\u5df2\u53d6\u6d88~");
			break;

		case 1:
			if(plt.getId() == 1 || plt.getId() == 5)
				ToastUtil.show(activity, "\u53d1\u9001\u6210\u529f~");
			break;
		case 2:	
			if(plt.getId() == 4 || plt.getId() == 5)
				ToastUtil.show(activity, "\u76ee\u524d\u60a8\u7684\u5fae\u4fe1\u7248\u672c\u8fc7\u4f4e\u6216\u672a\u5b89\u88c5\u5fae\u4fe1\uff0c\u9700\u8981\u5b89\u88c5\u5fae\u4fe1\u624d\u80fd\u4f7f\u7528~");
			else if(plt.getId() == 1)
				ToastUtil.show(activity, "\u53ef\u80fd\u56e0\u7f51\u7edc\u95ee\u9898\u65ad\u5f00,\u53d1\u9001\u5931\u8d25~");
			else
				ToastUtil.show(activity, "\u53d1\u9001\u5931\u8d25~");

			break;
		}
		// Returning false lets the handler go on with its own handling of the message.
		return false;
	}

	

}
