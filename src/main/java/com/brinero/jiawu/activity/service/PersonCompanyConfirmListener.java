/*
 * On confirm, closes the dialog and hands the shown user's guid back as the result before
 * finishing.
 */
package com.brinero.jiawu.activity.service;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class PersonCompanyConfirmListener implements View.OnClickListener {
    final PersonCompanyDetailActivity activity;

    PersonCompanyConfirmListener(PersonCompanyDetailActivity activity){
        this.activity=activity;
    }

	@Override
	public void onClick(View v) {
		activity.confirmDialog.dismissDialog();
		Intent intent = new Intent();
		intent.putExtra("candidateGuid", activity.details.getUserGuid());
		// The result goes to getParent(), not to this activity, so the caller reads
		// "candidateGuid" from the enclosing activity's result.
		activity.getParent().setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
	
};
