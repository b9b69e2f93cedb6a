/*
 * Edits one employee record held in a ProductItem, whose general-purpose fields carry the person's
 * data (title for the name, tag for the phone, stock for sex, maxStock for the education index).
 * onCreate reads the record from the "employee" intent extra and showEmployee fills the views from
 * it. Picker screens return through onActivityResult, which writes each value into both its view
 * and the record, chosen by request code. save() copies the text fields into the record, validates
 * them, and only then runs CompanyDetailSaveTask on the shared pool. handleResult applies a
 * numeric outcome, reading values from extras; outcome 12 returns the record to the caller.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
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

public class ManageEmployeeOfCompanyDetailActivity extends GestureActivity {

	Handler handler = new CompanyDetailHandler(this);
	RelativeLayout submitLayout;
	EditText realNameEdit;
	EditText addressEdit;
	TextView cencusText;
	/**
	 * The single record being edited: picker results, collectInput and handleResult all write into
	 * this same object, and handleResult case 12 returns it to the caller.
	 */
	ProductItem employee;
	DataCacheFacade dataManager;
	private ImageView photoImage;
	private EditText codeEdit;
	private EditText idcardEdit;
	private EditText phoneEdit;
	private TextView sexText;
	private TextView birthdayText;
	private TextView recordText;
	private TextView projectText;
	private ImageView idcardImage;
	private RelativeLayout projectLayout;

	/**
	 * Sex code as used in onActivityResult case 6: 0 shows the male label and 1 the female label.
	 */
	private int sexValue;

	/**
	 * Raw key/value results read by handleResult under keys such as "userRealName" and "userSex";
	 * the map is emptied at the end of every handleResult call.
	 */
	Map extras = new HashMap();

	private ThreadPoolManager requestHelper;
	private ProgressBar loadingBar;
	private RelativeLayout releaseLayout;

	private RelativeLayout rootLayout;
	private InputMethodManager inputManager;

	/**
	 * Looks up the position of s in the string array; a null s or a value not in the array both
	 * yield 0, never -1, so an unknown label maps to the first entry.
	 */
	private int indexInArray(String s, int arrayId) {
		int result = 0;
		if (s == null) {
			return result;
		}
		String[] temp = this.getResources().getStringArray(arrayId);
		for (int i = 0; i < temp.length; i++) {
			if (temp[i].equals(s)) {
				return i;
			}
		}
		return result;
	}

	/**
	 * -1 is the "not set" marker and gives an empty label; any other index goes straight into the
	 * array, so it must lie within the array's bounds.
	 */
	private String getArrayValue(int index, int arrayId) {
		if (index == -1) {
			return "";
		} else {
			return this.getResources().getStringArray(arrayId)[index];
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes tie each result to its picker: 1 and 9 come from ManagePhotoActivity, 6
		// from SelectSexActivity, 8 from PropertyChoseActivity and 13 from ManageUserCityActivity;
		// codes 2, 3, 4, 5, 10 and 11 read a plain "value" extra.
		if (resultCode == RESULT_CANCELED || data == null) {
			return;
		}

		String value = "";
		switch (requestCode) {
		case 1:
			// The small image path is shown and kept in summary, and the big path goes into
			// description, which the info screen opens for full-size browsing.
			String small_path_headImg = data.getStringExtra("img_small");
			String big_path_headImg = data.getStringExtra("img_big");

			Bitmap loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_photo);
			new ImageLoader(this).displayWithPlaceholder(small_path_headImg, photoImage, loadingBitmap);

			employee.setSummary(small_path_headImg);
			employee.setDescription(big_path_headImg);
			break;
		case 2:
			value = data.getStringExtra("value");
			realNameEdit.setText(value);
			employee.setTitle(value);
			break;
		case 3:
			value = data.getStringExtra("value");
			codeEdit.setText(value);

			employee.setImageUrl(value);
			break;
		case 4:
			value = data.getStringExtra("value");
			idcardEdit.setText(value);

			employee.setThumbUrl(value);
			break;
		case 5:
			value = data.getStringExtra("value");
			phoneEdit.setText(value);
			employee.setTag(value);
			break;
		case 6:
			// Defaults to 1 when the extra is absent; a value other than 0 or 1 leaves the label
			// unchanged but is still stored in stock.
			sexValue = data.getIntExtra("Sex", 1);
			if (0 == sexValue) {
				sexText.setText(getResources().getString(R.string.manage_user_sex_male));
				
			} else if (1 == sexValue) {
				sexText.setText(getResources().getString(R.string.manage_user_sex_female));
			}
			employee.setStock(sexValue);
			break;
		case 8:
			value = data.getStringExtra("chosed_value");
			recordText.setText(value);
			// The record keeps the array index, not the text; text not found in R.array.record is
			// stored as index 0.
			employee.setMaxStock(indexInArray(value, R.array.record));
			break;
		case 9:
			String small_path_headImg1 = data.getStringExtra("img_small");
			String big_path_headImg1 = data.getStringExtra("img_big");

			Bitmap loadingBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.default_photo);
			new ImageLoader(this).displayWithPlaceholder(small_path_headImg1, idcardImage, loadingBitmap1);

			employee.setAuthor(small_path_headImg1);
			employee.setLink(big_path_headImg1);
			break;
		case 10:
			value = data.getStringExtra("value");
			addressEdit.setText(value);
			employee.setLocation(value);
			break;
		case 11:
			value = data.getStringExtra("value");
			// Only a generic "chosen" label is shown; the returned value itself is kept in notes.
			projectText.setText(R.string.has_chosed);
			employee.setNotes(value);
			break;
		case 13:
			// Both the label and the record get the two extras joined by one space, e.g. "A" and
			// "B" become "A B".
			cencusText.setText(data.getStringExtra("chosed_value") + " " + data.getStringExtra("value"));
			employee.setPublisher(data.getStringExtra("chosed_value") + " " + data.getStringExtra("value"));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_employee_of_company_detail);

		// Views must be bound before the watchers are attached, because the watchers are added to
		// fields that bindViews assigns.
		bindViews();
		realNameEdit.addTextChangedListener(new CompanyDetailNameWatcher(this));
		addressEdit.addTextChangedListener(new CompanyDetailAddressWatcher(this));
		cencusText.addTextChangedListener(new CompanyDetailNativePlaceWatcher(this));

		// Without an "employee" extra no record is loaded and the form stays as the layout defines
		// it.
		if (this.getIntent().getSerializableExtra("employee") != null) {
			loadEmployee();
			showEmployee();
		}
	}

	public void cancel(View view) {
		this.finish();
	}

	public void save(View view) {
		// The release button is disabled to block repeated taps; check re-enables it on each
		// failure, and handleResult case 0 re-enables it after a failed save.
		releaseLayout.setClickable(false);
		collectInput();

		// The progress bar and the background task start only after validation succeeds.
		if (check(employee)) {

			loadingBar.setVisibility(View.VISIBLE);

			requestHelper.execute(new CompanyDetailSaveTask(ManageEmployeeOfCompanyDetailActivity.this));
		}
	}

	/**
	 * 出生日期
	 * 
	 * @param view
	 */
	public void setBirthday(View view) {
		DateTimePicker picker = new DateTimePicker(this, birthdayText, 3);
		PopupWindow window = picker.getPopupWindow();
		// The keyboard is hidden first, so the popup anchored at the bottom of the root layout is
		// not covered by it.
		if (inputManager.isActive()) {
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		// A second tap while the popup is open closes it instead of showing it again.
		if (window.isShowing()) {
			window.dismiss();
		} else {
			window.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * 获取被雇佣者详情(bean样式)
	 */
	private void loadEmployee() {
		employee = (ProductItem) getIntent().getSerializableExtra("employee");
	}

	/**
	 * 显示被雇佣者信息
	 */
	private void showEmployee() {

		// One placeholder bitmap serves both the head photo and the ID card image.
		Bitmap loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_photo);

		ImageLoader imageLoader = new ImageLoader(this);

		imageLoader.displayWithPlaceholder(employee.getSummary(), photoImage, loadingBitmap);

		realNameEdit.setText(employee.getTitle());
		codeEdit.setText(employee.getImageUrl());
		idcardEdit.setText(employee.getThumbUrl());

		imageLoader.displayWithPlaceholder(employee.getAuthor(), idcardImage, loadingBitmap);

		phoneEdit.setText(employee.getTag());

		// An unset sex (-1) is shown as entry 1 of the sex array rather than as an empty label.
		if (employee.getStock() == -1) {
			sexText.setText(getArrayValue(1, R.array.sex));
		} else {
			sexText.setText(getArrayValue((employee.getStock()), R.array.sex));
		}
		// String.valueOf turns a null birthday into the literal text "null".
		birthdayText.setText(String.valueOf(employee.getExtraInfo()));

		// An unset education index of -1 gives an empty label through getArrayValue.
		recordText.setText(getArrayValue((employee.getMaxStock()), R.array.record));

		cencusText.setText(employee.getPublisher());
		addressEdit.setText(employee.getLocation());

		int itemSelect = employee.getVariants().size();

		// The label counts the record's variants: 3 variants give "已选择3项服务", and zero gives the
		// prompt to add one.
		projectText.setText((itemSelect > 0) ? "已选择" + itemSelect + "项服务" : "暂无,请点击添加");

	}

	private void bindViews() {
		photoImage = (ImageView) findViewById(R.id.user_photo_value);
		realNameEdit = (EditText) findViewById(R.id.user_real_name_value);
		codeEdit = (EditText) findViewById(R.id.user_code_value);
		idcardEdit = (EditText) findViewById(R.id.user_idcard_value);
		idcardImage = (ImageView) findViewById(R.id.user_idcard_electronic_value);
		phoneEdit = (EditText) findViewById(R.id.user_phone_value);
		sexText = (TextView) findViewById(R.id.user_sex_value);
		birthdayText = (TextView) findViewById(R.id.user_birthday_value);
		recordText = (TextView) findViewById(R.id.user_record_value);
		cencusText = (TextView) findViewById(R.id.user_cencus_value);
		addressEdit = (EditText) findViewById(R.id.user_address_value);
		projectText = (TextView) findViewById(R.id.user_project_value);
		releaseLayout = (RelativeLayout) findViewById(R.id.relay_release);
		loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
		requestHelper = ThreadPoolManager.getInstance();
		dataManager = new DataCacheFacade(getApplicationContext());

		projectLayout = (RelativeLayout) findViewById(R.id.user_project);
		// The service-project row is hidden on this screen, so projectText is still set but not
		// visible.
		projectLayout.setVisibility(View.GONE);

		rootLayout = (RelativeLayout) findViewById(R.id.parent);
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// Looks up the same view as releaseLayout, so check re-enables the same button through
		// either field.
		submitLayout = (RelativeLayout) findViewById(R.id.relay_release);
	}

	/**
	 * 将输入内容写入被雇佣者信息
	 */
	private void collectInput() {

		employee.setTitle(realNameEdit.getText().toString().trim()); // 姓名
		employee.setImageUrl(codeEdit.getText().toString().trim()); // 编号
		// The ID number is passed through CommonUtils.upperCase before it is stored and validated.
		employee.setThumbUrl(CommonUtils.upperCase(idcardEdit.getText().toString().trim())); // 身份证id
		employee.setTag(phoneEdit.getText().toString().trim()); // 手机

		// An empty birthday label leaves the record's previous birthday in place instead of
		// clearing it.
		if (!birthdayText.getText().toString().equals("")) {
			employee.setExtraInfo(birthdayText.getText().toString().trim()); // 出生日期
		}

		employee.setLocation(addressEdit.getText().toString().trim());// 现居住地址

		employee.setPublisher(cencusText.getText().toString().trim()); // 籍贯
	}

	/**
	 * Runs ordered checks and stops at the first failure, which shows a message, hides the
	 * progress bar, re-enables the button and returns false. Name and ID are required and
	 * validated, and the phone is then required and validated. If a birthday is entered, its
	 * validity alone decides the result. Otherwise a missing number, sex (-1), birthday, education
	 * (-1) or address only warns, and the record still passes.
	 */
	private boolean check(ProductItem postItem) {
		boolean result = false;
		if (postItem.getTitle().equals("")) {
			ToastUtil.show(this, R.string.set_real_name);
			loadingBar.setVisibility(View.GONE);
			releaseLayout.setClickable(true);
		} else if (postItem.getThumbUrl().equals("")) {
			ToastUtil.show(this, R.string.set_idcard);
			loadingBar.setVisibility(View.GONE);
			releaseLayout.setClickable(true);
		} else if (!CommonUtils.matchesPatternA(postItem.getTitle())) {
			Toast.makeText(ManageEmployeeOfCompanyDetailActivity.this, "请输入正确姓名！", Toast.LENGTH_LONG).show();
			loadingBar.setVisibility(View.GONE);
			submitLayout.setClickable(true);
		} else if (!IdCardUtils.isValid(postItem.getThumbUrl())) {
			Toast.makeText(ManageEmployeeOfCompanyDetailActivity.this, "请输入合法的身份证号", Toast.LENGTH_LONG).show();
			loadingBar.setVisibility(View.GONE);
			releaseLayout.setClickable(true);
		} else if (postItem.getTag().equals("")) {
			ToastUtil.show(this, "手机号不可以为空哦");
			loadingBar.setVisibility(View.GONE);
			releaseLayout.setClickable(true);
		} else if (!PhoneUtils.isMobilePhone(postItem.getTag())) {
			Toast.makeText(ManageEmployeeOfCompanyDetailActivity.this, "请输入合法的手机号", Toast.LENGTH_LONG).show();
			loadingBar.setVisibility(View.GONE);
			releaseLayout.setClickable(true);
		} else if (!birthdayText.getText().toString().trim().equals("")) {
			// With a birthday entered, this branch decides the result, so the completeness warning
			// below is never reached.
			if (!DateUtil.isValidDate(birthdayText.getText().toString().trim())) {
				Toast.makeText(ManageEmployeeOfCompanyDetailActivity.this, "请输入正确的生日", Toast.LENGTH_LONG).show();
				loadingBar.setVisibility(View.GONE);
				releaseLayout.setClickable(true);
			} else {
				result = true;
			}
		} else if (postItem.getImageUrl().equals("") || postItem.getStock() == -1 || postItem.getExtraInfo().equals("") || postItem.getMaxStock() == -1 || postItem.getLocation().equals("")) {
			// An incomplete record is still accepted; the toast only warns that the chance of
			// being hired is low.
			result = true;
			ToastUtil.show(this, "您输入的信息不完善！被雇佣的几率很低哦");
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Outcome 0 is a failed save; codes 1 to 11 mirror the onActivityResult request codes and
	 * apply the matching value from extras to the view and the record; 12 returns the record with
	 * RESULT_OK and closes the screen.
	 */
	public void handleResult(int resultId) {
		loadingBar.setVisibility(View.GONE);
		switch (resultId) {
		case 0:
			releaseLayout.setClickable(true);
			Toast.makeText(ManageEmployeeOfCompanyDetailActivity.this, "添加失败！", Toast.LENGTH_LONG).show();
			break;
		case 1:
			Bitmap loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_photo);
			ImageLoader imageLoader = new ImageLoader(this);
			imageLoader.displayWithPlaceholder((String) extras.get("userSmallPhoto"), photoImage, loadingBitmap);
			break;
		case 2:
			realNameEdit.setText((String) extras.get("userRealName"));
			employee.setTitle((String) extras.get("userRealName"));
			break;
		case 3:
			codeEdit.setText((String) extras.get("detailIntermediaryUserNumber"));
			employee.setImageUrl((String) extras.get("detailIntermediaryUserNumber"));
			break;
		case 4:
			idcardEdit.setText((String) extras.get("detailIdcard"));
			employee.setThumbUrl((String) extras.get("detailIdcard"));
			break;
		case 5:
			phoneEdit.setText((String) extras.get("userPhone"));
			employee.setTag((String) extras.get("userPhone"));
			break;
		case 6:
			// userSex is parsed from a String; a null or non-numeric value makes Integer.valueOf
			// throw NumberFormatException.
			sexText.setText(ManageEmployeeOfCompanyDetailActivity.this.getArrayValue((Integer.valueOf((String) extras.get("userSex"))), R.array.sex));

			employee.setStock(Integer.valueOf((String) extras.get("userSex")));
			break;
		case 8:
			recordText.setText(ManageEmployeeOfCompanyDetailActivity.this.getArrayValue((Integer.valueOf((String) extras.get("detailRecord"))), R.array.record));

			employee.setMaxStock(Integer.valueOf((String) extras.get("detailRecord")));
			break;
		case 10:
			addressEdit.setText((String) extras.get("userAddressDetail"));
			employee.setLocation((String) extras.get("userAddressDetail"));
			break;
		case 11:
			projectText.setText(R.string.has_chosed);
			break;
		case 12:
			Intent intent = new Intent();
			intent.putExtra("employeeResult", employee);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
		// Clearing here keeps values from one outcome from being read by the next.
		extras.clear();
	}

	public void getPhoto(View view) {
		Intent intent = new Intent(this, ManagePhotoActivity.class);
		// The photo screen receives a width-to-height ratio as a double: 1.0 here for the head
		// photo.
		intent.putExtra("widthHeightRatio", 1.0);
		startActivityForResult(intent, 1);
	}

	public void getIdcardEletronic(View view) {
		Intent intent = new Intent(this, ManagePhotoActivity.class);
		intent.putExtra("widthHeightRatio", 0.6);
		startActivityForResult(intent, 9);
	}

	public void getSex(View view) {
		Intent intent = new Intent(this, SelectSexActivity.class);

		// The current code, -1 when unset, is passed so the sex picker can preselect it.
		sexValue = employee.getStock();
		intent.putExtra("Sex", sexValue);
		startActivityForResult(intent, 6);
	}

	public void getRecord(View view) {
		Intent intent = new Intent(getApplicationContext(), PropertyChoseActivity.class);
		Bundle bundle = new Bundle();
		bundle.putStringArray("content_array", this.getResources().getStringArray(R.array.record));
		bundle.putInt("string_id", -1);
		bundle.putInt("logo", 1);
		// The current education label is turned back into an index for preselection; an empty or
		// unknown label preselects index 0.
		bundle.putInt("checked", indexInArray(recordText.getText().toString(), R.array.record));
		intent.putExtras(bundle);
		startActivityForResult(intent, 8);
	}

	public void getCencus(View view) {
		Intent intent = new Intent(getApplicationContext(), ManageUserCityActivity.class);
		intent.putExtra("hasFooter", "false");
		// The current census label is passed for preselection only when it is non-empty.
		if (cencusText.getText().toString() != null && !cencusText.getText().toString().equals("")) {
			intent.putExtra("checked", cencusText.getText().toString());
		}

		startActivityForResult(intent, 13);
	}
}
