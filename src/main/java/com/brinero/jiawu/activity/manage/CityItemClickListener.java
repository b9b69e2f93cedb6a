/*
 * Handles a tap on a city or district row. It records the tapped position and chosen text on
 * ManageUserCityActivity, then builds the list for the next level and opens PropertyChoseActivity
 * with request code 1. The bundle carries the names, the index to pre-check, a footer string id
 * and a logo flag.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brinero.jiawu.R;

import java.util.List;

class CityItemClickListener implements AdapterView.OnItemClickListener
{
   final ManageUserCityActivity activity;

   CityItemClickListener(ManageUserCityActivity paramManageUserCityActivity)
   {
      this.activity = paramManageUserCityActivity;
   }

   public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
   {
      this.activity.secondPos = paramInt;
      Intent localIntent = new Intent(this.activity, PropertyChoseActivity.class);
      Bundle localBundle = new Bundle();
      TextView localTextView = (TextView)paramView.findViewById(R.id.simple_select_content);
      this.activity.chosenValue = localTextView.getText().toString();
      List localList;
      // A FLAG extra equal to "area" lists area names for the row; any other or missing FLAG lists
      // city names.
      if ((this.activity.getIntent().getExtras().getString("FLAG") != null) && (this.activity.getIntent().getExtras().getString("FLAG").equals("area")))
         localList = this.activity.cityProvider.getAreaNamesAt(paramInt);
      else
         localList = this.activity.cityProvider.getCityNames(paramInt);
      String[] arrayOfString = (String[])localList.toArray(new String[localList.size()]);
      localBundle.putStringArray("content_array", arrayOfString);
      // If several names equal the incoming "checked" string, the last match wins; with no match,
      // no "checked" index is set here.
      for (int i = 0; i < arrayOfString.length; i++)
      {
         if ((this.activity.getIntent().getStringExtra("checked") != null) && (this.activity.getIntent().getStringExtra("checked").equals(arrayOfString[i])))
            localBundle.putInt("checked", i);
      }
      // The launching intent must carry a hasFooter string; only "true" selects the footer text,
      // anything else sends -1.
      if (this.activity.getIntent().getStringExtra("hasFooter").equals("true"))
         localBundle.putInt("string_id", R.string.user_detail_tail);
      else
         localBundle.putInt("string_id", -1);
      localBundle.putInt("logo", 1);

      Log.i(this.activity.tag + ":detailAddress", String.valueOf(this.activity.detailAddressPos));
      Log.i(this.activity.tag + ":destrictListPos", String.valueOf(this.activity.districtPos));
      // Reopening the district that was chosen before restores the saved detail position over any
      // name match. For example, tapping row 2 when districtPos is 2 and detailAddressPos is 5
      // sends checked 5.
      if (this.activity.secondPos == this.activity.districtPos)
      {
         ManageUserCityActivity localManageUserCityActivity4 = this.activity;
         int k = localManageUserCityActivity4.detailAddressPos;
         localBundle.putInt("checked", k);
      }
      localIntent.putExtras(localBundle);
      this.activity.startActivityForResult(localIntent, 1);
   }
}
