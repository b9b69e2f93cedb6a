/*
 * Lists Questionnaire work items in the item_post_list_new layout. Each row shows the form id as
 * the name, a price line and a specialty line. The holder is found once per inflated row and
 * reused through the view tag.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.model.coupon.Questionnaire;
import com.brinero.jiawu.overall.util.CommonUtils;

import java.util.List;

public class WorkListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Elements are cast to Questionnaire when they are bound.
     */
    private List items;
    private LayoutInflater inflater;

    public WorkListAdapter(List items, Context context) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so it shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkViewHolder holder = null;
        if (convertView == null) {
            holder = new WorkViewHolder(this);
            convertView = inflater.inflate(R.layout.item_post_list_new, null);

            holder.nameView = (TextView) convertView
                    .findViewById(R.id.work_name);
            holder.priceView = (TextView) convertView
                    .findViewById(R.id.work_price);
            holder.tagView = (TextView) convertView.findViewById(R.id.work_tag);
            holder.layoutView = (RelativeLayout) convertView
                    .findViewById(R.id.worker_layout);

            convertView.setTag(holder);
        } else {
            holder = (WorkViewHolder) convertView.getTag();
        }

        holder.nameView.setText(((Questionnaire) items.get(position))
                .getFormId());
        // Price text is the remark followed by the form name after it passes through
        // CommonUtils.getCommitCode.
        holder.priceView.setText(((Questionnaire) items.get(position))
                .getRemark()
                + CommonUtils.getCommitCode(
                ((Questionnaire) items.get(position)).getFormName()
                        , context));
        // The specialty line is a fixed label followed by the item's answer for the key
        // "k.k_specialty".
        holder.tagView.setText("特长："
                + ((Questionnaire) items.get(position))
                .getAnswer("k.k_specialty"));
        return convertView;
    }
}
