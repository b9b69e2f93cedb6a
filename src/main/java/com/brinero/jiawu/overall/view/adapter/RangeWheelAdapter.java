/*
 * Presents each integer from minValue to maxValue inclusive as an item for a WhiteWheelAdapter
 * wheel, formatted with the optional format string or written in base 10.
 */
package com.brinero.jiawu.overall.view.adapter;

import com.brinero.jiawu.overall.view.WhiteWheelAdapter;

public class RangeWheelAdapter implements  WhiteWheelAdapter {  
    private int minValue; 
    private int maxValue; 
    private String format;

    public RangeWheelAdapter() {
        this(0, 9);
    }

    public RangeWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public RangeWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }
    
    @Override
    public int getItemCount() { 
        // Inclusive count, so 1..12 gives 12. With maxValue below minValue the count is 0 or less,
        // and getItem returns null for every index.
        return maxValue - minValue + 1; 
    } 
    
    @Override
    public String getItem(int index) { 
        if (index >= 0 && index < getItemCount()) { 
            int value = minValue + index; 
            return format != null ? String.format(format, value) : Integer.toString(value, 10); 
        } 
        return null; 
    } 
    
    @Override
    public int getMaxTextLength() { 
        // Digits of the larger absolute bound, plus one for a minus sign, so -5..3 gives 1 + 1 =
        // 2.
        int maxLen = Integer.toString(Math.max(Math.abs(maxValue), Math.abs(minValue)), 10).length(); 
        if (minValue < 0) { 
            maxLen++; 
        } 
        return maxLen; 
    } 
}
