/*
 * Shows contacts in a list indexed by letter, with a search field and a sliding side menu.
 * onResume compares the stored userGuid with Apps.avatarUrl to decide whether to reload. It then
 * fetches contacts when a network is available and adds a search watcher. Loading, saving and
 * deleting run as tasks on the shared thread pool, and their outcomes arrive as integer codes in
 * handleResult. handleResult moves data between cachedList, remoteList, filteredList, fansList and
 * resultList, passes one of them to the adapter and rebuilds the letter index. The global Apps
 * busy and ready flags decide whether codes 2 and 3 show data or start another task.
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

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.main.LoginActivity;
import com.brinero.jiawu.business.ContactBusiness;
import com.brinero.jiawu.business.work.WorkBusiness;
import com.brinero.jiawu.data.account.AddressCache;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.data.work.OrderService;
import com.brinero.jiawu.model.contact.ElderProfile;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.HttpHelper;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.AlphabetListView;
import com.brinero.jiawu.overall.view.adapter.ContactMessageAdapter;
import com.brinero.jiawu.overall.view.slidingmenu.BaseSlidingActivity;
import com.brinero.jiawu.request.SyncRecordStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ManageFansMainActivity extends BaseSlidingActivity {

    /**
     * All of these helpers are created with the activity as context when the instance is built,
     * before onCreate.
     */
    ContactBusiness fanService = new ContactBusiness(this);
    SyncRecordStore cacheDao = new SyncRecordStore(this);
    UserRepository userDao = new UserRepository(this);
    AddressCache fanDeleteService = new AddressCache(this);
    OrderService syncService = new OrderService(this);
    private InputMethodManager inputMethodManager;
    private View loadingView;
    SharedPreferences preferences;

    EditText searchEdit;

    /**
     * fansList is the main list shown. resultList holds what the adapter gets in codes 2, 4 and 5,
     * and the other lists are filled from outside this class before their codes arrive.
     */
    List fansList = new ArrayList();
    private List pendingList = new ArrayList();
    List remoteList = new ArrayList();
    List cachedList = new ArrayList();
    List filteredList = new ArrayList();
    private List resultList = new ArrayList();
    private ElderProfile fanEntity = new ElderProfile();

    private WorkBusiness presenter = new WorkBusiness(this);
    private ContactMessageAdapter fansAdapter;
    private AlphabetListView alphabetListView;
    private HashMap alphabetIndex;

    private ThreadPoolManager taskRunner = ThreadPoolManager.getInstance();

    Handler handler = new FansMainHandler(this);

    // 供消息处理器回调
    static void dispatchResult(ManageFansMainActivity activity, int messageId) {
        activity.handleResult(messageId);
    }

    void handleResult(int messageId) {
        switch (messageId) {
            case 0:
                ToastUtil.showText(this, "error" + fanService.getErrorMessage());
                loadingView.setVisibility(View.GONE);
                break;
            case 1:
                fansList.clear();
                // The contents of cachedList are copied into fansList rather than the reference
                // being shared, so later changes to cachedList do not show until code 1 comes
                // again.
                fansList.addAll(cachedList);
                fansAdapter.setContacts(fansList);
                updateAlphabetIndex();
                loadingView.setVisibility(View.GONE);
                break;
            case 2:
                // Ready is set only when remoteList is not empty. onDestroy sets it true in every
                // case.
                if (remoteList.size() > 0) {
                    Apps.setReady(true);
                }
                if (Apps.isBusy()) {
                    Apps.setBusy(false);
                    // After this assignment fansList and remoteList are the same object, so a
                    // later code 1, which clears fansList, also empties remoteList.
                    fansList = remoteList;
                    resultList.clear();
                    resultList.addAll(fansList);
                    fansAdapter.setContacts(resultList);
                    updateAlphabetIndex();
                    // Only runs on the busy path, after the list is shown. The non-busy path runs
                    // loadRemoteFans and leaves the adapter as it was.
                    loadFansList();
                } else {
                    loadRemoteFans();
                }
                loadingView.setVisibility(View.GONE);
                break;
            case 3:
                if (Apps.isBusy()) {
                    Apps.setBusy(false);
                } else {
                    // When busy, code 3 only clears the flag. Otherwise it starts a full reload.
                    reloadFans();
                }
                loadingView.setVisibility(View.GONE);
                break;
            case 4:
                // The shown list is emptied only when the filter produced nothing. The error toast
                // appears in either case.
                if (filteredList.size() == 0) {
                    resultList.clear();
                    fansAdapter.setContacts(resultList);
                }
                String error = fanService.getErrorMessage();
                ToastUtil.showText(this, error);
                loadingView.setVisibility(View.GONE);
                break;
            case 5:
                // resultList is always replaced by filteredList's contents. When filteredList is
                // empty, resultList stays empty but setContacts and the index rebuild are skipped.
                if (resultList != null && resultList.size() > 0) {
                    resultList.clear();
                }
                if (filteredList != null && filteredList.size() > 0) {
                    resultList.addAll(filteredList);
                }
                if (resultList != null && resultList.size() > 0) {
                    fansAdapter.setContacts(resultList);
                    updateAlphabetIndex(resultList);
                }
                loadingView.setVisibility(View.GONE);
                break;
            case 6:
                // Codes 6 and 7 both only start LoadFansTask. They leave the loading view as it
                // is.
                reloadFans();
                break;
            case 7:
                reloadFans();
                break;
            case 8:
                // The delete counts as a success only when all three hold: the contact is removed,
                // hasAddress is true, and delete is above zero. Anything else shows
                // delete_fail.
                boolean removed = fanService.removeContact(fanEntity.getName());
                if (removed) {
                    boolean back = fanDeleteService.hasAddress(fanEntity.getName());
                    if (back) {
                        // Only a count above zero counts as success, so 0 rows deleted shows
                        // delete_fail even though the contact was already removed.
                        long number = fanDeleteService.delete(fanEntity.getName());
                        if (number > 0) {
                            ToastUtil.showRes(this, R.string.delete_success);
                            reloadFans();
                        } else {
                            ToastUtil.showRes(this, R.string.delete_fail);
                        }
                    } else {
                        ToastUtil.showRes(this, R.string.delete_fail);
                    }
                } else {
                    ToastUtil.showRes(this, R.string.delete_fail);
                }
                break;
            case 9:
                // Code 9 only shows the failure message and reloads nothing.
                ToastUtil.showRes(this, R.string.delete_fail);
                break;
            default:
                break;
        }
    }

    private void initSearchViews() {
        // Kept so showOrCloseMenu can hide the keyboard before the menu moves.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        loadingView = findViewById(R.id.loading);
        searchEdit = (EditText) findViewById(R.id.search_edit);
    }

    private void initListView() {
        fansAdapter = new ContactMessageAdapter(this, R.layout.alphalistview_item_holder_fans, fansList);
        alphabetListView = (AlphabetListView) findViewById(R.id.tsc_aListView);
        alphabetListView.setAdapter(fansAdapter);
        alphabetListView.listView.setOnItemClickListener(new FansItemClickListener(this));
    }

    private void fetchFans() {
        ThreadPoolManager.getInstance().execute(new LoadFansByUserTask(this));
    }

    final void reloadFans() {
        ThreadPoolManager.getInstance().execute(new LoadFansTask(this));
    }

    private void loadFansList() {
        ThreadPoolManager.getInstance().execute(new SaveFansTask(this));
    }

    private void loadRemoteFans() {
        ThreadPoolManager.getInstance().execute(new DeleteFansTask(this));
    }

    // 更新字母索引
    private void updateAlphabetIndex() {
        updateAlphabetIndex(fansList);
    }

    private void updateAlphabetIndex(List fans) {
        // The index map is cleared first, so no letter keeps a position from an earlier list.
        if (alphabetIndex == null) {
            alphabetIndex = new HashMap();
        }
        alphabetIndex.clear();
        for (int i = 0; i < fans.size(); i++) {
            // Each contact's pinyin is overwritten in place with a single letter or #, so the
            // list's objects are changed, not only the index.
            ElderProfile user = (ElderProfile) fans.get(i);
            // A non-empty pinyin is reduced to its first letter, or # when that is not a letter.
            if (!TextUtils.isEmpty(user.getPinyin())) {
                // 首字母不在索引字母表中的归入 #
                if (-1 == "$!+ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(user.getPinyin().substring(0, 1).toUpperCase()))
                    user.setPinyin("#");
                else
                    user.setPinyin(user.getPinyin().substring(0, 1).toUpperCase());
            } else {
                user.setPinyin("#");
            }
            // After the step above the key is one character. "zhang" becomes Z, an empty pinyin
            // becomes #, and "3x" becomes # because 3 is not in the lookup string.
            String key = user.getPinyin().substring(0, 1).toUpperCase();
            String lastKey = "";
            ElderProfile user1 = null;
            if (i - 1 >= 0) {
                user1 = (ElderProfile) fans.get(i - 1);
            }
            if (user1 != null) {
                // The previous row was normalised in the loop before this one, so its first
                // character is already its key.
                lastKey = user1.getPinyin().substring(0, 1).toUpperCase();
            }
            // Only the first row of each run of equal keys is stored. So keys A, A, B at positions
            // 0 to 2 map A to 0 and B to 2; this assumes the list is sorted by pinyin.
            if (!lastKey.equals(key)) {
                alphabetIndex.put(key, i);
            }
        }
        // The finished map goes to the view, and the adapter is notified so rows show the
        // rewritten pinyin.
        alphabetListView.setAlphabetIndex(alphabetIndex);
        fansAdapter.notifyDataSetChanged();
    }

    private void addSearchListener() {
        searchEdit.addTextChangedListener(new FansSearchWatcher(this));
    }

    // 顶部(隐藏列表)
    public void cancel(View v) {
        finish();
    }

    // 主活动
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 连接入口xml
        setContentView(R.layout.activity_main_manage_fans);
        // 侧滑菜单添加(滑页)内容
        setBehindContentView(R.layout.menu_scroll_view);
        getWindow().setBackgroundDrawable(null);
        // 初始化搜索控件
        initSearchViews();
        // 初始化列表控件
        initListView();
        // 更新字母索引
        updateAlphabetIndex();
    }

    // 销毁活动
    @Override
    protected void onDestroy() {
        super.onDestroy();
        alphabetListView.removeOverlay();
        Apps.setReady(true);
    }

    // 恢复该活动，则运行以下方法
    @Override
    protected void onResume() {
        super.onResume();
        // Private preferences file named "TAG". Its userGuid entry remembers the Apps.avatarUrl
        // seen on the last resume.
        preferences = getSharedPreferences("TAG", MODE_PRIVATE);
        String users = preferences.getString("userGuid", "");
        // Same value as last time leads to a reload. A changed value is only stored, and no reload
        // starts here.
        if (users.equals(Apps.avatarUrl)) {
            reloadFans();
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("userGuid", Apps.avatarUrl);
            // commit writes synchronously before the network check below.
            editor.commit();
        }
        boolean networkAvailable = HttpHelper.isNetworkAvailable(this);
        // fetchFans runs only with a network. Without one, the only thing shown is the toast.
        if (networkAvailable)
            fetchFans();
        else
            ToastUtil.showText(this, "当前网络不可用！");
        addSearchListener();// 添加监听
    }

    // 未登录时跳转登录界面
    public void releaseRequirements(View v) {
        // Opens the login screen only when no current user is found. Otherwise the click does
        // nothing.
        if (new UserRepository(this).getCurrentUser() == null) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    // 显示或关闭菜单
    public void showOrCloseMenu(View view) {
        // 隐藏输入法
        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        // Hiding the keyboard first keeps it from staying over the menu once it opens.
        super.toggle();
    }
}
