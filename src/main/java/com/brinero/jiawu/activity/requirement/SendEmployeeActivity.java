/*
 * Lets a company pick one of its employees to dispatch for a requirement. onCreate runs initViews,
 * which builds the data services, views, adapter, SendEmployeeHandler and list listeners. It then
 * runs readExtras, which stores the Intent values, shows the invited person's card when
 * intendedUserGuid is present and queues an EmployeeLoadTask. showResult takes a numeric type and
 * moves the screen into one of seven states: load failure, loaded list, delete success, empty
 * list, delete failure, dispatch success and dispatch failure. confirm copies the chosen employee,
 * or else the invited person, into the employee fields and asks for confirmation; tonew opens the
 * add-employee screen, and the employee it returns is put at the top of the list and selected.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.manage.ManageEmployeeOfCompanyAddBySendActivity;
import com.brinero.jiawu.data.account.DataCacheFacade;
import com.brinero.jiawu.data.account.SessionCache;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.data.work.OrderService;
import com.brinero.jiawu.dto.member.MemberBase;
import com.brinero.jiawu.model.coupon.ProductItem;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.ConfirmDialog;
import com.brinero.jiawu.overall.view.adapter.EmployeeAdapter2;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

// 派工接口Activity
public class SendEmployeeActivity extends GestureActivity {

	// 企业guid
	String companyGuid;

	private EvaluationService localDbManager;

	// 需求/订单Guid
	String requirementGuid;

	// 服务guid
	String workGuid;

	// 服务名称
	private String workName;

	// 派工专用参数
	// 邀约人员guid
	private String intendedUserGuid;
	// 邀约人员名字
	private String intendedUserRealName;
	// 邀约人员电话
	String intendedUserPhone;
	// 邀约人员性别
	private int intendedUserSex;
	// 邀约人员照片
	private String photo;

	/**
	 * These fields hold the employee being dispatched. confirm fills them, and showResult case 5
	 * reads them to save the pending employee locally.
	 */
	String employeeGuid;
	private String employeeName;
	private String employeePhone;
	private String employeePhoto;
	private int employeeSex;

	private ImageLoader imageLoader;

	EmployeeAdapter2 employeeAdapter;
	private RelativeLayout selectLayout;
	private RelativeLayout noEmployeeTips;
	private ListView listView;// 员工Listview

	List employeeList;// 员工Listview对应数据

	// 中间商reponsitory
	private UserRepository dataStore;

	OrderService dispatchApi;

	private DataCacheFacade errorMessages;
	SessionCache failureInfo;

	/**
	 * These fields hold this instance's views, bound in onCreate.
	 */
	private View offlineNoticeView;
	private View loadingView;

	ProgressBar deleteLoading;

	/**
	 * The index that showResult case 2 removes from employeeList.
	 */
	private int deletePosition;

	private View footerLoading;
	private View footerFinished;

	/**
	 * Kept so that showResult case 2 can put the item-click listener back on the list.
	 */
	private AdapterView.OnItemClickListener itemClickListener;

	// 选中员工视图
	View selectedEmployeeView;
	private View selectedEmployeeLayout;
	private ImageView employeeImage;
	private TextView employeeNameView;
	private TextView employeePhoneView;
	private ImageView phoneButton;

	/**
	 * confirm disables this button to block repeated taps. It is re-enabled by confirm when
	 * nothing is selected, and by showResult case 6.
	 */
	TextView confirmButton;

	// 初始化视图
	private void initViews() {
		localDbManager = new EvaluationService(getApplicationContext());
		listView = (ListView) findViewById(R.id.employee_of_intermediary);
		employeeList = new ArrayList();
		dispatchApi = new OrderService(getApplicationContext());
		errorMessages = new DataCacheFacade(getApplicationContext());
		failureInfo = new SessionCache(getApplicationContext());
		dataStore = new UserRepository(getApplicationContext());

		offlineNoticeView = findViewById(R.id.view_offline_notice);
		loadingView = findViewById(R.id.pb_loading);

		deleteLoading = (ProgressBar) findViewById(R.id.detele_loading);

		// Both footer views are inflated once here and reused.
		footerLoading = LayoutInflater.from(this).inflate(R.layout.footer_loading, null);
		footerFinished = LayoutInflater.from(this).inflate(R.layout.footer_all_finished, null);

		imageLoader = new ImageLoader(this);

		employeeAdapter = new EmployeeAdapter2(this, employeeList);
		// Adding a footer before setAdapter makes the ListView wrap the adapter, so footers can be
		// added and removed later. The footer is then taken off again, so the list starts without
		// one.
		listView.addFooterView(footerFinished);
		listView.setAdapter(employeeAdapter);
		listView.removeFooterView(footerFinished);

		confirmButton = (TextView) findViewById(R.id.confirm);

		selectLayout = (RelativeLayout) findViewById(R.id.select_employee_rl);

		noEmployeeTips = (RelativeLayout) findViewById(R.id.noemployee_tips);

		// 选中员工视图
		selectedEmployeeView = findViewById(R.id.employeeSelected);
		selectedEmployeeLayout = findViewById(R.id.employeeSelectedLayout);
		employeeImage = (ImageView) findViewById(R.id.img_employee);
		employeePhoneView = (TextView) findViewById(R.id.employee_phone);
		employeeNameView = (TextView) findViewById(R.id.employee_name);
		phoneButton = (ImageView) findViewById(R.id.phone);

		// The selected-employee card starts with a red background; onActivityResult turns it white
		// after an added employee is selected.
		selectedEmployeeView.setBackgroundResource(R.color.red);
		selectedEmployeeView.setOnClickListener(new ResetSelectionListener(this));

		// handler is assigned here rather than where it is declared, so it exists before
		// readExtras queues the load task.
		handler = new SendEmployeeHandler(this);

		setListeners();
	}

	Handler handler;

	// 初始化监听
	private void setListeners() {
		listView.setOnScrollListener(new EmptyScrollListener(this));
		// The listener is stored in itemClickListener as well as set, so showResult case 2 can
		// reuse it.
		listView.setOnItemClickListener(itemClickListener = new EmployeeSelectListener(this));
	}

	// 获取Intent参数
	private void readExtras() {
		Intent intent = getIntent();
		companyGuid = intent.getStringExtra("companyGuid");
		workGuid = intent.getStringExtra("workGuid");
		// 服务名称
		workName = intent.getStringExtra("workName");
		// intendedUserGuid sets the mode: null hides the invited person's card, and a non-null
		// value fills the card from the other extras.
		intendedUserGuid = intent.getStringExtra("intendedUserGuid");

		requirementGuid = intent.getStringExtra("requirementGuid");

		// 如果不是邀约人员的派工，则不显示
		if (intendedUserGuid == null) {
			selectedEmployeeLayout.setVisibility(View.GONE);
		} else {
			intendedUserRealName = intent.getStringExtra("intendedUserRealName");
			intendedUserPhone = intent.getStringExtra("intendedUserPhone");
			photo = intent.getStringExtra("intendedUserPhoto");
			// Sex defaults to 1 when the extra is absent. With no photo, 1 picks
			// default_labour_picture and any other value picks default_labour_men_picture.
			intendedUserSex = intent.getIntExtra("intendedUserSex", 1);
			if (!CommonUtils.isBlank(photo))
				imageLoader.display(photo, employeeImage);
			else {
				if (intendedUserSex == 1)
					employeeImage.setImageResource(R.drawable.default_labour_picture);
				else
					employeeImage.setImageResource(R.drawable.default_labour_men_picture);
			}

			employeeNameView.setText(intendedUserRealName);
			// A null phone shows empty text; otherwise the phone is prefixed with 电话:. The dial
			// button shows only when CommonUtils.isBlank reports the phone as not blank, though
			// its listener is set in both cases.
			employeePhoneView.setText(intendedUserPhone == null ? "" : "电话:" + intendedUserPhone);
			if (!CommonUtils.isBlank(intendedUserPhone))
				phoneButton.setVisibility(View.VISIBLE);
			else
				phoneButton.setVisibility(View.GONE);
			phoneButton.setOnClickListener(new DialPhoneListener(this));
		}

		// 界面重设
		listView.setVisibility(View.GONE);
		// Until the load ends, only the loading view is shown.
		offlineNoticeView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);

		// 加载员工
		loadEmployees();
	}

	// 加载可用雇工
	protected void loadEmployees() {
		// Each call queues a new EmployeeLoadTask on the shared thread pool; refresh calls it
		// again after an offline failure.
		ThreadPoolManager.getInstance().execute(new EmployeeLoadTask(this));
	}

	// 展示结果
	public void showResult(int type) {
		// Every result type first hides the delete progress bar.
		deleteLoading.setVisibility(View.GONE);
		switch (type) {
		// Type 0, load failure: hides the selection areas, shows the offline notice and toasts the
		// OrderService message.
		case 0:
			selectedEmployeeLayout.setVisibility(View.GONE);
			selectLayout.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			offlineNoticeView.setVisibility(View.VISIBLE);
			ToastUtil.showToast(this, dispatchApi.getMessage().toString());
			break;
		// Type 1, employees loaded: the invited card shows only in invitation mode, the loading
		// footer is removed and the adapter is given employeeList.
		case 1:
			loadingView.setVisibility(View.GONE);
			if (intendedUserGuid != null)
				selectedEmployeeLayout.setVisibility(View.VISIBLE);
			selectLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			listView.removeFooterView(footerLoading);
			employeeAdapter.notifyDataSetChanged();
			employeeAdapter.setItems(employeeList);
			listView.setLongClickable(true);
			break;
		// Type 2, delete succeeded: removes the entry at deletePosition, resets the selection to
		// the first row and restores the item-click listener.
		case 2:
			employeeList.remove(deletePosition);
			employeeAdapter.setSelectedPosition(0);
			listView.setLongClickable(true);
			listView.setOnItemClickListener(itemClickListener);
			employeeAdapter.notifyDataSetChanged();
			ToastUtil.showToast(getApplicationContext(), "删除成功！");
			break;
		// Type 3, no employees: shows the empty tips in place of the selection areas.
		case 3:
			loadingView.setVisibility(View.GONE);
			selectedEmployeeLayout.setVisibility(View.GONE);
			selectLayout.setVisibility(View.GONE);
			noEmployeeTips.setVisibility(View.VISIBLE);
			break;
		// Type 4, delete failed: long clicks are enabled again and the last key from
		// DataCacheFacade is shown.
		case 4:
			listView.setLongClickable(true);
			// 删除失败
			ToastUtil.showToast(getApplicationContext(), errorMessages.getLastKey());
			break;
		// Type 5, dispatch succeeded: the chosen employee is stored locally as a pending candidate
		// of type 2 for this requirement, then RESULT_OK is returned and the screen closes.
		case 5:
			// 派工成功
			ToastUtil.showToast(this, "派工成功！");
			MemberBase memberBase = new MemberBase();
			memberBase.setUserGuid(employeeGuid);
			memberBase.setSex(employeeSex);
			memberBase.setRealName(employeeName);
			memberBase.setPhone(employeePhone);
			memberBase.setPhoto(employeePhoto);
			memberBase.setRequirementGuid(requirementGuid);
			memberBase.setCandidateType(2);
			Long result = localDbManager.savePendingEmployee(memberBase);
			// A result of -1 from savePendingEmployee only adds a toast; the activity still
			// returns RESULT_OK.
			if (result == -1)
				Toast.makeText(getApplicationContext(), "本地数据库插入失败", Toast.LENGTH_SHORT).show();
			setResult(RESULT_OK);
			finish();
			break;
		// Type 6, dispatch failed: shows the last code and key from SessionCache and re-enables
		// the confirm button.
		case 6:
			ToastUtil.showToast(this, "派工失败！" + failureInfo.getLastCode() + failureInfo.getLastKey());
			confirmButton.setClickable(true);
			break;
		}
	}

	// 确认对话框
	protected void showConfirmDialog() {
		// Tapping outside does not close the dialog. The left button is bound to
		// ConfirmSendListener and the right one to DismissDialogListener.
		ConfirmDialog confirmDialog = new ConfirmDialog(SendEmployeeActivity.this);
		confirmDialog.setCancelableOutside(false);
		confirmDialog.setTitle("提示");
		confirmDialog.setContent("您确定选择该雇工进行接单吗？");
		confirmDialog.setRightClickListener(new DismissDialogListener(this, confirmDialog));
		confirmDialog.setLeftClickListener(new ConfirmSendListener(this, confirmDialog));
		confirmDialog.showDialog();
	}

	// 取消
	public void cancel(View view) {
		finish();
	}

	// 确定
	public void confirm(View view) {
		// 点击后不可再次点击
		confirmButton.setClickable(false);

		// A valid adapter selection wins over the invited person. ProductItem fields map as sku to
		// guid, title to name, tag to phone, summary to photo and stock to sex.
		if (employeeAdapter.getSelectedPosition() != AdapterView.INVALID_POSITION) {
			employeeGuid = ((ProductItem) employeeList.get(employeeAdapter.getSelectedPosition())).getSku();
			employeeName = ((ProductItem) employeeList.get(employeeAdapter.getSelectedPosition())).getTitle();
			employeePhone = ((ProductItem) employeeList.get(employeeAdapter.getSelectedPosition())).getTag();
			employeePhoto = ((ProductItem) employeeList.get(employeeAdapter.getSelectedPosition())).getSummary();
			employeeSex = ((ProductItem) employeeList.get(employeeAdapter.getSelectedPosition())).getStock();
			showConfirmDialog();
		} else if (intendedUserGuid != null) {
			// With no row selected in invitation mode, the invited person from the extras is
			// dispatched instead.
			employeeGuid = intendedUserGuid;
			employeeName = intendedUserRealName;
			employeePhone = intendedUserPhone;
			employeePhoto = photo;
			employeeSex = intendedUserSex;
			showConfirmDialog();
		} else {
			// With neither a row nor an invited person, the button is re-enabled so the user can
			// pick one and try again.
			ToastUtil.showToast(getApplicationContext(), "请您选择一个服务人员进行派工。");
			confirmButton.setClickable(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 新增员工返回
		if (requestCode == 256 && resultCode == 8) {
			// Request code 256 comes from tonew, and result code 8 marks an added employee; the
			// add extra must hold a ProductItem. Example: list [A, B] becomes [N, A, B], with row
			// 0, the new N, selected.
			ProductItem model = (ProductItem) data.getSerializableExtra("add");

			employeeList.add(0, model);

			loadingView.setVisibility(View.GONE);
			if (intendedUserGuid != null)
				selectedEmployeeLayout.setVisibility(View.VISIBLE);
			selectLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			selectedEmployeeView.setBackgroundResource(R.color.white);
			employeeAdapter.setSelectedPosition(0);
			employeeAdapter.notifyDataSetChanged();
			employeeAdapter.setItems(employeeList);
			// Taking touch focus and calling setSelection(0) scrolls the list back to the top, so
			// the new row is visible.
			listView.requestFocusFromTouch();
			listView.setSelection(0);
			listView.setClickable(true);
			listView.setLongClickable(true);
		}

		// The superclass is called for every result, after this handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run before readExtras, which uses the views and imageLoader set up there
		// and starts the load.
		setContentView(R.layout.activity_send_employee);

		// 初始化视图
		initViews();

		// 获取Intent参数
		readExtras();
	}

	// 刷新加载按钮
	public void refresh(View view) {
		// Hides the offline notice and retries the load; the loading view is not shown again here.
		offlineNoticeView.setVisibility(View.GONE);
		loadEmployees();
	}

	// 去新增员工
	public void tonew(View view) {
		Intent manageIntent = new Intent(getApplicationContext(), ManageEmployeeOfCompanyAddBySendActivity.class);
		manageIntent.putExtra("workGuid", workGuid);
		manageIntent.putExtra("companyGuid", companyGuid);
		manageIntent.putExtra("workName", workName);
		// 256 is the request code that onActivityResult checks in order to take in the new
		// employee.
		startActivityForResult(manageIntent, 256);
	}
}
