/*
 * Shows the decoded bitmap in the crop view whenever any message arrives. When the width/height
 * ratio is not 1, it also switches the crop view to type 1.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Handler;
import android.os.Message;

/**
 * @ClassName: PictureCutHandler
 * @Description: TODO(显示加载的图片)
 */
class PictureCutHandler extends Handler {

	final PictureCutActivity activity;
	
	PictureCutHandler(PictureCutActivity activity) {
		this.activity = activity;
	}

	/*
	* 将拍摄的照片显示出来
	*/
    @Override
    public void handleMessage(Message msg) {
            // If the bitmap is null, the view is left as it was.
            if (activity.sourceBitmap != null) {
            	activity.cutView.setImageBitmap(activity.sourceBitmap);
                if (activity.widthHeightRatio != 1) {
                	activity.cutView.setType(1);
                }
                    
           }
        super.handleMessage(msg);
    }
}
