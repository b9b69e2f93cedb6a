/*
 * Shows a searchable, alphabet-indexed contact list with a sliding side menu of work groups that
 * filters it. Loading and deletion run as Runnables on the shared ThreadPoolManager; each task
 * writes its result into this activity's package-visible lists and sends an integer code through
 * handler, and handleMessage then updates the adapter and the index. onResume loads local contacts
 * when the stored user key matches Apps.avatarUrl, then refreshes the user's contacts over the
 * network. The listeners and tasks in this package read and replace these lists directly, so a
 * list reference can change between messages.
 */
package com.brinero.jiawu.activity.contact;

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
import com.brinero.jiawu.data.work.OrderService;
import com.brinero.jiawu.business.ContactBusiness;
import com.brinero.jiawu.request.SyncRecordStore;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.business.work.WorkBusiness;
import com.brinero.jiawu.model.contact.ElderProfile;
import com.brinero.jiawu.data.work2.Work;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.HttpHelper;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.AlphabetListView;
import com.brinero.jiawu.overall.view.adapter.ContactListAdapter;
import com.brinero.jiawu.overall.view.adapter.MenuAdapter;
import com.brinero.jiawu.overall.view.slidingmenu.BaseSlidingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述: 联系买手主界面
 *
 * @Title: ContactMainActivity.java
 * @Package com.brinero.jiawu.activity.contact
 */

public class ContactMainActivity extends BaseSlidingActivity {
    private InputMethodManager inputMethodManager;
    private MenuAdapter menuAdapter;
    /**
     * Menu groups as Work items; once addAllGroup has run, index 0 is the 全部 entry, which
     * GroupClickListener treats as "show every contact".
     */
    List groupList;

    private AlphabetListView alphabetList;
    /**
     * Maps an index letter to the list position where that letter's run starts; it is reused
     * across refreshes and never cleared, so letters from an earlier list stay unless a later
     * refresh overwrites them.
     */
    private HashMap alphabetIndex;

    ContactListAdapter contactAdapter;
    private View loadingView;
    private final String className = getClass().getSimpleName();//获取当前类名
    List displayedContacts = new ArrayList();//当前显示的用户联系人任务
    List groupContacts = new ArrayList();//按队列搜索筛选的用户的买手任务
    List<ElderProfile> userContacts = new ArrayList();//服务器关联当前的买手任务
    List allContacts = new ArrayList();//本地所有用户的买手任务
    List searchMatches = new ArrayList();//搜索关键字的用户的买手任务
    List filteredContacts = new ArrayList();//用户联系人任务
    /**
     * Set by the long-click listener and read later by the delete task and by message code 8, so
     * it has to stay the same between the confirm tap and the result message.
     */
    ElderProfile selectedContact = new ElderProfile();//当前选中的买手
    EditText searchEdit;//搜索框
    WorkBusiness workBusiness = new WorkBusiness(this);//工作全部模块
    ContactBusiness contactBusiness = new ContactBusiness(this);//买手信息处理模块
    UserRepository userBusiness = new UserRepository(this);//用户信息处理模块(用户guid等）
    SyncRecordStore messageBusiness = new SyncRecordStore(this);
    AddressCache couponBusiness = new AddressCache(this);
    OrderService contactRemoveService = new OrderService(this);
    private ThreadPoolManager taskExecutor = ThreadPoolManager.getInstance();//线程池
    /**
     * Background tasks send their result codes through this handler, which is built with this
     * activity.
     */
    Handler handler = new ContactHandler(this);
    SharedPreferences prefs;

    // 供消息处理器调用
    static void onHandlerMessage(ContactMainActivity activity, int code) {
        // Static bridge that lets a handler holding only an activity reference reach the private
        // handleMessage.
        activity.handleMessage(code);
    }

    /**
     * 消息通信主线程
     */

    private void handleMessage(int code) {
        // Codes handled: 0 local load failed, 1 all local contacts loaded, 2 user contacts found,
        // 3 user contacts null, 4 search error, 5 search results ready, 6 and 7 reload, 8 and 9
        // remote delete result, 10 groups loaded.
        switch (code) {
            case 0:
                ToastUtil.show(this,
                        "error" + contactBusiness.getErrorMessage());
                loadingView.setVisibility(View.GONE);
                break;
            case 1:
                displayedContacts.clear();
                displayedContacts.addAll(allContacts);//全部
                contactAdapter.setContacts(displayedContacts);
                refreshAlphabetIndex();
                loadingView.setVisibility(View.GONE);
                break;
            case 2:
                // Any user contacts set the app-wide ready flag; the busy flag then chooses
                // between showing only the user's contacts plus a search load, or starting a
                // server load.
                if (userContacts.size() > 0) {
                    Apps.setReady(true);
                }
                if (Apps.isBusy()) {//如果已经有当前用户的联系人了并且选择了按分组搜索买手则显示当前的联系人里面显示和筛选的联系人的交集
                    Apps.setBusy(false);
                    // displayedContacts now refers to the same list as userContacts, so a later
                    // change to either list shows in both.
                    displayedContacts = userContacts;
                    filteredContacts.clear();
                    filteredContacts.addAll(displayedContacts);
                    contactAdapter.setContacts(filteredContacts);
                    refreshAlphabetIndex();
                    loadSearchedContacts();
                } else {
                    loadContactsFromServer();//否则显示全部的买手
                }
                loadingView.setVisibility(View.GONE);
                break;
            case 3://未收藏任何人
                if (Apps.isBusy()) {//若显示出了未收藏人，则显示空的界面
                    Apps.setBusy(false);
                    ToastUtil.show(this, "未收藏任何人！");
                } else {
                    loadAllContacts();
                }
                loadingView.setVisibility(View.GONE);
                break;
            case 4:
                if (searchMatches.size() == 0) {
                    filteredContacts.clear();
                    contactAdapter.setContacts(filteredContacts);
                }
                ToastUtil.show(this, contactBusiness.getErrorMessage());
                loadingView.setVisibility(View.GONE);
                break;
            case 5:
                // filteredContacts is emptied and refilled from searchMatches; when no matches
                // remain, setContacts and the index refresh are skipped.
                if (filteredContacts != null && filteredContacts.size() > 0) {
                    filteredContacts.clear();
                }
                if (searchMatches != null && searchMatches.size() > 0) {
                    filteredContacts.addAll(searchMatches);
                }

                if (filteredContacts != null
                        && filteredContacts.size() > 0) {
                    contactAdapter.setContacts(filteredContacts);
                    refreshAlphabetIndex(filteredContacts);
                }
                loadingView.setVisibility(View.GONE);
                break;
            case 6:
                loadAllContacts();
                break;
            case 7:
                loadAllContacts();
                break;
            case 8:
                // After the remote delete succeeds, the contact is removed locally and its
                // AddressCache entry (looked up by name) is deleted. The success toast and reload
                // happen only when all three steps succeed; any failed step shows the fail toast.
                if (contactBusiness.removeContact(selectedContact
                        .getName())) {
                    if (couponBusiness.hasAddress(selectedContact
                            .getName())) {
                        long count = couponBusiness
                                .delete(selectedContact
                                        .getName());
                        if (count > 0) {
                            ToastUtil.show(this, R.string.delete_success);
                            loadAllContacts();
                        } else {
                            ToastUtil.show(this, R.string.delete_fail);
                        }
                    } else {
                        ToastUtil.show(this, R.string.delete_fail);
                    }
                } else {
                    ToastUtil.show(this, R.string.delete_fail);
                }
                break;
            case 9:
                ToastUtil.show(this, R.string.delete_fail);
                break;
            case 10:
                // Runs after LoadGroupsTask has set groupList, so the 全部 entry is added and the
                // menu is built from that list on the handler's thread.
                addAllGroup();
                initMenu();
        }
    }

    /**
     * 绑定Views
     */
    private void bindViews() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        loadingView = findViewById(R.id.loading);
        searchEdit = (EditText) findViewById(R.id.search_edit);
    }

    private ListView menuList;

    /**
     * 初始化联系人列表
     */
    private void initContactList() {
        // The adapter starts on displayedContacts; later setContacts calls may point it at
        // filteredContacts instead.
        contactAdapter = new ContactListAdapter(this,
                R.layout.alphalistview_item_holder, displayedContacts);
        alphabetList = (AlphabetListView) findViewById(R.id.tsc_aListView);
        alphabetList.setAdapter(contactAdapter);
        // Both listeners attach to the inner listView of AlphabetListView rather than to the
        // wrapper view.
        alphabetList.listView.setOnItemClickListener(new ContactItemClickListener(this));
        alphabetList.listView.setOnItemLongClickListener(new ContactLongClickListener(this));
    }

    private void initMenu() {
        menuAdapter = new MenuAdapter(this, groupList);
        menuList = (ListView) findViewById(R.id.menuList);
        menuList.setAdapter(menuAdapter);
        menuList.setOnItemClickListener(new GroupClickListener(this));
    }

    private void loadGroups() {
        // Groups are fetched on the pool only when Apps.messages is empty; otherwise groupList
        // becomes the same list as Apps.messages, so addAllGroup inserts 全部 into both.
        if (Apps.messages == null || Apps.messages.size() == 0) {
            ThreadPoolManager.getInstance().execute(new LoadGroupsTask(this));
        } else {
            //分组数据读取到了List中
            groupList = Apps.messages;
            for (int i = 0; i < groupList.size(); i++) {
                System.out.println(groupList.get(i));
            }
            addAllGroup();
            initMenu();
        }
    }

    //添加全部分组，进入界面的时候
    private void addAllGroup() {
        if (groupList != null && groupList.size() > 0) {
            // The 全部 entry is inserted once at index 0, and a repeat call finds it there and does
            // nothing; for example, [A, B] becomes [全部, A, B].
            if (!((Work) groupList.get(0)).getWorkName().equals("全部")) {
                Work work = new Work();
                work.setWorkName("全部");
                groupList.add(0, work);
            }

        }

    }

    private void loadUserContacts() {
        ThreadPoolManager.getInstance().execute(new LoadUserContactsTask(this));
    }

    final void loadAllContacts() {
        ThreadPoolManager.getInstance().execute(new LoadAllContactsTask(this));
    }

    private void loadSearchedContacts() {
        ThreadPoolManager.getInstance().execute(new ContactUploadTask(this));
    }

    private void loadContactsFromServer() {//获取联系人信息
        ThreadPoolManager.getInstance().execute(new ContactDeleteTask2(this));
    }

    /**
     * 更新联系人字母索引
     */
    final void refreshAlphabetIndex() {
        refreshAlphabetIndex(displayedContacts);
    }

    private void refreshAlphabetIndex(List contacts) {
        if (null == alphabetIndex) {
            alphabetIndex = new HashMap();
        }
        final String alphabet = "$!+ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        for (int i = 0; i < contacts.size(); i++) {
            ElderProfile contact = (ElderProfile) contacts.get(i);
            // A pinyin is cut to its upper-case first letter when that letter is in the index;
            // an empty pinyin or any other first character becomes "#".
            if (!TextUtils.isEmpty(contact.getPinyin()) && -1 != alphabet.indexOf(contact.getPinyin().substring(0, 1)
                    .toUpperCase())) {
                // The pinyin is overwritten on the contact object itself, so after one refresh
                // each contact's pinyin is a single upper-case character or #.
                contact.setPinyin(contact.getPinyin().substring(0, 1)
                        .toUpperCase());
            } else {
                contact.setPinyin("#");
            }

            String alpha = contact.getPinyin().substring(0, 1)
                    .toUpperCase();

            // A letter is recorded only where it differs from the previous contact's letter: for
            // letters [A, A, B] the index gets A→0 and B→2. If one letter appears in two separate
            // runs, the later start position overwrites the earlier one.
            int index = i - 1;
            ElderProfile preAlpha = null;
            if (index >= 0) {
                preAlpha = (ElderProfile) contacts.get(i - 1);
            }

            String preAlphaStr = null == preAlpha ? ""
                    : preAlpha.getPinyin().substring(0, 1).toUpperCase();
            if (!preAlphaStr.equals(alpha)) {
                alphabetIndex.put(alpha, i);
            }
        }
        alphabetList.setAlphabetIndex(alphabetIndex);
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * 添加搜索框监听器
     */
    private void addSearchListener() {
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    public void deleteContact(final ElderProfile contact) {
        // The task deletes whatever selectedContact holds when it runs; the argument is not read.
        taskExecutor.execute(new ContactDeleteTask(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initContactList has to run before refreshAlphabetIndex, which uses alphabetList and
        // contactAdapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_contact);
        setBehindContentView(R.layout.menu_scroll_view);
        getWindow().setBackgroundDrawable(null);
        bindViews();
        initContactList();
        loadGroups();               //下载全部工作。用于分组
        refreshAlphabetIndex();

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        alphabetList.removeOverlay();
        Apps.setReady(true);
    }

    @Override
    protected void onResume() {

        super.onResume();
        prefs = getSharedPreferences("TAG", MODE_PRIVATE);
        // The last seen user key is kept under userGuid in the TAG preferences. When it equals
        // Apps.avatarUrl the local contacts load at once; otherwise the new key is stored and no
        // local load starts.
        String key_user_login = prefs.getString("userGuid", "");//不同的用户导致了activty的重新加载
        String key_current_user = Apps.avatarUrl;
        if (key_user_login.equals(key_current_user)) {
            loadAllContacts();
        } else {//当前用户已重新更换
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("userGuid", Apps.avatarUrl);
            editor.commit();
        }
        // The network refresh runs whether or not the local load started, and its result arrives
        // as code 2 or 3.
        if (HttpHelper.isNetworkAvailable(this)) {
            loadUserContacts();//更新当前用户的分组和联系人信息
        } else {
            ToastUtil.show(this, "当前网络不可用！");
        }
        addSearchListener();
    }

    public void releaseRequirements(View view) {
        // 点击需求 判断用户登录
        UserRepository user = new UserRepository(this);
        // Redirects to login only when no current user exists; a logged-in user gets no action
        // here.
        if (null == user.getCurrentUser()) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }

    }

    public void showOrCloseMenu(View view) {
        // Hides the search keyboard first, then opens or closes the sliding menu.
        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        toggle();                   //toggles the sliding menu
    }


}
