/*
 * Handles taps on a category grid by opening the matching service screen for the tapped
 * WorkDetail. It passes the entry's identifiers and the current city as extras. Entries without a
 * work guid are ignored.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.activity.service.ServiceDisplayActivity;
import com.brinero.jiawu.activity.service.ServiceWorkListActivity;
import com.brinero.jiawu.data.work2.WorkDetail;
import com.brinero.jiawu.overall.conf.Apps;

import java.util.List;

class ServiceItemClickListener implements AdapterView.OnItemClickListener {
	final ProduceCategoryAdapter adapter;
	private final List items;

	ServiceItemClickListener(ProduceCategoryAdapter adapter, List items) {
		this.adapter = adapter;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The new-task flag lets the intent start from the adapter's context even when that
		// context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// position indexes the same padded list the grid adapter was built from.
		WorkDetail item = (WorkDetail) items.get(position);

		if (item.getWorkGuid() != null && !"".equals(item.getWorkGuid())) {
			// The exist flag picks the target: 1 opens the detail screen, 2 opens the work list.
			// Any other value does nothing.
			if (item.getExist() == 1) {
				intent.setClass(adapter.context.getApplicationContext(),
						ServiceDisplayActivity.class);
				intent.putExtra("guid", item.getWorkGuid());
			} else if (item.getExist() == 2) {
				intent.putExtra("workName", item.getWorkName());
				intent.putExtra("workGuid", item.getParentGuid());
				intent.putExtra("parentWorkName", item.getWorkPhoto());
				intent.putExtra("parentWorkGuid", "");
				intent.setClass(adapter.context.getApplicationContext(),
						ServiceWorkListActivity.class);
			}
			intent.putExtra("city", Apps.city);
			// No class is set unless exist is 1 or 2, so this check keeps an intent without a
			// target from being started.
			if (intent.getComponent() != null) {
				adapter.context.startActivity(intent);
			}
		}
	}
}
