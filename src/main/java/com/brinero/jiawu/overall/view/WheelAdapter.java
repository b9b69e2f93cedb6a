package com.brinero.jiawu.overall.view;

/**
 * Supplies wheel items by index and their widest text length.
 */
public interface WheelAdapter {
    String getItem(int index);
    
    int getItemCount();
    
    int getMaxTextLength();
}
