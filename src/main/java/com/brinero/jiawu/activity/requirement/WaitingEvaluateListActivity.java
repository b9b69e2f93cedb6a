/*
 * Lists the requirements awaiting evaluation for the userGuid extra, and reloads them when the
 * screen comes back into view. Loading runs WaitingEvaluateLoadTask on the shared thread pool.
 * WaitingEvaluateHandler and the adapter are both built with this activity.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前待评价列表
 * 
 * @category 等待评价需求列表
 */
public class WaitingEvaluateListActivity extends GestureActivity {
	private ListView requirementList = null;// 需求列表
	private TextView titleText;// 标题
	private String userGuid;
	WaitingEvaluateAdapter adapter = null;// 需求适配器
	List requirements = new ArrayList<>();
	Handler handler = new WaitingEvaluateHandler(this);
	/**
	 * Trace: onCreate loads once while this is true. The first onResume, which follows onCreate,
	 * only clears the flag. Each later onResume, such as after returning from another screen,
	 * loads again. No load runs at any point when userGuid is null.
	 */
	private boolean firstLoad = true;// 是否首次加载

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_requirement_list);
		this.getWindow().setBackgroundDrawable(null);
		// 初始化页面
		this.requirementList = (ListView) this.findViewById(R.id.lv_requirement);
		this.titleText = (TextView) this.findViewById(R.id.tv_list_title);
		this.titleText.setText("待评论需求");
		this.userGuid = this.getIntent().getStringExtra("userGuid");
		// 初始化列表
		this.setupList();
		this.adapter = new WaitingEvaluateAdapter(this, this);
		// 设置适配器
		this.requirementList.setAdapter(adapter);
		// 加载数据
		if (this.userGuid != null && this.firstLoad) {
			// 获取已评论
			ThreadPoolManager.getInstance().execute(new WaitingEvaluateLoadTask(this));
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 重新加载
		if (this.userGuid != null && !this.firstLoad) {
			ThreadPoolManager.getInstance().execute(new WaitingEvaluateLoadTask(this));
		} else {
			this.firstLoad = false;
		}
	}

	/**
	 * @category 设置列表属性
	 */
	private void setupList() {
		// Removes the list's own background and the divider between rows.
		this.requirementList.setBackgroundDrawable(null);
		this.requirementList.setDivider(null);
		this.requirementList
				.setOnItemClickListener(new WaitingEvaluateItemClickListener(this));
	}

	/*
	 * 取消本页面
	 */
	public void cancel(View view) {
		this.finish();
	}
}
