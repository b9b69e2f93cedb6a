/*
 * Lets an employer rate an employee with a good, middle or bad mark and an optional comment.
 * onCreate runs initViews before loadIntent, because loadIntent uses the image loader and message
 * service created there. The evaluate button runs ServiceEvaluateSaveTask. handleResult then
 * either shows the error and brings the button back, or calls submitEvaluation. submitEvaluation
 * writes the score, comment and time into the settlement, advances its pay state, runs
 * ServiceEvaluateUpdateTask and finishes with RESULT_OK. The score starts at 0, the good mark, as
 * the opening toast says.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.request.RequirementManager;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.dto.member.Settlement;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.DensityUtil;

import java.util.Date;

/**
 * 主人命名评价用户
 */
public class ServiceEvaluateEmployeeActivity extends GestureActivity {
	/**
	 * Read from the reqEvaluate extra; submitEvaluation does nothing when it is null.
	 */
	Settlement settlement;// 评价我服务雇员
	RequirementManager evaluationStore;// 评价信息生产者
	private ThreadPoolManager taskExecutor;// 任务管理
	String requirementGuid;// 需求guid
	String currentUserGuid;
	private ImageView headerImage;// 头像
	private TextView nameText;// 求职者姓名
	private TextView middleText;// 中间按钮的文本
	private RatingBar ratingBar;// 得分条
	private ImageView averageImage;// 好中差评的图标
	private TextView averageText;// 好中差评的文件
	private EditText additionalEdit;// 补充评价
	private ImageLoader imageLoader;// 图片加载器
	/**
	 * 0 is good, 1 middle and 2 bad, as set by getAverageEvaluate; it stays 0 if the user never
	 * opens the popup.
	 */
	int score = 0; // 评价分数
	/**
	 * Trimmed text from the comment box, read when the evaluate button is pressed.
	 */
	String comment = ""; // 用户评论
	private PopupWindow evaluatePopup;// 弹出层
	EvaluationService messageManager;// 获取信息管理
	private View progressLayout;// 等待进度

	// 底部布局
	private RelativeLayout bottomLayout;
	private RelativeLayout middleButtonLayout;

	// 服务器返回数据状态处理
	Handler handler = new ServiceEvaluateHandler(this);
	private UserRepository cacheManager;

	/**
	 * @category 处理保存的结果
	 * @param state
	 */
	final void handleResult(int state) {
		switch (state) {
		case 0:
			// 等待进度消失
			this.progressLayout.setVisibility(View.GONE);
			// On success only the progress view is hidden; the evaluate button, hidden by
			// clickMiddleButton, is not shown again.
			Toast.makeText(getApplicationContext(), "您已成功评价",
					Toast.LENGTH_SHORT).show();
			this.submitEvaluation();
			break;
		case 1:
			// The button is shown again so the user can retry after the error text from
			// messageManager.
			this.middleButtonLayout.setVisibility(View.VISIBLE);
			this.progressLayout.setVisibility(View.GONE);
			Toast.makeText(getApplicationContext(),
					messageManager.getMessage(), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	/**
	 * @category 初始化页面
	 */
	private void initViews() {
		this.headerImage = (ImageView) this.findViewById(R.id.iv_header);
		this.nameText = (TextView) this.findViewById(R.id.tv_evaluate_name);
		this.ratingBar = (RatingBar) this.findViewById(R.id.rating_bar);
		this.averageImage = (ImageView) this
				.findViewById(R.id.img_average_evaluate);
		this.averageText = (TextView) this
				.findViewById(R.id.tv_average_evaluate);
		this.additionalEdit = (EditText) this
				.findViewById(R.id.et_additional_evaluate);
		this.progressLayout = this.findViewById(R.id.llay_progres_bar);
		this.imageLoader = new ImageLoader(getApplicationContext());
		this.messageManager = new EvaluationService(getApplicationContext());
		this.taskExecutor = ThreadPoolManager.getInstance();
		// 初始化弹出框
		LayoutInflater layoutInflater = this.getLayoutInflater();
		View contentView = layoutInflater.inflate(
				R.layout.evaluate_popup_window, null);
		this.evaluatePopup = new PopupWindow(contentView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.evaluatePopup.setFocusable(true);
		// A non-null background together with setFocusable lets outside touches and the back key
		// dismiss the popup; some platform versions do this only when a background is set.
		this.evaluatePopup.setBackgroundDrawable(new BitmapDrawable());
		this.evaluatePopup
				.setAnimationStyle(R.style.evaluate_popup_window_animation);
		this.cacheManager = new UserRepository(getApplicationContext());
		// currentUserGuid is taken from the cached current user's customer name.
		this.currentUserGuid = this.cacheManager.getCurrentUser().getCustomerName();
		this.evaluationStore = new RequirementManager(getApplicationContext());

		// 底部布局
		this.bottomLayout = (RelativeLayout) this
				.findViewById(R.id.rlay_employee_bottom);
		this.middleButtonLayout = (RelativeLayout) this
				.findViewById(R.id.rlay_middle_button);
		this.middleButtonLayout.setVisibility(View.VISIBLE);
		this.middleText = (TextView) this.findViewById(R.id.tv_middle);
		this.middleText.setText(this.getResources().getString(
				R.string.accomplish_evaluate));
	}

	/**
	 * @category 加载外部传入参数
	 */
	private void loadIntent() {
		Intent intent = this.getIntent();
		this.imageLoader.display(intent.getStringExtra("photo"),
				this.headerImage);
		this.nameText.setText(intent.getStringExtra("name"));
		// This local score shadows the field: the rating bar shows the converted level from the
		// evaluate extra, while the field keeps the mark chosen on this screen.
		float score = this.messageManager
				.levelToScore(intent.getIntExtra("evaluate", 0));
		this.ratingBar.setRating(score);
		settlement=(Settlement) intent.getSerializableExtra("reqEvaluate");
		this.requirementGuid = intent.getStringExtra("requirementGuid");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_service_evaluate_employee);
		// 初始化页面
		this.initViews();
		this.loadIntent();
		Toast.makeText(getApplicationContext(), "默认为好评", Toast.LENGTH_SHORT)
				.show();
	}

	/*
	 * 保存当前界面包含的内容
	 */
	public void submitEvaluation() {
		if (this.settlement != null) {
			// The chosen mark goes into payCount and the comment into payerName.
			this.settlement.setPayCount(this.score);
			this.settlement.setPayerName(this.comment);
			this.settlement.setPayTime(new Date());
			// 修改结算状态
			switch (this.settlement.getPayState()) {
			// Pay state 0 becomes 2 and 1 becomes 3; any other state is left as it is.
			case 0:
				this.settlement.setPayState(2);
				break;
			case 1:
				this.settlement.setPayState(3);
				break;
			}
			// 提交评价信息
			this.taskExecutor.execute(new ServiceEvaluateUpdateTask(this));
			// 此处需要判断软键盘是否弹出
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden with the bottom layout's window token before finishing, and
			// only when the input method is active.
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(this.bottomLayout.getWindowToken(),
						0);
			}
			// 调用回调方法
			this.setResult(Activity.RESULT_OK, new Intent());
			// 关闭本页面
			this.finish();
		}

	}

	/*
	 * 点击了“平均评价”开关，弹出pup
	 */
	public void averageEvaluate(View view) {
		// Vertical offset unit in pixels, from DensityUtil.dpToPx(40).
		int locationOfPopup = DensityUtil.dpToPx(getApplicationContext(),
				40.0F);
		int[] location = new int[2];
		this.averageImage.getLocationOnScreen(location);
		// With Gravity.TOP|RIGHT, the x offset is measured from the right screen edge, so
		// screenWidth - x + 5 places the popup's right edge 5px left of the image. For y, if the
		// unit is 120px, the image top is 600 and its width is 90, then y = 600 - 180 + 30 = 450
		// (integer division).
		this.evaluatePopup.showAtLocation(this.averageImage, Gravity.TOP
				| Gravity.RIGHT, Constants.screenWidth - location[0] + 5,
				(location[1] - locationOfPopup * 3 / 2)
						+ (this.averageImage.getWidth()) / 3);
	}

	/*
	 * 取消保存
	 */
	public void cancel(View view) {
		this.finish();
	}

	/**
	 * @call 评价按钮点击事件
	 * @param view
	 */
	public void clickMiddleButton(View view) {
		// 隐藏评价按钮
		this.middleButtonLayout.setVisibility(View.GONE);
		this.progressLayout.setVisibility(View.VISIBLE);
		this.comment = this.additionalEdit.getText().toString().trim();
		// 发送评价信息
		this.taskExecutor.execute(new ServiceEvaluateSaveTask(this));
		this.bottomLayout.invalidate();
	}

	/*
	 * 选择好中差评
	 */
	public void getAverageEvaluate(View view) {
		switch (view.getId()) {
		case R.id.llay_good_reputation:
			Toast.makeText(getApplicationContext(), R.string.good_evaluate,
					Toast.LENGTH_SHORT).show();
			this.averageText.setText(R.string.good_evaluate);
			this.averageImage
					.setBackgroundResource(R.drawable.good_reputation);
			// Each choice sets the mark, updates the text and icon, and closes the popup if it is
			// showing; the three cases differ only in resources and score.
			this.score = 0;
			if (this.evaluatePopup.isShowing()) {
				this.evaluatePopup.dismiss();
			}
			break;
		case R.id.llay_middle_reputation:
			Toast.makeText(getApplicationContext(), R.string.middle_evaluate,
					Toast.LENGTH_SHORT).show();
			this.averageText.setText(R.string.middle_evaluate);
			this.averageImage
					.setBackgroundResource(R.drawable.middle_reputation);
			this.score = 1;
			if (this.evaluatePopup.isShowing()) {
				this.evaluatePopup.dismiss();
			}
			break;
		case R.id.llay_bad_reputation:
			Toast.makeText(getApplicationContext(), R.string.bad_evaluate,
					Toast.LENGTH_SHORT).show();
			this.averageText.setText(R.string.bad_evaluate);
			this.averageImage
					.setBackgroundResource(R.drawable.bad_reputation);
			this.score = 2;
			if (this.evaluatePopup.isShowing()) {
				this.evaluatePopup.dismiss();
			}
			break;
		default:
			break;
		}
	}
}
