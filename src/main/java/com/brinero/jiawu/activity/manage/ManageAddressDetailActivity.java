/*
 * Asks for a detailed street address under a district passed in the launching intent, then hands
 * both to the map screen and relays that screen's result back to its own caller.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.ToastUtil;

public class ManageAddressDetailActivity extends GestureActivity {
	private TextView distinctView;
	private EditText detailEdit;

	public void cancel(View view) {
		this.finish();
	}

	/**
	 * A blank detail stops here with a toast; otherwise the district is forwarded unchanged from
	 * this screen's own intent.
	 */
	public void next(View view) {
		String detail = detailEdit.getText().toString();
		if (CommonUtils.isBlank(detail)) {
			ToastUtil.show(this, "请填写您的详细地址！");
		} else {

			Intent intent = new Intent(this, ManageAddressDetailInMap.class);
			intent.putExtra("addressDetail", detail);
			intent.putExtra("distinct",
					this.getIntent().getStringExtra("distinct"));
			startActivityForResult(intent, 0);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// This screen closes either way; only an OK result forwards the map's data, so a cancelled
		// map also cancels this step.
		if(resultCode == Activity.RESULT_OK){
			setResult(RESULT_OK, data);
			this.finish();
		}else{
			this.finish();
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_manage_address_detail);
		
		distinctView = (TextView) this.findViewById(R.id.distinct_value);
		detailEdit = (EditText) this.findViewById(R.id.detail_address_value);
		
		Intent data = getIntent();
		distinctView.setText(data.getStringExtra("distinct"));
		
	}
}
