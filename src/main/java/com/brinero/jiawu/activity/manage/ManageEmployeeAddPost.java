/*
 * Shows a two-level picker of Work positions: top-level items, whose parent GUID is empty, on the
 * left, and their children on the right. Without an "empGuid" extra, loadPostData reads local
 * works, falling back to assets, and builds groupedPosts. Index 0 holds the top-level list and
 * index i+1 holds the children of top-level item i. excludeExistingPosts then drops GUIDs passed
 * in the "post" extra and removes parents left with no children. Picking a child returns its name
 * and GUID; cancel or Back returns result code 4.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.business.work.WorkBusiness;
import com.brinero.jiawu.data.work2.Work;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.view.adapter.ServiceTypeLeftAdapter;
import com.brinero.jiawu.overall.view.adapter.ServiceTypeRightAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类为可添加职位的选择
 * 
 * 
 * 
 */
public class ManageEmployeeAddPost extends GestureActivity {

	private ListView leftListView;
	private ListView rightListView;
	ServiceTypeLeftAdapter leftAdapter;
	ServiceTypeRightAdapter rightAdapter;

	WorkBusiness employeeDataSource;

	ProgressBar loadingBar;
	LinearLayout serviceTypeLayout;
	LinearLayout networkErrorLayout;

	/**
	 * The handler is created at field initialisation, before onCreate runs.
	 */
	Handler handler = new ManageEmployeeAddPostHandler(this);

	/**
	 * 二级职位列表
	 */
	List<Work> rightItems = new ArrayList<Work>();
	/**
	 * Raw List types; every element is cast to Work or List where it is read.
	 */
	List topLevelPosts = new ArrayList<Work>();
	List groupedPosts = null;
	String employeeGuid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_employee_city);
		bindViews();
		if (getIntent().hasExtra("empGuid")) {
			employeeGuid = getIntent().getStringExtra("empGuid");
			loadData();
		} else {
			loadPostData();
		}

	}

	private void loadPostData() {
		// Falls back to the bundled asset list when the local store returns null or empty.
		List posts = new WorkBusiness(this).getLocalWorks(0);
		if (posts == null || posts.size() == 0) {
			WorkBusiness dataSource = new WorkBusiness(this);
			posts = dataSource.loadWorksFromAssets(ManageEmployeeAddPost.this);
		}
		for (int i = 0; i < posts.size(); i++) {
			// Removing at i shifts later items left, so i-- re-examines the same index. posts ends
			// up holding only child items.
			if (((Work) posts.get(i)).getParentGuid().equals("")) {
				topLevelPosts.add(((Work) posts.get(i)));
				posts.remove(i);
				i--;
			}
		}
		groupedPosts = new ArrayList();
		groupedPosts.add(topLevelPosts);

		// Children whose parent GUID matches no top-level item go into no group and are never
		// shown.
		for (int i = 0; i < topLevelPosts.size(); i++) {
			List tempGroup = new ArrayList<Work>();
			for (int j = 0; j < posts.size(); j++) {
				if (((Work) posts.get(j)).getParentGuid().equals(
						((Work) topLevelPosts.get(i)).getWorkGuid())) {
					tempGroup.add(((Work) posts.get(j)));
				}
			}
			groupedPosts.add(tempGroup);
		}
		loadingBar.setVisibility(View.GONE);
		serviceTypeLayout.setVisibility(View.VISIBLE);
		networkErrorLayout.setVisibility(View.GONE);

		// Must run after grouping and before showLeftList and initRightList, because the adapters
		// are built from topLevelPosts and groupedPosts.
		excludeExistingPosts();

		showLeftList();
		initRightList();

	}

	final void excludeExistingPosts() {
		// Example: with top [A, B], groups [[A, B], [a1], [b1, b2]] and a "post" extra of ["a1"],
		// the groups become [[A, B], [], [b1, b2]]. After the rebuild below, the result is [[B],
		// [b1, b2]].
		String[] posts = getIntent().getStringArrayExtra("post");
		if (posts != null && posts.length > 0) {
			for (int i = 0; i < posts.length; i++) {
				for (int j = 1; j < groupedPosts.size(); j++) {
					if (((List) groupedPosts.get(j)).size() > 0) {
						List tempPostList = new ArrayList<Work>();
						for (int k = 0; k < ((List) groupedPosts.get(j)).size(); k++) {
							if (!posts[i].equals(((Work) ((List) groupedPosts
									.get(j)).get(k)).getWorkGuid())) {
								tempPostList.add((Work) ((List) groupedPosts
										.get(j)).get(k));
							}
						}
						groupedPosts.set(j, tempPostList);
					}
				}
			}
			// Keeps only the parents whose filtered group is non-empty, preserving the index i+1
			// pairing.
			List updatedTopLevelPosts = new ArrayList<Work>();
			List updatedGroupedPosts = new ArrayList<List>();
			updatedGroupedPosts.add(topLevelPosts);
			for (int i = 0; i < topLevelPosts.size(); i++) {
				if (((List) groupedPosts.get(i + 1)).size() != 0) {
					updatedTopLevelPosts.add(((Work) topLevelPosts.get(i)));
					updatedGroupedPosts.add(((List) groupedPosts.get(i + 1)));
				}
			}
			if (updatedTopLevelPosts.size() == 0) {
				ToastUtil.show(this, "您没有可添加的职位");
			}
			topLevelPosts = updatedTopLevelPosts;
			// Slot 0 is reset so it refers to the filtered top-level list, not the old one.
			updatedGroupedPosts.set(0, topLevelPosts);
			groupedPosts = updatedGroupedPosts;
		}

	}

	private void loadData() {
		loadingBar.setVisibility(View.VISIBLE);
		// The "empGuid" path fills the lists through EmployeeAddPostLoadRunnable on the thread
		// pool instead of loadPostData.
		ThreadPoolManager.getInstance().execute(
				new EmployeeAddPostLoadRunnable(this));
	}

	private void bindViews() {
		leftListView = (ListView) findViewById(R.id.left_listview);
		rightListView = (ListView) findViewById(R.id.right_listview);
		loadingBar = (ProgressBar) findViewById(R.id.pb_work);
		serviceTypeLayout = (LinearLayout) findViewById(R.id.service_type_list);
		networkErrorLayout = (LinearLayout) findViewById(R.id.ly_net_eorro);
		employeeDataSource = new WorkBusiness(getApplicationContext());
	}

	final void initRightList() {
		showFirstRightList();

		rightListView
				.setOnItemClickListener(new ManageEmployeeAddPostItemClickListener(
						this));
	}

	public void showLeftList() {
		leftAdapter = new ServiceTypeLeftAdapter(this, topLevelPosts);

		leftListView.setDividerHeight(0);
		leftAdapter.setSelectedPosition(0);
		leftAdapter.notifyDataSetChanged();
		leftListView.setAdapter(leftAdapter);

		leftListView
				.setOnItemClickListener(new EmployeeAddPostItemClickListener(
						this));
	}

	protected void showRightItems(int selectedIndex) {

		// The +1 skips slot 0, the top-level list, so left position 0 maps to groupedPosts index
		// 1.
		rightItems = ((List) groupedPosts.get(selectedIndex + 1));
		rightAdapter = new ServiceTypeRightAdapter(this, rightItems);
		rightAdapter.notifyDataSetChanged();
		rightListView.setAdapter(rightAdapter);

	}

	/**
	 * 点击二级列表后获取需要的数据，并返回主页面
	 */
	public void returnSelectedPost(Work mCityBean) {
		Intent intent = new Intent();
		intent.putExtra("value", mCityBean.getWorkName());
		intent.putExtra("Guid", mCityBean.getWorkGuid());
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 展示首次的右侧的职位列表
	 */
	public void showFirstRightList() {
		// Guarded because groupedPosts has index 1 only when there is at least one top-level item,
		// for example after every post was excluded.
		if (topLevelPosts.size() >= 1) {
			rightItems = ((List) groupedPosts.get(1));
			rightAdapter = new ServiceTypeRightAdapter(this, rightItems);
			rightAdapter.setSelectedPosition(0);
			rightAdapter.notifyDataSetChanged();
			rightListView.setDividerHeight(0);
			rightListView.setAdapter(rightAdapter);
		}

	}

	/**
	 * 点击取消的监听事件
	 * 
	 * @param view
	 */
	public void cancel(View view) {
		// Result code 4 is what this screen returns for a cancel, both here and on Back.
		setResult(4, new Intent());
		finish();
		finish();
	}

	public void clickScreenReload(View view) {
		loadData();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 点击返回键的监听事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sets the cancel result, finishes, and still passes the key to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(4, new Intent());
			finish();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
