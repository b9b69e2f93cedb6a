/*
 * Confirms a successful reservation and offers two exits. confirm opens ReleasedReqActivity with
 * the user guid, the requirement guid and intentFrom "ReserveSuc". cancel, goToHome and the back
 * key return to MainActivity with notify set to 0. Both exits finish this screen.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.main.MainActivity;

/**
 * 预约成功页面
 */
public class ReserveSuc extends GestureActivity {
	private String userGuid;
	// 对应的标识Guid
	private String requirementGuid;

	// 具体情况码
	private String code;
	private String notice;

	private TextView hintText;

	// 回到主页面
	private void returnToMain() {
		// Starts MainActivity with notify 0 and finishes this screen, so it is not left on the
		// back stack.
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		intent.putExtra("notify", 0);
		startActivity(intent);
		finish();
	}

	// 取消按钮
	public void cancel(View view) {
		returnToMain();
	}

	// 前往我的需求列表
	public void confirm(View view) {
		Intent intent = new Intent();
		// 传递得到的用户guid参数
		intent.putExtra("userGuid", userGuid);

		// The guid read from the reqGuid extra is passed on under the key requirementGuid.
		intent.putExtra("requirementGuid", requirementGuid);

		intent.putExtra("intentFrom", "ReserveSuc");
		intent.setClass(this, ReleasedReqActivity.class);
		startActivity(intent);
		finish();
	}

	// 回到主页面
	public void goToHome(View view) {
		returnToMain();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_emp);

		hintText = (TextView) findViewById(R.id.tv2);

		// The code extra must be present, since it is compared with equals below. Only code 7013
		// replaces the tv2 hint with the notice extra; any other code keeps the layout's text.
		Intent intent = getIntent();
		// 获得用户guid
		userGuid = intent.getStringExtra("userGuid");
		// 获得标识Guid
		requirementGuid = intent.getStringExtra("reqGuid");
		
		// 获得返回码
		code = intent.getStringExtra("code");
		// 获得提示
		notice = intent.getStringExtra("notice");

		// 返回码为7013时显示传入的提示
		if (code.equals("7013"))
			hintText.setText(notice);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 如果点击的是返回按钮
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back goes to MainActivity first, and the key event is then still passed to the
			// superclass.
			returnToMain();
		}
		return super.onKeyDown(keyCode, event);
	}

}
