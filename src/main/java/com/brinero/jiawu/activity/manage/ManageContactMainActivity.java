/*
 * Shows a pinyin-indexed list of contacts with a search box and a sliding category menu. Loading
 * runs on the shared thread pool through runnables that get this activity and can reach its
 * package-visible lists. performMenuAction takes an integer code and picks which of those lists
 * the adapter shows, whether to rebuild the letter index, and what to load next. The global Apps
 * flags ready and busy steer codes 2 and 3 between showing a group and starting a fresh load.
 * onResume chooses between a local refresh and a network load each time the screen returns, and
 * onCreate must build the list view and adapter before the first index update.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.main.LoginActivity;
import com.brinero.jiawu.data.account.AddressCache;
import com.brinero.jiawu.business.ContactBusiness;
import com.brinero.jiawu.data.work.OrderService;
import com.brinero.jiawu.request.SyncRecordStore;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.business.work.WorkBusiness;
import com.brinero.jiawu.model.contact.ElderProfile;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.data.work2.Work;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.HttpHelper;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.view.AlphabetListView;
import com.brinero.jiawu.overall.view.adapter.ContactListAdapter;
import com.brinero.jiawu.overall.view.adapter.MenuAdapter;
import com.brinero.jiawu.overall.view.slidingmenu.BaseSlidingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ManageContactMainActivity extends BaseSlidingActivity {
	List shownContacts = new ArrayList();
	List allContacts = new ArrayList();
	List groupContacts = new ArrayList();
	List sourceContacts = new ArrayList();
	List cachedContacts = new ArrayList();
	List filteredContacts = new ArrayList();
	ElderProfile currentUser = new ElderProfile();
	private AlphabetListView listView;
	private final String tag = this.getClass().getSimpleName();
	private HashMap alphabetIndex;
	private View noInfoView;
	private View loadingView;
	private ListView menuList;
	List categories;
	WorkBusiness contactRepository = new WorkBusiness(this);

	private ThreadPoolManager taskExecutor = ThreadPoolManager.getInstance();
	ContactListAdapter adapter;
	private MenuAdapter menuAdapter;
	EditText searchEdit;
	ContactBusiness memberRepository = new ContactBusiness(this);
	UserRepository sessionRepository = new UserRepository(this);
	OrderService orderRepository = new OrderService(this);
	AddressCache accountRepository = new AddressCache(this);
	SyncRecordStore syncRecordStore = new SyncRecordStore(this);
	SharedPreferences preferences;

	Handler handler = new ContactMainHandler(this);

	/**
	 * Each call first hides the loading and empty views, so only a case that shows one again
	 * leaves it up. Codes outside 0 to 10 do nothing more.
	 */
	void performMenuAction(int msgCode) {
		loadingView.setVisibility(View.GONE);
		noInfoView.setVisibility(View.GONE);
		switch (msgCode) {
			case 0:
				// Code 0 means no contacts: the list empties and the empty view shows.
				shownContacts.clear();
				adapter.setContacts(shownContacts);
				noInfoView.setVisibility(View.VISIBLE);
				break;
			case 1:
				shownContacts.clear();
				// Code 1 copies sourceContacts into shownContacts rather than sharing the list
				// object, so shownContacts keeps its own contents.
				shownContacts.addAll(sourceContacts);
				adapter.setContacts(shownContacts);
				updateAlphabetIndex();
				break;
			case 2:
				if (groupContacts.size() > 0) {
					Apps.setReady(true);
				}
				if (Apps.isBusy()) {
					Apps.setBusy(false);
					// From here on, shownContacts and groupContacts are the same list object, so a
					// later clear of shownContacts, as in codes 0 and 1, empties groupContacts
					// too. The adapter gets a separate copy in filteredContacts.
					shownContacts = groupContacts;
					filteredContacts.clear();
					filteredContacts.addAll(shownContacts);
					adapter.setContacts(filteredContacts);
					updateAlphabetIndex();
					// While busy, the group list is shown and then a ContactTableUpdateRunnable
					// starts. When not busy, a ContactDeleteRunnable runs instead and nothing new
					// is shown.
					loadFilteredContacts();

				} else {
					loadAllContacts();
				}
				break;
			case 3:
				// Code 3 clears the busy flag if it is set and otherwise refreshes from local
				// data. The empty view shows either way.
				if (Apps.isBusy()) {
					Apps.setBusy(false);
				} else {
					refreshData();
				}
				noInfoView.setVisibility(View.VISIBLE);
				break;
			case 4:
				// Code 4 empties the list only when the cache is empty; otherwise the current list
				// stays.
				if (cachedContacts.size() == 0) {
					filteredContacts.clear();
					adapter.setContacts(filteredContacts);
				}

				noInfoView.setVisibility(View.GONE);
				break;
			case 5:
				if (filteredContacts != null && filteredContacts.size() > 0) {
					filteredContacts.clear();
				}
				// Code 5 shows the cached contacts. With an empty cache the adapter is not handed
				// a new list and the index is not rebuilt.
				if (cachedContacts != null && cachedContacts.size() > 0) {
					filteredContacts.addAll(cachedContacts);
				}
				if (filteredContacts != null && filteredContacts.size() > 0) {

					adapter.setContacts(filteredContacts);
					updateAlphabetIndex();
				}
				break;
			case 6:
				refreshData();
				break;
			case 7:
				refreshData();
				break;
			case 8:
				// Success needs three things: the contact is removed, an address is stored under
				// the same name, and at least one address row is deleted. Only then does the list
				// refresh; every other path shows the failure toast.
				if (memberRepository.removeContact(currentUser.getName())) {
					if ((accountRepository.hasAddress(currentUser.getName()))) {
						if (accountRepository.delete(currentUser.getName()) > 0) {
							com.brinero.jiawu.overall.util.ToastUtil.toast(ManageContactMainActivity.this, R.string.rct_success);
							refreshData();
							return;

						}
					}
					com.brinero.jiawu.overall.util.ToastUtil.toast(ManageContactMainActivity.this, R.string.rct_fail);
					return;

				} else {
					com.brinero.jiawu.overall.util.ToastUtil.toast(ManageContactMainActivity.this, R.string.rct_fail);
					return;
				}
			case 9:
				com.brinero.jiawu.overall.util.ToastUtil.toast(ManageContactMainActivity.this, R.string.rct_fail);
				return;

			case 10:

				// Code 10 finishes category setup with the same two steps loadCategories uses when
				// Apps.messages already holds data.
				addAllCategory();
				initMenuList();
				break;
		}
	}

	private void initInputViews() {

		inputMethodManager = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		loadingView = findViewById(R.id.loading);
		noInfoView = findViewById(R.id.no_info);

		searchEdit = (EditText) findViewById(R.id.search_edit);
	}

	private void initListView() {
		adapter = new ContactListAdapter(this,
				R.layout.alphalistview_item_holder,
				shownContacts);
		listView = (AlphabetListView) findViewById(R.id.tsc_aListView);


		listView.setAdapter(adapter);


		listView.listView.setOnItemClickListener(new ContactItemClickListener(this));
		listView.listView.setOnItemLongClickListener(new ContactItemLongClickListener(this));
	}

	private void initMenuList() {

		menuAdapter = new MenuAdapter(this, categories);

		menuList = (ListView) findViewById(R.id.menuList);
		menuList.setAdapter(menuAdapter);
		menuList.setOnItemClickListener(new ContactFilterItemClickListener(this));
	}

	private void loadCategories() {
		if (Apps.messages != null && Apps.messages.size() !=
				0) {
			// categories becomes the very list held in Apps.messages, so addAllCategory's insert
			// also changes that shared list.
			categories =
					Apps.messages;
			for (int i = 0; i < categories.size(); i++) {

				System.out.println(categories.get(i));
			}
			addAllCategory();
			initMenuList();
		} else {
			// With no categories in memory they load in the background, and the menu is not built
			// here.
			ThreadPoolManager.getInstance().execute(new ContactLocalLoadRunnable(this));
		}
	}

	private void addAllCategory() {
		if (categories != null && categories.size() > 0) {

			// The "全部" entry is inserted at the front only when it isn't already first. Repeated
			// calls, such as one on a shared list that was already prefixed, therefore add it
			// once.
			if (!(((Work) categories.get(0)).getWorkName()).equals("全部")) {

				Work item = new Work();
				item.setWorkName("全部");
				categories.add(0, item);

			}

		}

	}

	private void loadContacts() {
		//线程池执行
		ThreadPoolManager.getInstance().execute(new ContactNetLoadRunnable(this));
	}

	/**
	 * Reloads local data. It is used by codes 3, 6 and 7, after a successful delete, and on resume
	 * when the logged-in id hasn't changed.
	 */
	final void refreshData() {

		ThreadPoolManager.getInstance().execute(new ContactLoadRunnable(this));
	}

	private void loadFilteredContacts() {
		ThreadPoolManager.getInstance().execute(new ContactTableUpdateRunnable(this));

	}

	private void loadAllContacts() {
		ThreadPoolManager.getInstance().execute(new ContactDeleteRunnable(this));
	}

	/**
	 * Records, for each first letter, the index where it starts in shownContacts, assuming the
	 * list is sorted by pinyin; e.g. A,A,B gives {A:0, B:2}. Entries from earlier lists are
	 * cleared first.
	 */
	final void updateAlphabetIndex() {
		if (alphabetIndex == null) {
			alphabetIndex = new HashMap();
		}
		alphabetIndex.clear();

		for (int i = 0; i < shownContacts.size(); i++) {
			ElderProfile contactManagement = (ElderProfile) shownContacts.get(i);
			if (!TextUtils.isEmpty(contactManagement.getPinyin())) {
				// 不为空
				contactManagement.setPinyin("$!+ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(contactManagement.getPinyin().substring(0, 1).toUpperCase()) == -1 ? "#" : contactManagement.getPinyin().substring(0, 1).toUpperCase());
			} else {
				contactManagement.setPinyin("#");
			}

			// Each pinyin is non-empty here, as a blank one became "#".
			String c = contactManagement.getPinyin().substring(0, 1)
					.toUpperCase();

			ElderProfile preContact = (i - 1 >= 0) ? (ElderProfile) shownContacts
					.get(i - 1) : null;
			// The first item is compared with "", so it always starts a run. In an unsorted list,
			// a letter that appears in two runs keeps the later start: A,B,A gives {A:2, B:1}.
			String p = (preContact != null) ? preContact.getPinyin()
					.substring(0, 1).toUpperCase() : "";

			// 首字母与前一项不同时记录该字母的起始位置
			if (!p.equals(c)) {
				alphabetIndex.put(c, i);
			}
		}
		// Both listView and adapter must exist here, which is why onCreate calls initListView
		// before this method.
		listView.setAlphabetIndex(alphabetIndex);
		adapter.notifyDataSetChanged();
	}

	private InputMethodManager inputMethodManager;

	private void addSearchListener() {
		searchEdit.addTextChangedListener(new ContactSearchWatcher(this));


	}


	public void onContactUpdated(ElderProfile contactManage) {
		taskExecutor.execute(new ContactFollowCheckRunnable(this));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_manage_contact);
		setBehindContentView(R.layout.menu_scroll_view);
		getWindow().setBackgroundDrawable(null);
		initInputViews();
		initListView();
		loadCategories();
		// shownContacts is still empty at this point, so this only installs an empty index.
		updateAlphabetIndex();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		listView.removeOverlay();
		// Sets the global ready flag on the way out, as code 2 does when the group has members.
		Apps.setReady(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The private "TAG" preferences remember, under "userGuid", the last user id seen, which
		// is compared with Apps.avatarUrl.
		preferences =
				getSharedPreferences("TAG", MODE_PRIVATE);
		//首先获取当前登录Id
		String localUserId = preferences.getString("userGuid", "");
		// If the user is the same as last time, local data reloads at once. A different user only
		// has the id saved, and the screen is left to the network load below.
		if (localUserId.equals(Apps.avatarUrl)) {
			refreshData();
		}
		else {
			//保存当前ID
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("userGuid", Apps.avatarUrl);
			editor.commit();
		}
		// The network load runs on every resume while a connection exists; otherwise only a toast
		// shows.
		if (HttpHelper.isNetworkAvailable(this)) {
			loadContacts();
		} else {
			com.brinero.jiawu.overall.util.ToastUtil.toast(ManageContactMainActivity.this, "当前网络不可用！");
		}
		addSearchListener();
	}


	public void cancel(View view) {
		finish();
	}

	public void releaseRequirements(View view) {
		//未登录时进入登录界面
		UserRepository userDBHelper = new UserRepository(ManageContactMainActivity.this);
		OrderRecord me = (userDBHelper.getCurrentUser());
		// Acts only when nobody is logged in, by opening the login screen. For a logged-in user
		// the tap does nothing.
		if (me == null) {
			Intent intent = new Intent();
			intent.setClass(ManageContactMainActivity.this, LoginActivity.class);
			startActivity(intent);
		}
	}

	public void showOrCloseMenu(View view) {

		// The keyboard is hidden before the sliding menu toggles.
		inputMethodManager.hideSoftInputFromWindow(
				searchEdit.getWindowToken(), 0); // 隐藏键盘
		toggle();

	}
}
