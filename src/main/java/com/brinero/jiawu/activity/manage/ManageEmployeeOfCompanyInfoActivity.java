/*
 * Shows a read-only summary of one employee record taken from the "employee" intent extra, plus a
 * list of posts shown through WorkListAdapter once handleResult receives outcome 2. showEmployee
 * fills the labels and then always reloads the list on the shared thread pool. tonew opens the
 * edit screen with request code 2; a returned record replaces employee and redraws the screen,
 * while any other OK result only reloads the list. Four secondary rows can be collapsed and
 * expanded. The two image handlers open ImageBrowseActivity only when a cached small image file
 * exists.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.account.DataCacheFacade;
import com.brinero.jiawu.model.coupon.ProductItem;
import com.brinero.jiawu.model.coupon.Questionnaire;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.LoadingWindow;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.adapter.WorkListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManageEmployeeOfCompanyInfoActivity extends GestureActivity {

	private RelativeLayout numberLayout;
	private RelativeLayout sexLayout;
	private RelativeLayout hometownLayout;
	private RelativeLayout addressLayout;

	private ProductItem newEmployee;
	ProductItem employee;
	private ImageView headImage;
	private ImageView idcardImage;
	private TextView nameText;
	private TextView idcardText;
	private TextView phoneText;
	private TextView ageText;
	private TextView educationText;
	private TextView numberText;
	private TextView sexText;
	private TextView hometownText;
	private TextView addressText;
	private TextView expansionText;

	private DataCacheFacade dataManager;
	private ThreadPoolManager requestHelper;
	List<Questionnaire> posts;
	private WorkListAdapter adapter;
	private ListView employeeList;
	private RelativeLayout addPostLayout;

	Map extras = new HashMap();

	private View footerView;
	private LayoutInflater inflater;
	/**
	 * Starts at 1 (odd); expansion_shrink increments it first, so the first tap makes it 2 and
	 * shows the rows.
	 */
	private int expansionState = 1;
	/**
	 * Shown by handleResult's default branch; when empty, the generic change_failed message is
	 * shown instead.
	 */
	private String errorMessage = "";
	View loadingView;
	private ImageLoader imageHelper;

	Handler handler;

	private String getArrayValue(int index, int arrayId) {
		if (index == -1) {
			return "";
		} else {
			return this.getResources().getStringArray(arrayId)[index];
		}
	}

	/**
	 * Runs CompanyInfoDeleteTask on the shared pool with the given type and request string.
	 */
	void updateEmployee(String requestString, String type) {
		ThreadPoolManager helper = ThreadPoolManager.getInstance();
		helper.execute(new CompanyInfoDeleteTask(this, type, requestString));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 2 is the edit screen, whose returned record replaces the current one and redraws
		// everything; any other OK result only reloads the list.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			if (data.getSerializableExtra("employeeResult") != null) {
				employee = (ProductItem) data.getSerializableExtra("employeeResult");
				showEmployee();
			}
		} else if (resultCode == RESULT_OK) {
			loadPosts();
		}
	}

	/**
	 * 获取被雇佣者详情(bean样式)
	 */
	private void loadEmployee() {
		employee = (ProductItem) getIntent().getSerializableExtra("employee");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_employee_of_company_info);

		bindViews();

		if (this.getIntent().getSerializableExtra("employee") != null) {
			loadEmployee();
			showEmployee();
		}
	}

	/**
	 * 显示被雇佣者信息并加载列表
	 */
	private void showEmployee() {

		ImageLoader imageLoader = new ImageLoader(this);

		// Without a head photo, a default picture is chosen by sex code: 1 uses the labour
		// picture, and any other value, including -1, uses the men picture.
		if (!CommonUtils.isBlank(employee.getSummary())) {
			Bitmap loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_photo);
			imageLoader.displayWithPlaceholder(employee.getSummary(), headImage, loadingBitmap);
		} else {
			if (employee.getStock() == 1) {
				headImage.setImageResource(R.drawable.default_labour_picture);
			} else {
				headImage.setImageResource(R.drawable.default_labour_men_picture);
			}
		}

		nameText.setText("姓名：" + employee.getTitle());
		idcardText.setText("身份证：" + employee.getThumbUrl());
		phoneText.setText("手机：" + employee.getTag());
		ageText.setText("生日：" + employee.getExtraInfo());
		educationText.setText("学历：" + getArrayValue((employee.getMaxStock()), R.array.record));
		// The ID card image is loaded with no placeholder bitmap.
		imageLoader.displayWithPlaceholder(employee.getAuthor(), idcardImage, null);

		// Only code 0 shows male; any other value, including an unset -1, shows female.
		if (employee.getStock() == 0) {
			sexText.setText("性别：男");
		} else {
			sexText.setText("性别：女");
		}
		numberText.setText("编号：" + employee.getImageUrl());
		hometownText.setText("籍贯：" + employee.getPublisher());
		addressText.setText("地址：" + employee.getLocation());

		// Every redraw also reloads the list, so returning from the edit screen refreshes it too.
		loadPosts();
	}

	private void bindViews() {
		imageHelper = new ImageLoader(getApplicationContext());
		headImage = (ImageView) findViewById(R.id.img_employee_service_company_head);
		nameText = (TextView) findViewById(R.id.employee_name);
		idcardText = (TextView) findViewById(R.id.comployee_idcard);
		phoneText = (TextView) findViewById(R.id.employee_phone);
		ageText = (TextView) findViewById(R.id.employee_age);
		educationText = (TextView) findViewById(R.id.employee_education);

		numberLayout = (RelativeLayout) findViewById(R.id.employee_number_id);
		sexLayout = (RelativeLayout) findViewById(R.id.employee_sex_id);
		hometownLayout = (RelativeLayout) findViewById(R.id.employee_hometown_id);
		addressLayout = (RelativeLayout) findViewById(R.id.employee_address_id);

		idcardImage = (ImageView) findViewById(R.id.comployee_idcard_image_value);
		numberText = (TextView) findViewById(R.id.employee_number);
		sexText = (TextView) findViewById(R.id.employee_sex);
		hometownText = (TextView) findViewById(R.id.employee_hometown);
		addressText = (TextView) findViewById(R.id.employee_address);
		expansionText = (TextView) findViewById(R.id.info_expansion_shrink);

		requestHelper = ThreadPoolManager.getInstance();
		newEmployee = new ProductItem();
		dataManager = new DataCacheFacade(getApplicationContext());
		loadingView = findViewById(R.id.include_loading);
		employeeList = (ListView) findViewById(R.id.employee_list);
		posts = new ArrayList();
		inflater = LayoutInflater.from(this);

		footerView = inflater.inflate(R.layout.footer_add_post, null);
		addPostLayout = (RelativeLayout) footerView.findViewById(R.id.footer_add_posts);
		// The footer and the list stay non-clickable until handleResult outcome 2 installs the
		// adapter.
		addPostLayout.setClickable(false);
		employeeList.setClickable(false);
		// The footer is added before any adapter is set, which older Android versions of ListView
		// require.
		employeeList.addFooterView(footerView);
		handler = new CompanyInfoHandler(this);

		bindListListeners();
		bindFooterClick();
	}

	private void bindFooterClick() {
		addPostLayout.setOnClickListener(new CompanyInfoPostClickListener(this));
	}

	private void bindListListeners() {
		employeeList.setOnItemClickListener(new CompanyInfoItemClickListener(this));
		employeeList.setOnItemLongClickListener(new CompanyInfoItemLongClickListener(this));
	}

	private void loadPosts() {
		loadingView.setVisibility(View.VISIBLE);
		ThreadPoolManager helper = ThreadPoolManager.getInstance();
		helper.execute(new CompanyInfoLoadTask(this));
	}

	public void handleResult(int resultId) {

		LoadingWindow.dismissLoading(this);

		// Outcomes 1 and 3 reload the list, 2 binds the loaded posts, 0 does nothing, and any
		// other value shows an error toast.
		switch (resultId) {
		case 0:
			break;
		case 1:
			loadPosts();
			break;
		case 2:
			adapter = new WorkListAdapter(posts, this);
			employeeList.setAdapter(adapter);
			addPostLayout.setClickable(true);
			employeeList.setClickable(true);
			break;
		case 3:
			loadPosts();
			break;
		default:
			if (errorMessage.equals("")) {
				ToastUtil.show(this, R.string.change_failed);
			} else {
				ToastUtil.show(this, errorMessage);
			}
			break;
		}
	}

	public void cancel(View view) {
		finish();
	}

	/**
	 * Odd and even states alternate: 1 becomes 2 and shows the four rows with the expansion label,
	 * then 3 hides them again with the shrink label.
	 */
	public void expansion_shrink(View view) {
		expansionState++;

		if ((expansionState % 2) == 0) {
			numberLayout.setVisibility(View.VISIBLE);
			sexLayout.setVisibility(View.VISIBLE);
			hometownLayout.setVisibility(View.VISIBLE);
			addressLayout.setVisibility(View.VISIBLE);
			expansionText.setText(R.string.expansion);
		} else {
			numberLayout.setVisibility(View.GONE);
			sexLayout.setVisibility(View.GONE);
			hometownLayout.setVisibility(View.GONE);
			addressLayout.setVisibility(View.GONE);
			expansionText.setText(R.string.shrink);
		}
	}

	public void tonew(View view) {
		Intent intent = new Intent(this, ManageEmployeeOfCompanyDetailActivity.class);
		intent.putExtra("employee", employee);
		startActivityForResult(intent, 2);
	}

	public void toImageBrowse(View view) {
		Intent intent = new Intent(this, ImageBrowseActivity.class);

		if (!CommonUtils.isBlank(employee.getDescription())) {
			// Opens the browser only when a big image URL exists and the small image's file name
			// is already cached in Constants.imageDir; otherwise the tap does nothing. It passes
			// the remote big image and the local small path.
			if ((new File(Constants.imageDir + "/" + CommonUtils.getFileName(employee.getSummary())).exists())) {
				intent.putExtra("image", employee.getDescription());
				intent.putExtra("imageSmall", Constants.imageDir + "/" + CommonUtils.getFileName(employee.getSummary()));
				startActivity(intent);
			}
		}
	}

	public void toImageBrowseId(View view) {
		Intent intent = new Intent(this, ImageBrowseActivity.class);
		// Same rule for the ID card: link holds the big image and author the small one whose
		// cached file must exist.
		if (!CommonUtils.isBlank(employee.getLink())) {
			if ((new File(Constants.imageDir + "/" + CommonUtils.getFileName(employee.getAuthor())).exists())) {
				intent.putExtra("image", employee.getLink());
				intent.putExtra("imageSmall", Constants.imageDir + "/" + CommonUtils.getFileName(employee.getAuthor()));
				startActivity(intent);
			}
		}
	}

}
