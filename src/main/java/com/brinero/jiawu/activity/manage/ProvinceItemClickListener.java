/*
 * On a tap, stores the tapped name followed by two spaces in the activity's province field. It
 * then opens CityActivity for a result, passing the tapped position as "provinceIndex".
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * @ClassName: ProvinceItemClickListener
 * @Description: TODO(列表选择)
 */
class ProvinceItemClickListener implements  AdapterView.OnItemClickListener
{
	final ProvinceActivity activity;
	
	ProvinceItemClickListener(ProvinceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		Intent intent = new Intent(activity.getApplicationContext(), CityActivity.class);  
        intent.putExtra("provinceIndex", position);  
        activity.province = (String)activity.cities.get(position) + "  ";  
        activity.startActivityForResult(intent, 0);
	}
	
}
