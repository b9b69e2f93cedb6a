/*
 * Shows the settings screen: the current city, the listen-in-call choice and a logout button. The
 * city lives in shared static fields on Apps. It is loaded from preferences only when unset, and
 * it is saved again when a picker returns a result. The listen-in-call choice is read from the
 * "SETTING_SHAREP" preferences that onCreate opens, so that file must be opened before initViews
 * runs. Logging out takes two steps: logout(View) asks for confirmation, then logout() runs
 * LogoutTask on the shared thread pool. onLogoutResult turns the outcome into either a cleared
 * session or an error toast.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.im.XmppManager;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.SlipSwitch;

public class ManageSettingActivity extends GestureActivity {

    private Button logoutButton;
    private TextView cityView;
    private ProgressBar progressBar;
    /**
     * Created in initViews; onLogoutResult shows its last error when logout fails.
     */
    UserRepository dataStore;
    private ThreadPoolManager requestManager;
    private SlipSwitch listenSwitch = null;
    PrefsHelper settingPrefs;

    /**
     * Built when the activity is constructed and holds a reference to this activity.
     */
    Handler handler = new ManageSettingHandler(this);

    private void initViews() {

        cityView = (TextView) this.findViewById(R.id.user_register_city_value);
        // Apps.city is static and shared, so it is reloaded only when null. The fallbacks are the
        // default_city_value string and index 0 for both indices.
        if (Apps.city == null) {
            PrefsHelper prefs = new PrefsHelper(this);

            Apps.city = prefs.getString("city", getResources().getString(R.string.default_city_value));
            Apps.provinceIndex = prefs.getInt("provinceIndex", 0);
            Apps.cityIndex = prefs.getInt("cityIndex", 0);
        }
        cityView.setText(Apps.city);

        progressBar = (ProgressBar) this.findViewById(R.id.pb_loading);
        logoutButton = (Button) findViewById(R.id.btn_logout);

        // The caller passes 1 when a user is logged in; otherwise the logout button is hidden.
        if (1 != getIntent().getIntExtra("state",
                1)) {
            if (1 != getIntent().getIntExtra("state", 1)) {
                logoutButton.setVisibility(View.GONE);
            }
        }

        requestManager = ThreadPoolManager.getInstance();
        dataStore = new UserRepository(getApplicationContext());

        listenSwitch = (SlipSwitch) findViewById(R.id.listen);


        // A missing key reads as 0, which checks the "no" button rather than "yes".
        int listenInCall = settingPrefs.getInt("listenInCall", 0);


        RadioButton yesButton = (RadioButton) findViewById(R.id.button_yes);
        RadioButton noButton = (RadioButton) findViewById(R.id.button_no);

        if (listenInCall == 1) {
            yesButton.setChecked(true);
        } else {
            noButton.setChecked(true);
        }
        listenSwitch.setOnCheckedChangeListener(new ListenInCallRadioListener(this));


    }

    /**
     * Result 0 means success: the button is re-enabled, the spinner hidden, and clearSession
     * finishes the activity. Result 1 re-enables the button and toasts dataStore.getLastError().
     * Any other value changes nothing, so the button stays disabled.
     */
    final void onLogoutResult(int result) {
        switch (result) {
            case 0:
                logoutButton.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                clearSession();
                break;

            case 1:
                logoutButton.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),
                        dataStore.getLastError(), Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }

    /**
     * The custom layout is set on the window after show(), replacing the dialog's default content.
     * Each button listener gets both this activity and the dialog.
     */
    private void showLogoutDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();

        Window win = dlg.getWindow();
        win.setContentView(R.layout.dialog);
        TextView title = (TextView) win.findViewById(R.id.tv_dialog_title);
        TextView context = (TextView) win.findViewById(R.id.tv_dialog_context);
        Button btn_y = (Button) win.findViewById(R.id.btn_Y);
        Button btn_n = (Button) win.findViewById(R.id.btn_N);
        title.setText("提示");
        context.setText("             您确定要退出登录吗？                  ");
        btn_y.setOnClickListener(new LogoutConfirmClickListener(this, dlg));
        btn_n.setOnClickListener(new LogoutCancelDialogListener(this, dlg));
    }

    /**
     * Credentials are overwritten with empty strings rather than removed. The cached profile,
     * avatar and contacts are dropped, the manage state is set to -1, push is stopped and the XMPP
     * connection closed before the activity finishes.
     */
    private void clearSession() {
        PrefsHelper pref = new PrefsHelper(this);
        pref.putString("userGuid", "");
        pref.putString("username", "");
        pref.putString("password", "");
        Apps.profile = null;
        Apps.avatarUrl = null;

        ManageMainActivityNew.setManageState(-1);

        Apps.setReady(true);
        // Both the null check and the size check must pass before the shared contact list is
        // cleared.
        if (null != Apps.contacts)
            if (Apps.contacts.size() > 0)
                Apps.contacts.clear();


        //Clear the notification
        JPushInterface.clearAllNotifications(this.getApplicationContext());
        // Stop the push service
        JPushInterface.stopPush(this);


        XmppManager.getInstance(ManageSettingActivity.this).closeConnection();


        this.finish();
    }

    /**
     * Disabling the button stops further taps while the task runs; onLogoutResult re-enables it
     * for result 0 or 1.
     */
    final void logout() {
        logoutButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);

        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mMobileNetworkInfo = mConnectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mMobileNetworkInfo != null) {
            mMobileNetworkInfo.getState();
        }
        NetworkInfo mWifiNetworkInfo = mConnectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (mWifiNetworkInfo != null) {
            mWifiNetworkInfo.getState();
        }

        // The request runs on the shared pool, off the UI thread.
        requestManager.execute(new LogoutTask(this));

    }

    public void cancel(View view) {
        finish();
    }

    /**
     * Invoked from the layout; it only shows the confirmation dialog.
     */
    public void logout(View view) {
        showLogoutDialog();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled result, or one without data, leaves the city as it was. Note the mapping:
        // "second_pos" goes to provinceIndex and "first_pos" to cityIndex.
        if (resultCode == Activity.RESULT_OK && data != null) {

            Apps.city = data.getExtras().getString("value");
            Apps.provinceIndex = data.getExtras().getInt("second_pos");
            Apps.cityIndex = data.getExtras().getInt("first_pos");
            // Persisting these values lets initViews restore them on a later launch when Apps.city
            // is null again.
            PrefsHelper prefs = new PrefsHelper(this);
            prefs.putString("city", Apps.city);
            prefs.putInt("provinceIndex", Apps.provinceIndex);
            prefs.putInt("cityIndex", Apps.cityIndex);
            cityView.setText(Apps.city);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_manage_setting);
        this.getWindow().setBackgroundDrawable(null);
        // A named preferences file, also opened by ManageSettingNewMessageActivity for its
        // reminder flags.
        settingPrefs = new PrefsHelper(this, "SETTING_SHAREP");

        initViews();
    }


    public void toNewMessageReminder(View view) {
        Intent intent = new Intent(this, ManageSettingNewMessageActivity.class);
        startActivity(intent);
    }

    public void toAbout(View view) {
        Intent intent = new Intent(this, ManageAboutActivity.class);
        startActivity(intent);
    }

    public void toTraffic(View v) {
        Intent intent = new Intent();
        intent.setClass(this, TrafficStatsActivity.class);
        startActivity(intent);
    }

    public void toSecret(View v) {

    }
}
