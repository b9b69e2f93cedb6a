package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brinero.jiawu.overall.conf.Constants;

class ConfirmHandler extends Handler {
	final ManageConfirmAcitivity activity;

	ConfirmHandler(ManageConfirmAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// What 0 means: the decoded bitmap is shown, and confirm is enabled only if decoding
		// produced one. What 2 means: the save finished and the file path is returned. What 3
		// means: the save failed and the screen closes as cancelled.
		switch (msg.what) {
		case 0:
			if (activity.bitmap != null) {
				activity.imageView.setImageBitmap(activity.bitmap);
				activity.confirmButton.setClickable(true);
			}
			break;
		case 2:
			activity.progressLayout.setVisibility(View.GONE);
			Intent i = new Intent();
			i.putExtra("filePath", Constants.imageDir + "/" + activity.fileName);
			System.out.println(activity.fileName);
			activity.setResult(Activity.RESULT_OK, i);
			activity.finish();
			break;
		case 3:
			activity.cancel(null);
			break;
		}
		super.handleMessage(msg);
	}
}
