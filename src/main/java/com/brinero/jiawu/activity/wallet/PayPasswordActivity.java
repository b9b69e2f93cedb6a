/*
 * Runs a six-digit payment password entry screen. onCreate loads the layout, caches the amount
 * label and keypad table, and writes the "pay" intent extra into the label behind a currency-sign
 * prefix. Keypad taps reach getValue, which passes either the tapped digit or the "C" delete token
 * to inputDigit. inputDigit keeps password and the six display boxes in step. showPopup and
 * dismissKey show and hide the keypad, and cancel and the back key close the screen with the same
 * slide animation.
 */
package com.brinero.jiawu.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;

public class PayPasswordActivity extends Activity {

	/**
	 * Box i shows digit i; inputDigit indexes this array with the password length, so the index
	 * stays within 0..5.
	 */
	private int[] passwordViewIds = { R.id.pw1, R.id.pw2, R.id.pw3, R.id.pw4,
			R.id.pw5, R.id.pw6 };
	private TableLayout keyboardTable;
	private TextView payAmountView;
	private String password = "";

	private void showPayAmount() {
		Intent intent = getIntent();
		String payCount = intent.getStringExtra("pay");
		payCount = "\uffe5 " + payCount;
		payAmountView.setText(payCount);
	}

	private void initViews() {
		payAmountView = (TextView) findViewById(R.id.tv_pay_count);
		keyboardTable = (TableLayout) findViewById(R.id.table_key);
	}

	public void inputDigit(String digit) {
		int length = password.length();

		// Any text other than "C" is appended as a digit. For example, with password "123" (length
		// 3) the new digit lands in pw4 at index 3. Once six characters are held, further digits
		// are ignored.
		if (!"C".equals(digit)) {
			if (length < 6) {
				password += digit;
				TextView view = (TextView) findViewById(passwordViewIds[length]);
				view.setText(digit);
				// Only the amount label is refreshed from the intent when the sixth digit arrives.
				if (password.length() == 6) {
					// 输入完毕
					showPayAmount();
				}
			}
		} else {
			// Drops the last character and blanks its box: "12" becomes "1" and pw2 is cleared. On
			// an empty password nothing changes.
			if (length > 0) {
				password = password.substring(0, length - 1);
				TextView view = (TextView) findViewById(passwordViewIds[length - 1]);
				view.setText("");
			} else {
				password = "";
			}
		}
	}

	public void cancel(View view) {
		this.finish();
		overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
	}

	public void dismissKey(View view) {
		keyboardTable.setVisibility(View.GONE);
	}

	public void getValue(View view) {
		if (view.getId() == R.id.password) {
			TextView tv_password = (TextView) view;
			inputDigit(tv_password.getText().toString());
		}
		if (view.getId() == R.id.password_canel) {
			inputDigit("C");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_password);
		initViews();
		showPayAmount();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Only the first back press (repeat count 0) closes the screen the way cancel does.
		// Held-key repeats and other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
			result = false;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	public void showPopup(View v) {
		if (!keyboardTable.isShown()) {
			keyboardTable.setVisibility(View.VISIBLE);
		}
	}
}
