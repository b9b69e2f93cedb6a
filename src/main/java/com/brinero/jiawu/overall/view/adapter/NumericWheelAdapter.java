/*
 * Presents every integer from minValue to maxValue inclusive as a wheel item, formatted with the
 * optional format string or written in base 10.
 */
package com.brinero.jiawu.overall.view.adapter;

import com.brinero.jiawu.overall.view.WheelAdapter;

public class NumericWheelAdapter implements WheelAdapter {  
    private int minValue; 
    private int maxValue; 
    private String format; 
    
    public NumericWheelAdapter() {  
        // The default range 0 to 9 gives ten items.
        this(0, 9);  
    } 
    
    public NumericWheelAdapter(int minValue, int maxValue) { 
        this(minValue, maxValue, null); 
    } 
    
    public NumericWheelAdapter(int minValue, int maxValue, String format) { 
    	this.minValue = minValue;
    	this.maxValue = maxValue;
    	this.format = format;
    } 

    @Override 
    public int getItemCount() { 
        return maxValue - minValue + 1; 
    } 
    
    @Override 
    public String getItem(int index) { 
        // An index outside the range returns null. For example, range 5..8 has 4 items, and index
        // 2 gives "7".
        if (index >= 0 && index < getItemCount()) { 
            int value = minValue + index; 
            return format != null ? String.format(format, value) : Integer.toString(value, 10); 
        } 
        return null; 
    } 
    
    @Override 
    public int getMaxTextLength() { 
        // Digits of the larger absolute bound, plus one for a minus sign when minValue is
        // negative: for -15..9 that is 2 + 1 = 3.
        int maxLen = Integer.toString(Math.max(Math.abs(maxValue), Math.abs(minValue)), 10).length(); 
        
        if (minValue < 0) { 
            maxLen++; 
        } 
        
        return maxLen; 
    } 
}
