/*
 * Handles a tap on a bank row. It reads the shown name from the row and the title of the bankList
 * entry at the same position, returns both to the caller in a RESULT_OK intent and then closes the
 * screen.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.model.Settings2;

class BankSelectListener implements AdapterView.OnItemClickListener {

    final BindingBankListActivity activity;

    BankSelectListener(BindingBankListActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击某家银行
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.label = ((TextView) view.findViewById(R.id.simple_select_content)).getText().toString();
        // The title of the Settings2 entry is what goes back under the guid key.
        String guid = ((Settings2) activity.bankList.get(position)).getTitle();
        // The adapter is given checkedIndex, not the tapped position.
        activity.bankAdapter.setSelectedPosition(activity.checkedIndex);
        // 通知
        Intent intent = new Intent();
        intent.putExtra("bank_name", activity.label);
        intent.putExtra("guid", guid);
        Log.i("guid", guid + "");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
