/*
 * Shows a service company's profile page from a MemberRecord passed in the launching intent, then
 * loads its evaluations in the background. onCreate binds the views, reads the intent extras and
 * creates the helpers, fills the header from the record, and queues a CompanyListLoader.
 * onStateChanged takes a result code and picks the matching UI update, such as filling the
 * evaluation list or flipping the follow label. followState, the follow label and whether the
 * action rows are clickable are shared across these steps. Click handlers open login, booking,
 * chat, map, dialer or image screens, and several first check that a user is logged in and is not
 * the company itself.
 */
package com.brinero.jiawu.activity.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.main.LoginActivity;
import com.brinero.jiawu.activity.manage.ImageBrowseActivity;
import com.brinero.jiawu.activity.message.MessagePrivateActivity;
import com.brinero.jiawu.activity.requirement.EmployeeWorksActivity;
import com.brinero.jiawu.activity.requirement.ReleaseReqActivityNew;
import com.brinero.jiawu.data.account.TransactionCache;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.data.work.OrderService;
import com.brinero.jiawu.dto.member.MemberRecord;
import com.brinero.jiawu.model.coupon.Questionnaire;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.adapter.EvaluateAdapter;

import java.io.File;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ServiceCompanyDetailActivity extends GestureActivity {
    private static int evaluatePreviewCount = 5;
    String errorMessage;
    MemberRecord details;
    String companyGuid;
    /**
     * 0 means not followed and any other value shows the unfollow label (see showCompanyInfo);
     * onStateChanged keeps it in step with the label on codes 2 and 4.
     */
    int followState;
    OrderService companyHelper;
    private EvaluationService ratingHelper;
    private FinalBitmap bitmapLoader;
    private View loadingView;
    private TextView noEvaluationText;
    private RelativeLayout evaluateLayout;
    private TextView favorableText;
    private RelativeLayout followLayout;
    private TextView followText;
    private TextView titleText;
    private ImageView headImage;
    private TextView nameText;
    private RatingBar ratingBar;
    private TextView countText;
    private TextView infoText;
    private RelativeLayout addressLayout;
    private TextView addressText;
    private RelativeLayout phoneLayout;
    TextView phoneText;
    private RelativeLayout appointmentLayout;
    private ListView evaluateListView;
    private EvaluateAdapter evaluateAdapter;
    private TextView showEvaluateText;
    private ScrollView scrollView;
    /**
     * Stays null unless the intent carries both the workGuid and selectedWorkName extras.
     */
    private String workGuid = null;
    private String workName;
    private int pageNumber = 0;
    List evaluations = null;
    /**
     * Toggled by detailShow; true keeps infoText on a single line.
     */
    private boolean addressSingleLine = true;
    /**
     * -1 when the intent has no myuserType extra; 0 hides the follow and booking rows in
     * initFromIntent.
     */
    private int userType = -1;
    private UserRepository loginManager;
    private TransactionCache currentUserManager;
    boolean loadEnabled = true;
    /**
     * 0 sends bookings to ReleaseReqActivityNew, and any other value sends them to
     * EmployeeWorksActivity.
     */
    private int goType = 0;
    private int sourceFlag;
    private boolean followEnabled = true;
    Handler handler = new CompanyDetailHandler(this);

    /**
     * Returns the remark of the first work whose form name equals detailValue, or "" when no work
     * matches or its remark is empty. rtn.getUserServes() must be non-null, and every form name it
     * holds must be non-null, since equals is called on each one.
     */
    public static String getDetailValue(String detailValue, MemberRecord rtn) {
        String subjectValue = "";
        for (Questionnaire info : (List<Questionnaire>) rtn.getUserServes()) {
            if (info.getFormName().equals(detailValue)) {
                String remark = info.getRemark();
                if (!TextUtils.isEmpty(remark)) {
                    subjectValue = remark + "";
                } else {
                    subjectValue = "";
                }
                break;
            }
        }
        return subjectValue;
    }

    /**
     * Order matters: setButtonsClickable and initFromIntent both touch views, so bindViews must
     * run first. The action rows stay unclickable until showCompanyInfo enables them.
     */
    private void initialize() {
        bindViews();
        setButtonsClickable(false);
        initFromIntent();
    }

    /**
     * Runs the loading task in the background.
     */
    private final void loadDetails(int pageNo) {
        // The spinner is shown before the task is queued, and onStateChanged hides it again on
        // codes 0 and 7.
        loadingView.setVisibility(View.VISIBLE);
        ThreadPoolManager.getInstance().execute(new CompanyListLoader(this, pageNo));
    }

    /**
     * @param enabled if the buttons are clickable
     */
    private void setButtonsClickable(boolean enabled) {
        // The show-all link is hidden whatever the argument is, so only result code 7 can reveal
        // it again.
        followLayout.setClickable(enabled);
        addressLayout.setClickable(enabled);
        phoneLayout.setClickable(enabled);
        appointmentLayout.setClickable(enabled);
        showEvaluateText.setVisibility(View.GONE);
    }

    /**
     * @return true if does not contain, otherwise return false
     */
    private boolean isWorkMissing(String workGuid, List works) {
        // Linear scan that compares workGuid with each item's form id and stops at the first
        // match; an empty list yields true. workGuid must be non-null, and each item must be a
        // Questionnaire or the cast throws.
        boolean rtn = true;
        for (int i = 0; i < works.size(); i++) {
            if (workGuid.equals(((Questionnaire) works.get(i)).getFormId())) {
                rtn = false;
                break;
            }
        }
        return rtn;
    }

    private void bindViews() {
        noEvaluationText = (TextView) findViewById(R.id.tv_noevaluation);
        followLayout = (RelativeLayout) findViewById(R.id.follow_RL);
        followText = (TextView) findViewById(R.id.follow_TV);
        titleText = (TextView) findViewById(R.id.title_TV);
        headImage = (ImageView) findViewById(R.id.head_IV);
        nameText = (TextView) findViewById(R.id.name_TV);
        ratingBar = (RatingBar) findViewById(R.id.rate_RB);
        countText = (TextView) findViewById(R.id.count_TV);
        infoText = (TextView) findViewById(R.id.info_TV);
        addressLayout = (RelativeLayout) findViewById(R.id.address_RL);
        addressText = (TextView) findViewById(R.id.address_TV);
        phoneLayout = (RelativeLayout) findViewById(R.id.phone_RL);
        phoneText = (TextView) findViewById(R.id.phone_TV);
        appointmentLayout = (RelativeLayout) findViewById(R.id.appointment);
        evaluateListView = (ListView) findViewById(R.id.evaluate_LV);
        showEvaluateText = (TextView) findViewById(R.id.show_evaluate_txt);
        scrollView = (ScrollView) findViewById(R.id.scroller);
        loadingView = findViewById(R.id.view_loading);
        evaluateLayout = (RelativeLayout) findViewById(R.id.rv_eva);
        favorableText = (TextView) findViewById(R.id.tv_favorable);
    }

    private void initFromIntent() {
        // showCompanyInfo and the click handlers use these helpers, so onCreate's call order makes
        // sure they exist before any of them runs.
        loginManager = new UserRepository(this);
        currentUserManager = new TransactionCache(this);
        companyHelper = new OrderService(this);
        ratingHelper = new EvaluationService(this);
        bitmapLoader = FinalBitmap.create(this);
        Intent intent = getIntent();
        userType = intent.getIntExtra("myuserType", -1);
        goType = intent.getIntExtra("goType", 0);
        // With myuserType 0 the follow and booking rows are hidden, and the scroll view is
        // stretched to fill its parent with no bottom margin.
        if (userType == 0) {
            followLayout.setVisibility(View.GONE); // 隐藏关注
            appointmentLayout.setVisibility(View.GONE); // 隐藏预约
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView
                    .getLayoutParams();
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.bottomMargin = 0;
            scrollView.setLayoutParams(params);
        }

        companyGuid = intent.getStringExtra("guid");
        sourceFlag = intent.getIntExtra("flag", 0);
        // When opened with the request-code flag, the booking row is hidden as well, whatever
        // myuserType was.
        if(sourceFlag == Constants.requestCode){
            appointmentLayout.setVisibility(View.GONE);
        }
        // workName falls back to the "全部" label both when the extras are absent and when the
        // passed name is empty. The title text is the same in both branches.
        if (intent.hasExtra("workGuid") && intent.hasExtra("selectedWorkName")) {
            workGuid = intent.getStringExtra("workGuid");
            workName = intent.getStringExtra("selectedWorkName");
            if (TextUtils.isEmpty(workName)) {
                workName = "全部";
            }
            titleText.setText("店铺信息");
        } else {
            workName = "全部";
            titleText.setText("店铺信息");
        }
        // showCompanyInfo reads this record straight after initialize, so the details extra is
        // required.
        details = (MemberRecord) intent
                .getSerializableExtra("details");
    }

    private void showCompanyInfo() {
        // When a photo is present it is requested through FinalBitmap. The default drawable is
        // then set, and ImageLoader loads the same photo with that drawable as its placeholder.
        if (!TextUtils.isEmpty(details.getPhoto())) {
            bitmapLoader.display(headImage, details.getPhoto());
        }
        headImage.setImageResource(R.drawable.intermediary_default);
        Bitmap downloading = BitmapFactory.decodeResource(getResources(), R.drawable.intermediary_default);
        ImageLoader imageLoader = new ImageLoader(this);
        imageLoader.displayWithPlaceholder(details.getPhoto(), headImage, downloading);

        nameText.setText(details.getName());
        // For a count of 12 this shows "12次".
        countText.setText(details.getCount() + "次");
        // getEvaluateEmployee feeds the rating bar through levelToScore and is also shown as the
        // favorable percentage. For example, 95 shows "好评率：95%".
        ratingBar.setRating(ratingHelper.levelToScore(details.getEvaluateEmployee()));
        favorableText.setText("好评率：" + details.getEvaluateEmployee() + "%");
        infoText.setText(details.getIntermediaryOtherInfo() + "");
        // The address line is split on a double space to count its parts, giving 1 when it is
        // empty. For example, "A  B  C" gives 3. It is null-unsafe, because getArea() is
        // dereferenced after the equals check. The lines value is not read afterwards.
        final int lines = (!"".equals(details.getArea()) && details.getArea().length() > 0) ? details.getArea().split("  ").length
                : 1;
        addressText.setText(details.getAddress());
        phoneText.setText(details.getPhone());

        // The action rows become clickable only once the record is on screen; this call also hides
        // the show-all link again.
        setButtonsClickable(true);
        // Sets the follow label from the record's contact status: "关注" for 0 and "取消关注" otherwise.
        followState = details.getContactStatus();
        if (followState == 0) {
            followText.setText("关注");
        } else {
            followText.setText("取消关注");
        }
    }

    private void follow(int type) {
        ThreadPoolManager.getInstance().execute(new CompanyCheckTask(this, type));
    }


    /**
     * Maps a result code to a UI update: -1 toasts a load failure, 0 shows the no-evaluation text,
     * 7 builds the list, 6 jumps to the top, and 2 and 4 flip the follow state. Code 3 sets Apps
     * ready and Constants.refreshFlag to 1, code 5 toasts, and codes 1 and 9 do nothing. Any other
     * code toasts errorMessage only when it is non-empty.
     */
    public void onStateChanged(int resultCode, Object obj) {
        switch (resultCode) {
            case -1:
                ToastUtil.show(this, "获取数据失败");
                break;

            case 0:
                noEvaluationText.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                break;

            case 7:
                loadingView.setVisibility(View.GONE);
                // evaluations must be non-null when code 7 arrives, and the adapter is rebuilt on
                // each such code. Focus is moved from the list to the head image, and the page is
                // scrolled back to the top.
                evaluateAdapter = new EvaluateAdapter(this, evaluations,
                        R.layout.history_evaluate);
                evaluateListView.setAdapter(evaluateAdapter);
                evaluateListView.setFocusable(false);
                headImage.setFocusable(true);
                headImage.requestFocus();
                scrollView.smoothScrollTo(0, 0);
                // The "show all" link appears only when exactly five evaluations came back. With
                // fewer than five, its row (rv_eva) is hidden. More than five also
                // counts as "not five", so the link would be hidden then too.
                if (evaluations.size() == 5) {
                    showEvaluateText.setVisibility(View.VISIBLE);
                } else { // 不满5条
                    showEvaluateText.setVisibility(View.GONE);
                    evaluateLayout.setVisibility(View.GONE);
                }
                break;

            case 6:
                scrollView.scrollTo(0, 0);
                break;

            case 2:
                // Code 2 marks the company followed: it queues follow(0), shows the unfollow label
                // and sets followState to 1. Code 4 mirrors this with follow(1) and 0.
                follow(0);
                followText.setText("取消关注");
                ToastUtil.show(this, "关注成功");
                followState = 1;
                break;

            case 3:
                Apps.setReady(true);
                Constants.refreshFlag = 1;
                break;

            case 4:
                follow(1);
                followText.setText("关注");
                followState = 0;
                break;
            case 5:
                ToastUtil.show(this, "已取消关注");
                break;
            case 9:
                break;
            case 1:

                break;
            default:
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.show(this, errorMessage);
                    // The label follows the state it failed to change: the first commit always set "取消关注",
                    // so a failed follow offered to unfollow what was never followed (ProviderDetailTest).
                    followText.setText(followState == 0 ? "关注" : "取消关注");
                }
                break;
        }
    }

    /**
     * Checks run in order: a logged-in user (otherwise LoginActivity opens), not the company's own
     * page, at least one work, and status 0. A status other than 0 does nothing, and goType picks
     * the target screen.
     */
    public void appointEmployee(View v) {
        if (new UserRepository(this).getCurrentUser() != null) {
            TransactionCache currentUserManager = new TransactionCache(
                    this);
            if (currentUserManager.getUserGuid().equals(
                    companyGuid)) {
                ToastUtil.show(this,
                        getResources().getString(R.string.notavailable));
            } else {
                // getUserServes must be non-null here.
                if (details.getUserServes().size() <= 0) {
                    ToastUtil.show(this,
                            getResources().getString(R.string.no_works));
                } else {
                    if (details.getStatus() == 0) {
                        Intent intent = new Intent();
                        if (goType == 0) {
                            intent.setClass(this,
                                    ReleaseReqActivityNew.class);
                        } else {
                            intent.setClass(this,
                                    EmployeeWorksActivity.class);
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("userGuid", companyGuid);
                        bundle.putString("userPhoto",details.getPhoto());
                        bundle.putInt("appointment", 1);
                        bundle.putInt("type", 1);
                        bundle.putString("name", details.getName());
                        bundle.putString("userName", details.getName());
                        bundle.putInt("rate", details.getEvaluateEmployee());
                        // The selected work is passed on only when isWorkMissing finds workName
                        // among the works' form ids. In that case companySalary holds the remark
                        // that getDetailValue returns for workGuid. Otherwise both work extras are
                        // empty strings and companySalary is not set.
                        if (!isWorkMissing(workName,
                                details.getUserServes())) {
                            bundle.putString("workName", workName);
                            bundle.putString("workGuid", workGuid);
                            String value = getDetailValue(
                                    workGuid, details);
                            bundle.putString("companySalary",
                                    value);

                        } else {
                            bundle.putString("workName", "");
                            bundle.putString("workGuid", "");
                        }
                        bundle.putInt("count", details.getCount());
                        bundle.putString("phone", details.getPhone());
                        bundle.putString("annear",
                                details.getAnnear());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    public void cancel(View v) {
        finish();
    }

    /**
     * Each tap flips between one line and full wrapping for infoText.
     */
    public void detailShow(View v) {
        addressSingleLine = !addressSingleLine;
        infoText.setSingleLine(addressSingleLine);
    }

    /**
     * Not being logged in, or viewing your own page, gives a toast. Otherwise CompanyStatusLoader
     * runs in the background, and the label changes only later in onStateChanged.
     */
    public void follow(View v) {
        if (loginManager.getCurrentUser() == null) {
            ToastUtil.show(this, R.string.notlogin);
        } else if (currentUserManager.getUserGuid().equals(companyGuid)) {
            ToastUtil.show(this, R.string.notavailable);
        } else {
            ThreadPoolManager.getInstance().execute(
                    new CompanyStatusLoader(this));
        }
    }

    /**
     * The map screen geocodes intermediaryAddress, which is the area with every space removed
     * followed by the address. For example, area "A B" and address "C1" give "ABC1". getArea and
     * getEmployees must be non-null.
     */
    public void mapShow(View v) {
        Intent intent = new Intent(this, ServiceCompanyInMapActivity.class);
        String noEmptyAddressLine = details.getArea().replaceAll(" ", "");
        Bundle bundle = new Bundle();
        bundle.putDouble("lng", details.getLng());
        bundle.putDouble("lat", details.getLat());
        Log.e("lng", details.getLng() + "  " + details.getLng());
        bundle.putString("intermediaryAddress", noEmptyAddressLine + details.getAddress());
        bundle.putString("intermediaryName", details.getName());
        bundle.putString("intermediaryPhoto", details.getPhoto());
        bundle.putFloat("intermediaryEvaluate", ratingHelper.levelToScore(details.getEvaluateEmployee()));
        bundle.putInt("intermediaryEmployeeNum", details.getEmployees().size());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newcompany_detail);
        initialize();
        // The header is filled from the intent record before the first page of evaluations is
        // requested.
        showCompanyInfo();
        loadDetails(1);
    }

    /**
     * CompanyDataSaver is queued before the phone check, so it runs even on a device that cannot
     * dial. ACTION_DIAL opens the dialer with the shown number filled in, such as "tel:12345",
     * without placing the call.
     */
    public void phoneShow(View v) {
        ThreadPoolManager.getInstance().execute(
                new CompanyDataSaver(this));
        TelephonyManager telephonyManager = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            ToastUtil.show(this, "该设备无通话功能！");
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                    + phoneText.getText()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    public void showAllWorkSwitch(View v) {
    }

    /**
     * The link is visible only after code 7 with exactly five evaluations, so the full history
     * opens only in that case.
     */
    public void showEvaluate(View v) {
        if (showEvaluateText.isShown()) {
            Intent intent = new Intent(this,
                    ServiceHistoryEvaluateActivity.class);
            intent.putExtra("guid", companyGuid);
            intent.putExtra("userType", 0);
            startActivity(intent);
        }
    }

    public void showMoreWorkers(View v) {
    }

    /**
     * Uses the same login and own-page checks as appointEmployee. The company guid is sent as both
     * guid and reqGuid.
     */
    public void toChat(View v) {
        if (new UserRepository(this).getCurrentUser() != null) {
            TransactionCache currentUserManager = new TransactionCache(
                    this);
            if (currentUserManager.getUserGuid().equals(companyGuid)) {
                ToastUtil.show(this,
                        getResources().getString(R.string.notavailable));
            } else {
                Intent intent = new Intent(this,
                        MessagePrivateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("guid", companyGuid);
                bundle.putString("rname", details.getName());
                bundle.putString("name", details.getName());
                bundle.putString("image", details.getPhoto());
                bundle.putString("reqGuid", companyGuid);
                bundle.putInt("type", 1);
                bundle.putString("annear", details.getAnnear());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Opens the browser only for a non-blank photo whose file is already cached under
     * Constants.imageDir; otherwise the tap does nothing. The large image URL is the photo URL
     * with each "Small" removed, so "a_Small.jpg" becomes "a_.jpg".
     */
    public void toImageBrowse(View v) {
        Intent intent = new Intent(this, ImageBrowseActivity.class);
        if (!CommonUtils.isBlank(details.getPhoto())) {
            File cache = new File(Constants.imageDir + "/"
                    + CommonUtils.getFileName(details.getPhoto()));
            if (cache.exists()) {
                intent.putExtra("image", details.getPhoto().replace("Small", ""));
                intent.putExtra("imageSmall",
                        Constants.imageDir + "/"
                                + CommonUtils.getFileName(details.getPhoto()));
                startActivity(intent);
            }
        }
    }

    public void toShare(View v) {
        ToastUtil.show(this, "此功能正在开发中，敬请期待");
    }
}
