/*
 * Shows the signed-in user's profile, opens a separate editor screen for each field, and saves
 * each edit in the background. onCreate runs bindViews and then bindUserInfo, which fills the
 * views from the stored current user. Each click handler starts an editor with its own request
 * code. onActivityResult then builds pendingUser, a record holding only the changed field plus
 * guid, copies the change into Apps.profile, and runs SaveUserDataTask on the thread pool. Results
 * arrive in onUserInfoUpdated, which stores the record and refreshes one view. Logout goes from
 * the confirm dialog through LogoutTask2 to onLogoutResult and clearLoginState.
 */
package com.brinero.jiawu.activity.manage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.account.UserHttp;
import com.brinero.jiawu.im.XmppManager;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.AreaHelper;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.LoadingWindow;
import com.brinero.jiawu.overall.util.ToastUtil;

import java.io.File;
import java.util.List;

/**
 * 用户--账户--用户信息
 */
public class ManageUserInfoActivity extends GestureActivity {

	private RelativeLayout passwordLayout; // 密码布局
	private RelativeLayout photoLayout; // 头像布局
	private ImageView photoImage; // 头像图片
	private TextView userNameText; // 用户名文本
	private TextView realNameText; // 真实姓名文本
	private TextView sexText; // 性别文本
	private TextView annearText; // 年华文本
	private TextView typeText; // 用户类型文本
	private TextView registerCityText; // 注册城市文本
	private TextView addressText; // 具体住址文本
	private TextView microLetterText; // 个性签名文本
	private Button logoutButton;
	private ProgressBar loadingBar;

	private int sex; // 性别 （0：男，1：女）
	/**
	 * Both indexes use -1 for "not known". bindUserInfo seeds them from the stored record, the
	 * city picker result overwrites them, and getAddress recomputes them from the city text when
	 * they look unset.
	 */
	private int provinceIndex = -1; // 省份序列
	private int cityIndex = -1; // 城市序列

	/**
	 * Bare file names returned by the photo picker; they are always joined to Constants.imageDir
	 * before use.
	 */
	private String photoName;
	private String bigPhotoName;
	/**
	 * Read from the current user's customer name and stamped on every partial record, so each save
	 * names the user it belongs to.
	 */
	private String guid; // 用户唯一标示
	private Bitmap photoBitmap; // 头像

	/**
	 * Replaced with a new UserInfoDataHandler before every background save.
	 */
	Handler callback;
	/**
	 * Holds only the field being changed plus guid, never a full copy of the user.
	 */
	private OrderRecord pendingUser;
	/**
	 * Created at the end of bindUserInfo; its error message is shown when onUserInfoUpdated gets a
	 * response it does not recognise.
	 */
	UserHttp responseError;

	/**
	 * In the shown code only logout() uses this; the profile saves call
	 * ThreadPoolManager.getInstance() directly.
	 */
	private ThreadPoolManager requestManager;
	UserInfoHandler userInfoHelper = new UserInfoHandler(this);

	/**
	 * Supplies the text of the last error when a handler gets response 10.
	 */
	UserRepository userStore;

	/**
	 * 初始化所有数据
	 */
	private void bindUserInfo() {
		// Decoded once and used twice: as the loader's placeholder and as the fallback when no
		// photo path is stored.
		Bitmap personIcon =

		BitmapFactory.decodeResource(getResources(), R.drawable.person);

		// Starts from an empty record, so the getters below still work when no user is stored.
		OrderRecord user = new OrderRecord();
		UserRepository userDAO = new UserRepository(this);
		if (userDAO.getCurrentUser() != null) {
			user = userDAO.getCurrentUser(); // 装载用户信息
		}

		guid = user.getCustomerName();

		// The loader shows the status path with the placeholder. The blank check below then
		// overwrites the image and sets whether a tap opens the browser.
		ImageLoader imageLoader = new ImageLoader(this);
		imageLoader.displayWithPlaceholder(user.getStatus(), photoImage,
				personIcon);

		// 图片路径为空时显示默认头像
		if (CommonUtils.isBlank(user.getStatus())) {
			photoImage.setImageBitmap(personIcon); // 默认图片初始化
			photoImage.setClickable(false); // 点击不响应
		} else {
			photoImage.setClickable(true); // 图片不空，点击会响应
		}

		realNameText.setText(user.getTitle());
		userNameText.setText(user.getPaymentMethod());

		// Only 0 and 1 set a label; any other value leaves the sex text as the layout defines it.
		sex = user.getSequence(); // 装载性别
		switch (sex) {
		case 0:
			sexText.setText(getResources().getString(
					R.string.manage_user_sex_male));
			break;
		case 1:
			sexText.setText(getResources().getString(
					R.string.manage_user_sex_female));
			break;
		}
		annearText.setText(user.getDescription());

		// The retry count picks the type label. 0 shows the password row and hides the photo row;
		// 1 or 2 hide the password row; any other value leaves both rows as the layout sets them.
		int state = user.getRetryCount();
		switch (state) {
		case 0:
			typeText.setText(getResources().getString(
					R.string.manage_service_provider));
			passwordLayout.setVisibility(View.VISIBLE); // 普通用户显示密码灌框
			photoLayout.setVisibility(View.GONE); // 普通用头像灌框隐藏
			break;
		case 1:
		case 2:
			typeText.setText(getResources()
					.getString(R.string.manage_user_sys));
			passwordLayout.setVisibility(View.GONE);
			break;
		}

		registerCityText.setText(user.getNote());
		// These stored positions are passed to the area picker in getAddress, so it can open on
		// the user's province and city.
		provinceIndex = user.getTotalCount();
		cityIndex = user.getRank();
		addressText.setText(user.getExtra());
		microLetterText.setText(user.getLocation());
		responseError = new UserHttp(getApplicationContext());
	}

	// 头像设置完后刷新
	private void handlePhotoIntent(Intent data) {
		// 取出ManageUserPhotoActivity传递过来的路径
		photoName = data.getExtras().getString("name");// 小图路径
		bigPhotoName = data.getExtras().getString("nameBig");// 大图路径

		// A fresh record carrying only guid and both image paths is written locally. No server
		// task is started for the photo in this method.
		OrderRecord user = new OrderRecord();
		user.setCustomerName(guid);
		// 小图用来显示，大图用来放大后显示
		user.setStatus(Constants.imageDir + "/" + photoName);// 小图加入数据库
		user.setRemark(Constants.imageDir + "/" + bigPhotoName);// 大图也加入数据库
		UserRepository userDAO = new UserRepository(
				ManageUserInfoActivity.this);
		userDAO.saveUser(user);

		// Default options decode the small image at full size; that bitmap replaces whatever the
		// loader showed.
		BitmapFactory.Options options = new BitmapFactory.Options();
		photoBitmap = BitmapFactory.decodeFile(Constants.imageDir + "/" + photoName,
				options);// 用小图刷新界面

		photoImage.setImageBitmap(photoBitmap);
	}

	private void bindViews() {
		passwordLayout = (RelativeLayout) findViewById(R.id.user_password);
		photoLayout = (RelativeLayout) findViewById(R.id.user_photo);
		photoImage = (ImageView) findViewById(R.id.user_photo_value);
		realNameText = (TextView) findViewById(R.id.user_real_name_value);
		userNameText = (TextView) findViewById(R.id.user_name_value);
		sexText = (TextView) findViewById(R.id.user_sex_value);
		annearText = (TextView) findViewById(R.id.user_annear_value);
		typeText = (TextView) findViewById(R.id.user_type_value);
		registerCityText = (TextView) findViewById(R.id.user_register_city_value);
		addressText = (TextView) findViewById(R.id.user_address_value);
		microLetterText = (TextView) findViewById(R.id.user_micro_letter_value);
		logoutButton = (Button) findViewById(R.id.btn_logout);
		loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
		// The extra defaults to 1, so the logout button is shown both when "state" is 1 and when
		// it is absent.
		if (1 == getIntent().getIntExtra("state", 1)) {
			if (1 == getIntent().getIntExtra("state", 1)) {
				logoutButton.setVisibility(View.VISIBLE);
			}
		}

		// The pool and the repository must be ready before any click handler or result callback
		// runs; onCreate calls this first to ensure that.
		requestManager = ThreadPoolManager.getInstance();
		userStore = new UserRepository(getApplicationContext());
	}

	/**
	 * Turns a "province  city" string, as written by the city result in onActivityResult, into a
	 * list position. For example, "A  B" has its double space at index 1, giving province "A" and
	 * city "B". With no double space both parts stay empty and the province lookup returns -1.
	 */
	private int findAreaIndex(String areaName, int type) {
		String str_province = "";
		String str_city = "";
		int indexes = -1;
		int index = -1;
		for (int i = 0; i < areaName.length(); i++) {
			indexes = areaName.indexOf("  ");
			if (i == indexes) {
				str_province = areaName.substring(0, i).trim();
				str_city = areaName.substring(i).trim();
				break;
			}
		}

		AreaHelper myAreaHelper = new AreaHelper(ManageUserInfoActivity.this);
		List<String> provinceList = myAreaHelper.getProvinceNames();
		// Names must match exactly after trimming; the first match wins.
		for (int i = 0; i < provinceList.size(); i++) { // 找到省份
			if (provinceList.get(i).equals(str_province)) {
				index = i;
				break;
			}
		}

		// Type 0 returns the province position. Type 1 searches the city names of that province
		// and returns the city's position. Any other type returns -1.
		if (type == 0) { // 根据省份查找
			return index;
		} else if (type == 1) { // 根据城市查找

			List<String> cityList = myAreaHelper.getCityNames(index);
			for (int i = 0; i < cityList.size(); i++) { // 找到城市
				if (cityList.get(i).equals(str_city)) {
					index = i;
					break;
				}
			}
			return index;
		} else {
			return -1;
		}
	}

	// 弹出对话框提示注销
	private void showLogoutDialog() {

		final AlertDialog logoutDialog = new AlertDialog.Builder(
				ManageUserInfoActivity.this).create();
		// The dialog is shown before its window content is replaced. AlertDialog installs its own
		// layout when first shown, so content set earlier would be overwritten. The buttons are
		// then looked up in the replaced content.
		logoutDialog.show();

		Window window = logoutDialog.getWindow();

		// 设置窗口的内容页面,dialog.xml文件中定义view内容
		window.setContentView(R.layout.dialog);
		TextView title = (TextView) window.findViewById(R.id.tv_dialog_title);
		TextView context = (TextView) window
				.findViewById(R.id.tv_dialog_context);
		title.setText("提示");
		context.setText("             您确定要退出登录吗？                  ");
		Button btn_Y = (Button) window.findViewById(R.id.btn_Y);
		// Both listeners get the activity and the dialog, so they can dismiss it and act on this
		// screen.
		btn_Y.setOnClickListener(new LogoutConfirmListener(this, logoutDialog));
		Button btn_N = (Button) window.findViewById(R.id.btn_N);
		btn_N.setOnClickListener(new CancelDialogListener(this, logoutDialog));
	}

	/**
	 * Empties the saved guid, username and password and resets the shared app state. It then stops
	 * push, clears its notifications, closes the XMPP connection and finishes the screen.
	 * Finishing comes last, so the teardown runs while the activity is still valid.
	 */
	private void clearLoginState() {
		PrefsHelper prefsHelper = new PrefsHelper(ManageUserInfoActivity.this);
		prefsHelper.putString("userGuid", "");
		prefsHelper.putString("username", "");
		prefsHelper.putString("password", "");
		Apps.profile = null;
		Apps.avatarUrl = null;
		ManageMainActivityNew.setManageState(-1);
		Apps.setReady(true);
		if (Apps.contacts != null && Apps.contacts.size() > 0) {
			Apps.contacts.clear();
		}

		JPushInterface.clearAllNotifications(getApplicationContext());

		JPushInterface.stopPush(ManageUserInfoActivity.this);

		XmppManager.getInstance(ManageUserInfoActivity.this).closeConnection();
		finish();
	}

	final void logout() {
		// The button stays disabled and the bar visible until onLogoutResult gets 0 or 10. This
		// blocks a second logout task while one is running.
		logoutButton.setEnabled(false);
		loadingBar.setVisibility(View.VISIBLE);
		ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		State mobile = null;
		State wifi = null;

		if (conMan.getNetworkInfo(0) != null)
			mobile = conMan.getNetworkInfo(0).getState();
		if (conMan.getNetworkInfo(1) != null)
			wifi = conMan.getNetworkInfo(1).getState();
		// The logout request runs on the shared pool instead of the UI thread.
		requestManager.execute(new LogoutTask2(this));
	}

	/**
	 * Response 0 ends the session locally. Response 10 shows the repository's last error. Any
	 * other value only dismisses the loading window, leaving the button disabled and the bar
	 * showing.
	 */
	public void onLogoutResult(int response) {
		LoadingWindow.dismissLoading(ManageUserInfoActivity.this);
		switch (response) {
		case 0:
			logoutButton.setEnabled(true);
			loadingBar.setVisibility(View.GONE);
			clearLoginState();
			break;
		case 10:
			logoutButton.setEnabled(true);
			loadingBar.setVisibility(View.GONE);
			Toast.makeText(getApplicationContext(),
					userStore.getLastError(), Toast.LENGTH_SHORT)
					.show();
			break;
		}
		return;

	}

	public void onUserInfoUpdated(int response, OrderRecord user, int FLAG) {
		LoadingWindow.dismissLoading(ManageUserInfoActivity.this);
		// When response is 1, FLAG selects what to refresh. The cases 3, 4, 6, 7 and 8 match the
		// request codes onActivityResult uses for name, sex, city, address and signature. Each of
		// these cases stores the returned user and updates one view.
		if (response == 1) {
			switch (FLAG) {
			case 0:
				logoutButton.setEnabled(true);
				clearLoginState();
				break;
			case 3:
				new UserRepository(ManageUserInfoActivity.this).saveUser(user);
				realNameText.setText(user.getTitle());
				break;
			case 4:
				new UserRepository(ManageUserInfoActivity.this).saveUser(user);
				String str_sex = "";
				// Any sequence other than 0 is shown as female here, unlike bindUserInfo, which
				// labels only 0 and 1.
				if (user.getSequence() == 0) {
					str_sex = getResources().getString(
							R.string.manage_user_sex_male);
				} else {
					str_sex = getResources().getString(
							R.string.manage_user_sex_female);
				}
				sexText.setText(str_sex);
				sex = user.getSequence();
				break;
			case 6:
				new UserRepository(ManageUserInfoActivity.this).saveUser(user);
				registerCityText.setText(user.getNote());
				// The city save also sets the address field to " ", so the screen clears the old
				// address to match.
				addressText.setText(""); // 注册城市改变后，详细住址清空
				break;
			case 7:
				new UserRepository(ManageUserInfoActivity.this).saveUser(user);
				addressText.setText(user.getExtra());
				break;
			case 8:
				new UserRepository(ManageUserInfoActivity.this).saveUser(user);
				microLetterText.setText(user.getLocation());
				break;
			case 10:
				logoutButton.setEnabled(true);
				Toast.makeText(getApplicationContext(),
						userStore.getLastError(),
						Toast.LENGTH_SHORT).show();
				break;
			default:
				ToastUtil.showResource(ManageUserInfoActivity.this, R.string.change_failed);
				break;
			}
		} else if (response == 0) {
			logoutButton.setEnabled(true);
			loadingBar.setVisibility(View.VISIBLE);
			clearLoginState();
		} else if (response == 10) {
			logoutButton.setEnabled(true);
			loadingBar.setVisibility(View.VISIBLE);
			Toast.makeText(getApplicationContext(),
					userStore.getLastError(), Toast.LENGTH_SHORT)
					.show();
		} else {
			ToastUtil.showMessage(ManageUserInfoActivity.this, responseError.getErrorMsg());
		}
	}

	public void cancel(View view) {

		ManageUserInfoActivity.this.finish();

	}

	/**
	 * The detailed-address picker needs a province and city to start from, so it is refused until
	 * a registration city is shown.
	 */
	public void getAddress(View view) {// 具体地址，省市区分开
		String registerCity = registerCityText.getText().toString();
		if (registerCity.equals("") || registerCity == null) {
			Toast.makeText(
					ManageUserInfoActivity.this,
					getResources().getString(R.string.user_city_toast),
					Toast.LENGTH_LONG).show(); // 请先完善注册城市信息
		} else {
			// Positions of -1, or both 0, count as unset. For example, provinceIndex 0 and
			// cityIndex 0 trigger a lookup. The positions are then recovered by name from the
			// stored city text, but only when the stored record also has a 0 count or rank.
			if (provinceIndex == -1 || cityIndex == -1 || (cityIndex == 0 && provinceIndex == 0)) {
				UserRepository userDAO = new UserRepository(this);
				if (userDAO.getCurrentUser() != null) {
					OrderRecord user = userDAO.getCurrentUser(); // 装载用户信息
					if (user.getNote() != null
							&& (user.getTotalCount() == 0 || user.getRank() == 0)) {
						provinceIndex = findAreaIndex(user.getNote(), 0);
						cityIndex = findAreaIndex(user.getNote(), 1);
					}
				}
			}

			Intent intent = new Intent(ManageUserInfoActivity.this,
					ManageUserCityActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("hasFooter", "false");
			bundle.putInt("provinceIndex", provinceIndex); // 省份在view里面的序列
			bundle.putInt("cityIndex", cityIndex); // 城市在view里面的序列
			bundle.putString("FLAG", "area");
			intent.putExtras(bundle);
			// The "area" flag and request code 7 mark this as the detailed-address pick; getCity
			// opens the same picker with "city" and code 6.
			startActivityForResult(intent, 7); // 选择区
		}
	}

	public void getCity(View view) {

		try {
			Intent intent = new Intent(ManageUserInfoActivity.this,
					ManageUserCityActivity.class);
			Bundle bundle = new Bundle();
			// The bundle tells the picker which table and columns hold the province list.
			bundle.putString("TABLE", "TBL_PROVINCE");
			bundle.putString("NAME", "NAME");
			bundle.putString("ID", "NAME");
			bundle.putString("PINYIN", "PINYIN");
			bundle.putString("FLAG", "city");
			bundle.putString("hasFooter", "false");
			intent.putExtras(bundle);
			startActivityForResult(intent, 6); // 选择城市和具体地址，用同一个界面
		} catch (Exception e) {

		}
	}

	public void getMicroLetter(View view) {// 个性签名

		Intent intent = new Intent(ManageUserInfoActivity.this,
				PropertyEditActivity.class);
		Bundle bundle = new Bundle();
		// Request code 8 routes the typed signature back through onActivityResult.
		bundle.putInt("style", 2);
		bundle.putInt("edittext_style", 0);
		bundle.putString("title",
				getResources().getString(R.string.manage_user_micorletter));
		bundle.putString("hint", getResources().getString(R.string.user_info_tail));
		intent.putExtras(bundle);
		startActivityForResult(intent, 8);
	}

	public void getPhoto(View view) {

		Intent intent = new Intent(ManageUserInfoActivity.this,
				ManageUserPhotoActivity.class);

		// Request code 5: the photo screen returns the small and large file names, which
		// handlePhotoIntent stores.
		startActivityForResult(intent, 5);

	}

	public void getRealName(View view) {

		Intent intent = new Intent(ManageUserInfoActivity.this,
				PropertyEditUserNameActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("style", 0);
		bundle.putInt("edittext_style", 0);
		bundle.putString("title",
				getResources().getString(R.string.manage_user_real_name));
		// The editor opens prefilled with the current real name; code 3 sends its result to the
		// name save.
		bundle.putString("edit_value", realNameText.getText().toString());
		intent.putExtras(bundle);

		startActivityForResult(intent, 3);

	}

	public void getSex(View view) {

		Intent intent = new Intent(ManageUserInfoActivity.this,
				SelectSexActivity.class);
		// The current sex is passed so the selector can preselect it; the choice returns under
		// request code 4.
		intent.putExtra("Sex", sex);
		startActivityForResult(intent, 4);

	}

	public void logout(View view) {
		showLogoutDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent nameData) {
		// RESULT_CANCELED is 0, so any other result code goes on to the per-request handling.
		if (resultCode != 0) {
			switch (requestCode) {
			case 3:
			case 9:
				String realName = nameData.getStringExtra("value");
				// Codes 3 and 9 both save the value as the title. Code 9 also shows it in the
				// user-name text.
				if (requestCode == 9) {
					userNameText.setText(realName);
				}
				pendingUser = new OrderRecord();
				pendingUser.setTitle(realName);
				// The shared profile is updated before the server answers, so other screens see
				// the new value at once.
				Apps.profile.setTitle(realName);
				pendingUser.setCustomerName(guid);
				LoadingWindow.showLoading(ManageUserInfoActivity.this);
				callback = new UserInfoDataHandler(ManageUserInfoActivity.this,
						pendingUser, requestCode);
				ThreadPoolManager.getInstance().execute(
						new SaveUserDataTask(ManageUserInfoActivity.this,
								ManageUserInfoActivity.this, pendingUser));
				break;
			case 4:

				if (resultCode != RESULT_CANCELED) {
					if (RESULT_OK == resultCode) {
						if (nameData != null && nameData.hasExtra("Sex")) {
							// A missing extra defaults to 0. A value other than 0 or 1 is still
							// saved, but the label is left unchanged.
							sex = nameData.getIntExtra("Sex", 0);

							if (sex == 0) {
								sexText.setText(getResources().getString(
										R.string.manage_user_sex_male));
							} else if (1 == sex) {
								sexText.setText(getResources().getString(
										R.string.manage_user_sex_female));
							}
						}
						pendingUser = new OrderRecord();
						pendingUser.setSequence(sex);
						Apps.profile.setSequence(sex);
						pendingUser.setCustomerName(guid);
						LoadingWindow.showLoading(ManageUserInfoActivity.this);
						callback = new UserInfoDataHandler(
								ManageUserInfoActivity.this, pendingUser,
								requestCode);
						ThreadPoolManager.getInstance().execute(
								new SaveUserDataTask(
										ManageUserInfoActivity.this,
										ManageUserInfoActivity.this,
										pendingUser));
					}
				}
				break;
			case 5:
				if (nameData != null) { // 头像选择
					// An empty name from the photo screen is reported as a failed change, and the
					// old photo stays.
					if (nameData.getExtras().getString("name").equals("")) {
						Toast.makeText(
								ManageUserInfoActivity.this,
								getResources()
										.getString(R.string.change_failed),
								Toast.LENGTH_LONG).show();
					} else {
						handlePhotoIntent(nameData); // 刷新头像
					}
				}
				break;
			case 6:

				String city_name = nameData.getExtras().getString("value");
				String province_name = nameData.getExtras().getString(
						"chosed_value");

				// The picker's second position is the province and its first is the city. Both are
				// kept, so getAddress can reopen the picker at the same place.
				provinceIndex = nameData.getExtras().getInt("second_pos");
				cityIndex = nameData.getExtras().getInt("first_pos");

				pendingUser = new OrderRecord();
				// Joined with two spaces, the separator findAreaIndex splits on.
				pendingUser.setNote(province_name + "  " + city_name);
				pendingUser.setTotalCount(provinceIndex);
				pendingUser.setRank(cityIndex);
				pendingUser.setCustomerName(guid);

				// Changing the city resets the detailed address to a single space, both in the
				// save and in the shared profile.
				pendingUser.setExtra(" ");
				Apps.profile.setNote(pendingUser.getNote());
				Apps.profile.setTotalCount(provinceIndex);
				Apps.profile.setRank(cityIndex);
				Apps.profile.setExtra(" ");

				LoadingWindow.showLoading(ManageUserInfoActivity.this);
				callback = new UserInfoDataHandler(ManageUserInfoActivity.this,
						pendingUser, requestCode);
				ThreadPoolManager.getInstance().execute(
						new SaveUserDataTask(ManageUserInfoActivity.this,
								ManageUserInfoActivity.this, pendingUser));
				break;
			case 7:
				String area_name = nameData.getExtras().getString("value");
				String city_name2 = nameData.getExtras().getString(
						"chosed_value");

				pendingUser = new OrderRecord();
				// City and area use the same two-space separator as the registration city.
				pendingUser.setExtra(city_name2 + "  " + area_name);
				Apps.profile.setExtra(pendingUser.getExtra());
				pendingUser.setCustomerName(guid);
				LoadingWindow.showLoading(ManageUserInfoActivity.this);
				callback = new UserInfoDataHandler(ManageUserInfoActivity.this,
						pendingUser, requestCode);
				ThreadPoolManager.getInstance().execute(
						new SaveUserDataTask(ManageUserInfoActivity.this,
								ManageUserInfoActivity.this, pendingUser));
				break;
			case 8:
				String microletter = nameData.getExtras().getString("value");

				pendingUser = new OrderRecord();
				pendingUser.setLocation(microletter);
				Apps.profile.setLocation(microletter);
				pendingUser.setCustomerName(guid);
				LoadingWindow.showLoading(ManageUserInfoActivity.this);
				callback = new UserInfoDataHandler(ManageUserInfoActivity.this,
						pendingUser, requestCode);
				ThreadPoolManager.getInstance().execute(
						new SaveUserDataTask(ManageUserInfoActivity.this,
								ManageUserInfoActivity.this, pendingUser));
				break;

			}
		}
		// The superclass is called for every request code, including the ones handled above.
		super.onActivityResult(requestCode, resultCode, nameData);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_user_info);
		getWindow().setBackgroundDrawable(null);

		// Views must be bound before bindUserInfo writes into them.
		bindViews();
		bindUserInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes any loading window left open by a save that had not returned before the screen
		// closed.
		LoadingWindow.dismissLoading(this);

	}

	public void sendPassword(View view) {// 修改账号密码
		Intent intent = new Intent(ManageUserInfoActivity.this,
				ManageUserPassword.class);
		// The guid goes to the password screen as an extra.
		intent.putExtra("Guid", guid);
		startActivity(intent);
	}

	public void toImageBrowse(View view) {
		Intent intent = new Intent(ManageUserInfoActivity.this,
				ImageBrowseActivity.class);
		OrderRecord user = new OrderRecord();
		UserRepository userDAO = new UserRepository(ManageUserInfoActivity.this);
		if (userDAO.getCurrentUser() != null) {
			user = userDAO.getCurrentUser(); // 装载用户信息
		}
		if (user != null) {
			// The browser opens only when a large-image path is stored and the small image exists
			// in the image directory. Its file name is taken from the stored status path.
			if (!CommonUtils.isBlank(user.getRemark())) {
				File file = new File(Constants.imageDir + "/" + CommonUtils.getFileName(user.getStatus()));
				if (file.exists()) {
					intent.putExtra("image", user.getRemark());
					intent.putExtra("imageSmall",Constants.imageDir + "/" + CommonUtils.getFileName(user.getStatus()));
					startActivity(intent);
				}
			}
		}
	}

}
