/*
 * Lets the user choose male or female. The current choice is marked from the Sex extra (0 male, 1
 * female), and the new one is returned. Each select method shows its own check mark, puts Sex in
 * the result with RESULT_OK and finishes. cancel returns RESULT_CANCELED.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;

public class SelectSexActivity extends GestureActivity {
	private ImageView maleImage, femaleImage;
	private Intent intent;

	private void bindViews() {
		maleImage = (ImageView) this.findViewById(R.id.selectMaleImg);
		femaleImage = (ImageView) this.findViewById(R.id.selectFemaleImg);
	}

	public void showSelectedSex() {
		intent = this.getIntent();

		if (intent != null && intent.hasExtra("Sex")) {
			int sex = intent.getIntExtra("Sex", 0);
			// Any other value, or a missing Sex extra, leaves both marks as the layout defines
			// them.
			if (sex == 0) {
				maleImage.setVisibility(View.VISIBLE);
				femaleImage.setVisibility(View.GONE);
			} else if (sex == 1) {
				femaleImage.setVisibility(View.VISIBLE);
				maleImage.setVisibility(View.GONE);
			}
		}

	}

	public void cancel(View view) {
		// Returns the incoming intent, so the caller gets back the extras it sent.
		setResult(RESULT_CANCELED, intent);
		this.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_sex);

		bindViews();
		showSelectedSex();
	}

	public void selectFemale(View view) {
		femaleImage.setVisibility(View.VISIBLE); // 显示对号
		maleImage.setVisibility(View.GONE);

		// setResult does not start ManageUserInfoActivity; only the extras reach the caller.
		Intent intent = new Intent(this, ManageUserInfoActivity.class);
		intent.putExtra("Sex", 1);
		setResult(RESULT_OK, intent);
		finish();
	}

	public void selectMale(View view) {
		maleImage.setVisibility(View.VISIBLE); // 显示对号
		femaleImage.setVisibility(View.GONE); // 隐藏对号

		Intent intent = new Intent(this, ManageUserInfoActivity.class);
		intent.putExtra("Sex", 0);
		setResult(RESULT_OK, intent);
		finish();
	}
}
