/*
 * Edits one value on the activity_property_edit layout according to intent extras, then returns
 * it. bindViews must run first, because applyIntentStyle uses the views. Through style, it shows
 * or hides the title, unit and hint, and through edittext_style, it picks the input type and limit
 * and puts edit_value in the field. After that, a positive askSalary or a usable other extra
 * replaces the text. sure returns the trimmed entry in the value extra.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.overall.util.CommonUtils;

/**
 * 为用户编辑属性值
 */
public class PropertyEditUserNameActivity extends GestureActivity {
	private EditText valueEdit;
	private RelativeLayout submitLayout;
	private TextView nameText, hintText, unitText;
	private int style, editTextStyle;
	private int askSalary;
	private String other;

	private void applyIntentStyle() {
		// A missing style or edittext_style extra reads as 0: title only, with ordinary text
		// input.
		style = this.getIntent().getIntExtra("style", 0);
		editTextStyle = getIntent().getIntExtra("edittext_style", 0);

		// A style other than 0, 1, 2 or 3 changes none of the three labels.
		switch (style) {
			case 0:
				this.nameText.setText(this.getIntent().getStringExtra("title"));
				unitText.setVisibility(View.GONE);
				hintText.setVisibility(View.GONE);
				break;

			case 1:
				this.nameText.setText(this.getIntent().getStringExtra("title"));
				this.unitText.setText(this.getIntent().getStringExtra("unit"));
				hintText.setVisibility(View.GONE);
				break;

			case 2:
				this.nameText.setText(this.getIntent().getStringExtra("title"));
				hintText.setText(this.getIntent().getStringExtra("hint"));
				unitText.setVisibility(View.GONE);
				break;

			case 3:
				this.nameText.setText(this.getIntent().getStringExtra("title"));
				this.unitText.setText(this.getIntent().getStringExtra("unit"));
				hintText.setText(this.getIntent().getStringExtra("hint"));
				break;
		}

		// 1 gives a top-aligned multi-line field 150 pixels tall that accepts up to 50 characters.
		// 2 gives digits only, at most 6. 3 gives phone input. Any filter array set here replaces
		// the layout's filters.
		switch (editTextStyle) {
			case 1:
				valueEdit.setHeight(150);
				valueEdit.setGravity(Gravity.TOP | Gravity.LEFT);
				this.valueEdit.setText(getIntent().getStringExtra("edit_value"));
				valueEdit.setSingleLine(false);
				InputFilter[] indexFilter = {new InputFilter.LengthFilter(50)};
				valueEdit.setFilters(indexFilter);
				break;

			case 2:
				this.valueEdit.setText(getIntent().getStringExtra("edit_value"));
				InputFilter[] salaryFilter = {new InputFilter.LengthFilter(6)};
				valueEdit.setFilters(salaryFilter);
				valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
				break;

			case 3:
				this.valueEdit.setText(getIntent().getStringExtra("edit_value"));
				valueEdit.setInputType(InputType.TYPE_CLASS_PHONE);
				break;

			// The field becomes unfocusable and the submit bar disappears. With no break, default
			// then runs and sets the same edit_value again.
			case 4:
				this.valueEdit.setText(getIntent().getStringExtra("edit_value"));
				valueEdit.setFocusable(false);
				submitLayout.setVisibility(View.GONE);
				// 不 break，继续执行 default
			default:
				this.valueEdit.setText(getIntent().getStringExtra("edit_value"));
				break;
		}
	}

	private void bindViews() {
		nameText = (TextView) this.findViewById(R.id.property_name);
		valueEdit = (EditText) this.findViewById(R.id.property_value_text);
		unitText = (TextView) this.findViewById(R.id.property_value_unit);
		hintText = (TextView) this.findViewById(R.id.property_hint_text);
		submitLayout = (RelativeLayout) this.findViewById(R.id.tittlesubmit);
	}

	public void cancel(View view) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_property_edit);

		// Clearing the window background means the window doesn't draw one under the layout.
		this.getWindow().setBackgroundDrawable(null);

		bindViews();
		// Runs after bindViews, since it writes to the bound views.
		applyIntentStyle();
		askSalary = getIntent().getIntExtra("askSalary",0);
		other = getIntent().getStringExtra("other");

		// Each later write replaces the previous text: edit_value first, then askSalary if above
		// 0, then other if it is non-empty and not 不限.
		if(askSalary >0){
			valueEdit.setText(askSalary+"");
		}
		if(!CommonUtils.isEmpty(other)&& !"不限".equals(other)) {
			valueEdit.setText(other+"");
		}
	}

	public void sure(View view) {
		Intent data = new Intent();
		String value = valueEdit.getText().toString().trim();
		// After trimming, spaces alone count as no input, so the activity neither sets a result
		// nor finishes.
		if (value == null || "".equals(value)) {
			// 未输入内容时停留在当前页面
		} else {
			data.putExtra("value", value);
			setResult(RESULT_OK, data);
			finish();

		}

	}
}
