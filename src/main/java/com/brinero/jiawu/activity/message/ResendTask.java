/*
 * Resends a message off the UI thread. For voice messages, messageDao.sendRequest is called first;
 * when it returns a path, the local audio file is renamed to match and the message points at that
 * path. The message then goes out through xmppService, its level is set to 0 on success or 1 on
 * failure, and it is saved. The list is then refreshed on the UI thread through the handler.
 */
package com.brinero.jiawu.activity.message;

import android.text.TextUtils;

import com.brinero.jiawu.message.model.UserProfile;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.HttpHelper;
import com.brinero.jiawu.overall.util.FileUtils;
import com.brinero.jiawu.overall.util.GuidGenerator;

class ResendTask implements Runnable {

    final ResendClickListener owner;

    private final UserProfile target;

    ResendTask(ResendClickListener owner) {
        this.owner = owner;
        this.target = (UserProfile) owner.adapter.activity
                .messages.get(owner.adapter.activity.deletePosition);
    }

    /**
     * The profile is read from deletePosition when the task is created, so a later long press
     * does not change which message is resent.
     */
    @Override
    public void run() {
        final UserProfile profile = target;
        // When there is no XMPP service, no network, or sendFlag is set, nothing is sent and the
        // row is marked failed.
        if (owner.adapter.activity.xmppService != null &&  HttpHelper.isNetworkAvailable(owner.adapter.activity.getApplicationContext())
                    && !owner.adapter.activity.sendFlag) {
            if (profile.getAge() > 0){
                String storagePath = owner.adapter.activity.messageDao.sendRequest(profile.getPosition());
                if (!TextUtils.isEmpty(storagePath)) {
                    // For example, a returned path a/b/v1.amr renames the local file to
                    // audioDir/v1.amr, and getPosition becomes the returned path, so
                    // VoiceClickListener later finds the file under that same name. An empty
                    // return leaves both the path and the file unchanged.
                    String fileName = storagePath.substring(storagePath.lastIndexOf("/") + 1,
                            storagePath.length());
                    String newPath = Constants.audioDir + "/" + fileName;
                    FileUtils.renameFile(profile.getPosition(), newPath);
                    profile.setPosition(storagePath);
                }
            }
            // A fresh id is used only for sending, then the database id is put back so
            // saveOrUpdateMessage finds the same row.
            String dataBaseId = profile.getNickname();
            profile.setNickname(GuidGenerator.generate());
            if (owner.adapter.activity.xmppService.sendMessage(profile)) {
                profile.setLevel(0);
            } else {
                profile.setLevel(1);
            }
            profile.setNickname(dataBaseId);
        } else {
            profile.setLevel(1);
        }
        // The message is saved whatever the outcome, so a failure stores level 1.
        owner.adapter.activity.messageDao.saveOrUpdateMessage(profile);
        // messages is changed only on the UI thread. If the row was removed in the meantime,
        // indexOf gives -1 and only the redraw happens.
        owner.adapter.activity.handler.post(new Runnable() {
            @Override
            public void run() {
                int index = owner.adapter.activity.messages.indexOf(profile);
                if (index >= 0) {
                    owner.adapter.activity.messages.set(index, profile);
                }
                owner.adapter.activity.handler.sendEmptyMessage(70);
            }
        });
    }
}
