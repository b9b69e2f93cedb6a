/*
 * Handles a tap in the single-choice list. It records the tapped text and index on the activity
 * and marks that row checked, then finishes with RESULT_OK, passing the text as "chosed_value" and
 * an index as "pos".
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brinero.jiawu.R;

/**
 * @ClassName: PropertyChoseItemClickListener
 * @Description: TODO(属性选择)
 *
 */
class PropertyChoseItemClickListener implements AdapterView.OnItemClickListener {
	
	final PropertyChoseActivity activity;
	
	PropertyChoseItemClickListener(PropertyChoseActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final TextView temp = (TextView) view.findViewById(R.id.simple_select_content);
            activity.selectedValue = temp.getText().toString();
            activity.checkedIndex = position;

            // In mode 0 the reported index is one lower: tapping row 3 returns pos 2 while
            // checkedIndex stays 3. In other modes the two values are equal.
            if ( activity.mode == 0 ) {
                position --;
            }
            activity.adapter.setCheckedPosition(activity.checkedIndex);
            Intent intent = new Intent();
            intent.putExtra("chosed_value", activity.selectedValue);
            intent.putExtra("pos", position);
            Log.i("pos", position+"");
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
    }
	
}
