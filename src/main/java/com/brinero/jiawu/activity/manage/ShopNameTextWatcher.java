/*
 * Validates the shop name on every change with CommonUtils.matchesPatternA. A failing name shows a
 * toast and makes releaseLayout unclickable; a passing name makes it clickable again.
 */
package com.brinero.jiawu.activity.manage;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.ToastUtil;

/**
 * @ClassName: ShopNameTextWatcher
 * @Description: TODO(店铺名称事件监听类)
 */
class ShopNameTextWatcher implements TextWatcher {

	final ServiceProviderInfo activity;
	
	ShopNameTextWatcher(ServiceProviderInfo activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {	}
	
	@Override
	public void beforeTextChanged( CharSequence str, int a, int b, int c) { }
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The full current text of shopNameEdit is checked, not only the changed span.
		boolean isShopNameSetCorrect =  CommonUtils.matchesPatternA(
				activity.shopNameEdit.getText().toString());
		
		if (!isShopNameSetCorrect) {
			// The toast repeats on each change while the name stays invalid.
			ToastUtil.show(activity.getApplicationContext(), "请输入正确的店铺名称！");
			activity.releaseLayout.setClickable(false);
		} else {
			activity.releaseLayout.setClickable(true);
		}
	}	
}
