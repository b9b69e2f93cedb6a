/*
 * Renders the activity's ServiceInfo requirements as rows with a title, an icon, an optional
 * booked provider, a relative date, a time and a bracketed status label. getCount and getItem read
 * activity.items on every call, so that list must be non-null whenever the list view asks for
 * rows. Dates are compared against activity.startTime, so today and yesterday are relative to that
 * stored time and not to the clock at draw time.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.message.model.ServiceInfo;
import com.brinero.jiawu.overall.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 需求列表适配器
 */
public class RequirementListAdapter2 extends BaseAdapter {

    public RequirementListAdapter2(RequirementListActivitiy activity, Activity context) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    private LayoutInflater inflater;

    @Override
    public int getCount() {
        return activity.items.size();
    }

    @Override
    public Object getItem(int i) {
        return activity.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        RequirementViewHolder wrapper;
        // Child view lookups happen only when a row is first inflated; after that the holder comes
        // back from the row's tag.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.released_requirement_item, null);
            wrapper = new RequirementViewHolder(this);
            wrapper.titleView = (TextView) convertView.findViewById(R.id.tv_work_name);
            wrapper.statusView = (TextView) convertView.findViewById(R.id.tv_status);
            wrapper.candidateView = (TextView) convertView.findViewById(R.id.tv_candidate_name_);
            wrapper.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            wrapper.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            wrapper.imageView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(wrapper);
        }
        else {
            wrapper = (RequirementViewHolder) convertView.getTag();
        }

        ServiceInfo service = (ServiceInfo) activity.items.get(position);

        // 设置标题
        wrapper.titleView.setText(service.getSize());

        //设置图标
        activity.bitmapLoader.display(wrapper.imageView, activity.requirementDataSource.queryByGuid(service.getSize()));

        // 设置标题
        wrapper.titleView.setText(service.getSize());

        // 设置服务方
        if(service.getQuantity() == 1) {
            // Quantity 1 marks a row with a booked provider, whose name is taken from the color
            // field. Any other value blanks the text, so a recycled row does not keep an earlier
            // name.
            wrapper.candidateView.setText("预约服务方：" + service.getColor());
        }
        else {
            wrapper.candidateView.setText("");
        }

        // 设置日期和时间
        Date serviceTime = DateUtil.parseDate(service.getDescription(), 19);
        // In the same year and month, the same day shows 今天 and a day one less than startTime's
        // shows 昨天; for example, startTime day 15 and service day 14 give 15 − 14 = 1. Any other
        // day shows characters 5 to 9. Across a month boundary the yesterday case is never
        // reached, and the same-year branch applies instead.
        if(serviceTime.getYear() == activity.startTime.getYear() && serviceTime.getMonth() == activity.startTime.getMonth()) {
            if(serviceTime.getDate() == activity.startTime.getDate())
                wrapper.dateView.setText("今天");
            else if(activity.startTime.getDate() - serviceTime.getDate() == 1)
                wrapper.dateView.setText("昨天");
            else
                wrapper.dateView.setText(service.getDescription().substring(5, 10));
        }
        else if(serviceTime.getYear() == activity.startTime.getYear()) {
            wrapper.dateView.setText(service.getDescription().substring(5, 10));
        }
        else {
            // A different year shows the first ten characters, a longer slice than in the
            // same-year case.
            wrapper.dateView.setText(service.getDescription().substring(0, 10));
        }

        wrapper.timeView.setText(service.getDescription().substring(11, 16));

        // 设置状态
        switch(service.getWidth()) {
            case 0:
                wrapper.statusView.setText("[待应征]");
                break;
            case 1:
                wrapper.statusView.setText("[待服务方确认]");
                break;
            case 2:
                wrapper.statusView.setText("[交易中]");
                break;
            case 3:
                wrapper.statusView.setText("[已关闭]");
                break;
            case 4:
                wrapper.statusView.setText("[已取消]");
                break;
            case 5:
                wrapper.statusView.setText("[已过期]");
                break;
            case 6:
                wrapper.statusView.setText("[有应征]");
                break;
        }

        return convertView;
    }

    final RequirementListActivitiy activity;

    private SimpleDateFormat dateFormat = new SimpleDateFormat();

}
