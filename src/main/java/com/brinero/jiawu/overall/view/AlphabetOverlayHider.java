/*
 * Hides the letter overlay with GONE, so it also stops taking layout space, when the hide callback
 * fires.
 */
package com.brinero.jiawu.overall.view;

import android.view.View;

class AlphabetOverlayHider implements OnOverlayHideListener {
    final AlphabetListView view;
    
    AlphabetOverlayHider(final AlphabetListView view) {
        super();
        this.view = view;
    }
    
    @Override
    public void onHide() {
        this.view.overlayView.setVisibility(View.GONE);
    }
}
