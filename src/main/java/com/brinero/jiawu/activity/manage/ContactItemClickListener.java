/*
 * Opens the service details screen for a tapped contact, passing goType 1 and the contact's name
 * under the "guid" key.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import com.brinero.jiawu.activity.service.ServiceDetailsActivity;
import com.brinero.jiawu.model.contact.ElderProfile;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final ManageContactMainActivity activity;

	ContactItemClickListener(ManageContactMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<?> shownContacts = activity.adapter.getContacts();
		Intent i = new Intent();
		i.setClass(activity, ServiceDetailsActivity.class);
		i.putExtra("goType", 1);
		// List positions are offset by one from the adapter's contacts, so position 1 maps to
		// contact index 0.
		i.putExtra("guid",
				((ElderProfile) shownContacts.get(position - 1)).getName());
		activity.startActivity(i);
	}
}
