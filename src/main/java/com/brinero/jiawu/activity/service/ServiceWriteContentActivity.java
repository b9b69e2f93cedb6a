/*
 * Text-entry screen whose title depends on the "param" extra: "contact" uses a string resource,
 * "phone" a fixed label, and any other value, including a missing extra, shows an error toast and
 * leaves the title unset. save only shows a toast and cancle only finishes, so the typed content
 * is not passed back.
 */
package com.brinero.jiawu.activity.service;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;

/**
 * 通用文本输入页
 */
public class ServiceWriteContentActivity extends GestureActivity {

	/** 标题 */
	private TextView titleText;
	/** 内容 */
	private EditText contentEdit;

	/**
	 * 设置标题操作
	 */
	private void setTitleFromParam() {
		String param = getIntent().getStringExtra("param");
		// Calling equals on the literal keeps a missing (null) param from throwing.
		if ("contact".equals(param)) {
			titleText.setText(R.string.contact_name);
		} else if ("phone".equals(param)) {
			titleText.setText("联系人电话");
		} else {
			// 参数错误
			Toast.makeText(getApplicationContext(), "参数错误", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 初始化所有组件
	 */
	public void initViews() {
		titleText = (TextView) findViewById(R.id.tv_service_write_content_title);
		contentEdit = (EditText) findViewById(R.id.et_service_write_content);
	}

	/**
	 * 取消操作
	 * 
	 * @param view
	 */
	public void cancle(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_write_content);
		initViews();
		// Must follow initViews because it writes to titleText.
		setTitleFromParam();
	}

	/**
	 * 保存操作
	 * 
	 * @param view
	 */
	public void save(View view) {
		Toast.makeText(getApplicationContext(), "开发中", Toast.LENGTH_SHORT).show();
	}
}
