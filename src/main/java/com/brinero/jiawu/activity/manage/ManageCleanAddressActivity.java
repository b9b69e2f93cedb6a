/*
 * Lets the user pick a district of the current city from a popup list and type a street address,
 * then returns area, detail and city to the caller. District names come from AreaHelper using the
 * app-wide province and city indexes, and the popup's list uses CleanAddressAdapter and
 * CleanAddressItemClickListener, both given this activity. The arrow animation plays when the
 * popup opens, and a dismiss listener built with this activity handles its closing.
 * confirmLocation returns a located address instead of the typed one when location is set.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.AreaHelper;
import com.brinero.jiawu.overall.util.CommonUtils;

import java.util.List;

/**
 * 精准位置定位
 * 
 */
public class ManageCleanAddressActivity extends GestureActivity {
	TextView areaView;
	private TextView cityView;
	private EditText detailEdit;
	ImageView arrowImage;
	PopupWindow popup;
	private ListView distinctList;
	private FrameLayout anchorView;
	private CleanAddressAdapter adapter;
	LayoutInflater inflater;
	private InputMethodManager inputManager;
	private Animation inAnimation;
	Animation outAnimation;
	View hideLayout;
	/**
	 * Filled in initData with AreaHelper's district names for Apps.provinceIndex and
	 * Apps.cityIndex.
	 */
	List cityList;
	private TextView titleView;
	private AMapLocation location;

	/**
	 * Each call builds a new full-screen popup below anchorView; the empty BitmapDrawable
	 * background together with focusable lets Back or an outside touch dismiss it, which fires the
	 * dismiss listener.
	 */
	private void showPopup() {
		View view = inflater.inflate(R.layout.dialog_distinct, null);
		popup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setFocusable(true);
		popup.showAsDropDown(anchorView);
		hideLayout.setVisibility(View.VISIBLE);
		arrowImage.startAnimation(inAnimation);
		distinctList = (ListView) view.findViewById(R.id.list_distinct);
		popup.setOnDismissListener(new ManageCleanAddressDismissListener(this));

	}

	/**
	 * Must run after initViews, because it writes into areaView, cityView and detailEdit;
	 * fillAfter keeps the arrow in each animation's end state.
	 */
	private void initData() {
		AreaHelper areaHelper = new AreaHelper(this);
		cityList = areaHelper.getDistrictNames(Apps.provinceIndex, Apps.cityIndex);
		inflater = LayoutInflater.from(getApplicationContext());
		this.adapter = new CleanAddressAdapter(this);
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inAnimation = AnimationUtils.loadAnimation(this, R.anim.choose_area_in);
		outAnimation = AnimationUtils.loadAnimation(this, R.anim.choose_area_out);
		inAnimation.setFillAfter(true);
		outAnimation.setFillAfter(true);
		// The three fields are prefilled only when the city extra is non-blank; area and detail
		// are taken as given.
		if (!CommonUtils.isBlank(this.getIntent().getStringExtra("city"))) {
			this.areaView.setText(this.getIntent().getStringExtra("area"));
			this.cityView.setText(this.getIntent().getStringExtra("city"));
			this.detailEdit.setText(this.getIntent().getStringExtra("detail"));
		}

	}

	private void initViews() {
		this.areaView = (TextView) this.findViewById(R.id.tv_deep_clean_area);
		this.cityView = (TextView) this.findViewById(R.id.tv_deep_clean_city);
		this.detailEdit = (EditText) this.findViewById(R.id.edt_release_address);
		this.arrowImage = (ImageView) this.findViewById(R.id.img_area);
		this.hideLayout = this.findViewById(R.id.rly_hide1);
		this.anchorView = (FrameLayout) this.findViewById(R.id.frm_view);
		titleView = (TextView) this.findViewById(R.id.tv_title);
		// cityView starts with Apps.city and initData may overwrite it with the city extra, but
		// comfirm always returns Apps.city.
		this.cityView.setText(Apps.city);
		if (this.getIntent().hasExtra("title"))
			this.titleView.setText(this.getIntent().getStringExtra("title"));
	}

	public void cancel(View v) {
		this.finish();
	}

	public void comfirm(View v) {
		String area = this.areaView.getText().toString();
		String detail = this.detailEdit.getText().toString();
		// Checks stop at the first empty field and flag it with a red hint instead of a toast. The
		// texts are compared untrimmed, so a detail of spaces passes here and comes back as an
		// empty string after trim.
		if (area.equals("")) {
			this.areaView.setHint("请选择区域");
			this.areaView.setHintTextColor(Color.RED);
		} else if (detail.equals("")) {
			this.detailEdit.setHint("请输入详细地址");
			this.detailEdit.setHintTextColor(Color.RED);
		} else {
			Intent intent = new Intent();
			intent.putExtra("area", this.areaView.getText().toString().trim());
			intent.putExtra("detail", this.detailEdit.getText().toString().trim());
			intent.putExtra("city", Apps.city);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	public void confirmLocation(View v) {
		// Does nothing while location is null; otherwise the district, the street and the city go
		// back in the same extras that comfirm uses.
		if (location != null) {
			String area = location.getDistrict();
			String detail = location.getStreet();
			// Removes every 市 character from the city name, so 上海市 becomes 上海.
			String city = location.getCity().replace("市", "");
			Intent intent = new Intent();
			intent.putExtra("area", area);
			intent.putExtra("detail", detail);
			intent.putExtra("city", city);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}

	}

	public void displayPopu(View v) {
		// Hides the keyboard first, then toggles: an open popup is dismissed; otherwise a new one
		// is shown, and its list gets the adapter and item listener here because showPopup creates
		// a fresh ListView each time.
		if (inputManager.isActive()) {
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		if (this.popup != null && popup.isShowing()) {
			popup.dismiss();
		} else {
			showPopup();
			distinctList.setAdapter(adapter);
			distinctList.setOnItemClickListener(new CleanAddressItemClickListener(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_address);
		initViews();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
