/*
 * Callback the alphabet list forwards item clicks to, with the AdapterView's usual four arguments.
 */
package com.brinero.jiawu.overall.view;

import android.view.View;
import android.widget.AdapterView;

public interface OnAlphabetItemClickListener {
    void onItemClicked(final AdapterView<?> parent, final View view, final int position, final long id);
}
