/*
 * Confirms a recharge payment by showing the int "money" extra in a message. It returns result
 * code 5 whether the screen is closed by the cancel button or by the back or home key.
 */
package com.brinero.jiawu.activity.main;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;

public class RechargePaysuccessActivity extends GestureActivity {

	private TextView moneyText;


	public void cancel(View view) {
		setResult(5);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_pay_success);

		moneyText = (TextView) findViewById(R.id.money_payed);
		// Without the extra, the layout's own text stays. With money=50, the number 50 is placed
		// between the fixed prefix and suffix; a missing value would fall back to 0.
		if (getIntent().hasExtra("money")) {
			moneyText.setText("您已成功支付"
					+ getIntent().getIntExtra("money", 0) + "元");
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Sets result 5 before finishing, then still passes the key to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
		{
			setResult(5);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
