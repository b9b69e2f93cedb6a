/*
 * Turns a tapped row of the city search list into an OK result carrying the chosen entry's city,
 * province, level and rank. It then hides the soft keyboard and closes the ServiceCityActivity.
 */
package com.brinero.jiawu.activity.service;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.dto.location.CityInfo;

class CityPickListener2 implements AdapterView.OnItemClickListener
{
	final ServiceCityActivity activity;
	
	CityPickListener2(ServiceCityActivity context)
	{
		activity = context;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id)
	{
		Intent intent = new Intent();
		// The row position is reduced by one before indexing filteredCityList, so row 3 reads
		// element 2. All four extras come from that same element.
		intent.putExtra("city", ((CityInfo) activity.filteredCityList.get(position - 1)).getCity());
		intent.putExtra("province", ((CityInfo) activity.filteredCityList.get(position - 1)).getProvince());
		intent.putExtra("cityIndex", ((CityInfo) activity.filteredCityList.get(position - 1)).getLevel());
		intent.putExtra("provinceIndex", ((CityInfo) activity.filteredCityList.get(position - 1)).getRank());
		// -1 is the value of Activity.RESULT_OK.
		activity.setResult(-1, intent);
		// The keyboard is released through the search field's window token before the activity
		// finishes.
		activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
		
		activity.finish();
	}
}
