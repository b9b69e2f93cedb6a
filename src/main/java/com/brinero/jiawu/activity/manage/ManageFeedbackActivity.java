/*
 * Lets a user type feedback and send it. The send button starts disabled, and click and
 * text-change listeners are attached to the button and text field. submitFeedback packs a
 * generated id and the typed text into a Credential, submits it through SubmitCache and posts
 * message 20 or 21 to the handler. isNetworkAvailable and showNetworkDialog check connectivity and
 * offer a jump to the wireless settings.
 */
package com.brinero.jiawu.activity.manage;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.account.SubmitCache;
import com.brinero.jiawu.model.coupon.Credential;
import com.brinero.jiawu.overall.util.GuidGenerator;
import com.brinero.jiawu.overall.util.ToastUtil;

//意见反馈
public class ManageFeedbackActivity extends GestureActivity {

    Button sendButton;
    private EditText contentEdit;

    private Handler handler = new FeedbackHandler(this);

    private void initViews() {
        sendButton = (Button) findViewById(R.id.sendFeedback);
        // Starts disabled. Nothing in this class enables it, so that depends on the listeners
        // attached here.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new FeedbackSubmitClickListener(this));
        contentEdit = (EditText) findViewById(R.id.contentEditText);
        contentEdit.addTextChangedListener(new FeedbackTextWatcher(this));
    }

    final void submitFeedback() {
        Credential feedback = new Credential();
        // The username field carries a newly generated id, and the password field carries the
        // feedback text.
        feedback.setUsername(GuidGenerator.generate());
        feedback.setPassword(contentEdit.getText().toString());
        SubmitCache profileService = new SubmitCache(this);
        boolean submited = profileService.submit(feedback);
        if (submited) {
            // Message 20 is handled by FeedbackHandler. On failure, message 21 shows the service's
            // last message instead.
            handler.sendMessage(handler.obtainMessage(20));
        } else {
            // Read only after a failed submit, and sent as the message's obj.
            String error = profileService.getLastKey();
            handler.sendMessage(handler.obtainMessage(21, error));
        }
    }

    final boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service, or no connected active network, the result is false.
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                String typeName = info.getTypeName();
                Log.i("NetworkType", typeName);
                return true;
            }
        }
        return false;
    }

    final void showNetworkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前网络不可用，是否要跳转至网络设置界面？");
        // Not cancelable, so the dialog closes only through "是" or "否".
        builder.setCancelable(false);
        builder.setPositiveButton("是", new WirelessSettingsClickListener(this));
        builder.setNegativeButton("否", new EmptyDialogClickListener(this));
        builder.create().show();
    }

    // 返回
    public void cancel(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_feedback);
        getWindow().setBackgroundDrawable(null);
        initViews();
    }
}
