/*
 * Callback receiving forwarded long clicks; it returns nothing, so it cannot consume the press.
 */
package com.brinero.jiawu.overall.view;

import android.view.View;
import android.widget.AdapterView;

public interface OnAlphabetItemLongClickListener {
    void onItemLongClicked(final AdapterView<?> parent, final View view, final int position, final long id);
}
