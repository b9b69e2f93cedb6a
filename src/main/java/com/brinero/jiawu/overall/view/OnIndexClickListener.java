/*
 * Callback that receives the index of a clicked entry as an int.
 */
package com.brinero.jiawu.overall.view;

public interface OnIndexClickListener {
    void onClick(final int index);
}
