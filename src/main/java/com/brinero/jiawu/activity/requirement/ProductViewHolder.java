/*
 * Per-row cache of the name and price text views, kept as the row view's tag so that recycled rows
 * skip the view lookups.
 */
package com.brinero.jiawu.activity.requirement;

import android.widget.TextView;

final class ProductViewHolder {
    final EmployeeTaoBaoProductAdapter adapter;
    public TextView nameView;
    public TextView priceView;

    ProductViewHolder(EmployeeTaoBaoProductAdapter employeeTaoBaoProductAdapter) {
        this.adapter = employeeTaoBaoProductAdapter;
    }
}
