/*
 * Generates a new unique name into baseName for ManagePictureActivity and then posts 1. Because of
 * this order, baseName is already set when the handler acts.
 */
package com.brinero.jiawu.activity.manage;

import com.brinero.jiawu.overall.util.GuidGenerator;

class LoadPictureTask implements Runnable {

    final ManagePictureActivity activity;

    LoadPictureTask(ManagePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 获取图片唯一标识
        activity.baseName = GuidGenerator.generate();
        activity.handler.sendMessage(activity.handler
                .obtainMessage(1));
    }
}
