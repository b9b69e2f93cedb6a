/*
 * Phone and SMS-code login screen. onCreate binds the views, registers an observer on the SMS
 * content provider with the handler and codeEdit, and wires the merchant link. The code and login
 * buttons validate input, disable themselves and queue runnables on the shared pool; message codes
 * reach handleMessage, which turns them into toasts, the resend countdown, registration or
 * onLoginSuccess. login calls the repository and stores the user, onLoginSuccess sets up push,
 * data loading and location, and onDestroy removes the SMS observer and location updates.
 */
package com.brinero.jiawu.activity.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.brinero.jiawu.R;
import com.brinero.jiawu.business.work.WorkBusiness;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.FamilyDbHelper;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.helper.SmsCodeObserver;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.GuidGenerator;
import com.brinero.jiawu.overall.util.PhoneUtils;
import com.brinero.jiawu.overall.util.error.CrashReporter;

public class PersonLoginActivity extends Activity implements AMapLocationListener {

    EditText mobileEdit;
    private EditText codeEdit;
    Button codeButton;

    private TextView rightText;
    private TextView titleText;
    private TextView voiceText;

    private LinearLayout voiceNoticeLayout;
    private RelativeLayout rightLayout;
    private RelativeLayout backLayout;
    private Button loginButton;

    private CodeCountDownTimer countDownTimer;
    private ProgressBar progressBar;
    private String deviceId;

    private  ThreadPoolManager threadPool;
    private SmsCodeObserver smsObserver;
    private LocationManagerProxy locationManager;
    UserRepository userRepository;
    WorkBusiness loginService;

    /**
     * 0 shows the repository error and re-enables the code button, 1 starts the countdown, 2
     * completes login, 3 handles a failed login, and 4 and 5 only hide the progress bar and show a
     * toast.
     */
    void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                Toast.makeText(getApplicationContext(), userRepository.getLastError(), Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                codeButton.setEnabled(true);
                break;
            case 1:
                progressBar.setVisibility(View.GONE);
                countDownTimer.start();
                break;
            case 2:
                onLoginSuccess();
                break;
            case 3:
                // 1004: the phone number has no account yet, go to registration
                if (1004
                        == userRepository.getErrorCode()) {
                    // The trimmed phone is passed on so registration starts with it, and this
                    // screen closes.
                    Intent intent = new Intent(getApplicationContext(), PersonRegisterActivity.class);
                    intent.putExtra("phone", mobileEdit.getText().toString().trim());
                    startActivity(intent);
                    finish();
                } else {
                    loginButton.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), userRepository.getLastError(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "请稍等...", Toast.LENGTH_SHORT).show();
                break;
            case 5:
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),userRepository.getLastError(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void onLoginSuccess() {
        // deviceId is the one generated by the last login call; only when it is non-blank is push
        // resumed and its alias set to it.
        if (!CommonUtils.isBlank(deviceId)) {
            JPushInterface.resumePush(this);
            JPushInterface.setAlias(this, deviceId, null);
        }
        // Messages already held in Apps are saved directly; otherwise the friend list is loaded on
        // the pool.
        if (Apps.receivedMessages != null) {
            loginService.saveWorks(Apps.receivedMessages);
        } else {
            threadPool.execute(new LoadFriendListRunnable(this));
        }
        InputMethodManager manager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // titleText only supplies a window token for hiding the soft keyboard.
        manager.hideSoftInputFromWindow(titleText.getWindowToken(), 0);
        startLocation();
        ThreadPoolManager.getInstance().execute(new AutoLoginRunnable(this));
        finish();
    }

    /**
     * Must run first in onCreate, because goCompanyLogin needs rightLayout and the SMS observer
     * needs codeEdit.
     */
    private void initViews(){

        rightLayout = (RelativeLayout) this.findViewById(R.id.rlay_app_title_right);
        rightLayout.setVisibility(View.VISIBLE);

        rightText = (TextView) this.findViewById(R.id.tv_app_title_right);
        rightText.setText("商户");

        titleText = (TextView) this.findViewById(R.id.tv_app_title_bar);
        titleText.setText("快速登录");

        backLayout = (RelativeLayout) this.findViewById(R.id.llay_app_title_back);
        backLayout.setVisibility(View.VISIBLE);
        
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        codeEdit = (EditText) findViewById(R.id.et_vertification_code);
        codeButton = (Button) findViewById(R.id.btn_vertification);
        voiceText = (TextView) findViewById(R.id.tv_voice);
        voiceText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        voiceNoticeLayout = (LinearLayout) findViewById(R.id.llay_notice_voice);

        loginButton = (Button) findViewById(R.id.login);
        progressBar = (ProgressBar) findViewById(R.id.app_pb_loading);
        // A 50000 ms countdown ticking every 1000 ms, started by message 1.
        countDownTimer = new CodeCountDownTimer(this, 50000L, 1000L);

        threadPool = ThreadPoolManager.getInstance();
        userRepository = new UserRepository(getApplicationContext());
        loginService = new WorkBusiness(getApplicationContext());

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_login);
        initViews();
        smsObserver = new SmsCodeObserver(this, handler , codeEdit);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
        goCompanyLogin();
    }

    @Override
    protected void onDestroy() {
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }
    // Maps the logged-in user's guid to a database file name, then opens it once
    private void migrateDatabase() {
        PrefsHelper settings = new PrefsHelper(this);
        // For example, the first login as "abc" stores family.db→"abc" and "abc"→"family.db". A
        // later login as "xyz" stores "xyz"→"xyz.db", and logging in again as "abc" writes
        // nothing.
        String userGuid = settings.getString("userGuid", "");
        String userDatabase = settings.getString("family.db", "");
        if (TextUtils.isEmpty(userDatabase)) {
            settings.putString("family.db", userGuid);
            settings.putString(userGuid, "family.db");
        } else if (!userDatabase.equals(userGuid)) {
            settings.putString(userGuid, userGuid + ".db");
        }

        // The writable database is opened once and closed at once; no data is read or written
        // here.
        FamilyDbHelper useless = FamilyDbHelper.getInstance(this);
        SQLiteDatabase database = useless.getWritableDatabase();
        database.close();
    }

    private void startLocation() {
        locationManager = LocationManagerProxy.getInstance(this);
        // Asks for "lbs" updates every 5000 ms or 10 m, delivered to this activity, whose location
        // callbacks are all empty.
        locationManager.requestLocationData("lbs",5000L,10.0F,this);
    }
    private void showVoiceCodeDialog(){
        final AlertDialog codeDialog = new AlertDialog.Builder(this).create();
        codeDialog.show();
        Window window = codeDialog.getWindow();
        window.setContentView(R.layout.dialog);
        // Touches outside do not close the dialog, and both button listeners receive it so they
        // can act on it.
        codeDialog.setCanceledOnTouchOutside(false);
        TextView title = (TextView) window.findViewById(R.id.tv_dialog_title);
        TextView context = (TextView) window.findViewById(R.id.tv_dialog_context);
        title.setText("语音验证码");
        context.setText(R.string.notice_voice_code);
        Button yesButton = (Button) window.findViewById(R.id.btn_Y);
        yesButton.setOnClickListener(new ConfirmDialogClickListener(this,codeDialog));
        Button noButton = (Button) window.findViewById(R.id.btn_N);
        noButton.setOnClickListener(new CancelDialogClickListener(this,codeDialog));
    }
    private boolean validatePhone(){
        boolean result = true;
        // The raw, untrimmed text is checked, while login and registration use the trimmed value.
        if(!PhoneUtils.isMobilePhone(mobileEdit.getText().toString())){
            Toast.makeText(getApplicationContext(), "手机号格式不正确，请重新输入", Toast.LENGTH_LONG).show();
            result = false;
        }
        return result;
    }

    /**
     * Only non-blank is checked; length and digits are not.
     */
    private boolean validateCode(){
        boolean result = false;
        String code = codeEdit.getText().toString();
        if(CommonUtils.isBlank(code)){
            Toast.makeText(getApplicationContext(),"请输入验证码", Toast.LENGTH_SHORT).show();
        }else{
            result = true;
        }
        return result;
    }

    public Boolean login(){
        Boolean result = true;
        String phone = mobileEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // A new deviceId is generated on every call and later becomes the push alias in
        // onLoginSuccess.
        deviceId = GuidGenerator.generate();

        OrderRecord user = userRepository.registerUser(phone, "", deviceId, 1, code);
        // A null user from registerUser makes login return false without touching preferences or
        // the database.
        if (null == user) {
            result = false;
        }else {
            try {
                // userGuid must be stored before migrateDatabase, which reads it back from
                // preferences.
                new PrefsHelper(this).putString("userGuid", user.getCustomerName());
                Apps.avatarUrl = user.getCustomerName();
                Apps.lastSelectedPosition = user.getRetryCount();
                Apps.profile = user;

                migrateDatabase();

                // Replaces the row for a known customer name and inserts one otherwise.
                if (userRepository.hasUser(user.getCustomerName())) {
                    userRepository.replaceUser(user);
                } else {
                    userRepository.insertUser(user);
                }

                Intent broadcast = new Intent();
                broadcast.setAction("LoginIn");
                // putExtra with the user compiles only because OrderRecord is Serializable or
                // Parcelable; receivers of "LoginIn" get it as "User".
                broadcast.putExtra("User", user);
                sendBroadcast(broadcast);
            } catch (Exception e) {
                e.printStackTrace();
                new CrashReporter(this).report(e);
                result = false;
            }
        }
        return result;
    }

    public void sendVerificationCode(String customerId){
        // Rejects blank input or anything not exactly 11 characters, such as a 10-digit number;
        // otherwise it shows progress and queues the existence check.
        if(CommonUtils.isBlank(customerId)||customerId.length()!=11){
            Toast.makeText(getApplicationContext(),"您的手机号填写不合格", Toast.LENGTH_SHORT).show();
        }else {
            progressBar.setVisibility(View.VISIBLE);
            threadPool.execute(new PhoneExistsCheckRunnable(this,customerId));
        }
    }

    public void cancel(View view){
        finish();
        overridePendingTransition(R.anim.slide_up_in,R.anim.slide_down_out);
    }
    public void goCompanyLogin(){
        // Only attaches the listener; the merchant login opens when rightLayout is tapped.
        rightLayout.setOnClickListener(new OpenCompanyLoginListener(this));
    }
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_vertification:
                // Each button disables itself first, so repeat taps do nothing while a request
                // runs, and it is re-enabled at once when validation fails.
                codeButton.setEnabled(false);
                if(validatePhone()){
                    voiceNoticeLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    threadPool.execute(new PhoneCheckRunnable(this));
                }else{
                    codeButton.setEnabled(true);
                }
                break;
            case R.id.login:
                loginButton.setEnabled(false);
                progressBar.setVisibility(View.VISIBLE);
                // The && short-circuits, so an invalid phone shows only its toast and skips the
                // code check.
                if(validatePhone()&&validateCode()) {


                    threadPool.execute(new LoginResultRunnable(this));
                } else{
                    loginButton.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                }
                break;
        }
    }

    public void showServiceCall(View v){
        showVoiceCodeDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("---->","BBB");
        // Only the first back event, with repeat count 0, finishes with the slide-down animation
        // and returns false; other keys and repeats go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.slide_up_in,R.anim.slide_down_out);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The location callbacks do nothing, so updates requested in startLocation are received and
     * dropped.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onLocationChanged(AMapLocation arg0) {
    }

    @Override
    public void onProviderDisabled(String arg0) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Although declared last, this field is set at construction, before onCreate passes handler to
     * the SMS observer.
     */
    Handler handler = new PersonLoginHandler(this);

}
