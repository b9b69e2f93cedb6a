/*
 * Handles a tap on the appointment view of one row built by WorkNameAdapter, using the adapter's
 * context, member record and user GUID together with that row's Questionnaire. It first needs a
 * current user from UserRepository. It then refuses the tap when the cached transaction GUID
 * equals the adapter's GUID. Otherwise it opens ReleaseReqActivityNew with a Bundle of extras.
 * Member types 2 and 0 pass the member's own GUID and photo, while any other type passes the
 * company's GUID, photo and user name and adds the adapter's GUID under workerUserGuid.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.requirement.ReleaseReqActivityNew;
import com.brinero.jiawu.data.account.TransactionCache;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.coupon.Questionnaire;
import com.brinero.jiawu.overall.util.ToastUtil;

class AppointmentClickListener implements android.view.View.OnClickListener
{
    /**
     * Package-visible adapter whose context, member and userGuid are read when the click happens,
     * not when the listener is built.
     */
    final WorkNameAdapter adapter;
    /**
     * Row item whose getFormId and getFormName fill the workName and workGuid extras.
     */
    private final Questionnaire work;
    
    AppointmentClickListener(WorkNameAdapter adapter, Questionnaire work)
    {
        this.adapter = adapter;
        this.work = work;
    }
    
    public void onClick(View v)
    {
        UserRepository userRepository = new UserRepository(adapter.context);
        Object user = userRepository.getCurrentUser();
        // With no current user, only the not-logged-in toast appears and no activity starts.
        if(user == null)
        {
            ToastUtil.show(adapter.context, R.string.notlogin);
        } else
        {
            TransactionCache transactionCache = new TransactionCache(adapter.context);
            // When the cached GUID matches the GUID the adapter was built with, a not-available
            // toast appears and the return skips every launch branch.
            if(transactionCache.getUserGuid().equals(adapter.userGuid))
            {
                ToastUtil.show(adapter.context, R.string.notavailable);
                return;
            }
            // The type 2 and type 0 branches differ only in the name extra: getName here,
            // getNickname for type 0, while both put getName under userName.
            if(adapter.member.getType() == 2)
            {
            	Intent intent = new Intent(adapter.context, ReleaseReqActivityNew.class);
                Bundle extras = new Bundle();
                extras.putString("userGuid", adapter.userGuid);
                extras.putString("userPhoto", adapter.member.getPhoto());
                extras.putInt("appointment", 1);
                extras.putString("name", adapter.member.getName());
                extras.putString("userName", adapter.member.getName());
                extras.putInt("rate", adapter.member.getEvaluateEmployee());
                extras.putString("workName", work.getFormId());
                // All three branches pair workName with getFormId and workGuid with getFormName.
                extras.putString("workGuid", work.getFormName());
                extras.putInt("count", adapter.member.getCount());
                intent.putExtras(extras);
                adapter.context.startActivity(intent);
            } else
            if(adapter.member.getType() == 0)
            {
            	Intent intent = new Intent(adapter.context, ReleaseReqActivityNew.class);
                Bundle extras = new Bundle();
                extras.putString("userGuid", adapter.userGuid);
                extras.putString("userPhoto", adapter.member.getPhoto());
                extras.putInt("appointment", 1);
                extras.putString("name", adapter.member.getNickname());
                extras.putString("userName", adapter.member.getName());
                extras.putInt("rate", adapter.member.getEvaluateEmployee());
                extras.putString("workName", work.getFormId());
                extras.putString("workGuid", work.getFormName());
                extras.putInt("count", adapter.member.getCount());
                intent.putExtras(extras);
                adapter.context.startActivity(intent);
            } else
            {
            	Intent intent = new Intent(adapter.context, ReleaseReqActivityNew.class);
                Bundle extras = new Bundle();
                extras.putString("userGuid", adapter.member.getCompanyGuid());
                extras.putString("userPhoto", adapter.member.getCompanyPhoto());
                extras.putInt("appointment", 1);
                extras.putString("name", adapter.member.getCompanyUserName());
                extras.putInt("rate", adapter.member.getEvaluateEmployee());
                extras.putString("workName", work.getFormId());
                extras.putString("workGuid", work.getFormName());
                extras.putString("workerUserGuid", adapter.userGuid);
                extras.putInt("count", adapter.member.getCount());
                intent.putExtras(extras);
                adapter.context.startActivity(intent);
            }
        }
    }
}
