/*
 * Shows a fixed protocol layout on top of GestureActivity and adds no other behaviour.
 */
package com.brinero.jiawu.activity.main;

import android.os.Bundle;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;

public class ProtocolActivity extends GestureActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol);
	}
}
