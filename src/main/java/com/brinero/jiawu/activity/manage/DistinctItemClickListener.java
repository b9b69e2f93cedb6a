/*
 * Handles a tap in the district list by returning the tapped name to the caller and finishing
 * ChooseDistinctActivity.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class DistinctItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ChooseDistinctActivity activity;

  DistinctItemClickListener(ChooseDistinctActivity paramChooseDistinctActivity)
  {
    this.activity = paramChooseDistinctActivity;
  }

  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The intent only carries the result data under "distinct"; it is not started.
    Intent localIntent = new Intent(this.activity.getApplicationContext(), AreaActivity.class);
    this.activity.selectedName = (String)this.activity.areas.get(paramInt);
    localIntent.putExtra("distinct", this.activity.selectedName);
    // -1 is Activity.RESULT_OK, which lets the caller's onActivityResult read the name.
    this.activity.setResult(-1, localIntent);
    this.activity.finish();
  }
}
