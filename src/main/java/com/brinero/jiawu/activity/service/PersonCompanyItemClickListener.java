/*
 * Handles a tap on one of the user's serves and reloads the detail for it.
 */
package com.brinero.jiawu.activity.service;

import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.model.coupon.Questionnaire;

class PersonCompanyItemClickListener implements AdapterView.OnItemClickListener {
    final PersonCompanyDetailActivity activity;

    PersonCompanyItemClickListener(PersonCompanyDetailActivity activity){
        this.activity=activity;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes getUserServes() directly, so the list rows must match that list one for
		// one.
		Questionnaire questionnaire = (Questionnaire) activity.details.getUserServes().get(position);
		activity.workNameText.setText(questionnaire.getFormId());
		// The form name goes into workGuid, and the form id is used as the label and
		// selectedWorkName, before loadDetail(1) runs.
		activity.workGuid = questionnaire.getFormName();
		activity.selectedWorkName = questionnaire.getFormId();
		activity.loadDetail(1);
	}
	
};
