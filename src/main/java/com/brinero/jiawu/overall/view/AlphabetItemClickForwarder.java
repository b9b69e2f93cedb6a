/*
 * Adapts the list's item-click callback to the alphabet list's own click interface, passing all
 * four arguments through unchanged; when no listener was given, clicks are simply ignored.
 */
package com.brinero.jiawu.overall.view;

import android.view.View;
import android.widget.AdapterView;

class AlphabetItemClickForwarder implements AdapterView.OnItemClickListener {
    private final OnAlphabetItemClickListener clickListener;
    final AlphabetListView view;
    
    AlphabetItemClickForwarder(final AlphabetListView view, final OnAlphabetItemClickListener clickListener) {
        super();
        this.view = view;
        this.clickListener = clickListener;
    }
    
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        if (this.clickListener != null) {
            this.clickListener.onItemClicked(adapterView, view, position, id);
        }
    }
}
