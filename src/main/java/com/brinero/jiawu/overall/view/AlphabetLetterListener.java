/*
 * Reacts to a letter picked on the alphabet index by moving the list to that letter's row and
 * showing the letter in the overlay.
 */
package com.brinero.jiawu.overall.view;
import android.view.View;

class AlphabetLetterListener implements LetterChangeListener {
    final AlphabetListView view;
    
    AlphabetLetterListener(final AlphabetListView view) {
        super();
        this.view = view;
    }
    
    @Override
    public void onLetterChanged(final String letter) {
        // Without an index map nothing happens, not even the overlay; a letter absent from the map
        // still shows the overlay but leaves the list where it is.
        if (this.view.alphabetIndex != null) {
            final Integer position = (Integer) this.view.alphabetIndex.get(letter);
            if (position != null) {
                // The stored position is offset by one, e.g. a map value of 4 selects list row 5.
                this.view.listView.setSelection(position + 1);
            }
            this.view.overlayView.setText(letter);
            this.view.overlayView.setVisibility(View.VISIBLE);
        }
    }
}
