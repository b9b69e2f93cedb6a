/*
 * Lets the user pick one child work name from the string list passed in the "child_work" extra.
 * onCreate hides the submit bar, binds the list with no prior selection and a non-selectable
 * footer, and hands item taps to DetailAddSecondPostItemClickListener.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.overall.view.adapter.SimpleSelectAdapter;

import java.util.ArrayList;

public class ManageDetailAddSecondPost extends GestureActivity
{
  ListView workListView;
  SimpleSelectAdapter workAdapter;
  int selectedIndex = -1;
  ArrayList childWorks;
  String selectedWorkName;
  private RelativeLayout submitLayout;

  // 取消
  public void cancel(View paramView)
  {
    finish();
  }

  // 创建页面
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Must be requested before setContentView, otherwise Android throws.
    getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
    setContentView(R.layout.activity_user_city_area);
    workListView = ((ListView)findViewById(R.id.tsc_aListView));
    submitLayout = ((RelativeLayout)findViewById(R.id.tittlesubmit));
    // The submit bar stays hidden for the whole screen.
    submitLayout.setVisibility(View.GONE);
    // Null when the Intent has no "child_work" extra. Otherwise it holds the names passed in by
    // the caller.
    childWorks = this.getIntent().getStringArrayListExtra("child_work");
    // selectedIndex is still -1 at this point.
    workAdapter = new SimpleSelectAdapter(childWorks, this, 1, selectedIndex);
    View localView = LayoutInflater.from(this).inflate(
    		R.layout.footer_simple_select_list, null);
    ((TextView)localView.findViewById(R.id.simple_select_list_txt))
    .setText(this.getResources().getString(R.string.user_post_tail));
    // Added before setAdapter and not selectable, so taps on the footer do not reach the item
    // listener.
    this.workListView.addFooterView(localView, null, false);
    this.workListView.setAdapter(this.workAdapter);
    this.workListView.setOnItemClickListener(new DetailAddSecondPostItemClickListener(this));
  }

  public void sure(View view) {
	  
  }

}
