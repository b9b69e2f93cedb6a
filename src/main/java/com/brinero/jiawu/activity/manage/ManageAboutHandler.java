/*
 * Drives the screen side of ManageAboutActivity's upgrade check. Each message code first hides the
 * loading view, then does one of these: re-enables the upgrade row, shows a toast, opens the
 * update dialog, updates the progress, launches the install intent, or restarts MainActivity to
 * exit. The activity is held weakly, and codes that arrive after it has been collected are
 * dropped.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brinero.jiawu.activity.main.MainActivity;
import com.brinero.jiawu.overall.util.ToastUtil;

import java.lang.ref.WeakReference;

class ManageAboutHandler extends Handler {
    private final WeakReference activityRef;

    public ManageAboutHandler(Activity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ManageAboutActivity activity = (ManageAboutActivity) activityRef.get();

        if (activity != null) {
        	// Runs for every code, including progress updates and unknown codes.
        	activity.loadingView.setVisibility(View.GONE);
            switch (msg.what) {
                case 0:
                	// Code 0 finishes the upgrade task and makes the row clickable again, with no
                	// toast.
                	activity.upgradeTask.finish();
                    activity.upgradeLayout.setClickable(true);
                    break;
                // Code 1 re-enables the row and shows an error toast, but does not call finish on
                // the upgrade task.
                case 1:
                	activity.upgradeLayout.setClickable(true);
                    ToastUtil.show(activity, "本地解析错误~！");
                    break;
                case 2:
                    // Code 2 shows a failure toast before finishing the task and re-enabling the
                    // row.
                    ToastUtil.show(activity, "更新升级失败~！");
                    activity.upgradeTask.finish();
                	activity.upgradeLayout.setClickable(true);
                    break;
                case 3:
                	// Code 3 re-enables the row and tells the user the app is already up to date.
                	activity.upgradeLayout.setClickable(true);
                    ToastUtil.show(activity, "当前已经是最新版本~！");
                    break;
                case 4:
                	// Code 4 opens the update dialog and does not re-enable the row.
                	activity.upgradeTask.showUpdateDialog(activity);
                    break;
                case 5:
                    // Code 5 carries the progress value in msg.arg1.
                    activity.updateProgress(msg.arg1);
                    break;
                case 6:
                    // Code 6 starts the install intent from the upgrade task and then closes this
                    // screen.
                    activity.startActivity(activity.upgradeTask.getInstallIntent());
                    activity.finish();
                    break;
                case 7:
                    // Code 7 finishes the task and starts MainActivity with isExit set to true
                    // before closing this screen. The toast asks the user to run the app again and
                    // upgrade.
                    ToastUtil.show(activity, "程序退出，请再次运行并强制升级~！");
                    activity.upgradeTask.finish();
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("isExit", true);
                    activity.startActivity(intent);
                    activity.finish();
                    break;
                case 15:
                    // Code 15 only shows a network failure toast and does not re-enable the row.
                    ToastUtil.show(activity, "网络连接失败~！");
                    break;
                default:
                	;
            }
        }
    }
}
