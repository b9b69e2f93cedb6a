/*
 * Opens the detail screen for a tapped order row, choosing the target activity from the item's
 * priority and rating, and starts it for a result.
 */
package com.brinero.jiawu.activity.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.activity.requirement.EmployeeReceivedOrderActivity;
import com.brinero.jiawu.activity.requirement.EmployeeShortTermActivity;
import com.brinero.jiawu.activity.requirement.EmployeeTaoBaoActivity;
import com.brinero.jiawu.activity.requirement.EmployeeTradingActivity;
import com.brinero.jiawu.activity.requirement.EmployeeWaitingCandidateActivity;
import com.brinero.jiawu.message.model.DetailInfo;

/**
 * 消息列表中下单项点击监听器
 *
 */
class TabListItemClickListener implements AdapterView.OnItemClickListener {
    private final TabListActivity activity;

    TabListItemClickListener(TabListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position, final long id) {
        // 判断跳转到哪个页面
        // 保存点击的是第几个
        activity.position = position;
        // 根据点击的位置，构建intent，并设置动作
        Intent intent = new Intent();
        // One header row precedes the items, so position 1 maps to items[0].
        DetailInfo detailInfo = activity.items.get(position - 1);  //因存在headview
        // Priority 3 opens the short-term screen unless the rating is 9, in which case it shares
        // its target with priority 4.
        if (detailInfo.getPriority() == 3) {
            if (detailInfo.getRating() == 9) {
                intent.setClass(activity, EmployeeTaoBaoActivity.class);
            } else {
                intent.setClass(activity, EmployeeShortTermActivity.class);
            }
        } else if (detailInfo.getPriority() == 0 || detailInfo.getPriority() == 1) {
            // For priority 0 or 1, ratings 1 and 7 open the received-order screen, ratings 0 and 6
            // open the waiting-candidate screen, and any other rating opens the trading screen
            // with evaluateState set from the weight.
            if (detailInfo.getRating() == 1 || detailInfo.getRating() == 7) {
                intent.setClass(activity, EmployeeReceivedOrderActivity.class);
            } else if (detailInfo.getRating() == 0 || detailInfo.getRating() == 6) {
                intent.setClass(activity, EmployeeWaitingCandidateActivity.class);
                // candidateState copies index only when it is 0 or 1; any other index leaves the
                // extra unset. For example, priority 1, rating 6 and index 1 give the
                // waiting-candidate screen with candidateState 1.
                if (detailInfo.getIndex() == 1) {
                    intent.putExtra("candidateState", 1);
                } else if (detailInfo.getIndex() == 0) {
                    intent.putExtra("candidateState", 0);
                }

            }else {
                intent.setClass(activity, EmployeeTradingActivity.class);
                intent.putExtra("evaluateState",detailInfo.getWeight());
            }
        } else if (detailInfo.getPriority() == 4){
            intent.setClass(activity,EmployeeTaoBaoActivity.class);
        }

        // 根据跳转的界面需求，传入对应参数
        intent.putExtra("requirementGuid", detailInfo.getCode());
        intent.putExtra("userGuid", activity.userGuid);
        intent.putExtra("ReqOnLine", detailInfo);
        // The raw list position is passed here, not the item index, and is also kept in
        // activity.position.
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, activity.requestCode);
    }
}
