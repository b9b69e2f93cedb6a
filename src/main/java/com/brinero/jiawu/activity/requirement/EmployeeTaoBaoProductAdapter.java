/*
 * List adapter that shows the activity's propertyItems as MemberPayment rows, each with a channel
 * name and a price line. It reads the list from the activity on every call, so changes to that
 * list appear the next time the list view asks for rows. ProductViewHolder caches the two text
 * views of each inflated row in the row's tag.
 */
package com.brinero.jiawu.activity.requirement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.dto.member.MemberPayment;

class EmployeeTaoBaoProductAdapter extends BaseAdapter {
    final EmployeeTaoBaoActivity activity;

    EmployeeTaoBaoProductAdapter(EmployeeTaoBaoActivity employeeTaoBaoActivity) {
        this.activity = employeeTaoBaoActivity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty and gives zero rows.
        return this.activity.propertyItems != null ? this.activity.propertyItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.activity.propertyItems != null ? this.activity.propertyItems.get(position) : null;
    }

    @Override
    public long getItemId(int id) {
        return (long) id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the holder saved in
        // the tag supplies the text views.
        if (convertView == null) {
            holder = new ProductViewHolder(this);
            convertView = LayoutInflater.from(this.activity.getApplicationContext()).inflate(R.layout.item_confirm_product, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_req_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_req_price);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }
        MemberPayment memberPayment = (MemberPayment) this.activity.propertyItems.get(position);
        if (memberPayment != null) {
            holder.nameView.setText(memberPayment.getChannel());
            // The price line is built in steps. For a price of 80, a unit of h and a count of 2,
            // the text becomes ￥80/h * 2. An empty unit drops the slash part, and a count of 1 or
            // less drops the multiplier.
            String price = "￥" + memberPayment.getPrice();
            if (!"".equals(memberPayment.getUnit())) {
                price = price + "/" + memberPayment.getUnit();
            }
            if (memberPayment.getCount() > 1) {
                price = price + " * " + memberPayment.getCount();
            }
            holder.priceView.setText(price);
        }
        return convertView;
    }
}
