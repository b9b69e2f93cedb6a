/*
 * Screen for editing a staff member's profile, split across two models. editedUser holds the name,
 * sex and birthday. userDetail holds the ID number, ID photo, record index, native place, phone
 * and service area. onCreate queues UserCheckTask. handleResult case 3 fills the views, case 1
 * stores a successful save in TransactionCache, and case 0 reports a failure. Picker screens
 * started with request codes 1, 2, 3, 4 and 7 return through onActivityResult, which updates the
 * views and userDetail. sure copies the views into both models, runs check, and queues
 * SaveUserDetailTask only when check passes.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.company.http.UserDetailHttp;
import com.brinero.jiawu.data.account.TransactionCache;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.model.coupon.Assessment;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.DateUtil;
import com.brinero.jiawu.overall.util.IdCardUtils;
import com.brinero.jiawu.overall.util.LoadingWindow;
import com.brinero.jiawu.overall.util.PhoneUtils;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.DateTimePicker;

import java.util.Date;

/**
 * 保存员工个人属性信息的页面
 */
public class ManageUserDetailActivity extends GestureActivity {
	/**
	 * On failure its getErrorMsg supplies the toast when lastError is not empty.
	 */
	UserDetailHttp requester;
	// TODO:需要考虑输入文本为空的情况
	/** 员工姓名 */
	EditText nameInput;
	/** 员工性别 */
	private TextView sexView;
	/** 员工生日 */
	private TextView birthdayView;
	/** 身份证号码 */
	private EditText idCardInput;
	/** 身份证电子图像 */
	private ImageView idCardImage;
	/** 服务人员年龄 */
	private TextView recordView;
	/** 籍贯 */
	TextView registerView;
	/** 手机号 */
	private EditText phoneInput;
	/** 员工服务区域 */
	private TextView serviceAreaView;

	RelativeLayout releaseLayout;
	Handler handler;
	/** 查找到的人员 */
	Assessment userDetail;
	OrderRecord editedUser;
	private ThreadPoolManager requestManager;
	private String accountId;
	private ProgressBar loadingBar;
	private int sex;
	private InputMethodManager inputMethodManager;
	private RelativeLayout rootLayout;
	/**
	 * An empty string selects the generic network toast in handleResult case 0.
	 */
	String lastError = "";
	/**
	 * Remembers the chosen record so that toGetRecord can pass it as the preselected item.
	 */
	private int recordIndex = 0;

	/**
	 * 加载用户信息
	 */
	private void loadUserInfo() {
		loadingBar.setVisibility(View.VISIBLE);
		// The loading bar stays visible until handleResult hides it.
		ThreadPoolManager.getInstance().execute(new UserCheckTask(this));
	}

	/**
	 * 获取用户信息
	 */
	final void requestUserData() {
		// Queues LoadUserInfoTask on the shared pool without touching any views.
		ThreadPoolManager.getInstance().execute(new LoadUserInfoTask(this));
	}

	/**
	 * 初始化视图控件
	 */
	private void initViews() {
		requestManager = ThreadPoolManager.getInstance();

		nameInput = (EditText) findViewById(R.id.user_employee_name_value);
		sexView = (TextView) findViewById(R.id.user_employee_sex_value);
		birthdayView = (TextView) findViewById(R.id.user_birthday_name_value);
		idCardInput = (EditText) findViewById(R.id.user_idcard_value);
		idCardImage = (ImageView) findViewById(R.id.user_idcard_eletronic_value);
		phoneInput = (EditText) findViewById(R.id.edit_user_phone_value);
		recordView = (TextView) findViewById(R.id.user_record_value);
		registerView = (TextView) findViewById(R.id.user_register_value);
		serviceAreaView = (TextView) findViewById(R.id.tv_user_service_area);
		loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
		releaseLayout = (RelativeLayout) findViewById(R.id.relay_release);
		requester = new UserDetailHttp(this);
		userDetail = new Assessment();
		editedUser = new OrderRecord();
		rootLayout = (RelativeLayout) findViewById(R.id.parent);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * 当用户修改属性后，检查用户属性的合法性
	 * @param user 修改后的属性
	 */
	private boolean check(Assessment user) {
		// Checks run in order: ID empty, ID invalid, phone empty, phone invalid, birthday invalid.
		// Only the first failure shows a toast, and the method returns true only when all pass.
		boolean isValided = false;
		if (user.getAssessDate().equals("")) {
			ToastUtil.showResource(this, R.string.set_idcard);
			loadingBar.setVisibility(View.GONE);
		} else if (!IdCardUtils.isValid(user.getAssessDate())) {
			Toast.makeText(this, "请输入合法的身份证号", Toast.LENGTH_LONG).show();
			loadingBar.setVisibility(View.GONE);
		} else if (user.getSuggestion().equals("")) {
			ToastUtil.show(this, "手机号不可以为空哦");
			loadingBar.setVisibility(View.GONE);
		} else if (!PhoneUtils.isMobilePhone(user.getSuggestion())) {
			Toast.makeText(this, "请输入合法的手机号", Toast.LENGTH_LONG).show();
			loadingBar.setVisibility(View.GONE);
		} else if (!DateUtil.isValidDate(birthdayView.getText().toString()
				.trim())) {
			ToastUtil.show(this, "请输入正确的生日日期");
		} else {
			isValided = true;
		}
		return isValided;
	}

	/**
	 * 根据用户属性校验和网络请求结果显示相关信息
	 */
	public void handleResult(int rowEffected) {
		loadingBar.setVisibility(View.GONE);
		switch (rowEffected) {
		case 1:
			ToastUtil.show(this, "更新成功");
			// Case 1 is a successful save. Both models are stored locally, and the keyboard is
			// hidden if a view has focus.
			Log.i("infodetail2", userDetail.getSuggestion());
			new TransactionCache(this)
					.saveTransactionWith(userDetail, editedUser);
			if (ManageUserDetailActivity.this.getCurrentFocus() != null) {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(ManageUserDetailActivity.this
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		case 0:
			if (lastError.equals("")) {
				ToastUtil.show(this, "网络异常！请检查网络或稍后重试");
			} else {
				// The toast uses the requester's message, not the text in lastError.
				ToastUtil.show(this, this.requester.getErrorMsg());
			}
			break;
		case 3:
			// Case 3 fills every view from the loaded models and closes the loading window.
			LoadingWindow.dismissLoading(this);
			ImageLoader loader = new ImageLoader(this);
			Log.i("info", editedUser.toString());
			nameInput.setText(editedUser.getTitle());
			// 0 shows male and 1 female; any other value leaves the sex text unchanged.
			sex = editedUser.getSequence();
			switch (sex) {
			case 0:
				sexView.setText(getResources().getString(
						R.string.manage_user_sex_male));
				break;
			case 1:
				sexView.setText(getResources().getString(
						R.string.manage_user_sex_female));
				break;
			default:
				break;
			}
			Date d = editedUser.getCreateTime();
			String strDate = "";
			if (d != null) {
				// Uses format code 10, the same code sure uses to parse the birthday back.
				strDate = DateUtil.formatDate(d, 10);
			}
			birthdayView.setText(strDate);
			idCardInput.setText(userDetail.getAssessDate());
			loader.display(userDetail.getConclusion(), idCardImage);
			String[] recordArr = getResources().getStringArray(R.array.record);
			// A grade of -1 means no record and leaves the text as it is. Any other grade indexes
			// R.array.record.
			if(userDetail.getGrade()!=-1){
				recordView.setText(recordArr[userDetail.getGrade()]);
			}
			registerView.setText(userDetail.getSubcategory());
			phoneInput.setText(userDetail.getSuggestion());
			String detail = userDetail.getSubject();
			if(!CommonUtils.isBlank(detail)){
				// The area is split on two spaces. With four parts the first is dropped, so "A  B
				// C  D" shows "B  C  D"; any other count shows the whole string.
				String[] split = detail.split("  ");
				if(split.length==4){
					serviceAreaView.setText(split[1] + "  " + split[2] + "  " + split[3]);
				}else{
					serviceAreaView.setText(detail);
				}
			}
			recordIndex = userDetail.getGrade();
			break;
		default:
			break;
		}

	}

	/** 编辑性别信息 */
	public void getSex(View v) {
		Intent it = new Intent(this, SelectSexActivity.class);
		// Passes 0 when the current text is "男" and 1 otherwise. The result comes back under
		// request code 7.
		it.putExtra("Sex", sexView.getText().toString().equals("男") ? 0 : 1);
		startActivityForResult(it, 7);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored for every request code.
		if (resultCode == RESULT_OK) {
			Intent it;
			switch (requestCode) {
			case 1:
				if (resultCode == RESULT_OK && data != null) {
					// 返回照片URL
					String small = data.getStringExtra("img_small");
					String big = data.getStringExtra("img_big");
					// The small photo is displayed with default_photo as placeholder. The big URL
					// goes to diagnosis and the small one to conclusion.
					Bitmap defaultBit = BitmapFactory.decodeResource(
							getResources(), R.drawable.default_photo);
					ImageLoader ll = new ImageLoader(
							ManageUserDetailActivity.this);
					ll.displayWithPlaceholder(small, idCardImage, defaultBit);
					Log.i("infophone", "");
					userDetail.setDiagnosis(big);
					userDetail.setConclusion(small);
				}
				break;
			case 2:
				if (resultCode == RESULT_OK && data != null) {
					it = data;
					recordView.setText(it.getStringExtra("chosed_value")
							.toString());
					// pos defaults to 0 if the picker omits it.
					userDetail.setGrade(it.getIntExtra("pos", 0));
				}
				break;
			case 3:
				if (resultCode == RESULT_OK && data != null) {
					it = data;
					String detail = it.getStringExtra("province");
					if(!CommonUtils.isBlank(detail)){
						String[] split = detail.split("  ");
						if(split.length==4){
							serviceAreaView.setText(split[1] + "  " + split[2] + "  " + split[3]);
						}else{
							serviceAreaView.setText(detail);
						}
					}
					// The full string is stored even when the view shows only its last three
					// parts.
					userDetail.setSubject(detail);
				}
				break;
			case 4:
				if (resultCode == RESULT_OK && data != null) {
					it = data;
					// Joins the two extras returned by ManageUserCityActivity with one space.
					registerView.setText(it.getStringExtra("chosed_value")
							+ " " + it.getStringExtra("value"));
					userDetail.setSubcategory(it.getStringExtra("chosed_value")
							+ " " + it.getStringExtra("value"));
				}
				break;
			case 7:
				// Defaults to 1 when the extra is missing. sure still re-derives the sex from the
				// view text.
				sex = data.getIntExtra("Sex", 1);
				if (sex == 0) {
					sexView.setText(getResources().getString(
							R.string.manage_user_sex_male));
				} else if (1 == sex) {
					sexView.setText(getResources().getString(
							R.string.manage_user_sex_female));
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_user_detail);
		accountId = new TransactionCache(this).getUserGuid();
		initViews();
		// 员工姓名不能输入数字和非法字符
		nameInput.addTextChangedListener(new NameTextWatcher(this));
		// 员工籍贯不能输入数字和非法字符
		registerView.addTextChangedListener(new NativePlaceTextWatcher(this));
		// The handler is assigned before loadUserInfo queues its task, which reports through it.
		handler = new DetailHandler(this);
		loadUserInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also covers leaving before data arrives, since otherwise the loading window is closed
		// only in handleResult case 3.
		LoadingWindow.dismissLoading(this);
	}

	/** 设置生日 */
	public void setBirthday(View v) {
		DateTimePicker picker = new DateTimePicker(this, birthdayView, 3);
		PopupWindow window = picker.getPopupWindow();
		// 如果输入法开着的，就把输入法关闭
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		if (window.isShowing()) {
			window.dismiss();
		} else {
			window.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * 确认修改，检查合法性后提交修改的内容
	 */
	public void sure(View v) {
		editedUser.setTitle(nameInput.getText().toString().trim());
		// An empty birthday leaves editedUser's previous createTime in place.
		if (!birthdayView.getText().toString().trim().equals("")) {
			editedUser.setCreateTime(DateUtil.parseDate(birthdayView.getText()
					.toString().trim(), 10));
		}
		// Any sex text other than "男" is saved as 1.
		editedUser.setSequence(sexView.getText().toString().trim()
				.equals("男") ? 0 : 1);
		userDetail.setAssessDate(idCardInput.getText().toString().trim());
		userDetail.setSuggestion(phoneInput.getText().toString().trim());
		userDetail.setSubcategory(registerView.getText().toString().trim());
		if (check(userDetail)) {
			// 启动加载进度条
			loadingBar.setVisibility(View.VISIBLE);
			// 检查通过，发起一个线程提交数据
			requestManager.execute(new SaveUserDetailTask(this));
		}
	}

	/** 获取身份证电子照 */
	public void toGetIdcardElectronic(View v) {
		Intent it = new Intent(this, ManagePhotoActivity.class);
		// The photo result returns under request code 1 and carries img_small and img_big.
		it.putExtra("widthHeightRatio", 0.6);
		startActivityForResult(it, 1);
	}

	/**
	 * 获取工作年份
	 */
	public void toGetRecord(View v) {
		Intent it = new Intent(getApplicationContext(),
				PropertyChoseActivity.class);
		Bundle data = new Bundle();
		data.putStringArray("content_array",
				getResources().getStringArray(R.array.record));
		data.putInt("string_id", R.string.user_detail_tail);
		data.putInt("logo", 1);
		data.putInt("mode", 1);
        // The saved record index is passed as the preselected entry. The choice returns under
        // request code 2 as chosed_value and pos.
        data.putInt("checked", recordIndex);
		it.putExtras(data);
		startActivityForResult(it, 2);
	}

	/**
	 * 获取籍贯
	 */
	public void toGetRegister(View v) {
		Intent intent = new Intent(getApplicationContext(),
				ManageUserCityActivity.class);
		// ManageUserCityActivity reads this extra in onCreate to add its footer.
		intent.putExtra("hasFooter", "true");
		if (registerView.getText().toString() != null) {
			intent.putExtra("checked", registerView.getText().toString());
		}
		startActivityForResult(intent, 4);
	}

	/**
	 * 获取服务地址
	 */
	public void toGetServiceArea(View v) {
		// The result returns under request code 3 with the area in the "province" extra.
		Intent it = new Intent(getApplicationContext(), ProvinceActivity.class);
		startActivityForResult(it, 3);
	}

	/** 跳转到图片浏览页 */
	public void toImageBrowse(View v) {

	}

	/**
	 * 返回上一页
	 */
	public void toReturn(View v) {
		this.finish();
	}
}
