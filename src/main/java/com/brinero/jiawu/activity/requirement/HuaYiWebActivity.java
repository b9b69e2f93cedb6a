/*
 * Shows a service web page in a WebView with JavaScript enabled and caching off. The Shanghai page
 * is used when the "city" extra is 上海, and the general page otherwise. callService routes the
 * user, by login state and user type, to the login screen, a toast, or ReleaseDeepCleanActivity
 * with a fixed work name and id. A RESULT_OK reply to request 1 closes this screen. cancel steps
 * back through web history before finishing, reload shows the WebView again and reloads the same
 * city page, and toShare opens a share popup whose text includes the user's invite code when one
 * exists.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.main.LoginActivity;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.conf.ApiUrlConfig;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.SharePopup;

public class HuaYiWebActivity extends GestureActivity {
	
    WebView webView;
    RelativeLayout networkErrorLayout;
    
    ProgressBar progressBar;
    private String city;

    /**
     * Not logged in opens the login screen; a user whose getRetryCount() (user type) is 0 gets a message that
     * service-provider users cannot book; any other user opens the booking screen.
     */
    public void callService(View view) {
        OrderRecord user = new UserRepository(
                HuaYiWebActivity.this).getCurrentUser();
        // 未登录不能点击
        if (user == null) {
            Intent intent = new Intent();
            intent.setClass(HuaYiWebActivity.this,
                    LoginActivity.class);
            startActivity(intent);
        } else {
            if (user.getRetryCount() == 0) {

                ToastUtil.show(this, "服务商用户不可以预约~");
            } else {
                Intent intent = new Intent(HuaYiWebActivity.this, ReleaseDeepCleanActivity.class);
                // 上门花艺的标识
                intent.putExtra("workName", "上门花艺");
                // 上门花艺的Guid
                intent.putExtra("workGuid", "45E8EA711CCCF135DD04DBAD81ACCC7B");
                // Request code 1 matches the check in onActivityResult; any result other than
                // RESULT_OK leaves this page open.
                startActivityForResult(intent, 1);
            }
        }
    }

    public void cancel(View view) {
        if (webView.canGoBack()){
            webView.goBack();
        }
        else{
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hua_yi_web);

        networkErrorLayout = (RelativeLayout)findViewById(R.id.network_unavailable);

        webView = (WebView) findViewById(R.id.web_deep_clean);
        webView.getSettings().setJavaScriptEnabled(true);
        progressBar = (ProgressBar) findViewById(R.id.pb_deep);

        // Every load fetches from the network instead of the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // A null or absent city fails the equals check below, so the general page is loaded.
        city = getIntent().getStringExtra("city");
        if("上海".equals(city)){
        	webView.loadUrl(ApiUrlConfig.baojieShPageUrl);
        }
        else{
        	 webView.loadUrl(ApiUrlConfig.baojiePageUrl);
        }


        webView.setWebViewClient(new HuaYiWebViewClient(this));
    }

    public void reload(View view) {
        // Undoes the error state first, so the WebView is visible again before it reloads.
        webView.setVisibility(View.VISIBLE);
        networkErrorLayout.setVisibility(View.GONE);
        
        System.out.println("reload:"+ApiUrlConfig.baojiePageUrl);
        if("上海".equals(city)){
			 webView.loadUrl(ApiUrlConfig.baojieShPageUrl);
		}else{
			webView.loadUrl(ApiUrlConfig.baojiePageUrl);
		}
    }

    public void test(View view) {
    }


	/**
	 * 分享
	 * */
	public void toShare(View view) {

		SharePopup shareView = new SharePopup(this);
		OrderRecord customer = new UserRepository(this).getCurrentUser();
		// The invite code is added only for a logged-in user whose tag is not empty according to
		// CommonUtils.isEmpty.
		if (customer != null && !CommonUtils.isEmpty(customer.getTag())) {
			shareView.setShareText(getResources().getString(R.string.share_txt_three)
					+ "邀请码：" + customer.getTag() + " 下载手机客户端直接预约：http://www.homeservice.example。");
		} else {
			shareView.setShareText(getResources().getString(R.string.share_txt_three)
					+ "下载手机客户端直接预约：http://www.homeservice.example。");
		}
		// A new SharePopup is built on each call. Both branches set the window alpha to 0.5; a
		// showing popup is dismissed, otherwise it is shown at the bottom of the clicked view's
		// window.
		PopupWindow popupWindow = shareView.getPopupWindow();
		if (popupWindow.isShowing()) {
			WindowManager.LayoutParams attributes = getWindow().getAttributes();
			attributes.alpha = 0.5f;
			getWindow().setAttributes(attributes);
			popupWindow.dismiss();
		} else {
			WindowManager.LayoutParams attributes = getWindow().getAttributes();
			attributes.alpha = 0.5f;
			getWindow().setAttributes(attributes);
			popupWindow.showAtLocation(view,Gravity.BOTTOM, 0, 0);
		}

	}
}
