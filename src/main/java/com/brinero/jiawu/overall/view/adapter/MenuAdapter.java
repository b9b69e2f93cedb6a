/*
 * Builds a menu from Work objects. Entries whose parent id equals the empty string appear as group
 * labels with a bottom line, and all other entries appear as plain text items. Each row holds both
 * a tag view and a text view, and every bind shows one and hides the other, so a recycled row can
 * change kind. A null list counts as empty.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.data.work2.Work;

import java.util.List;

public class MenuAdapter extends BaseAdapter {
    private int selectedPosition = -1;
    private Context context;
    private List items;

    public MenuAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself boxed as an Integer, not the Work entry at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder;
        if (null == convertView) {
            holder = new MenuViewHolder(this);  
            convertView = LayoutInflater.from(context).inflate(R.layout.menu_list_item,null);            
            holder.textView = (TextView) convertView.findViewById(R.id.menu_item_text);
            holder.tagView = (TextView) convertView.findViewById(R.id.menu_item_tag);
            holder.bottomLine= convertView.findViewById(R.id.bottom_line_blue);
            
            convertView.setTag(holder);
        }else{
        	holder = (MenuViewHolder) convertView.getTag();
        }


        if (items != null && items.size() > 0) {
            Work workAtomic = (Work) items.get(position);
            // 父级为空的项作为分组标签显示
            if (workAtomic != null && "".equals(workAtomic.getParentGuid())) {
                holder.tagView.setText(workAtomic.getWorkName());
                holder.tagView.setVisibility(View.VISIBLE); 
                holder.textView.setVisibility(View.GONE); 
                holder.bottomLine.setVisibility(View.VISIBLE);
            }else {
                // A null entry is shown as a plain item whose text stays as it was on the recycled
                // row. A null parent id also lands in this branch, because "".equals(null) is
                // false.
                if(workAtomic != null)
                    holder.textView.setText(workAtomic.getWorkName());
                holder.textView.setVisibility(View.VISIBLE);
                holder.tagView.setVisibility(View.GONE);
                holder.bottomLine.setVisibility(View.GONE);
            }


        }

        return convertView;
    }

}
