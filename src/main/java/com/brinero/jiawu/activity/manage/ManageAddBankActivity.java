/*
 * Collects a bank card binding: the user types a name and card number, picks the issuing bank from
 * a list screen, and the inputs are validated before a binding task is queued on the shared thread
 * pool. bankInfo is the record the steps share: collectInput writes the card number into summary
 * and the name into code, and onActivityResult writes the chosen bank's guid into title.
 * handleStatus takes a status code, closes the progress dialog if it is showing, and then opens
 * the bank list, shows a failure toast or finishes.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.user.ListRepository;
import com.brinero.jiawu.model.Settings2;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加银行卡Activity
 */
public class ManageAddBankActivity extends GestureActivity {
	private EditText realNameEdit;
	private EditText idCardEdit;
	private TextView bankNameView;
	private ProgressDialog progressDialog = null;
	ListRepository bankService;
	List bankList;
	ManageAddBankHandler listener = new ManageAddBankHandler(this);

	Settings2 bankInfo;
	private ThreadPoolManager bankHelper;
	private ImageLoader dataHelper;

	/**
	 * Copies the form into bankInfo; it must run before check, which reads only bankInfo and never
	 * the views.
	 */
	private void collectInput() {
		bankInfo.setSummary(idCardEdit.getText().toString());

		CharSequence realName = realNameEdit.getText();
		bankInfo.setCode(realName.toString());
		
	}




	private void initViews() {
		this.bankHelper = ThreadPoolManager.getInstance();
		this.dataHelper = new ImageLoader(getApplicationContext());
		bankService = new ListRepository(getApplicationContext());
		realNameEdit = (EditText) this.findViewById(R.id.user_real_name_value);
		idCardEdit = (EditText) this.findViewById(R.id.user_idcard_value);
		bankNameView = (TextView) this.findViewById(R.id.user_bank_value);
		bankList = new ArrayList();
		bankInfo = new Settings2();
	}

	/**
	 * Fields are tested in order and the first failure shows one message: blank name, name failing
	 * matchesPatternA, blank card number, card number failing isValidCheckDigit, then no bank
	 * chosen. Title is filled only by a result from the bank list, so typing alone can never pass.
	 * Returns true only when all five tests pass.
	 */
	private boolean check(Settings2 bankInfo) {
		boolean result = false;
		if (CommonUtils.isBlank(bankInfo.getCode())) {
			Toast.makeText(this, "请输入您的姓名！", Toast.LENGTH_LONG).show();
		} else if (!CommonUtils.matchesPatternA(bankInfo.getCode())) {
			Toast.makeText(this, "请输入您的真实姓名！", Toast.LENGTH_LONG).show();
		} else if (CommonUtils.isBlank(bankInfo.getSummary())) {
			ToastUtil.show(getApplicationContext(), "请输入银行卡号！");
		} else if (!CommonUtils.isValidCheckDigit(bankInfo.getSummary())) {
			ToastUtil.show(getApplicationContext(), "请输入正确的银行卡号！");
		} else if (CommonUtils.isBlank(bankInfo.getTitle())) {
			Toast.makeText(this, "请选择开户行！", Toast.LENGTH_LONG).show();
		} else {
			result = true;
		}
		return result;
	}


	/**
	 * Codes 1 to 4 open the bank list, report a list failure, finish this screen, or report a bind
	 * failure; any other code only dismisses the dialog.
	 */
	public void handleStatus(int status){
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		Intent intent;
		switch (status) {
		case 1:
			/** 跳转到已绑定银行卡列表页面 */
			intent = new Intent(getApplicationContext(), BindingBankListActivity.class);
			ArrayList bankArrayList = new ArrayList();
			Bundle bundle = new Bundle();
			bundle.putInt("string_id", -1);
			bundle.putInt("logo", 1);
			bankArrayList.add(bankList);
			bundle.putParcelableArrayList("banklist", bankArrayList);
			intent.putExtras(bundle);
			// Request code 8 routes the bank list's reply to onActivityResult, which reads
			// bank_name and guid from it.
			startActivityForResult(intent, 8);
			break;
		case 2:
			ToastUtil.show(getApplicationContext(), "获取银行卡列表失败!");
			break;
		case 3:
			this.finish();
			break;
		case 4:
			ToastUtil.show(getApplicationContext(), "绑定银行卡失败！");
			break;
		default:
			break;
		}
	}

	/**
	 * The binding task is queued only if every check passes; a failed check leaves the form as it
	 * was after its message.
	 */
	public void bankbinding(View view) {
		collectInput();
		if (check(bankInfo)) {
			this.bankHelper.execute(new ManageAddBankCheckTask(this));
		}
	}

	public void cancel(View view) {
		this.finish();
	}

	/**
	 * Shows an indeterminate progress dialog and loads the bank list off the UI thread;
	 * handleStatus is the only place that dialog is dismissed.
	 */
	public void getBankName(View view) {
		progressDialog = ProgressDialog.show(this, "", "正在努力的获取银行列表,请稍候...", true);

		// 多线程后台加载列表
		ThreadPoolManager threadPoolManager = ThreadPoolManager.getInstance();
		threadPoolManager.execute(new ManageAddBankLoadTask(this));
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only an OK result with request code 8 updates the form: the bank name is displayed,
		// while its guid goes into bankInfo's title, which check requires to be non-blank.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			case 8:
				String bankName = data.getStringExtra("bank_name");
				this.bankNameView.setText(bankName);
				bankInfo.setTitle(data.getStringExtra("guid"));
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_manage_binding);

		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void toApplyTransferSuccess(View v) {
		startActivity(new Intent(this, ManageApplyTransferSuccessActivity.class));
	}

}
