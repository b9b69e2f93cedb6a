/*
 * Web screen for one service offering. It loads the url from the intent with caching off, uses the
 * work name as its title, and offers a booking button, a share popup and a reload. Booking needs a
 * signed-in user with a nonzero retry count and opens ReleaseReqActivityNew for a result; a
 * RESULT_OK reply closes this screen as well. Page loading events go to BaojieWebViewClient.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.BaseActivity;
import com.brinero.jiawu.activity.main.LoginActivity;
import com.brinero.jiawu.activity.schedule.TodayScheduleActivity;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.SharePopup;

public class BaojieWebActivity extends BaseActivity {
	/**
	 * Kept so reload can load the same page again.
	 */
	private String url = "";
	WebView webView;
	RelativeLayout networkUnavailable;
	ProgressBar progressBar;
	/**
	 * Request code for the booking screen, matched in onActivityResult.
	 */
	private int requestCode = 1;
	private Button releaseButton;
	private TextView titleView;
	private String workName, workGuid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_hua_yi_web);
		networkUnavailable = (RelativeLayout) this
				.findViewById(R.id.network_unavailable);
		webView = (WebView) this.findViewById(R.id.web_deep_clean);
		releaseButton = (Button) this.findViewById(R.id.btn_release);
		webView.getSettings().setJavaScriptEnabled(true);
		progressBar = (ProgressBar) this.findViewById(R.id.pb_deep);
		titleView = (TextView) this.findViewById(R.id.tv_t);
		Intent intent = this.getIntent();
		workName = intent.getStringExtra("workName");
		workGuid = intent.getStringExtra("workGuid");
		// Without a workName extra, the title from the layout stays.
		if (workName != null) {
			titleView.setText(workName);
		}
		url = intent.getStringExtra("url");
		// The booking button's label is set in code rather than taken from the layout.
		releaseButton.setText("下一步");
		// LOAD_NO_CACHE makes the web view fetch from the network instead of its cache on each
		// load.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.loadUrl(url);
		webView.setWebViewClient(new BaojieWebViewClient(this));
	}

	/**
	 * Undoes the offline state: shows the web view, hides the unavailable panel and loads the
	 * stored url again.
	 */
	public void reload(View v) {
		webView.setVisibility(View.VISIBLE);
		networkUnavailable.setVisibility(View.GONE);
		webView.loadUrl(url);
	}

	public void callService(View v) {
		UserRepository store = new UserRepository(this);
		OrderRecord user = store.getCurrentUser();
		// A signed-in user is required; otherwise the login screen opens and nothing is booked.
		if (user == null) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			this.startActivity(intent);
		} else {
			// A retry count of zero blocks booking with a toast instead of opening the booking
			// screen.
			if (user.getRetryCount() == 0) {
				ToastUtil.show(BaojieWebActivity.this, "服务商用户不可以预约~");
			} else {
				Intent intent = new Intent();
				// Type 3, the work name and the work guid are passed on to the booking screen.
				intent.putExtra("type", 3);
				intent.putExtra("workName", workName);
				intent.putExtra("workGuid", workGuid);
				intent.setClass(this, ReleaseReqActivityNew.class);
				this.startActivityForResult(intent, requestCode);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for this screen's own booking request closes it; a cancelled
		// result or another request leaves it open.
		if (requestCode == this.requestCode) {
			if (resultCode == RESULT_OK) {
				this.finish();
			}
		}
	}

	public void cancel(View view) {
		this.finish();
	}

	public void test(View v) {
		// Opens TodayScheduleActivity directly, with no extras.
		this.startActivity(new Intent().setClass(this,
				TodayScheduleActivity.class));
	}

	public void toShare(View v) {
		SharePopup sp = new SharePopup(this);
		UserRepository userStore = new UserRepository(this);
		OrderRecord user = userStore.getCurrentUser();
		// The invitation code is added to the share text only when the user exists and has a
		// non-blank tag.
		if (user == null || CommonUtils.isBlank(user.getTag())) {
			sp.setShareText(getResources().getString(R.string.share_txt_four)
					+ "下载手机客户端直接预约：http://www.homeservice.example。");
		} else {
			sp.setShareText(getResources().getString(R.string.share_txt_four)
					+ "邀请码：" + user.getTag()
					+ " 下载手机客户端直接预约：http://www.homeservice.example。");
		}
		PopupWindow pw = sp.getPopupWindow();
		// The window is dimmed to half opacity; the popup is then dismissed if it is showing, or
		// otherwise shown at the bottom of the clicked view's window.
		if (pw.isShowing()) {
			LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 0.5f;
			getWindow().setAttributes(lp);
			pw.dismiss();
		} else {
			LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 0.5f;
			getWindow().setAttributes(lp);
			pw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}
	}
}
