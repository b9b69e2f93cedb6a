/*
 * Returns the city held by a CityActivity as an OK result with a fixed province label, then closes
 * the screen with a slide animation. Index extras are added only when the city matches one of the
 * first two list entries.
 */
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
		// The trimmed city is compared, so a match on the first entry gives cityIndex 1 and a
		// match on the second gives cityIndex 0. With no match, neither index extra is set.
		if (((String) activity.cityList.get(0)).equals(activity.city.trim()))
		{
			intent.putExtra("cityIndex", 1);
			intent.putExtra("provinceIndex", 0);
		}
		if (((String) activity.cityList.get(1)).equals(activity.city.trim()))
		{
			intent.putExtra("cityIndex", 0);
			intent.putExtra("provinceIndex", 0);
		}
		intent.putExtra("province", "直辖市");
		intent.putExtra("city", activity.city);
		// -1 is the value of Activity.RESULT_OK.
		activity.setResult(-1, intent);
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
	}
}
