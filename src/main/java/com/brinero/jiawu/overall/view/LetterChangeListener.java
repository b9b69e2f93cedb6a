/*
 * Callback invoked when the alphabet index selects a letter, receiving that letter.
 */
package com.brinero.jiawu.overall.view;

public interface LetterChangeListener {
    void onLetterChanged(final String letter);
}
