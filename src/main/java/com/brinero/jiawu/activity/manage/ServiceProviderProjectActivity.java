/*
 * Shows a list of service projects passed in by intent and lets the user add or remove entries.
 * Adding goes through ManageDetailAddPost, which returns a name and a value. A duplicate name is
 * rejected; otherwise the new item waits in selectedProject while a background task runs. Removal
 * through the context menu is allowed only in check states 1 and 4; it records the row position
 * and starts another task. handleResultCode applies the outcome codes to the list. The changed
 * flag goes back to the caller as "isRefresh" when the user presses back or cancel.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.account.DataCacheFacade;
import com.brinero.jiawu.model.coupon.Questionnaire;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

public class ServiceProviderProjectActivity extends GestureActivity {
	private ListView serviceList;
	private ServiceProviderProjectAdapter projectAdapter;

	private ThreadPoolManager executor;
	DataCacheFacade projectApi;
	/**
	 * The project list that handleResultCode edits before invalidating the adapter.
	 */
	List projects;

	LayoutInflater inflater;
	/**
	 * Holds the project built in onActivityResult until outcome code 0 appends it to projects.
	 */
	Questionnaire selectedProject = new Questionnaire();

	private RelativeLayout providerLayout;
	private TextView providerIdValue;

	/**
	 * Read from the "checkState" extra. Only states 1 and 4 make the provider row clickable and
	 * enable the delete menu.
	 */
	private int checkState;
	private boolean changed = false;// true表示添加或删除过服务项目，false表示没有添加或删除服务项目
	private int selectedPosition = -1;// 删除的item在adapter中的位置

	ServiceProviderProjectHandler prortocolHandler = new ServiceProviderProjectHandler(
			this);
	PrefsHelper preferences;

	/**
	 * Starts a task for the given project on the shared pool. onContextItemSelected calls this
	 * after storing selectedPosition, and outcome code 2 later removes the row at that position.
	 */
	private void addProjectAsync(Questionnaire project) {
		executor.execute(new ServiceProviderDeleteTask(this, project));
	}

	/**
	 * Starts the background task keyed by the new project's form name, after selectedProject has
	 * been set.
	 */
	private void loadProjectAsync(String formId) {
		executor.execute(new ServiceProviderSaveTask2(this, formId));
	}

	/**
	 * A missing "userDetailPosts" extra yields an empty list, so later size, add and remove calls
	 * never see null.
	 */
	private void initViews() {
		serviceList = (ListView) findViewById(R.id.service_project);
		providerLayout = (RelativeLayout) findViewById(R.id.provider_id);
		providerIdValue = (TextView) findViewById(R.id.provider_id_value);

		projects = (ArrayList) getIntent().getSerializableExtra("userDetailPosts");
		if (projects == null) projects = new ArrayList();

		projectAdapter = new ServiceProviderProjectAdapter(this);
		serviceList.setAdapter(projectAdapter);

		inflater = LayoutInflater.from(getApplicationContext());
		preferences = new PrefsHelper(getApplicationContext());
		executor = ThreadPoolManager.getInstance();
		projectApi = new DataCacheFacade(getApplicationContext());
	}

	public void applyCheckState() {
		// The extra is unboxed to an int, so it must be present. States 1 and 4 make the provider
		// row clickable with a red background; the other states keep the layout's defaults.
		checkState = (Integer) getIntent().getSerializableExtra("checkState");
		switch (checkState) {
		case 0:
			break;
		case 1:
			providerLayout.setClickable(true);
			providerIdValue.setBackgroundResource(R.drawable.btn_red_rec);
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			providerLayout.setClickable(true);
			providerIdValue.setBackgroundResource(R.drawable.btn_red_rec);

			break;
		}
	}

	/**
	 * Applies an outcome code. Code 0 appends selectedProject, code 2 removes the row at
	 * selectedPosition, and codes 1 and 3 toast projectApi's last key. Codes 0 and 2 also set
	 * changed, so the caller is told to refresh.
	 */
	public void handleResultCode(int resultCode) {
		switch (resultCode) {
		case 0:
			projects.add(selectedProject);
			projectAdapter.notifyDataSetInvalidated();
			changed = true;

			break;
		case 1:
			Toast.makeText(getApplicationContext(), projectApi.getLastKey(),
					Toast.LENGTH_SHORT).show();
			break;
		case 2:
			// The range check skips removal when no row was picked (selectedPosition is still -1)
			// or the index no longer fits the list.
			if (selectedPosition >= 0 && selectedPosition < projects.size()) {
				projects.remove(selectedPosition);
				projectAdapter.notifyDataSetInvalidated();
				changed = true;
			}
			break;
		case 3:
			Toast.makeText(getApplicationContext(), projectApi.getLastKey(),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * Returns whether the list changed as "isRefresh", with RESULT_OK, and closes the screen.
	 */
	public void cancel(View v) {
		Intent i = new Intent();
		i.putExtra("isRefresh", changed);
		setResult(RESULT_OK, i);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only request 0 with RESULT_OK is handled. It builds a project with the "Guid" extra as
		// form name and the "value" extra as form id, authored by Apps.avatarUrl.
		if (resultCode == RESULT_OK)
			switch (requestCode) {
			case 0:
				Questionnaire q = new Questionnaire();
				q.setFormName(data.getStringExtra("Guid"));
				q.setFormId(data.getStringExtra("value"));
				Log.i("CompanyServiceProjectActivity_guid",
						data.getStringExtra("Guid"));
				Log.i("CompanyServiceProjectActivity_value",
						data.getStringExtra("value"));
				// Apps.avatarUrl is filled from the saved "userGuid" preference only when it is
				// unset, so an existing value takes priority.
				if (Apps.avatarUrl == null)
					Apps.avatarUrl = preferences.getString("userGuid", null);
				q.setAuthor(Apps.avatarUrl);

				// Form names are compared one by one. A match shows a toast and returns before
				// selectedProject changes, so a duplicate name starts no task.
				for (int i = 0; i < projects.size(); i++) {
					if (q.getFormName().equals(
							((Questionnaire) projects.get(i)).getFormName()))
					{
						Toast.makeText(getApplicationContext(), "职业已存在",
								Toast.LENGTH_SHORT).show();
						return;
					}

				}
				selectedProject = q;
				this.loadProjectAsync(q.getFormName());
				break;
			default:
				break;
			}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Acts only in states 1 and 4, the same condition onCreateContextMenu uses; info.position
		// is used directly as the index into projects.
		if (checkState == 1 || checkState == 4) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
					.getMenuInfo();
			selectedPosition = info.position;
			addProjectAsync((Questionnaire) projects.get(info.position));
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_service_project);
		initViews();
		registerForContextMenu(serviceList);
		// Must follow initViews, because it touches providerLayout and providerIdValue.
		applyCheckState();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// In other states nothing is inflated into the menu, so it stays empty.
		if (checkState == 1 || checkState == 4) {
			super.onCreateContextMenu(menu, v, menuInfo);
			getMenuInflater().inflate(R.menu.activity_delete_menu, menu);
			menu.setHeaderTitle("操作");
		}
	}

	// 按下返回键时向上一级activity返回参数
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets the same isRefresh result as cancel, then leaves the default handling to close
		// the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent();
			i.putExtra("isRefresh", changed);
			setResult(RESULT_OK, i);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Opens ManageDetailAddPost with request code 0, which is the only code onActivityResult
	 * handles.
	 */
	public void tonew(View v) {
		startActivityForResult(new Intent(getApplicationContext(),
				ManageDetailAddPost.class), 0);

	}
}
