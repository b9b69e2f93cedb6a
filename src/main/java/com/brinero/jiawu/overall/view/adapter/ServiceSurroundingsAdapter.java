/*
 * Lists Tag items as nearby entries. The code fills the name view, the keyword fills the
 * service-count view, and the detail string is turned into a distance label. Rows are recycled
 * with a SurroundingsViewHolder kept in each row's tag.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.dto.member.Tag;
import com.brinero.jiawu.overall.util.CommonUtils;

import java.util.List;

public class ServiceSurroundingsAdapter extends BaseAdapter {

    private Context context;
    private List items;
    private LayoutInflater inflater;

    public ServiceSurroundingsAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        // Here the id is the position itself, whereas the other adapters in this package return 0.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SurroundingsViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_service_surroundings, null);
            holder = new SurroundingsViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvComName);
            holder.distanceView = (TextView) convertView.findViewById(R.id.tvDistance);
            holder.serviceCountView = (TextView) convertView.findViewById(R.id.tvServiceCount);

            convertView.setTag(holder);
        } else {
            holder = (SurroundingsViewHolder) convertView.getTag();
        }
        // Each item must be a Tag, or this cast throws.
        Tag branch = (Tag) items.get(position);
        holder.nameView.setText(branch.getCode());
        holder.serviceCountView.setText(branch.getKeyword());
        
        String distance = branch.getDetail();
        double iDist = 0;
        // A blank detail or the literal string "null" clears the label without parsing.
        if (CommonUtils.isBlank(distance) || "null".equals(distance)) {
        	holder.distanceView.setText("");
		}else{
        	if (!distance.trim().equals("")) {
                iDist = Double.parseDouble(distance);
            }
            // Distances are read as metres with decimals kept. For example, "50" gives "<100m",
            // "250" gives "250.00m" and "1500" gives "1.50km". Zero or negative values clear the
            // label, and a non-numeric string makes parseDouble throw.
            if (iDist <= 0) {
                holder.distanceView.setText("");
            } else if (100 > iDist) {
                holder.distanceView.setText("<100m");
            } else if (100 <= iDist && iDist < 1000) {
                holder.distanceView.setText(String.format("%.2fm", iDist));
            } else {
                holder.distanceView.setText(String.format("%.2fkm", iDist / 1000));
            }
        }
        return convertView;
    }
}
