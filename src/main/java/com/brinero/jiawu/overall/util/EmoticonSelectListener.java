/*
 * Callbacks the emoticon panel fires for delete presses and emoticon choices.
 */
package com.brinero.jiawu.overall.util;

public interface EmoticonSelectListener {
    //表情面板删除键的点击事件
    public void onDeleteClick();
    //表情面板被选择
    public void onEmoticonSelected(int index);
}
