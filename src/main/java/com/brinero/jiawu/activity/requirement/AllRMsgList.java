/*
 * Screen that lists requirement messages. onCreate finds the views and creates the bitmap loader,
 * WorkBusiness and RequirementManager. It then attaches a RequirementListAdapter and a row click
 * listener, and starts LoadMsgListTask on the shared thread pool. Results come back through
 * AllRMsgHandler, which is built with this activity.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.BaseActivity;
import com.brinero.jiawu.request.RequirementManager;
import com.brinero.jiawu.business.work.WorkBusiness;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class AllRMsgList extends BaseActivity {
	private ListView listView = null;
	private TextView titleView;
	RequirementListAdapter adapter = null;
	/**
	 * These fields are package-private, so other classes in this package can read and change the
	 * items, the empty view, the loaders and the handler.
	 */
	List items = new ArrayList();
	TextView emptyView;
	FinalBitmap bitmapLoader;
	WorkBusiness repository;
	/**
	 * Created when the activity object is built, so it exists before onCreate starts the load
	 * task.
	 */
	Handler handler = new AllRMsgHandler(this);
	RequirementManager requirementQuery;

	private void setupList() {
		// Clears the list's background and divider, so rows are drawn with no separator.
		listView.setBackgroundDrawable(null);
		listView.setDivider(null);
		RequirementItemClickListener itemClickListener = new RequirementItemClickListener(
				this);
		listView.setOnItemClickListener(itemClickListener);
	}

	public void cancel(View v) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_requirement_list);
		getWindow().setBackgroundDrawable(null);
		emptyView = (TextView) this.findViewById(R.id.tv_no_result);
		bitmapLoader = FinalBitmap.create(this.getApplicationContext());
		repository = new WorkBusiness(this.getApplicationContext());
		listView = (ListView) this.findViewById(R.id.lv_requirement);
		titleView = (TextView) this.findViewById(R.id.tv_list_title);
		requirementQuery = new RequirementManager(this);
		// Needs listView, so it runs after findViewById.
		setupList();
		adapter = new RequirementListAdapter(this, this);
		listView.setAdapter(adapter);
		// Started last, once the adapter is attached, so anything the task posts back finds the
		// list ready.
		ThreadPoolManager.getInstance().execute(new LoadMsgListTask(this));
	}
}
