/*
 * Shows the account balance passed in the launching intent's "accountMoney" extra. It also links
 * to the transfer request, the transaction log and the turn-out log screens.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;

public class ManageUserMoneyActivity extends GestureActivity {

	private TextView moneyText;

	private void showAccountMoney() {
		// The balance text comes straight from the extra; if it is absent, the TextView shows
		// empty text.
		moneyText.setText(getIntent().getStringExtra("accountMoney"));
	}

	private void bindViews() {
		moneyText = (TextView) findViewById(R.id.user_money_info_value);
	}

	public void cancel(View view) {
		ManageUserMoneyActivity.this.finish();
	}

	public void toApplyTransfer(View view) {
		Intent intent = new Intent(ManageUserMoneyActivity.this,
				ManageUserApplyTransferMoneyActivity.class);
		startActivity(intent);
	}

	public void toTransactionLog(View view) {
		Intent intent = new Intent(ManageUserMoneyActivity.this,
				ManageTransactionLog.class);
		startActivity(intent);
	}

	public void toTurnOutLog(View view) {
		Intent intent = new Intent(ManageUserMoneyActivity.this,
				ManageTurnOutLog.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_user_money);
		getWindow().setBackgroundDrawable(null);

		// The text view must be looked up before the balance is written into it.
		bindViews();
		showAccountMoney();
	}
}
