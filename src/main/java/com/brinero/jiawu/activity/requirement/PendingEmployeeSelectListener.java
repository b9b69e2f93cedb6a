/*
 * When a row's select button is tapped, copies the employee's name, guid, photo, skills and sex
 * into a new MemberBase on the activity, returns it as the pendingEmployee extra with RESULT_OK,
 * and finishes the list screen.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brinero.jiawu.dto.member.MemberBase;
import com.brinero.jiawu.dto.member.WorkUser;

class PendingEmployeeSelectListener implements View.OnClickListener {

	private final WorkUser employee;

	final PendingEmployeeAdapter adapter;

	PendingEmployeeSelectListener(PendingEmployeeAdapter adapter, WorkUser employee) {
		this.adapter = adapter;
		this.employee = employee;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.selectedEmployee = new MemberBase(); 
		adapter.activity.selectedEmployee.setRealName(employee.getUserRealName());
		adapter.activity.selectedEmployee.setUserGuid(employee.getUserGuid());
		adapter.activity.selectedEmployee.setPhoto(employee.getUserPhoto());
		adapter.activity.selectedEmployee.setSkills(employee.getSkills());
		adapter.activity.selectedEmployee.setSex(employee.getUserSex());
		Intent i = new Intent();
		i.putExtra("pendingEmployee", adapter.activity.selectedEmployee);
		// setResult comes before finish so that the caller receives this intent.
		adapter.activity.setResult(Activity.RESULT_OK, i);
		adapter.activity.finish();
	}

}
