/*
 * Manages a list of service projects sent in by the caller. Items are added through a page started
 * for result and removed through a long-press context menu. Both changes run as tasks on the
 * shared thread pool. handleResult changes the list only on success, using pendingProject for adds
 * and selectedPosition for removals. refreshed records whether the list changed, and it is
 * returned as "isRefresh" when the page is left by cancel or by the back key.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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

/*
 * 类说明：商家服务项目的管理页面
 */
public class CompanyServiceProjectActivity extends GestureActivity {
	//显示控件
	private ListView listView;
	//显示的项目集合
	List projects;
	//视图填充器
	LayoutInflater inflater;
	//适配器
	private CompanyServiceProjectAdapter adapter;
	//消息处理机制
	CompanyServiceProjectHandler handler;
	//SharedPreferences的帮助类
	PrefsHelper preferenceHelper;
	//线程池管理
	private ThreadPoolManager requestManager;
	//标记此时正在添加的项目
	Questionnaire pendingProject;
	//消息提供者
	DataCacheFacade messageProvider;
	//选中的item的序号 默认为-1
	private int selectedPosition = -1;
	//是否刷新
	private boolean refreshed;
	
	//构造器
	public CompanyServiceProjectActivity() {
		super();
		// These fields are set at construction, so the handler and a placeholder pendingProject
		// exist as soon as the activity object does.
		pendingProject = new Questionnaire();
		selectedPosition = -1;
		refreshed = false;
		handler = new CompanyServiceProjectHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//绑定布局文件
		setContentView(R.layout.activity_manage_service_project);
		//初始化视图
		initViews();
		//注册上下文相关菜单--就是条目的长按事件
		registerForContextMenu(listView);
	}
	
	/*
	 * 函数说明：初始化视图
	 */
	private void initViews(){
		//初始化控件
		listView = (ListView) findViewById(R.id.service_project);
		//接收传过来的已有职业名称 ---默认化
		projects=(ArrayList)getIntent().getSerializableExtra("userDetailPosts");
		if (projects == null) {
			// A missing extra leaves an empty list, so the adapter and the add and remove logic
			// never see null.
			projects = new ArrayList();
		}
		//设置适配器
		adapter = new CompanyServiceProjectAdapter(this);
		listView.setAdapter(adapter);
		//初始化视图填充器
		inflater = LayoutInflater.from(getApplicationContext());
		
		preferenceHelper = new PrefsHelper(getApplicationContext());
		requestManager = ThreadPoolManager.getInstance();
		
		messageProvider = new DataCacheFacade(getApplicationContext());
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.activity_delete_menu, menu);
		
		menu.setHeaderTitle("\u64cd\u4f5c");
	}

	@Override
	public boolean onContextItemSelected(MenuItem menuItem) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();
		// The position is stored now because the delete result arrives later, and case 2 of
		// handleResult removes the item at this stored index.
		selectedPosition = menuInfo.position;
		// saveProject submits a CompanyServiceDeleteTask, so this menu choice deletes the
		// long-pressed item.
		saveProject((Questionnaire)projects.get(menuInfo.position));
		
		return super.onContextItemSelected(menuItem);
	}

	/*
	 * 函数说明：删除服务项目
	 * 参数说明：project - 商家提供的服务项目
	 */
	@SuppressWarnings("unchecked")
	private void saveProject(Questionnaire project) {
		requestManager.execute(new CompanyServiceDeleteTask(this, project));
	}

	/*
	 * 函数说明：新增服务项目首先需要经过后台校验
	 * 参数说明：projectName 服务项目名称
	 */
	@SuppressWarnings("unchecked")
	private void verifyProject(String projectName) {
		requestManager.execute(new CompanyServiceSaveTask(this, projectName));
	}
	
	/*
	 * 函数说明：处理请求返回的结果值
	 */
	public void handleResult(int resultFlag) {
		// Flags 0 to 3 mean add success, add failure, delete success and delete failure, and any
		// other value is ignored. Both failure cases show messageProvider.getLastKey in a toast
		// without touching the list.
		switch (resultFlag) {
		case 0://新增（保存）成功
			// pendingProject was set in onActivityResult just before the check task was submitted,
			// so this appends the item that passed the check.
			projects.add(pendingProject);
			adapter.notifyDataSetInvalidated();
			refreshed = true;
			break;
		case 1://新增（保存）失败
			Toast.makeText(getApplicationContext(), messageProvider.getLastKey(), Toast.LENGTH_SHORT).show();
			break;
		case 2://删除成功
			// The range check skips a stale position. With 3 items, a selectedPosition of 2
			// removes the last item, while 3 or -1 leaves the list unchanged.
			if ((selectedPosition >= 0) && (selectedPosition < projects.size())) {
				projects.remove(selectedPosition);
				adapter.notifyDataSetInvalidated();
				refreshed = true;
			}
			break;
		case 3: //删除失败
			Toast.makeText(getApplicationContext(), messageProvider.getLastKey(), Toast.LENGTH_SHORT).show();
			break;
		}
	}
	
	/* 
	 * 函数说明：新增--跳转 
	 */
	public void tonew(View v){
		startActivityForResult(new Intent(getApplicationContext(), ManageDetailAddPost.class), 0);
	}
	
	/* 
	 * 函数说明：取消--返回
	 */
	public void cancel(View v){
		Intent intent = new Intent();
		// The caller reads "isRefresh" to learn whether any add or delete succeeded while this
		// page was open.
		intent.putExtra("isRefresh", refreshed);
		setResult(RESULT_OK, intent);
		finish();
	}

	/*
	 * 函数说明：处理返回按钮的动作
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("isRefresh", refreshed);

			// The result is set before super.onKeyDown handles the back key and finishes the page,
			// so the caller still receives "isRefresh".
			setResult(RESULT_OK, intent);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/*
	 * 函数说明：页面回调方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//判定为正常时
		if(resultCode==RESULT_OK){
			Questionnaire project;
			switch (requestCode) {
			case 0:
				project = new Questionnaire();
				//接收传回的Guid和value
				project.setFormName(data.getStringExtra("Guid"));
				project.setFormId(data.getStringExtra("value"));
				Log.i("CompanyServiceProjectActivity_guid", data.getStringExtra("Guid"));
				Log.i("CompanyServiceProjectActivity_value", data.getStringExtra("value"));
				// Apps.avatarUrl is filled from the "userGuid" preference only while it is null,
				// then reused as the author of each new project.
				if (Apps.avatarUrl == null) {
					Apps.avatarUrl = preferenceHelper.getString("userGuid", null);
				}
				project.setAuthor(Apps.avatarUrl);
				// 依据名称判重
				for (int i=0; i<projects.size(); i++) {
					if (project.getFormName().equals(((Questionnaire) projects.get(i)).getFormName())) {
						Toast.makeText(getApplicationContext(), "\u804c\u4e1a\u5df2\u5b58\u5728", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				pendingProject = project;
				// The list is not changed here; the item is added only when handleResult receives
				// flag 0.
				verifyProject(project.getFormName());
				break;
			}
		}
	}
}
