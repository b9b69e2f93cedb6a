/*
 * Collects a new employee's details from form views and picker screens into a ProductItem,
 * validates them, and hands the save to a background task. Picker screens are started with request
 * codes 1, 6, 8, 13 and 14. onActivityResult writes each returned value into its view and into the
 * shared employee object, while the typed text fields are copied into that object only when submit
 * is pressed. sure disables the submit layout, fills and checks the object, and only if the check
 * passes shows the loading bar and queues CompanyAddSaveTask on the shared thread pool.
 * handleResult applies integer flags: 0 re-enables submission, 12 opens the info screen and closes
 * this one, the others copy one dataMap entry into a view, and dataMap is emptied after every
 * flag.
 */
package com.brinero.jiawu.activity.manage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.account.DataCacheFacade;
import com.brinero.jiawu.model.coupon.ProductItem;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.DateUtil;
import com.brinero.jiawu.overall.util.IdCardUtils;
import com.brinero.jiawu.overall.util.PhoneUtils;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.DateTimePicker;

import java.util.HashMap;
import java.util.Map;

public class ManageEmployeeOfCompanyAddActivity extends GestureActivity {

    TextView realNameText;

    TextView addressText;

    TextView registerText;

    private ImageView photoImage;
    private TextView phoneText;

    private TextView codeText;

    private TextView sexText;

    private TextView birthdayText;

    private TextView recordText;

    private TextView idcardText;

    private ImageView idcardPhotoImage;

    private RelativeLayout submitLayout;

    private ProgressBar loadingBar;

    // 缓存数据
    DataCacheFacade dataSource;
    // 线程池帮助类
    private ThreadPoolManager requestHelper;

    /**
     * Last value returned by the sex picker: 0 is shown as male and 1 as female; the same value is
     * stored as the employee's stock.
     */
    private int sex;


    /**
     * Built with this activity; handleResult is the public entry that turns integer flags into
     * view updates.
     */
    Handler handler = new CompanyAddHandler(this);

    /**
     * The single record that the picker results and the submitted form both write into; it is
     * created in initViews, so initViews must run before any picker result or submit.
     */
    ProductItem employee;

    /**
     * Holds the values handleResult reads by key; it is cleared after every handleResult call, so
     * each entry must be put in just before its flag is handled.
     */
    Map dataMap = new HashMap();

    private RelativeLayout parentLayout;

    private InputMethodManager inputMethodManager;

    // 匹配选项数组中的值和给坐标
    private int indexOfInArray(String str, int arrayId) {
        // Stays 0 when str is not found, so an unmatched or empty value maps to the first array
        // entry. For example, an empty record text gives index 0, the same as the first record
        // option.
        int n = 0;
        String[] arrays = getResources().getStringArray(arrayId);
        for (int i = 0; i < arrays.length; i++) {
            if (arrays[i].equals(str)) {
                n = i;
                break;
            }
        }
        return n;
    }

    private void initViews() {
        photoImage = (ImageView) findViewById(R.id.user_photo_value);
        realNameText = (TextView) findViewById(R.id.user_real_name_value);
        codeText = (TextView) findViewById(R.id.user_code_value);
        idcardText = (TextView) findViewById(R.id.user_idcard_value);
        idcardPhotoImage = (ImageView) findViewById(R.id.user_idcard_photo_value);
        phoneText = (TextView) findViewById(R.id.user_phone_value);
        sexText = (TextView) findViewById(R.id.user_sex_value);
        birthdayText = (TextView) findViewById(R.id.user_Birthday_value);
        recordText = (TextView) findViewById(R.id.user_record_value);
        registerText = (TextView) findViewById(R.id.user_register_value);
        addressText = (TextView) findViewById(R.id.user_address_value);
        submitLayout = (RelativeLayout) findViewById(R.id.tittlesubmit);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        // The submit layout is shown here; sure and the failure paths toggle only its
        // clickability, not its visibility.
        submitLayout.setVisibility(View.VISIBLE);
        // 初始化图片
        Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.default_photo);
        ImageLoader imageLoader = new ImageLoader(
                ManageEmployeeOfCompanyAddActivity.this);
        // An empty URL is passed, so both images start out showing the default photo bitmap.
        imageLoader.displayWithPlaceholder("",
                photoImage, defaultBitmap);
        imageLoader.displayWithPlaceholder("", idcardPhotoImage, defaultBitmap);
        // 初始化线程池
        requestHelper = ThreadPoolManager.getInstance();
        // 初始化待提交的雇佣对象
        employee = new ProductItem();
        // 初始化数据源
        dataSource = new DataCacheFacade(getApplicationContext());
        // 主布局
        parentLayout = (RelativeLayout) findViewById(R.id.parent);
        // 获取输入法管理
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    }


    /**
     * 从界面获得待提交的员工信息
     */
    private void fillEmployeeFromViews() {
        // A negative stock is replaced by 1, the value the sex picker result stores for the female
        // choice, which matches the 1 getSex sends when the sex text is not the male label.
        if (employee.getStock() < 0) {
            employee.setStock(1);
        }
        employee.setTitle(realNameText.getText().toString().trim());// 姓名
        employee.setImageUrl(codeText.getText().toString().trim());// 用工编码
        // The ID card number is trimmed and passed through upperCase before it is stored and then
        // validated by IdCardUtils in check.
        employee.setThumbUrl(CommonUtils.upperCase(idcardText.getText().toString().trim()));// 身份证
        employee.setTag(phoneText.getText().toString().trim());// 手机
        employee.setExtraInfo(birthdayText.getText().toString().trim());// 出生日期
        employee.setLocation(addressText.getText().toString().trim());// 现居地
        employee.setPublisher(registerText.getText().toString().trim());// 户  籍
    }


    /**
     * 显示退出提示
     */
    private void showExitConfirm() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window's content is replaced, because an AlertDialog
        // builds its own content when it is shown and would otherwise cover the custom layout.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog);
        TextView title = (TextView) window.findViewById(R.id.tv_dialog_title);
        TextView content = (TextView) window.findViewById(R.id.tv_dialog_context);
        title.setText("提示");
        content.setText("您填写的信息将不被保存，确定返回吗？");
        // 隐藏输入法
        View view = getWindow().peekDecorView();
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // 设置关闭事件
        Button Y = (Button) window.findViewById(R.id.btn_Y);
        Y.setOnClickListener(new CompanyAddDialogCloseListener(this, alertDialog));
        Button N = (Button) window.findViewById(R.id.btn_N);
        N.setOnClickListener(new CompanyAddDialogCancelListener(this, alertDialog));
    }


    /**
     * 提交员工信息验证
     */
    private boolean check(ProductItem employee) {
        // Validation runs in a fixed order, and only the first failing rule reports. On failure it
        // returns false and also hides the loading bar and makes the submit layout clickable
        // again, because sure disabled it before calling here.
        boolean flag = false;
        // The getters can be compared with equals without a null check because
        // fillEmployeeFromViews has just set them from trimmed view text.
        if (employee.getTitle().equals("")) {
            ToastUtil.showResource(this, R.string.set_real_name);
            loadingBar.setVisibility(View.GONE);
            submitLayout.setClickable(true);
        } else if (employee.getThumbUrl().equals("")) {
            ToastUtil.showResource(this, R.string.set_idcard);
            loadingBar.setVisibility(View.GONE);
            submitLayout.setClickable(true);
        } else if (!CommonUtils.matchesPatternA(employee.getTitle())) {
            Toast.makeText(this, "请输入正确姓名！", Toast.LENGTH_LONG).show();
            loadingBar.setVisibility(View.GONE);
            submitLayout.setClickable(true);
        } else if (!IdCardUtils.isValid(employee.getThumbUrl())) {
            Toast.makeText(this, "请输入合法的身份证号！", Toast.LENGTH_LONG).show();
            loadingBar.setVisibility(View.GONE);
            submitLayout.setClickable(true);
        } else if (employee.getTag().equals("")) {
            ToastUtil.showMessage(this, "手机号不可以为空哦！");
            loadingBar.setVisibility(View.GONE);
            submitLayout.setClickable(true);
        } else if (!PhoneUtils.isMobilePhone(employee.getTag())) {
            Toast.makeText(this, "请输入合法的手机号！", Toast.LENGTH_LONG).show();
            loadingBar.setVisibility(View.GONE);
            submitLayout.setClickable(true);
        } else if (!birthdayText.getText().toString().trim().equals("")) {
            if (!DateUtil.isValidDate(birthdayText.getText().toString().trim())) {
                Toast.makeText(this, "请输入正确的生日！", Toast.LENGTH_LONG).show();
                loadingBar.setVisibility(View.GONE);
                submitLayout.setClickable(true);
            } else {
                flag = true;
            }
        } else if (employee.getImageUrl().equals("") || employee.getStock() == -1 ||
                employee.getExtraInfo().equals("") || employee.getMaxStock() == -1 ||
                employee.getLocation().equals("")) {
            ToastUtil.showMessage(this, "您输入的信息不完善！被雇佣的几率很低哦");
            flag = true;
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Flags 9 and 11 and any unknown flag have no case, but dataMap is still cleared afterwards.
     */
    public void handleResult(int flag) {
        switch (flag) {
            // A failed save restores the submit button and hides the spinner so the user can try
            // again; the toast shows dataSource.getLastKey() turned into a string.
            case 0:// 保存失败
                loadingBar.setVisibility(View.GONE);
                submitLayout.setClickable(true);
                Toast.makeText(this, dataSource.getLastKey() + "", Toast.LENGTH_LONG).show();
                break;
            case 1:// 更新用户图片
                Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.default_photo);
                ImageLoader imageLoader = new ImageLoader(ManageEmployeeOfCompanyAddActivity.this);
                // 显示照片
                imageLoader.displayWithPlaceholder(
                        (String) dataMap.get("userSmallPhoto"),
                        photoImage, defaultBitmap);
                break;
            case 2:// 用户姓名
                realNameText.setText((CharSequence) dataMap.get("userRealName"));
                break;
            case 3://用工编码
                codeText.setText((CharSequence) dataMap.get("detailIntermediaryUserNumber"));
                break;
            case 4:// 用户身份证号码
                idcardText.setText((CharSequence) dataMap.get("detailIdcard"));
                break;
            case 5:// 用户手机号
                phoneText.setText((CharSequence) dataMap.get("userPhone"));
                break;
            case 6:// 用户性别
                sexText.setText((CharSequence) dataMap.get("userSex"));
                break;
            case 7:// 用户年龄
                birthdayText.setText((CharSequence) dataMap.get("userAge"));
                break;
            case 8://学历
                recordText.setText((CharSequence) dataMap.get("detailRecord"));
                break;
            case 10:// 用户家庭地址
                addressText.setText((CharSequence) dataMap.get("userAddressDetail"));
                break;
            // On success the employee object is sent to the info screen and this activity
            // finishes, so the loading bar and clickability are not reset here.
            case 12://提交成功

                Intent intent = new Intent(getApplicationContext(), ManageEmployeeOfCompanyInfoActivity.class);
                // Passing the object as an Intent extra compiles only because ProductItem is
                // Serializable or Parcelable.
                intent.putExtra("employee", employee);
                startActivity(intent);
                finish();
                break;
        }
        dataMap.clear();
    }


    /**
     * 返回
     *
     * @param v
     */
    public void cancel(View v) {
        // The on-screen back action shows the same discard confirmation as the hardware back key.
        showExitConfirm();
    }

    /**
     * 选择头像
     *
     * @param v
     */
    public void getPhoto(View v) {
        Intent intent = new Intent(this, ManagePhotoActivity.class);
        // The avatar uses a 1.0 width-to-height ratio, while the ID card photo uses 0.6; both
        // return through onActivityResult.
        intent.putExtra("widthHeightRatio", 1.0);
        startActivityForResult(intent, 1);
    }

    /**
     * 选择学历
     *
     * @param v
     */
    public void getRecord(View v) {
        Intent intent = new Intent(getApplicationContext(), PropertyChoseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArray("content_array", getResources().getStringArray(R.array.record));
        bundle.putInt("string_id", -1);
        bundle.putInt("logo", 1);
        // The current record text preselects its option; an empty or unmatched text preselects
        // index 0.
        bundle.putInt("checked", indexOfInArray(recordText.getText().toString(), R.array.record));
        intent.putExtras(bundle);
        startActivityForResult(intent, 8);
    }

    /**
     * 获取性别
     *
     * @param v
     */
    public void getSex(View v) {
        Intent intent = new Intent(this, SelectSexActivity.class);
        // Only the exact male label sends 0, so empty or any other text preselects 1.
        intent.putExtra("Sex", sexText.getText().toString().trim().equals("男") ? 0 : 1);
        startActivityForResult(intent, 6);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A result code of 0 (RESULT_CANCELED) or a missing intent leaves the form and the
        // employee unchanged.
        if (resultCode == 0 || intent == null) {
            return;
        }
        String str = intent.getStringExtra("result");
        // The request code is tested first, so str is dereferenced only for code 11. After
        // finish() the switch still runs, but it has no case 11.
        if (requestCode == 11 && str.equals("ok")) {
            finish();
        }

        switch (requestCode) {
            case 1:
                String imgSmall = intent.getStringExtra("img_small");
                String imgBig = intent.getStringExtra("img_big");
                // 填充相关内容
                Bitmap defaultBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.default_photo);
                new ImageLoader(
                        ManageEmployeeOfCompanyAddActivity.this)
                        .displayWithPlaceholder(imgSmall, photoImage,
                                defaultBitmap);
                // 设置相关内容
                employee.setSummary(imgSmall);// 设置小头像
                employee.setDescription(imgBig);// 设置大头像
                break;
            case 6://更新性别
                // Defaults to 1 when the extra is missing. A value other than 0 or 1 leaves the
                // label unchanged but is still stored as the stock.
                sex = intent.getIntExtra("Sex", 1);
                if (sex == 0) {
                    sexText.setText(getResources().getString(R.string.manage_user_sex_male));
                } else if (1 == sex) {
                    sexText.setText(getResources().getString(R.string.manage_user_sex_female));
                }
                employee.setStock(sex);
                break;
            case 8:
                String record = intent.getStringExtra("chosed_value");//选中的学历
                recordText.setText(record);
                // The record's index in the record array is stored as maxStock; a value not in the
                // array becomes 0.
                employee.setMaxStock(indexOfInArray(record, R.array.record));
                break;
            case 13:
                if (intent != null) {
                    // The returned place is written to the view as the chosen value and value
                    // joined by one space. fillEmployeeFromViews later reads the same text back
                    // into publisher, so both stay equal.
                    registerText.setText(intent.getStringExtra("chosed_value") + " " + intent.getStringExtra("value"));

                    employee.setPublisher(intent.getStringExtra("chosed_value") + " " + intent.getStringExtra("value"));
                }
                break;
            case 14:
                // The ID card photo stores its large image in link and its small image in author,
                // unlike the avatar, which uses summary and description.
                String imgSmall1 = intent.getStringExtra("img_small");
                String imgBig1 = intent.getStringExtra("img_big");
                // 填充相关内容
                Bitmap defaultBitmap1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.default_photo);
                new ImageLoader(
                        ManageEmployeeOfCompanyAddActivity.this)
                        .displayWithPlaceholder(imgSmall1, idcardPhotoImage,
                                defaultBitmap1);
                // 设置相关内容
                employee.setLink(imgBig1);// 设置身份证大图
                employee.setAuthor(imgSmall1);// 设置身份证小图
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_employee_of_company_add);
        // The text watchers are attached after initViews because the text view fields are null
        // until it runs.
        initViews();
        realNameText.addTextChangedListener(new CompanyAddNameWatcher(this));
        registerText.addTextChangedListener(new CompanyAddNativePlaceWatcher(this));
        addressText.addTextChangedListener(new CompanyAddAddressWatcher(this));

    }

    /**
     * 设置返回监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// 返回键
                // The exit dialog is shown and the key is consumed, so the default handling does not run.
                showExitConfirm();
                // Returning true consumes the key; other keys fall through to the default
                // handling.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 设置生日
     *
     * @param v
     */
    public void setBirthday(View v) {
        DateTimePicker dp = new DateTimePicker(ManageEmployeeOfCompanyAddActivity.this, birthdayText, 3);
        PopupWindow selectTime = dp.getPopupWindow();
        // 隐藏输入法
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // 显示日期选择
        if (selectTime.isShowing()) {
            selectTime.dismiss();// 关闭
        } else {
            selectTime.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
        }
    }

    public void sure(View v) {
        // Submit is disabled right away to block repeated taps. It is re-enabled only by a failed
        // check or by flag 0 in handleResult.
        submitLayout.setClickable(false);
        fillEmployeeFromViews();
        // The save task is queued only after validation passes, and it runs on the pool rather
        // than the UI thread.
        if (check(employee)) {
            loadingBar.setVisibility(View.VISIBLE);
            requestHelper.execute(new CompanyAddSaveTask(this));
        }

    }

    public void toGetIdcardElectronic(View v) {
        // 选择身份证电子版照片
        Intent intent = new Intent(getApplicationContext(), ManagePhotoActivity.class);
        intent.putExtra("widthHeightRatio", 0.6);
        startActivityForResult(intent, 14);

    }

    public void toGetRegister(View v) {
        Intent intent = new Intent(getApplicationContext(), ManageUserCityActivity.class);
        intent.putExtra("hasFooter", "true");
        if (registerText.getText().toString() != null) {

            // The current place text is sent as the preselected value, and the result comes back
            // under request code 13.
            intent.putExtra("checked", registerText.getText().toString());
        }
        startActivityForResult(intent, 13);
    }

}
