/*
 * Edits one address record. onCreate fills the four inputs from the passed record, or starts a new
 * record in the current city. save validates the inputs, writes them back into the record and
 * stores it through RecordFacade before closing. Whether save updates or inserts depends only on
 * the "type" extra, not on whether a record was passed.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.rating.RecordFacade;
import com.brinero.jiawu.dto.member.LocationInfo;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.ToastUtil;

import java.util.Date;

/**
 * One stored service address, added ("type" save) or edited ("type" update, the "usedAddress"
 * extra). Fields as the publish screen stores them: detailAddress the contact name, longitude the
 * phone, city/street/zipCode the city, area and detail, latitude the whole address text.
 */
public class ManageUserAddressActivity extends GestureActivity {
	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText areaEdit;
	private EditText detailEdit;
	private LocationInfo address;
	private boolean isUpdate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_user_address);
		nameEdit = (EditText) findViewById(R.id.et_address_name);
		phoneEdit = (EditText) findViewById(R.id.et_address_phone);
		areaEdit = (EditText) findViewById(R.id.et_address_area);
		detailEdit = (EditText) findViewById(R.id.et_address_detail);
		// Any other or missing type makes save insert, even when a record was passed.
		isUpdate = "update".equals(getIntent().getStringExtra("type"));
		address = (LocationInfo) getIntent().getSerializableExtra("usedAddress");
		// With no passed record, the new one takes its city from Apps.city at the moment the
		// screen opens; the city is not editable here.
		if (address == null) {
			address = new LocationInfo();
			address.setCity(Apps.city);
		} else {
			nameEdit.setText(address.getDetailAddress());
			phoneEdit.setText(address.getLongitude());
			areaEdit.setText(address.getStreet());
			detailEdit.setText(address.getZipCode());
		}
	}

	public void cancel(View v) {
		finish();
	}

	/**
	 * All four trimmed inputs must be non-blank; if one is missing, a toast shows and nothing is
	 * stored and the screen stays open.
	 */
	public void save(View v) {
		String name = nameEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		String area = areaEdit.getText().toString().trim();
		String detail = detailEdit.getText().toString().trim();
		if (CommonUtils.isBlank(name) || CommonUtils.isBlank(phone)
				|| CommonUtils.isBlank(area) || CommonUtils.isBlank(detail)) {
			ToastUtil.show(this, "请填写完整的联系人、电话和地址");
			return;
		}
		address.setDetailAddress(name);
		address.setLongitude(phone);
		address.setStreet(area);
		address.setZipCode(detail);
		// City, area and detail are joined with two spaces each, so city A, area B and detail C
		// give "A  B  C".
		address.setLatitude(address.getCity() + "  " + area + "  " + detail);
		// Stamped at save time on both insert and update.
		address.setUpdateTime(new Date());
		RecordFacade store = new RecordFacade(getApplicationContext());
		if (isUpdate) {
			store.updateByGuid(address);
		} else {
			store.insert(address);
		}
		// Closes only after the store call has returned.
		finish();
	}
}
