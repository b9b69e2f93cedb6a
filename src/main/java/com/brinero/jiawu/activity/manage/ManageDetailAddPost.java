/*
 * Lists the top-level work types, meaning those whose parent guid is empty, so one can be picked.
 * onCreate reads locally stored works and falls back to works loaded from assets when that gives
 * null or nothing. buildPostList then filters the names into unsetPostNames and binds the list.
 * When a started activity returns RESULT_OK for request code 1, the chosen name is mapped back to
 * its work guid. Both are then returned to the caller.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.business.work.WorkBusiness;
import com.brinero.jiawu.data.work2.Work;
import com.brinero.jiawu.overall.util.LoadingWindow;
import com.brinero.jiawu.overall.view.adapter.SimpleSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class ManageDetailAddPost extends GestureActivity {
	List postList;
	private SimpleSelectAdapter postAdapter;
	List postNames;
	private List unsetPostNames;
	private ListView postListView;
	/**
	 * Static, so this value is shared by every instance and outlives the activity.
	 */
	public static int selectedPosition = 0;

	// 创建列表数据
	private void buildPostList() {
		for (int i = 0; i < postList.size(); i++) {
			// Parent guids must be non-null here. An empty guid marks a top-level work.
			if (((Work)postList.get(i)).getParentGuid().equals("")) {
				((List)this.unsetPostNames).add(((Work)postList.get(i)).getWorkName());
			}
		}
		// The adapter shows only the filtered names, so its positions do not line up with
		// postList.
		this.postAdapter = new SimpleSelectAdapter((List)this.unsetPostNames, this, 0, -1);
		View localView = LayoutInflater.from(this).inflate(
				R.layout.footer_simple_select_list, null);
		((TextView) localView.findViewById(R.id.simple_select_list_txt))
				.setText(getResources().getString(R.string.user_post_tail));
		// The footer is added before setAdapter and is not selectable, so taps on it do not reach
		// the item listener.
		this.postListView.addFooterView(localView, null, false);
		this.postListView.setAdapter(this.postAdapter);
		this.postListView
				.setOnItemClickListener(new DetailAddPostItemClickListener(this));
	}

	/** 取消 */
	public void cancel(View v) {
		// Cancelling returns result code 4 with an empty Intent.
		this.setResult(4, new Intent());
		this.finish();
	}

	/** 处理返回结果 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK:
			if (requestCode == 1) {
				// 返回的工种
				String operationResultText = data.getExtras().getString("value");
				String operationResultGuid = "";
				for (int i = 0; i < postList.size(); i++) {
					// The loop scans the whole list, so if several works share the name, the guid
					// of the last one wins. If none matches, the guid stays "".
					operationResultGuid = operationResultText
							.equals(((Work) postList.get(i)).getWorkName()) ? ((Work) postList
							.get(i)).getWorkGuid() : operationResultGuid;
				}
				// 将返回的结果设置给上个页面
				Intent operationResultIntent = new Intent();
				Bundle operationResultBundle = new Bundle();
				operationResultBundle.putString("value", operationResultText);
				operationResultBundle.putString("Guid", operationResultGuid);
				operationResultIntent.putExtras(operationResultBundle);
				setResult(RESULT_OK, operationResultIntent);
				this.finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		this.getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		this.setContentView(R.layout.activity_manage_user_city);
		this.postListView = ((ListView) findViewById(R.id.FilingShowFirst_aListView));
		this.unsetPostNames = new ArrayList();
		this.postList = new WorkBusiness(this).getLocalWorks(0);
		// Assets are used only when local storage yields null or an empty list.
		if ((this.postList == null) || (this.postList.size() == 0)) {
			this.postList = new WorkBusiness(this)
					.loadWorksFromAssets(this);
		}
		buildPostList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Closes any loading window tied to this activity when it is destroyed.
		LoadingWindow.dismissLoading(this);
		
	}
}
