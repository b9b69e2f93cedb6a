/*
 * Lists the stored addresses and reloads them on the shared thread pool each time the screen
 * resumes. UserAddressLoadTask fills addresses, and UserAddressHandler passes the outcome to
 * showState, which hands it to the single adapter created in onCreate. Item taps and the add row
 * are handled by separate listener classes that share the package-visible fields.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.rating.RecordFacade;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.view.adapter.UserAddressAdapter;

import java.util.ArrayList;
import java.util.List;

/*
 * 类说明：管理系统----常用地址列表（打开地址、添加地址）
 * Its load task posts 1 when addresses were found and 3 when there are none.
 */
public class ManageUserAddressList extends GestureActivity {
	/**
	 * Read only by showState(1); any other code shows an empty list instead.
	 */
	List addresses;
	RecordFacade addressDao;
	Handler handler = new UserAddressHandler(this);
	/**
	 * Created once and reused; showState swaps its data rather than building a new adapter.
	 */
	private UserAddressAdapter adapter;
	private View loadingView;
	private TextView emptyText;

	/**
	 * Any code other than 1, not just 3, shows the empty text and clears the rows, so a stale list
	 * never remains after a failed or empty load.
	 */
	final void showState(int state) {
		loadingView.setVisibility(View.GONE);
		if (state == 1) {
			emptyText.setVisibility(View.GONE);
			adapter.setAddresses(addresses);
		} else {
			emptyText.setVisibility(View.VISIBLE);
			adapter.setAddresses(new ArrayList());
		}
	}

	public void cancel(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_user_address_list);
		addressDao = new RecordFacade(getApplicationContext());
		ListView listView = (ListView) findViewById(R.id.lv_user_address);
		loadingView = findViewById(R.id.pb_loading);
		emptyText = (TextView) findViewById(R.id.tv_no_address);
		// Starts empty so the list is valid before the first load returns.
		adapter = new UserAddressAdapter(this, new ArrayList(), 0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new UserAddressItemClickListener(this));
		findViewById(R.id.rlay_add_address).setOnClickListener(new UserAddressAddClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every return, so an address added or edited on the next screen shows.
		loadingView.setVisibility(View.VISIBLE);
		ThreadPoolManager.getInstance().execute(new UserAddressLoadTask(this));
	}
}
