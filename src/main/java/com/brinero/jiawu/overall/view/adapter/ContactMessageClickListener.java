/*
 * Opens MessagePrivateActivity for one contact row when its message button is tapped. The listener
 * looks up the ElderProfile from the adapter's contacts list by the stored position at click time.
 * It packs that record's fields into a Bundle under fixed string keys, together with
 * Apps.avatarUrl and a fixed type of 1.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinero.jiawu.activity.message.MessagePrivateActivity;
import com.brinero.jiawu.model.contact.ElderProfile;
import com.brinero.jiawu.overall.conf.Apps;

class ContactMessageClickListener implements View.OnClickListener{
	private final int position;
	final ContactMessageAdapter adapter;
	
	ContactMessageClickListener(ContactMessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
        Intent intent = new Intent(adapter.context, MessagePrivateActivity.class);
        Bundle bundle = new Bundle();
        // Each extra re-reads the same list entry. The key names do not match the getters they
        // take values from; for example, "guid" comes from getName() and "image" from
        // getAddress().
        bundle.putString("guid", ((ElderProfile) this.adapter.contacts.get(position)).getName());
        bundle.putString("reqGuid", Apps.avatarUrl);
        bundle.putString("name", ((ElderProfile) this.adapter.contacts.get(position)).getEmergencyContact());
        bundle.putString("rname", ((ElderProfile) this.adapter.contacts.get(position)).getRealName());
        bundle.putString("image", ((ElderProfile) this.adapter.contacts.get(position)).getAddress());
        bundle.putString("annear", ((ElderProfile) this.adapter.contacts.get(position)).getRemark());
        bundle.putInt("type", 1);
        intent.putExtras(bundle);
    	adapter.context.startActivity(intent);
	}
	
}
