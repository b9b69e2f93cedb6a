package com.brinero.jiawu.activity.service;

import android.content.Intent;
import android.view.View;

import com.brinero.jiawu.R;

class CityConfirmClickListener implements View.OnClickListener
{
	final CityActivity activity;
	
	CityConfirmClickListener(CityActivity city)
	{
		activity = city;
	}
	
	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent();
		// The indexes are the city's place in the area data: 北京 is province 0, 上海 province 1.
		if (((String) activity.cityList.get(0)).equals(activity.city.trim()))
		{
			intent.putExtra("cityIndex", 0);
			intent.putExtra("provinceIndex", 0);
		}
		if (((String) activity.cityList.get(1)).equals(activity.city.trim()))
		{
			intent.putExtra("cityIndex", 0);
			intent.putExtra("provinceIndex", 1);
		}
		// Province is always sent as this fixed label, even when no index was set.
		intent.putExtra("province", "直辖市");
		intent.putExtra("city", activity.city);
		activity.setResult(-1, intent);
		activity.finish();
		// The transition override runs after finish so the exit uses these animations.
		activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
	}
}
