/*
 * Handles a tap on banner slot i. With no logged-in user it opens the login screen. Otherwise it
 * reads the slot's link, title and share text from the parallel arrays that AdvertLoadRunnable
 * fills on the activity, and opens either the dialer or a web page. A slot with a blank link does
 * nothing.
 */
package com.brinero.jiawu.activity.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.brinero.jiawu.activity.main.LoginActivity;
import com.brinero.jiawu.activity.planActivity.AdvertiseWebActivity;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.view.OnIndexClickListener;

class AdvertClickListener implements OnIndexClickListener {
    final ServiceMainActivity activity;
    AdvertClickListener(ServiceMainActivity serviceMainActivity) {
        this.activity = serviceMainActivity;
    }

    @Override
    public void onClick(int i) {
        // A fresh repository is built on each tap, so a login made after the banners loaded is
        // seen on the next click.
        OrderRecord currentUser = new UserRepository(activity).getCurrentUser();
        if (currentUser == null) {
            Intent login = new Intent(activity.getApplicationContext(), LoginActivity.class);
            activity.startActivity(login);
        } else {
            // names, ids and values share one index per banner, so i must lie within the arrays
            // AdvertLoadRunnable built.
            if (!CommonUtils.isBlank(activity.names[i])) {
                // The dialer opens only when the link is exactly "tel:" and the device reports a
                // phone type. A "tel:" link on a device with no phone falls through to the web
                // branch.
                if (activity.names[i].equals("tel:") && ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
                    Uri uri = Uri.parse("tel:" + "4000000000");
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    activity.startActivity(intent);
                } else {
                    Intent url = new Intent(activity, AdvertiseWebActivity.class);
                    // The current record's customer name is sent as userGuid, together with a
                    // fixed platform value and the city held in Apps.city.
                    url.putExtra("url", activity.names[i] + "?userGuid=" + currentUser.getCustomerName() + "&phoneType=" + "android" + "&city=" + Apps.city);
                    url.putExtra("shareContext", activity.values[i]);
                    url.putExtra("title", activity.ids[i]);
                    activity.startActivity(url);
                }
            }
        }
    }
}
