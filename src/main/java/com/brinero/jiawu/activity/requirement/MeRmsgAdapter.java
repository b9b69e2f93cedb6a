/*
 * Adapter that renders the activity's items list as requirement rows, reading the list on every
 * call so it shows whatever the activity currently holds. Each row shows an image looked up by the
 * size field, the work name, the booking person, a date and time split from the description, and a
 * status label chosen by the width field.
 */
package com.brinero.jiawu.activity.requirement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.message.model.ServiceInfo;

public class MeRmsgAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final MeRmsgListActivity activity;

    public MeRmsgAdapter(MeRmsgListActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a view is inflated, and its child views are cached in a holder tag,
        // only when convertView is null.
        MeRmsgItemHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.released_requirement_item, null);
            holder = new MeRmsgItemHolder(this);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.workName = (TextView) convertView.findViewById(R.id.tv_work_name);
            holder.candidateName = (TextView) convertView.findViewById(R.id.tv_candidate_name_);
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (MeRmsgItemHolder) convertView.getTag();
        }
        ServiceInfo serviceInfo = (ServiceInfo) activity.items.get(position);
        // The size field is both the key for the image lookup and the work name shown in the row.
        activity.bitmapLoader.display(holder.imageView, activity.service.queryByGuid(serviceInfo.getSize()));
        holder.workName.setText(serviceInfo.getSize());
        holder.candidateName.setText("预约人：" + serviceInfo.getUnit());
        // The description needs at least 11 characters, and shorter ones throw. Characters 0 to 9
        // become the date and everything from index 11 becomes the time, so index 10 is skipped.
        holder.date.setText(serviceInfo.getDescription().substring(0,10));
        holder.time.setText(serviceInfo.getDescription().substring(11));

        // Widths 0 to 5 each map to one label. Width 6 picks its label from height 0 or 1, and any
        // other value sets no text, so a reused row keeps its previous label.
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
                if (serviceInfo.getHeight() == 0) {
                    holder.status.setText("[待应征]");
                }
                if (serviceInfo.getHeight() == 1) {
                    holder.status.setText("[已应征]");
                }
                break;
            default:
                break;
        }
        return convertView;
    }
}
