/*
 * Lets a user apply as a candidate for a requirement by entering a price and an optional note.
 * onCreate runs initViews before initData, because initData uses the work manager and notice view
 * that initViews sets up. clickMiddleButton checks the price, then runs ServiceCandidateSaveTask
 * on the shared thread pool, and handleResult reacts to the save outcome. On success it opens a
 * result screen. When that screen returns, onActivityResult hands a close flag and the price to
 * the caller and finishes.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.business.work.WorkBusiness;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.PriceRules;

/**
 * @category 候选
 */
public class ServiceCandidateActivity extends GestureActivity {
	private EditText priceEdit;// 价格
	private EditText additionEdit;// 补充说明
	private Button candidateButton;// 底部按钮
	private TextView unitText;// 单位
	private TextView priceNoticeText;// 价格提示消息
	private InputMethodManager inputMethodManager;// 管理输入法
	Handler handler = new ServiceCandidateHandler(this);
	private WorkBusiness workManager;// 工种管理
	String requirementGuid;// 需求唯一标识
	String userGuid;// 需求拥有者唯一标识
	EvaluationService messageManager;// 消息管理
	private UserRepository cacheManager;// 员工临时缓存
	/**
	 * Holds the last parsed price, or -1 before any; onActivityResult returns it as the
	 * candidate_price string.
	 */
	int price = -1;// 应聘价格
	String introduction;// 个人介绍
	private ProgressBar loadingBar;// 等待进度
	private ThreadPoolManager requestHelper;// 任务执行类
	private TextView titleText;// 标题

	/**
	 * @category 处理候选保存之后的结果
	 * @param state
	 */
	final void handleResult(int state) {
		// The progress bar is hidden before the switch, so it clears for every state, including
		// ones no case handles.
		loadingBar.setVisibility(View.GONE);
		switch (state) {
		case 0:// 候选成功后跳转到待结果界面
			Intent candidateSuc = new Intent();
			candidateSuc.setClass(getApplicationContext(),
					EmployeeCandidateSuc.class);
			// Request code 1 is matched in onActivityResult, which closes this screen once the
			// success screen returns.
			this.startActivityForResult(candidateSuc, 1);
			break;
		case 1:// 由结果码获得错误提示
			// Re-enables the button that clickMiddleButton disabled before the save, so the user
			// can retry; on success it stays disabled.
			candidateButton.setEnabled(true);
			Toast.makeText(getApplicationContext(),
					messageManager.getMessage(), Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}

	/**
	 * @category 获取页面布局
	 */
	private void initViews() {
		this.priceEdit = (EditText) this.findViewById(R.id.et_price);
		this.additionEdit = (EditText) this.findViewById(R.id.et_addition);
		requestHelper = ThreadPoolManager.getInstance();
		this.messageManager = new EvaluationService(getApplicationContext());
		this.candidateButton = (Button) this.findViewById(R.id.btn_candidate);
		this.unitText = (TextView) this.findViewById(R.id.tv_unit);
		this.workManager = new WorkBusiness(getApplicationContext());
		this.titleText = (TextView) this.findViewById(R.id.tv_app_title_bar);
		this.titleText.setText(this.getResources().getString(
				R.string.confirm_candidate));
		this.loadingBar = (ProgressBar) this.findViewById(R.id.app_pb_loading);
		this.priceNoticeText = (TextView) this
				.findViewById(R.id.tv_price_notice);
		this.cacheManager = new UserRepository(getApplicationContext());
		this.inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * @category 初始化数据
	 */
	private void initData() {
		// 获取需求唯一标志
		Intent getInFrom = this.getIntent();
		this.requirementGuid = getInFrom.getStringExtra("requirementGuid");
		this.userGuid = getInFrom.getStringExtra("userGuid");
		// 根据工种的guid获取工种中文名
		String workGuid = getInFrom.getStringExtra("workGuid");
		String workName = getInFrom.getStringExtra("workName");
		// Without a workGuid extra, the unit view keeps its layout text.
		if (workGuid != null)
			unitText.setText("元/" + this.workManager.getWorkName(workGuid));
		// Initial hint: validationMessage gets the workName extra with -1 for both price
		// arguments, since no price exists yet.
		String notice = PriceRules
				.validationMessage(workName, -1, -1);
		this.priceNoticeText.setText(notice);
	}

	/*
	 * 取消页面
	 */
	public void cancel(View view) {
		// 关闭输入法
		this.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
				0);
		this.finish();
	}

	/**
	 * @call 底部按钮点击事件
	 * @param view
	 */
	public void clickMiddleButton(View view) {
		try {
			// The blank check comes first, so an empty field shows the fill-in prompt instead of
			// the parse error below.
			if (CommonUtils.isBlank(this.priceEdit.getText().toString())) {
				Toast.makeText(getApplicationContext(), "请填写价格",
						Toast.LENGTH_SHORT).show();
			} else {
				// Integer.valueOf throws NumberFormatException for text such as "12a" or a value
				// past int range such as "3000000000"; the catch below turns that into the
				// price-error toast.
				this.price = Integer.valueOf(this.priceEdit.getText()
						.toString());
				this.introduction = this.additionEdit.getText().toString();
				// Zero and negative prices are rejected here, before the rule check; for example,
				// "-5" parses to -5 and gets its own message.
				if (this.price < 0) {
					Toast.makeText(getApplicationContext(), "价格不可为负数",
							Toast.LENGTH_SHORT).show();
				} else if (this.price == 0) {
					Toast.makeText(getApplicationContext(), "价格必须大于零",
							Toast.LENGTH_SHORT).show();
				} else {
					System.out.println("fdsfdasfadsfadsfadf"
							+ getIntent().getStringExtra("workName"));
					// The same price is passed as both range arguments. An empty returned string
					// means the price passes; any other text is shown and stops the save.
					String message = PriceRules.validationMessage(
							getIntent().getStringExtra("workName"), Integer
									.parseInt(priceEdit.getText()
											.toString()), Integer
									.parseInt(priceEdit.getText()
											.toString()));
					if (!message.equals("")) {
						Toast.makeText(getApplicationContext(), message,
								Toast.LENGTH_SHORT).show();
					} else {
						// The button is disabled and the progress bar shown before the task
						// starts, so a second tap cannot start a second save while one is running.
						this.candidateButton.setEnabled(false);
						this.loadingBar.setVisibility(View.VISIBLE);
						this.requestHelper
								.execute(new ServiceCandidateSaveTask(this));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "价格输入有误",
					Toast.LENGTH_SHORT).show();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		case 1:
			// Both branches report RESULT_OK to the caller, and the close extra tells them apart:
			// 0 with candidate_price when the success screen returned OK, 1 without a price
			// otherwise.
			if (resultCode == Activity.RESULT_OK) {
				Intent intent = new Intent();
				intent.putExtra("close", 0);
				intent.putExtra("candidate_price", price + "");
				this.setResult(Activity.RESULT_OK, intent);
				this.finish();
			} else {
				Intent intent = new Intent();
				intent.putExtra("close", 1);
				this.setResult(Activity.RESULT_OK, intent);
				this.finish();
			}
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_candidate_service);
		// 初始化页面
		this.initViews();
		this.initData();
	}

	/**
	 * @call 点击价格和介绍区域获取焦点出现键盘，方便输入
	 * @param view
	 */
	public void setInput(View view) {
		EditText inputEdit = null;
		switch (view.getId()) {
		// Each edit box is made focusable in touch mode and given focus before showSoftInput,
		// because the input method opens only for a view that has focus.
		case R.id.rlay_price:// 需要输入框获取焦点出现软键盘
			inputEdit = this.priceEdit;
			inputEdit.setFocusable(true);
			inputEdit.setFocusableInTouchMode(true);
			inputEdit.requestFocus();
			inputMethodManager.showSoftInput(inputEdit, 0);
			break;
		case R.id.rlay_introduce:
			inputEdit = this.additionEdit;
			inputEdit.setFocusable(true);
			inputEdit.setFocusableInTouchMode(true);
			inputEdit.requestFocus();
			inputMethodManager.showSoftInput(inputEdit, 0);

			break;
		default:
			break;
		}
	}
}
