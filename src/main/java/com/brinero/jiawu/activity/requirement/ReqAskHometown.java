/*
 * Asks for a hometown and returns it to the caller as the "value" extra with RESULT_OK, refusing
 * empty input.
 */
package com.brinero.jiawu.activity.requirement;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.overall.util.CommonUtils;

/**
 * 填写家乡界面
 */
@SuppressLint("ResourceAsColor")
public class ReqAskHometown extends GestureActivity {

	private EditText edtHometown;

	public void cancel(View v) {
		finish();
	}

	/**
	 * 进行家乡的设置操作
	 * @param v
	 */
	public void submit(View v) {
		// Input is trimmed, so whitespace only counts as empty; the hint then turns red and the
		// screen stays open.
		String town = edtHometown.getText().toString().trim();
		if (CommonUtils.isEmpty(town)) {
			edtHometown.setHint("未填写信息");
			edtHometown.setHintTextColor(Color.RED);
		} else {
			Intent intent = new Intent();
			intent.putExtra("value", town);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * 程序初始化
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or the platform throws.
		getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_req_ask_hometown);
		edtHometown = (EditText) findViewById(R.id.edt_ask_hometowm);
	}
}
