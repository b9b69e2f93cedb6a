package com.brinero.jiawu.overall.view;

/**
 * Supplies white-wheel items by index and their widest text length.
 */
public interface WhiteWheelAdapter {
    String getItem(int index);
    
    int getItemCount();
    
    int getMaxTextLength();
}
