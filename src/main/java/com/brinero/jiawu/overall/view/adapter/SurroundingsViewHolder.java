/*
 * Caches the three text views of one surroundings row, stored as the row's tag by
 * ServiceSurroundingsAdapter.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.TextView;

class SurroundingsViewHolder {
	final ServiceSurroundingsAdapter adapter;
        TextView nameView;
        TextView distanceView;
        TextView serviceCountView;

		SurroundingsViewHolder(ServiceSurroundingsAdapter adapter) {
			this.adapter = adapter;
		}
    }
