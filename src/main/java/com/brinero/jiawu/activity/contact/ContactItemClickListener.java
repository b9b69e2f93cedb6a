package com.brinero.jiawu.activity.contact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.activity.service.ServiceDetailsActivity;
import com.brinero.jiawu.model.contact.ElderProfile;

/** 
 * 功能描述: 联系人 点击
 * @Title: ContactItemClickListener.java
 * @Package com.brinero.jiawu.activity.contact
 */

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final ContactMainActivity activity;

    ContactItemClickListener(ContactMainActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onItemClick(AdapterView adapter, View view, int position, long id) {
        //进入详情页
        Intent intent = new Intent();
        intent.setClass(activity, ServiceDetailsActivity.class);
        // The item is taken from the list view's adapter, which accounts for the row above the data;
        // the contact's name is passed as the guid.
        intent.putExtra("guid", ((ElderProfile) adapter.getItemAtPosition(position)).getName());
        activity.startActivity(intent);
    }
}
