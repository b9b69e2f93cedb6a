/*
 * Lists wallet recharge options, each a Map holding two text values and an amount, and marks one
 * row as selected with a check image. setSelectedPosition moves the mark and redraws. Binding the
 * selected row also writes its amount into ManageMyPurseActivity.selectedRecharge, so that static
 * field follows whichever row was last bound as selected.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.manage.ManageMyPurseActivity;

import java.util.List;
import java.util.Map;

/**
 * 钱包充值适配器
 */
public class RechargeAdapter extends BaseAdapter {
    /**
     * Starts at 0, so the first option is checked before the user picks one.
     */
    private int selectedPosition = 0; //选中列
    private Context context;
    private List items;//数据源

    public RechargeAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        // An unchanged position is skipped to avoid a needless redraw.
        if (position != selectedPosition) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    public void setItems(List list) {
        this.items = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        RechargeViewHolder holder = null;
        // A row is inflated only when there is none to recycle; otherwise its holder is read back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_user_recharge_may_list_log, null);
            holder = new RechargeViewHolder(this);

            holder.titleView = (TextView) convertView.findViewById(R.id.textView1);
            holder.giveTitleView = (TextView) convertView.findViewById(R.id.textView2);
            holder.checkImage = (ImageView) convertView.findViewById(R.id.recharge_tyjw_btn_img1);
            holder.rechargeLayout = (RelativeLayout) convertView.findViewById(R.id.user_recharge);

            convertView.setTag(holder);
        } else {
            holder = (RechargeViewHolder) convertView.getTag();
        }
        Map map = (Map) this.items.get(position);
        holder.titleView.setText(map.get("rechargeTitle").toString());
        holder.giveTitleView.setText(map.get("giveTitle").toString());

        // The static field is set during binding, so it holds the new amount only after the
        // selected row has been drawn. rechargeMoney must parse as an int.
        if (selectedPosition == position) {
            holder.checkImage.setBackgroundResource(R.drawable.yes_check);
            ManageMyPurseActivity.selectedRecharge = Integer.parseInt(map.get("rechargeMoney").toString());
        } else {
            // Every row that is not selected resets its image, which a recycled row would
            // otherwise keep from its earlier position.
            holder.checkImage.setBackgroundResource(R.drawable.no_check);
        }
        return convertView;
    }
}
