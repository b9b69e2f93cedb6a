/*
 * Adapter that renders the items list held by an AllRMsgList as requirement rows. Each row shows a
 * work name, a prefixed name, a date and a time split from one string, a status label and an
 * image. Rows are recycled through an OrderItemHolder that is created once per inflated view and
 * stored in the view's tag. The image comes from the AllRMsgList's repository, looked up by the
 * same getSize value shown as the work name, and is passed to its bitmapLoader.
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

import java.text.SimpleDateFormat;

public class RequirementListAdapter extends BaseAdapter {
    private SimpleDateFormat dateFormat;
    private LayoutInflater inflater;
    final AllRMsgList list;

    public RequirementListAdapter(AllRMsgList allRMsgList, Activity activity) {
        this.dateFormat = new SimpleDateFormat();
        this.list = allRMsgList;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // getCount and getItem read list.items directly, so that list must exist before the
        // adapter is attached.
        return list.items.size();
    }

    @Override
    public Object getItem(int position) {
        return list.items.get(position);
    }

    @Override
    public long getItemId(int id) {
        return (long) id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItemHolder holder;
        View view;
        // A row is inflated and its six views are looked up only when nothing is recycled; a
        // recycled view reuses the holder stored in its tag.
        if (convertView == null) {
            view = this.inflater.inflate(R.layout.released_requirement_item, null);
            holder = new OrderItemHolder(this);
            holder.workName = (TextView) view.findViewById(R.id.tv_work_name);
            holder.candidateName = (TextView) view.findViewById(R.id.tv_candidate_name_);
            holder.date = (TextView) view.findViewById(R.id.tv_date);
            holder.time = (TextView) view.findViewById(R.id.tv_time);
            holder.imageView = (ImageView) view.findViewById(R.id.image);
            holder.status = (TextView) view.findViewById(R.id.tv_status);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (OrderItemHolder) convertView.getTag();
        }
        ServiceInfo serviceInfo = (ServiceInfo) this.list.items.get(position);
        holder.workName.setText(serviceInfo.getSize());

        holder.candidateName.setText("预约人：" + serviceInfo.getUnit());
        // The description must be at least 11 characters long. Characters 0 to 9 fill the date,
        // and everything from index 11 on fills the time, so index 10 is skipped. A value of the
        // form yyyy-MM-dd HH:mm gives yyyy-MM-dd and HH:mm.
        holder.date.setText(serviceInfo.getDescription().substring(0, 10));
        holder.time.setText(serviceInfo.getDescription().substring(11));
        // getWidth selects the status label: values 0 to 5 map to fixed labels, and 6 takes its
        // label from getHeight.
        switch (serviceInfo.getWidth()) {
            case 0:
                holder.status.setText("[待应征]");
                break;
            case 1:
                holder.status.setText("[待确认]");
                break;
            case 2:
                holder.status.setText("[交易中]");
                break;
            case 3:
                holder.status.setText("[已关闭]");
                break;
            case 4:
                holder.status.setText("[已取消]");
                break;
            case 5:
                holder.status.setText("[已过期]");
                break;
            case 6:
                // For width 6 the two height checks are separate ifs. A height of 0 or 1 each sets
                // one label, and any other height sets no label here.
                if (serviceInfo.getHeight() == 0) {
                    holder.status.setText("[待应征]");
                }
                if (serviceInfo.getHeight() == 1) {
                    holder.status.setText("[已应征]");
                    break;
                }
                break;
        }
        // The image lookup and display run on every getView call, including calls for recycled
        // rows.
        this.list.bitmapLoader.display(holder.imageView, this.list.repository.queryByGuid(serviceInfo.getSize()));
        return view;
    }
}
