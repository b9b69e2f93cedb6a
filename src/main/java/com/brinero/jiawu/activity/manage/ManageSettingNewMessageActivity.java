/*
 * Manages the new-message reminder settings: a master switch, a notification switch and a shake
 * switch. Each is stored in the "SETTING_SHAREP" preferences as 1 for on or 0 for off. initViews
 * restores the three states and registers this activity as the listener for all three switches.
 * onCheckedChanged tells the switches apart by reference and writes the matching key. The
 * notification and shake rows are visible only while the master switch is on. onResume refreshes
 * the displayed notification name each time the screen returns.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.util.SlipSwitch;

public class ManageSettingNewMessageActivity extends GestureActivity implements RadioGroup.OnCheckedChangeListener {

    private RelativeLayout notifLayout;
    private RelativeLayout shakeLayout;
    private TextView notifNameView;
    private SlipSwitch newMessageSwitch = null;
    private SlipSwitch notifSwitch = null;
    private SlipSwitch shakeSwitch = null;
    private PrefsHelper settingPrefs;

    public void initViews() {
        settingPrefs = new PrefsHelper(this, "SETTING_SHAREP");


        notifLayout = (RelativeLayout) findViewById(R.id.rl_notif);
        shakeLayout = (RelativeLayout) findViewById(R.id.rl_shake);

        RadioButton newMessageNoButton = (RadioButton) findViewById(R.id.button_no_newMes);

        RadioButton notifNoButton = (RadioButton) findViewById(R.id.button_no_notif);

        RadioButton shakeNoButton = (RadioButton) findViewById(R.id.button_no_shake);

        notifNameView = (TextView) findViewById(R.id.notif_name);

        // A missing key means on (1). Only the "no" buttons are checked explicitly, so the "on"
        // state relies on the layout's default selection.
        int newMesPrefs = settingPrefs.getInt("button_newMes", 1);
        if (newMesPrefs == 0) {
            newMessageNoButton.setChecked(true);
        } else {
            // The sub-rows are shown only when the master switch is on; when it is off they keep
            // whatever visibility the layout gives them.
            notifLayout.setVisibility(View.VISIBLE);
            shakeLayout.setVisibility(View.VISIBLE);
        }

        int notifPrefs = settingPrefs.getInt("button_notif", 1);
        if (notifPrefs == 0) {
            notifNoButton.setChecked(true);
        }

        int shakePrefs = settingPrefs.getInt("button_shake", 1);
        if (shakePrefs == 0) {
            shakeNoButton.setChecked(true);
        }

        // onResume always runs after onCreate and sets this text again with its own default. So
        // when the key is missing, the onResume default is the one that stays on screen.
        String name = settingPrefs.getString("notif_name", "值为空");
        notifNameView.setText(name);

        newMessageSwitch = (SlipSwitch) findViewById(R.id.slipSwitch_newMes);
        notifSwitch = (SlipSwitch) findViewById(R.id.slipSwitch_notif);
        shakeSwitch = (SlipSwitch) findViewById(R.id.slipSwitch_shake);

        newMessageSwitch.setOnCheckedChangeListener(this);
        notifSwitch.setOnCheckedChangeListener(this);
        shakeSwitch.setOnCheckedChangeListener(this);
    }

    public void cancel(View view) {
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The SlipSwitch views arrive here as the RadioGroup argument, so a reference comparison
        // picks the setting to write.
        if (group == newMessageSwitch) {
            if (checkedId == R.id.button_yes_newMes) {
                notifLayout.setVisibility(View.VISIBLE);
                shakeLayout.setVisibility(View.VISIBLE);
                settingPrefs.putInt("button_newMes", 1);
            } else if (checkedId == R.id.button_no_newMes) {
                // Turning the master switch off hides the sub-rows but leaves their stored values
                // unchanged.
                notifLayout.setVisibility(View.GONE);
                shakeLayout.setVisibility(View.GONE);
                settingPrefs.putInt("button_newMes", 0);
            }
        } else if (group == notifSwitch) {
            if (checkedId == R.id.button_yes_notif) {
                settingPrefs.putInt("button_notif", 1);
            } else if (checkedId == R.id.button_no_notif) {
                settingPrefs.putInt("button_notif", 0);
            }
        } else if (group == shakeSwitch) {
            if (checkedId == R.id.button_yes_shake) {
                settingPrefs.putInt("button_shake", 1);
            } else if (checkedId == R.id.button_no_shake) {
                settingPrefs.putInt("button_shake", 0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_manage_setting_reminder);
        this.getWindow().setBackgroundDrawable(null);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String name = settingPrefs.getString("notif_name", "跟随系统");
        notifNameView.setText(name);
    }

}
