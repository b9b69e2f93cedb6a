/*
 * Adapts the list's item-long-click callback to the alphabet list's long-click interface, passing
 * the arguments through; a null listener makes long clicks a no-op.
 */
package com.brinero.jiawu.overall.view;

import android.view.View;
import android.widget.AdapterView;

class AlphabetItemLongClickForwarder implements AdapterView.OnItemLongClickListener {
    private final OnAlphabetItemLongClickListener longClickListener;
    final AlphabetListView view;
    
    AlphabetItemLongClickForwarder(final AlphabetListView view, final OnAlphabetItemLongClickListener longClickListener) {
        super();
        this.view = view;
        this.longClickListener = longClickListener;
    }
    
    @Override
    public boolean onItemLongClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        if (this.longClickListener != null) {
            this.longClickListener.onItemLongClicked(adapterView, view, position, id);
        }
        // Always reports the long click as not consumed, so the framework goes on with its default
        // long-press handling whatever the listener did.
        return false;
    }
}
