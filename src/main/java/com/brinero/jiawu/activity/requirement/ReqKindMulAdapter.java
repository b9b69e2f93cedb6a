/*
 * Binds the activity's list of priced work kinds to rows that show a name, a price with its unit,
 * and a quantity with add and reduce buttons. It reads activity.items directly instead of keeping
 * a copy, so the rows reflect whatever the activity holds at draw time. Taps on the buttons go
 * through AddCountListener and ReduceCountListener, which change the item's count and ask the
 * activity to refresh this adapter.
 */
package com.brinero.jiawu.activity.requirement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.dto.member.MemberPayment;

/**
 * 工种列表适配器
 */
class ReqKindMulAdapter extends BaseAdapter {
    ReqKindMulAdapter (ReqKindListMulActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount () {
        // A null items list is reported as zero rows instead of failing.
        return activity.items!=null? activity.items.size() : 0;
    }

    @Override
    public Object getItem (int i) {
        return activity.items!=null? activity.items.get(i) : null;
    }

    @Override
    public long getItemId (int i) {
        return i;
    }

    @Override
    public View getView (final int position, View convertView,
                         ViewGroup viewGroup) {
        ReqKindMulViewHolder wrapper;
        // Rows are inflated once and their child views cached in a holder stored as the view's
        // tag. A recycled view reuses that holder without new lookups.
        if (null == convertView) {
            wrapper = new ReqKindMulViewHolder(ReqKindMulAdapter.this);
            convertView = LayoutInflater.from(activity
                    .getApplicationContext()).inflate(R.layout.item_req_kind_mul,
                    null);
            wrapper.nameView = (TextView) convertView
                    .findViewById(R.id.tv_req_name);
            wrapper.priceView = (TextView) convertView .findViewById(R.id.tv_req_price);
            wrapper.addButton = (TextView) convertView .findViewById(R.id.add);
            wrapper.reduceButton = (TextView) convertView .findViewById(R.id.reduce);
            wrapper.countView = (TextView) convertView .findViewById(R.id.count);
            convertView.setTag(wrapper);
        } else {
            wrapper = (ReqKindMulViewHolder) convertView.getTag();
        }
        MemberPayment memberPayment = ((MemberPayment) activity.items.get(position));
        if(memberPayment != null) {
        	wrapper.nameView.setText(memberPayment.getChannel());
        	// For price 50 and unit "/次" the text is "￥50/次"; an empty unit leaves "￥50".
        	String price = "￥" + memberPayment.getPrice();
            if(!"".equals(memberPayment.getUnit())) {
            	price += memberPayment.getUnit();
            }
            wrapper.priceView.setText(price);
            wrapper.countView.setText(memberPayment.getCount() + "" );
        }
        // Listeners are rebuilt on every bind, so a recycled row always acts on the item and
        // position it now shows.
        wrapper.addButton.setOnClickListener(new AddCountListener(ReqKindMulAdapter.this, memberPayment, position));
        wrapper.reduceButton.setOnClickListener(new ReduceCountListener(ReqKindMulAdapter.this, memberPayment, position));
        
        return convertView;
    }

    final ReqKindListMulActivity activity;
}
