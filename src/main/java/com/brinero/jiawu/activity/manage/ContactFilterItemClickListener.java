/*
 * Filters the contact list by a chosen work category. Row 0 restores the unfiltered shownContacts.
 * Any other row collects the names of the chosen work and its direct child works from
 * Apps.messages, keeps each contact that has at least one child entry among those names, and shows
 * the matches. Both branches rebuild the alphabet index and toggle the filter panel.
 */
package com.brinero.jiawu.activity.manage;

import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.model.contact.ElderProfile;
import com.brinero.jiawu.data.work2.Work;
import com.brinero.jiawu.overall.conf.Apps;

import java.util.ArrayList;
import java.util.List;

class ContactFilterItemClickListener implements AdapterView.OnItemClickListener {
	final ManageContactMainActivity activity;
	
	ContactFilterItemClickListener(ManageContactMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position != 0) {
			if (activity.allContacts != null && activity.allContacts.size() > 0) {
				activity.allContacts.clear();
			}
			// Collects work names, not guids: the chosen work's own name plus the name of every
			// work whose parent guid equals its guid. Contacts are matched against these names.
			List selectedGuids = new ArrayList();
			Work selectedWork = (Work) activity.categories.get(position);
			for (int i = 0; i < Apps.messages.size(); i++) {
				if (((Work) Apps.messages.get(i)).getWorkGuid().equals(selectedWork.getWorkGuid()) || 
						((Work) Apps.messages.get(i)).getParentGuid().equals(selectedWork.getWorkGuid())) {
					selectedGuids.add(((Work) Apps.messages.get(i)).getWorkName());
				}
			}
			System.out.println(selectedWork);
			System.out.println(selectedGuids);
			if (selectedWork == null) return;
			selectedWork.getWorkName();
			// A contact is kept as soon as any one of its children entries is in the collected
			// names; the break stops the inner scan at that first hit.
			for (int j = 0; j < activity.shownContacts.size(); j++) {
				boolean selected = false;
				List elderJobs = ((ElderProfile) activity.shownContacts.get(j)).getChildren();
				for (int k = 0; k < elderJobs.size(); k++) {
					if (selectedGuids.contains(elderJobs.get(k))) {
						selected = true;
						break;
					}
				}
				if (selected) {
					activity.allContacts.add((ElderProfile) activity.shownContacts.get(j));
				}
			}
			// The matches gathered in allContacts are copied into filteredContacts, which is what
			// the adapter then shows.
			activity.filteredContacts.clear();
			activity.filteredContacts.addAll(activity.allContacts);
			activity.adapter.setContacts(activity.filteredContacts);
			activity.updateAlphabetIndex();
			activity.toggle();
		} else {
			activity.toggle();
			activity.adapter.setContacts(activity.shownContacts);
			activity.updateAlphabetIndex();
		}
	}

}
