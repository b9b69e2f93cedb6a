/*
 * Reacts to edits in the fan search box. Non-blank text starts a FansSearchTask on the thread
 * pool, while blank text restores the hint and reloads the full list through reloadFans.
 */
package com.brinero.jiawu.activity.manage;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinero.jiawu.overall.helper.ThreadPoolManager;

/**
 * 本地搜索监听
 */
class FansSearchWatcher implements TextWatcher {

    final ManageFansMainActivity activity;

    FansSearchWatcher(ManageFansMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only afterTextChanged acts; the other two callbacks are empty.
        activity.searchEdit.requestFocus();
        // Because of trim, input that is only whitespace counts as blank: "  " reloads the list
        // instead of searching.
        if(!"".equals(activity.searchEdit.getText().toString().trim())){
            ThreadPoolManager.getInstance().execute(new FansSearchTask(this));
        }else{
            activity.searchEdit.setHint("搜索");
            activity.reloadFans();
        }
    }
}
