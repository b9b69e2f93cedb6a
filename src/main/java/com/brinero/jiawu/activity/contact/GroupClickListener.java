/*
 * Handles taps in the group menu: position 0 restores the full contact list, and any other
 * position shows only contacts tied to the tapped work or to works whose parent it is. Matching is
 * by name: the names of the tapped work and its direct children in Apps.messages are collected,
 * and a contact matches when any entry of its getChildren list equals one of those names.
 */
package com.brinero.jiawu.activity.contact;

import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.model.contact.ElderProfile;
import com.brinero.jiawu.data.work2.Work;
import com.brinero.jiawu.overall.conf.Apps;

import java.util.ArrayList;
import java.util.List;

class GroupClickListener implements AdapterView.OnItemClickListener {

    final ContactMainActivity activity;

    GroupClickListener(ContactMainActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onItemClick(AdapterView adapter, View view, int position, long id) {

        // 显示菜单，并且得到点击选择的条目
        if (position != 0) {
            // groupContacts is rebuilt on each tap, so results never pile up across different
            // groups.
            if (activity.groupContacts != null && activity.groupContacts.size() > 0) {
                activity.groupContacts.clear();
            }
            List groupString = new ArrayList();
            Work work = (Work) activity.groupList.get(position);
            // Example: tapping work W with guid g collects W's own name and the name of every work
            // whose parent guid is g; grandchildren of W are not included.
            for (int i = 0; i < Apps.messages.size(); i++) {
                if (((Work) Apps.messages.get(i)).getWorkGuid().equals(work.getWorkGuid()) || ((Work) Apps.messages.get(i)).getParentGuid().equals(work.getWorkGuid())) {
                    groupString.add(((Work) Apps.messages.get(i)).getWorkName());
                }
            }
            System.out.println(work);
            System.out.println(groupString);
            if (work != null) {
                String groupName = work.getWorkName();
                // Only contacts currently in displayedContacts are filtered, not the whole local
                // set.
                for (int k = 0; k < activity.displayedContacts.size(); k++) {
                    List children = ((ElderProfile) activity.displayedContacts.get(k)).getChildren();

                    boolean flag = false;
                    for (int l = 0; l < children.size(); l++) {
                        if (groupString.contains(children.get(l))) {
                            flag = true;
                            break;
                        }
                    }
                    if (flag) {
                        activity.groupContacts.add((ElderProfile) activity.displayedContacts.get(k));
                    }
                }
                activity.filteredContacts.clear();
                activity.filteredContacts.addAll(activity.groupContacts);
                activity.contactAdapter.setContacts(activity.filteredContacts);
                activity.refreshAlphabetIndex();
                activity.toggle();
            }
        } else {
            activity.toggle();
            activity.contactAdapter.setContacts(activity.displayedContacts);
            activity.refreshAlphabetIndex();

        }
    }
}
