/*
 * Shows the requirements waiting for evaluation as rows with a title, a relative date and a time.
 * It reuses the released-requirement row layout but fills only three of its views; the other views
 * keep whatever the layout defines. getCount and getItem read activity.requirements directly, so
 * that list must be non-null whenever the list view asks for rows.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.message.model.ServiceInfo;
import com.brinero.jiawu.overall.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 待评价工种列表适配器
 */
public class WaitingEvaluateAdapter extends BaseAdapter {

    public WaitingEvaluateAdapter(WaitingEvaluateListActivity activity, Activity context) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        // now is captured once here, so 今天 and 昨天 stay relative to when the adapter was built, not
        // to when a row is drawn.
        now = new Date();
    }

    private SimpleDateFormat dateFormat = new SimpleDateFormat();
    private LayoutInflater inflater;
    private Date now;

    @Override
    public int getCount() {
    	return activity.requirements.size();
    }

    @Override
    public Object getItem(int i) {
    	return activity.requirements.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        WaitingEvaluateViewHolder wrapper;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.released_requirement_item, null);
            wrapper = new WaitingEvaluateViewHolder(this);
            wrapper.titleView = (TextView) convertView.findViewById(R.id.tv_work_name);
            wrapper.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            wrapper.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(wrapper);
        }
        else {
            wrapper = (WaitingEvaluateViewHolder) convertView.getTag();
        }

        ServiceInfo service = (ServiceInfo) activity.requirements.get(position);

        wrapper.titleView.setText(service.getSize());

        Date serviceTime = DateUtil.parseDate(service.getDescription(), 19);
        // In the same month, a day equal to now's shows 今天 and a day one less shows 昨天; for
        // example, now day 15 and service day 14 give 1. Any other day shows the first ten
        // characters, and so do other months and years.
        if(serviceTime.getYear() == now.getYear() && serviceTime.getMonth() == now.getMonth()) {
            if(serviceTime.getDate() == now.getDate()) {
                wrapper.dateView.setText("今天");
            }
            else if(now.getDate() - serviceTime.getDate() == 1)
                wrapper.dateView.setText("昨天");
            else
                wrapper.dateView.setText(service.getDescription().substring(0, 10));
        }
        else {
            wrapper.dateView.setText(service.getDescription().substring(0, 10));
        }

        // Characters 11 to 15 of the description give the time text, so the description must be at
        // least 16 characters long.
        wrapper.timeView.setText(service.getDescription().substring(11, 16));

        return convertView;
    }

    final WaitingEvaluateListActivity activity;
}
