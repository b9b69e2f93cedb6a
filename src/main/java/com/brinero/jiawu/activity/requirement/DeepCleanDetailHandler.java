/*
 * Applies the results that DeepCleanDetailActivity's background tasks post, on the handler's
 * thread. Code 2 comes from DeepCleanLoadTask and triggers reloadRequirement. Code 3 comes from a
 * successful DeepCleanSubmitTask and shows the requirement content. Code 11 comes from a failed
 * submit and shows the error. Codes 8 and 9 are the close results from DeepCleanCloseTask. A weak
 * reference means messages that arrive after the activity is collected do nothing.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brinero.jiawu.overall.util.ToastUtil;

import java.lang.ref.WeakReference;

class DeepCleanDetailHandler extends Handler {
    private final WeakReference activityRef;

    public DeepCleanDetailHandler(Activity activity){
        super();
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message message) {
        DeepCleanDetailActivity activity = (DeepCleanDetailActivity) activityRef.get();
        if (activity != null)
            switch (message.what) {
                default:
                    break;
                // Close failed: emptyText was set by DeepCleanCloseTask before it sent this
                // code, and the button becomes clickable again.
                case 9:
                    activity.progressBar.setVisibility(View.GONE);
                    activity.confirmButton.setClickable(true);
                    ToastUtil.show(activity, activity.emptyText);
                    break;
                // A network problem only hides the progress bar and shows a toast, leaving the
                // screen as it was.
                case 10:
                    activity.progressBar.setVisibility(View.GONE);
                    ToastUtil.show(activity, "网络状况不好，请稍后再试~");
                    break;
                case 2:
                    activity.reloadRequirement();
                    break;
                case 3:
                    // The requirement is rendered before the content is revealed and the loading
                    // views are hidden.
                    activity.showRequirement();
                    activity.contentView.setVisibility(View.VISIBLE);
                    activity.progressBar.setVisibility(View.GONE);
                    activity.loadingView.setVisibility(View.GONE);
                    break;
                case 5:
                    activity.progressBar.setVisibility(View.GONE);
                    break;
                case 8:
                    ToastUtil.show(activity, "取消成功！");
                    activity.progressBar.setVisibility(View.GONE);
                    // The status text is refreshed from the reqStatus that DeepCleanCloseTask set,
                    // and the confirm button is hidden so the requirement cannot be closed twice.
                    activity.updateStatusText();
                    activity.confirmButton.setVisibility(View.GONE);
                    break;
                case 4:
                    activity.progressBar.setVisibility(View.GONE);
                    // Code 4 closes the screen.
                    activity.finish();
                    break;
                case 11:
                    activity.showError();
                    break;
            }
    }
}
