/*
 * Binds ProductItem objects to employee rows that show an avatar, a name, phone text and a call
 * button, recycling inflated rows through an EmployeeViewHolder2 stored in each view's tag. One
 * selected position, set from outside, paints that row red and every other row white on each bind.
 * The avatar is loaded from the item's summary when that is not blank; otherwise the stock value
 * chooses one of two default drawables. When a call button is tapped, DialClickListener reads the
 * package-visible items and context fields directly.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.model.coupon.ProductItem;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.util.CommonUtils;

import java.util.List;

public class EmployeeAdapter2 extends BaseAdapter {

    Context context;
    List items;
    private ImageLoader imageLoader;
    /**
     * -1 matches no row, since positions passed to getView start at 0; setSelectedPosition alone
     * does not trigger a rebind.
     */
    private int selectedPosition = -1;// 选中的位置

    public EmployeeAdapter2(Context context, List items) {
        this.context = context;
        this.items = items;
        imageLoader = new ImageLoader(context);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Replaces the list reference and requests a rebind. DialClickListener instances already
     * attached look up adapter.items at click time, so they then read from the new list.
     */
    public void setItems(List list) {
        this.items = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmployeeViewHolder2 holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_employee_of_intermediary_with_choosen, null);
            holder = new EmployeeViewHolder2(this);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.img_employee);
            holder.nameView = (TextView) convertView.findViewById(R.id.employee_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.employee_phone);
            holder.callButton = (ImageView) convertView.findViewById(R.id.phone);

            convertView.setTag(holder);
        }else{
            holder = (EmployeeViewHolder2) convertView.getTag();
        }
        //设置选中效果
        if (getSelectedPosition() == position) {
            convertView.setBackgroundResource(R.color.red);
        } else {
            convertView.setBackgroundResource(R.color.white);
        }

        ProductItem productItem = (ProductItem) items.get(position);
        if (!CommonUtils.isBlank(productItem.getSummary())) {
            imageLoader.display(productItem.getSummary(), holder.avatarView);
        } else if(productItem.getStock() ==1){
            holder.avatarView.setImageResource(R.drawable.default_labour_picture);
        } else {
            holder.avatarView.setImageResource(R.drawable.default_labour_men_picture);
        }


        holder.nameView.setText(productItem.getTitle());
        holder.phoneView.setText("电话:" + productItem.getTag());
        if (!CommonUtils.isBlank(productItem.getTag())) {
            holder.callButton.setVisibility(View.VISIBLE);
        } else {
            holder.callButton.setVisibility(View.GONE);
        }
        // A new listener is attached on each bind, so a recycled button dials the number of the
        // position it now shows.
        holder.callButton.setOnClickListener(new DialClickListener(this, position));

        return convertView;
    }

}
