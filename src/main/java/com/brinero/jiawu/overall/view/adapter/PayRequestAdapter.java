/*
 * Shows the line items of a payment request in a list whose rows cannot be clicked. Each item is a
 * Map whose product name, item name, price, unit and workload fill two text views of a recycled
 * row. setItems swaps the list and redraws.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinero.jiawu.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class PayRequestAdapter extends BaseAdapter {
    private int dataBaseNumber = 0;
    private Context context;
    private List items;

    public PayRequestAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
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
        DecimalFormat df = new DecimalFormat();
        PayRequestViewHolder holder = null;

        // A row is inflated only when the list has none to recycle, and the holder kept in its tag
        // avoids repeated lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_pay_req_list_log, null);
            holder = new PayRequestViewHolder(this);
            holder.priceView = (TextView) convertView.findViewById(R.id.pay_dealMoney);// 价格
            holder.productNameView = (TextView) convertView.findViewById(R.id.product_name);// 订单条目
            convertView.setTag(holder);
        } else {
            holder = (PayRequestViewHolder) convertView.getTag();
        }

        Map items = (Map) this.items.get(position);
        // Workload 1 shows "product(item)" and "￥" plus price and unit. Any other workload appends
        // " × workload", so workload 3 gives "￥<price><unit> × 3". The workload must be an integer
        // string or parseInt throws.
        if (Integer.parseInt(items.get("itemWorkload").toString()) == 1) {
            holder.productNameView.setText(items.get("productName").toString()
                    + "(" + items.get("itemName").toString() + ")");
            // The last two characters of itemPrice are cut off before the unit is added, so a
            // value shorter than two characters makes substring throw.
            holder.priceView.setText("￥"
                    + items.get("itemPrice").toString().substring(
                    0, items.get("itemPrice").toString().length()
                            - 2) + items.get("itemUnit").toString());
        } else {
            holder.productNameView.setText(items.get("productName").toString()
                    + "(" + items.get("itemName").toString() + ")");
            holder.priceView.setText("￥"
                    + items.get("itemPrice").toString().substring(
                    0, items.get("itemPrice").toString().length()
                            - 2) + items.get("itemUnit").toString() + " × " + items.get("itemWorkload").toString());
        }

        return convertView;
    }

    /**
     * Returning false for every position disables clicks and selection on all rows.
     */
    public boolean isEnabled(int position) {
        return false;
    }
}
