/*
 * Binds WorkDetail objects to rows with a name and a ServiceImageView icon, recycling rows through
 * a WorkViewHolder2 in each view's tag. A null list counts as empty, and the position serves as
 * the item id. An item whose exist value is 0 always shows the more_kind drawable; other items
 * load their icon from the unit value through ImageLoader.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.data.work2.WorkDetail;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.view.ServiceImageView;

import java.util.List;

/**
 * 主界面家务工界面使用
 * 
 */
public class WorkAdapter extends BaseAdapter {

    private List items;
    private Context context;
    private ImageLoader imageLoader;

    public WorkAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
        imageLoader = new ImageLoader(this.context);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        WorkViewHolder2 holder;
        if (convertView == null) {

            holder = new WorkViewHolder2(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_main_work, null);

            holder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_work_item);
            holder.iconView = (ServiceImageView) convertView
                    .findViewById(R.id.img_work_item);

            convertView.setTag(holder);
        } else {
            holder = (WorkViewHolder2) convertView.getTag();
        }

        WorkDetail item = (WorkDetail) items.get(position);
        // A null entry leaves every view of the recycled row unchanged.
        if (item != null) {

            // Appending an empty string turns a null name into the text "null" instead of passing
            // null to setText.
            holder.nameView.setText(item.getWorkName() + "");

            String imageUrl = item.getUnit();
            // This check comes before the image source, so an exist value of 0 shows more_kind
            // even when the unit value is set.
            if (item.getExist() == 0) {
                holder.iconView.setImageResource(R.drawable.more_kind);
            } else {
                // A blank image source clears the previous icon on a recycled view.
                if (imageUrl != null && !"".equals(imageUrl)) {
                    imageLoader.display(imageUrl, holder.iconView);
                } else {
                    holder.iconView.setImageBitmap(null);
                }
            }
        }

        return convertView;
    }

}
