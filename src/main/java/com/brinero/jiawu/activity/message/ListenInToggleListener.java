/*
 * Flips the stored earpiece/loudspeaker flag under "listenInCall" and rewrites the toggle entry of
 * both voice menus, so the next long press on a voice row shows the new label. It also shows a
 * toast naming the new mode.
 */
package com.brinero.jiawu.activity.message;

import android.view.View;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.overall.helper.PrefsHelper;

/**
 * 听筒模式切换
 */
class ListenInToggleListener implements View.OnClickListener {

    final MessageChatAdapter adapter;

    ListenInToggleListener(MessageChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        PrefsHelper sharedPrefsHelper = new PrefsHelper(adapter.activity, "SETTING_SHAREP");
        // 0, which is also the result when the key is unset, becomes 1; any other value becomes 0,
        // so after a click the flag holds only 0 or 1.
        if (sharedPrefsHelper.getInt("listenInCall", 0) == 0) {
            sharedPrefsHelper.putInt("listenInCall", 1);
            // Index 0 of both voice label lists is the toggle entry, paired with
            // listenInToggleListener at index 0 of both voice listener lists. As in
            // initLabelsAndListeners, value 1 gets listenInOut and value 0 gets listenInCall.
            adapter.voiceSelfLabels.set(0, adapter.activity.getResources().getString(R.string.listenInOut));
            adapter.voiceOtherLabels.set(0, adapter.activity.getResources().getString(R.string.listenInOut));
            Toast.makeText(adapter.activity, adapter.activity.getResources().getString(R.string.changeListenInOut), Toast.LENGTH_SHORT).show();
        } else {
            sharedPrefsHelper.putInt("listenInCall", 0);
            adapter.voiceSelfLabels.set(0, adapter.activity.getResources().getString(R.string.listenInCall));
            adapter.voiceOtherLabels.set(0, adapter.activity.getResources().getString(R.string.listenInCall));
            Toast.makeText(adapter.activity, adapter.activity.getResources().getString(R.string.changeListenInCall), Toast.LENGTH_SHORT).show();
        }
        adapter.contextMenu.dismiss();
    }
}
