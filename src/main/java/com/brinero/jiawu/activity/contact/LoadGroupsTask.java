/*
 * Loads the work groups for the side menu on the thread pool, then posts code 10 so the menu is
 * built. Works already in the local database are used directly. Otherwise the works are fetched
 * from the server and saved locally, and the menu list is then filled from the all_works.txt
 * asset.
 */
package com.brinero.jiawu.activity.contact;

import com.brinero.jiawu.business.work.WorkBusiness;
import com.brinero.jiawu.overall.conf.Apps;

import java.util.List;

/** 
 *下载全部工作。用于进入主页面的分组
 */ 

class LoadGroupsTask implements Runnable {
    final ContactMainActivity activity;
    LoadGroupsTask(ContactMainActivity _activity) {
        activity = _activity;
    }
    @Override
    public void run() {
        List works = activity.workBusiness.getLocalWorks(0);//读取本地数据库中的分组
        if (works == null||works.size()==0) {
            works = activity.workBusiness.getAllWorks();//若WorkBusiness中的localWorkStore中查询不到数据，则通过网络请求查询，然后写入本地数据库。
            if (works != null) {
                Apps.messages = works;
                activity.workBusiness.saveWorks(works);
            }
            //读取assets文件夹中的数据
            activity.groupList = new WorkBusiness(activity).loadWorksFromAssets(activity);
        } else {
            Apps.messages = works;
            activity.groupList = Apps.messages;
        }

        activity.handler.sendMessage(activity.handler
                .obtainMessage(10));
    }
}
