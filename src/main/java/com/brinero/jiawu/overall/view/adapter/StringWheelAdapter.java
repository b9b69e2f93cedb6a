/*
 * Shows each list element's toString as a wheel item and reports the longest element's length plus
 * 6 as the maximum text length.
 */
package com.brinero.jiawu.overall.view.adapter;

import com.brinero.jiawu.overall.view.WheelAdapter;

import java.util.List;

public class StringWheelAdapter implements  WheelAdapter {

    private int maxLength;
    private List items;

    public StringWheelAdapter(List items) {
        this.items = items;
        this.maxLength = 0;
        if(items!=null) {
            for(Object str : items) {
                this.maxLength = str.toString().length()>maxLength?str.toString().length():maxLength;
            }
        }
        // The 6 is added even when the list is null or empty, so the width is never below 6; a
        // longest element of "abcd" gives 10.
        this.maxLength = this.maxLength + 6;
    }

    @Override
    public int  getItemCount() {
        return items.size();
    }

    @Override
    public String getItem(int index) {
        return items.get(index).toString();
    }

    @Override
    public int getMaxTextLength() {
        return this.maxLength;
    }
}
