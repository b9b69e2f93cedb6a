/*
 * Edits a text passed in as the "param" extra and returns the trimmed text under "result" with
 * RESULT_OK. A blank entry shows a prompt toast and keeps the screen open, and cancle closes
 * without setting a result.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.overall.util.CommonUtils;

public class WriteContextActivity extends GestureActivity {

	private EditText et_WriteContent;

	public void cancle(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_write_context);

		et_WriteContent = (EditText) findViewById(R.id.et_write_content);
		String param = getIntent().getStringExtra("param");
		// A blank or missing param leaves the field empty; otherwise the param is shown trimmed.
		if (!CommonUtils.isBlank(param)) {
			et_WriteContent.setText(param.trim());
		}
	}

	public void save(View v) {

		// Input is trimmed before the blank check, and the trimmed text is what gets returned.
		String content = et_WriteContent.getText().toString().trim();
		if (CommonUtils.isBlank(content)) {
			Toast.makeText(getApplicationContext(), "请填写店铺介绍", Toast.LENGTH_SHORT).show();
		} else {
			Intent i = new Intent();
			i.putExtra("result", content);
			setResult(RESULT_OK, i);
			finish();
		}
	}
}
