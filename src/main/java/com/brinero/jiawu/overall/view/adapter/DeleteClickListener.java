/*
 * Deletes one saved address when its row's delete area is tapped. The record is removed through
 * RecordFacade first, and only on success is it dropped from the adapter's list.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.view.View;

import com.brinero.jiawu.data.rating.RecordFacade;
import com.brinero.jiawu.dto.member.LocationInfo;

    /**
     * 地址删除监听
     */
	class DeleteClickListener implements View.OnClickListener {
        final UserAddressAdapter outerAdapter;
		private final int position;

        DeleteClickListener(UserAddressAdapter adapter, int position) {
            outerAdapter = adapter;
			this.position = position;
        }

        public void onClick(View v) {
            RecordFacade record = new RecordFacade(outerAdapter.context);
            if (record.remove((LocationInfo) outerAdapter.addresses.get(position))) {
                outerAdapter.addresses.remove(position);
                // Passing the same list back only serves to call notifyDataSetChanged, which
                // rebinds rows with fresh positions.
                outerAdapter.setAddresses(outerAdapter.addresses);
            }
        }
    }
