/*
 * Closes the company screen's confirm dialog on cancel, without setting a result or finishing the
 * activity.
 */
package com.brinero.jiawu.activity.service;

import android.view.View;

class PersonCompanyCancelListener implements View.OnClickListener {
    final PersonCompanyDetailActivity activity;

    PersonCompanyCancelListener(PersonCompanyDetailActivity activity){
        this.activity=activity;
    }

	@Override
	public void onClick(View v) {
		activity.confirmDialog.dismissDialog();
	}
	
};
