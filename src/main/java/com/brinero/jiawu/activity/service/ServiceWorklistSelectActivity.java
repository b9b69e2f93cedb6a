/*
 * Collects five filter choices for a work list and returns them to the screen that started it.
 * Each select method opens SelectDisplayWayRangeActivity with a string array, a title and its own
 * request code (257 to 261). onActivityResult matches that code, shows the picked "Result" text
 * and stores the picked "Position" in the selections map under a fixed key. initViews must run
 * before any result arrives because it fills the map with defaults. submit copies the five map
 * entries into the launching intent and finishes with RESULT_OK, while back and cancel finish with
 * RESULT_CANCELED.
 */
package com.brinero.jiawu.activity.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @功能描述 高级筛选界面
 */
public class ServiceWorklistSelectActivity extends GestureActivity {

	/** 显示方式 */
	private TextView displayWayText;
	/** 年龄要求 */
	private TextView ageRangeText;
	/** 性别要求 */
	private TextView sexRangeText;
	/** 籍贯要求 */
	private TextView nativePlaceText;
	/** 学历要求 */
	private TextView educationText;
	/** 显示方式字符串 */
	private String displayWay;
	/** 年龄字符串 */
	private String ageRange;
	/** 性别要求 */
	private String sexRange;
	/** 籍贯要求 */
	private String nativePlace;
	/** 学历要求 */
	private String educationBackground;
	
	/**
	 * Raw map holding the UserType, UserAge, UserSex, DetailCensus and DetailRecord values; submit
	 * casts each one to String, so only strings may be put here.
	 */
	private Map selections;

	/**
	 * 初始化所有组件
	 */
	private void initViews() {
		displayWayText = (TextView) findViewById(R.id.tvDisplayWay);
		ageRangeText = (TextView) findViewById(R.id.tvAgeRange);
		sexRangeText = (TextView) findViewById(R.id.tvSexRange);
		nativePlaceText = (TextView) findViewById(R.id.tvNativePlace);
		educationText = (TextView) findViewById(R.id.tvEducationBackground);
		
		// These defaults are what submit sends for any filter the user never picks: "-1" for four
		// keys and an empty string for DetailCensus.
		selections = new HashMap();
		selections.put("UserType", "-1");
		selections.put("UserAge", "-1");
		selections.put("UserSex", "-1");
		selections.put("DetailCensus", "");
		selections.put("DetailRecord", "-1");
	}

	/**
	 * 后退操作
	 * 
	 * @param view
	 */
	public void back(View view) {
		// Hands back the launching intent unchanged, so the caller gets no new filter extras on
		// cancel.
		setResult(Activity.RESULT_CANCELED, getIntent());
		finish();
	}

	/**
	 * 取消操作
	 * 
	 * @param view
	 */
	public void cancel(View view) {
		setResult(Activity.RESULT_CANCELED, getIntent());
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** 显示方式 */
		if (257 == requestCode && Activity.RESULT_OK == resultCode) {
			displayWay = data.getStringExtra("Result");
			displayWayText.setText(displayWay);
			
			// The picker reports the chosen row as a string position, and that string is stored as
			// the filter value.
			String position = data.getStringExtra("Position");
			selections.put("UserType",position);
			
			Log.i("UserType", displayWay + "  " + position);
		/** 年龄要求 */
		} else if (258 == requestCode && Activity.RESULT_OK == resultCode) {
			ageRange = data.getStringExtra("Result");
			ageRangeText.setText(ageRange);
			
			String position = data.getStringExtra("Position");
			selections.put("UserAge",position);
			
			Log.i("AGE_RANGE", ageRange + "  " + position);
		/** 性别要求 */
		} else if (259 == requestCode && Activity.RESULT_OK == resultCode) {
			sexRange = data.getStringExtra("Result");
			sexRangeText.setText(sexRange);
			
			String position = data.getStringExtra("Position");
			selections.put("UserSex",position);
			
			Log.i("SEX_RANGE", sexRange + "  " + position);
		/** 籍贯要求 */
		} else if (260 == requestCode && Activity.RESULT_OK == resultCode) {
			nativePlace = data.getStringExtra("Result");
			nativePlaceText.setText(nativePlace);
			
			/** 详细籍贯 */
			String Position = data.getStringExtra("Position");
			// This raw position is overwritten just below, so DetailCensus ends up as either an
			// empty string or a province name, never an index.
			selections.put("DetailCensus",Position);
			
			Log.i("NATIVE_PLACE Position", nativePlace + "  " + Position);
			
			/** 省份列表*/
            String[] province_reqiure = getResources().getStringArray(R.array.province_reqiure);  
            
            /** 判断Position是否为-1,若是-1就置空,否则取出Position对应的字符串*/
            if(Position.equals("-1"))
            {
            	// "-1" means no province was chosen, and it maps to the same empty value that
            	// initViews sets as the default.
            	selections.put("DetailCensus","");
            	Log.i("NATIVE_PLACE", nativePlace + "  " + "空");
            }
            else
            {
            	// Position indexes the same province_reqiure array that selectNativePlaceRange
            	// passed to the picker; for example "3" stores province_reqiure[3]. A non-numeric
            	// or out-of-range position throws here.
            	selections.put("DetailCensus",province_reqiure[Integer.parseInt(Position)]);
            	Log.i("NATIVE_PLACE", nativePlace + "  " + province_reqiure[Integer.parseInt(Position)+1]);
            }
		/** 学历要求 */
		} else if (261 == requestCode && Activity.RESULT_OK == resultCode) {
			educationBackground = data.getStringExtra("Result");
			educationText.setText(educationBackground);
			
			String Position = data.getStringExtra("Position");
			// Unlike native place, education is sent as the raw position string.
			selections.put("DetailRecord",Position);
			Log.i("EDUCATION_RANGE", educationBackground + "  " + Position);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView or the window feature cannot be
		// applied.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_service_worklist_select);
		// Runs after setContentView because findViewById needs the inflated layout.
		initViews();
	}

	/**
	 * 选择要求年龄
	 * 
	 * @param view
	 */
	public void selectAgeRange(View view) {
		// The options go to the picker as the "Data" extra, and its answer comes back under code
		// 258, which selects the age branch of onActivityResult.
		String[] data = getResources().getStringArray(R.array.age);
		Intent intent = new Intent(getApplicationContext(), SelectDisplayWayRangeActivity.class);
		intent.putExtra("Data", data);
		intent.putExtra("Title", "年龄要求");
		startActivityForResult(intent, 258);
	}

	/**
	 * 显示 方式选择
	 * 
	 * @param view
	 */
	public void selectDisplayWay(View view) {
		String[] data = getResources().getStringArray(R.array.dispaly_way);
		Intent intent = new Intent(getApplicationContext(), SelectDisplayWayRangeActivity.class);
		intent.putExtra("Data", data);
		intent.putExtra("Title", "显示方式");
		// Request code 257 ties this picker's result to the display-way branch and the UserType
		// key.
		startActivityForResult(intent, 257);
	}

	/**
	 * 学历选择
	 * 
	 * @param view
	 */
	public void selectEducationBackground(View view) {
		String[] data = getResources().getStringArray(R.array.record_require);
		Intent intent = new Intent(getApplicationContext(), SelectDisplayWayRangeActivity.class);
		intent.putExtra("Data", data);
		intent.putExtra("Title", "学历要求");
		startActivityForResult(intent, 261);
	}

	/**
	 * 籍贯选择
	 * 
	 * @param view
	 */
	public void selectNativePlaceRange(View view) {
		String[] data = getResources().getStringArray(R.array.province_reqiure);
		Intent intent = new Intent(getApplicationContext(), SelectDisplayWayRangeActivity.class);
		intent.putExtra("Data", data);
		intent.putExtra("Title", "籍贯要求");
		startActivityForResult(intent, 260);
	}

	/**
	 * 性别选择
	 * 
	 * @param view
	 */
	public void selectSexRange(View view) {
		String[] data = getResources().getStringArray(R.array.sex_require);
		Intent intent = new Intent(getApplicationContext(), SelectDisplayWayRangeActivity.class);
		intent.putExtra("Data", data);
		intent.putExtra("Title", "性别要求");
		startActivityForResult(intent, 259);
	}

	/**
	 * 提交条件操作
	 * 
	 * @param view
	 */
	public void submit(View view) {
		// Reuses the launching intent, so the result carries the caller's original extras plus the
		// five filter keys, which overwrite any extras with the same names.
		Intent intent = getIntent();
		intent.putExtra("UserType", (String) selections.get("UserType"));
		intent.putExtra("UserAge", (String)selections.get("UserAge"));
		intent.putExtra("UserSex", (String)selections.get("UserSex"));
		intent.putExtra("DetailCensus", (String)selections.get("DetailCensus"));
		intent.putExtra("DetailRecord", (String)selections.get("DetailRecord"));
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
