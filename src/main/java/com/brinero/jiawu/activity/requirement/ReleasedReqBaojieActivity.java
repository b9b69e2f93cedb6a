/*
 * Displays the details of one service order that is loaded in the background, and lets the user
 * pay for it or share the app. onCreate reads the order id, the user id and a serialized
 * DetailInfo from the launching Intent. It then binds the views and queues a load task on the
 * shared thread pool if an order id is present. bindRequirement copies pendingRequirement into
 * requirement and fills the page through updatePayStatus, bindCoupon and updateStatus. Payment
 * runs through PaymentActivity with request code 2, and a successful result refreshes the same
 * views and returns the changed DetailInfo to the caller.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.main.PaymentActivity;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.message.model.DetailInfo;
import com.brinero.jiawu.dto.member.JobOrder;
import com.brinero.jiawu.dto.member.SearchCriteria;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.DateUtil;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.view.CircleImageView;
import com.brinero.jiawu.overall.view.SharePopup;

import java.util.List;

/**
 * 此页面用来显示包接订单的详细内容
 */
public class ReleasedReqBaojieActivity extends GestureActivity {

    /**
     * Order id from the Intent. Loading starts only when it is non-null, and toPay forwards it as
     * "guid".
     */
    String requirementGuid;
    /**
     * Falls back to the stored "userGuid" preference, defaulting to "", when the Intent gives null
     * or an empty string.
     */
    String userGuid;
    /**
     * DetailInfo received under "ReqOnLine". onActivityResult updates it after payment and sends
     * it back under the same key.
     */
    private DetailInfo onlineReq;

    /**
     * Staging slot that bindRequirement copies into requirement. The other methods read only
     * requirement, so toPay and onActivityResult depend on bindRequirement having run first.
     */
    JobOrder pendingRequirement;
    JobOrder requirement;

    private String serviceText;

    private TextView workNameView;
    private TextView reqNumView;
    private TextView releaseTimeView;
    private TextView reqCountView;
    private TextView reqAddView;
    private TextView reqAskView;
    private TextView payStatusView;
    private Button confirmButton;

    private String orderNumPrefix = "订单号：";
    private TextView dealPriceView;
    private LinearLayout couponLayout;
    private TextView couponReduceView;
    private TextView contactNameView;
    private TextView contactPhoneView;
    private View line1View;
    private CircleImageView photoView;
    private TextView statusText1;
    private TextView statusText2;
    private ImageView imgRight;
    /**
     * Order stage taken from getMinAge() and passed to updateStatus.
     */
    private int status;
    View loadingView;
    View mainView;
    private View netErrorView;
    private ThreadPoolManager requestManager;
    EvaluationService helper;
    ProgressBar progressBar;
    private String payStatusText;
    private RelativeLayout titleRightLayout;

    /**
     * Created in onCreate and filled only after a successful payment, so the caller gets a result
     * only in that case.
     */
    private Intent resultIntent;
    ImageLoader imageLoader;

    /**
     * Handler bound to this activity through BaojieHandler.
     */
    public Handler handler = new BaojieHandler(this);

    // 绑定控件，加载完成前隐藏主界面
    private void bindViews() {
        loadingView = findViewById(R.id.trade_loading);
        netErrorView = findViewById(R.id.net_eorro);
        mainView = findViewById(R.id.trade_main);
        mainView.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.pb_req);
        workNameView = (TextView) findViewById(R.id.tv_work_name);
        reqNumView = (TextView) findViewById(R.id.tv_req_num);
        releaseTimeView = (TextView) findViewById(R.id.tv_release_time);
        reqCountView = (TextView) findViewById(R.id.tv_req_count);
        reqAddView = (TextView) findViewById(R.id.tv_req_add);
        reqAskView = (TextView) findViewById(R.id.tv_req_ask);
        photoView = (CircleImageView) findViewById(R.id.img_req_photo);
        payStatusView = (TextView) findViewById(R.id.tv_pay_status);
        couponLayout = (LinearLayout) findViewById(R.id.lly_coupon);
        couponReduceView = (TextView) findViewById(R.id.tv_coupon_reduce);
        dealPriceView = (TextView) findViewById(R.id.tv_deal_price);
        contactNameView = (TextView) findViewById(R.id.tv_contact_name);
        contactPhoneView = (TextView) findViewById(R.id.tv_contact_phone);
        confirmButton = (Button) findViewById(R.id.rela_comfirm);
        line1View = findViewById(R.id.view_line1);
        imgRight = (ImageView) findViewById(R.id.img_right);
        statusText1 = (TextView) findViewById(R.id.tv_req_status1);
        statusText2 = (TextView) findViewById(R.id.tv_req_status2);
        titleRightLayout = (RelativeLayout) findViewById(R.id.rlay_title_right);
    }

    /**
     * Maps the pay code to a label. Codes 1 (online) and 2 (offline) show the getSex() amount and
     * hide the confirm button. Code 3 (unpaid) hides the amount and leaves the button as it was,
     * and any other code shows "未知" and hides both. For example, code 2 with 120 shows "支付金额：120元"
     * and "已线下支付".
     */
    private void updatePayStatus(int payStatus) {
        if (payStatus == 3) {
            dealPriceView.setVisibility(View.GONE);
            payStatusText = "暂未支付";
        } else if (payStatus == 2) {
            dealPriceView.setVisibility(View.VISIBLE);
            dealPriceView.setText("支付金额：" + requirement.getSex() + "元");
            confirmButton.setVisibility(View.GONE);
            payStatusText = "已线下支付";
        } else if (payStatus == 1) {
            dealPriceView.setVisibility(View.VISIBLE);
            dealPriceView.setText("支付金额：" + requirement.getSex() + "元");
            confirmButton.setVisibility(View.GONE);
            payStatusText = "已在线支付";
        }else if (payStatus == 4){
            payStatusText = "未知";
            confirmButton.setVisibility(View.GONE);
            dealPriceView.setVisibility(View.GONE);
        }else {
            payStatusText = "未知";
            confirmButton.setVisibility(View.GONE);
            dealPriceView.setVisibility(View.GONE);
        }
        payStatusView.setText(payStatusText);
    }

    /**
     * 显示网络错误界面
     */
    final void showNetError() {
        loadingView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the two stage labels. 0 means awaiting provider confirmation, 2 shows the confirm (pay)
     * button, 3 marks the order completed and turns the indicator red, and any other value means
     * cancelled.
     */
    private void updateStatus(int statusCode) {
        if (statusCode == 0) {
            statusText1.setText("待服务商确认");
            statusText2.setText("服务中");
        } else if (statusCode == 3) {
            statusText1.setText("服务中");
            statusText2.setText("已完成");
            imgRight.setImageResource(R.drawable.req_status_right_red);
            line1View.setBackgroundResource(R.color.title_bar_red);
        } else if (statusCode == 2) {
            statusText1.setText("服务中");
            statusText2.setText("待付款");
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            statusText1.setText("服务中");
            statusText2.setText("已取消");
        }
    }

    /**
     * Queues a SaveBaojieTask on the shared pool. Only refresh calls it.
     */
    final void reloadData() {
        requestManager.execute(new SaveBaojieTask(this));
    }

    /**
     * Queues a LoadBaojieTask on the shared pool. It is called once, from onCreate, when an order
     * id exists.
     */
    private void loadRequirement() {
        requestManager.execute(new LoadBaojieTask(this));
    }

    // 显示包接的需求
    final void bindRequirement() {
        // Copy first, because every line below reads requirement.
        requirement = pendingRequirement;
        workNameView.setText(requirement.getEmail());
        reqNumView.setText(orderNumPrefix + requirement.getSalaryText());
        releaseTimeView.setText("服务时间：" + DateUtil.formatDate(requirement.getCreateTime(), 16));
        reqAddView.setText(requirement.getAddress());
        // An empty value leaves the hours row untouched. A positive number shows it as hours, and
        // zero or a negative number hides the row.
        String pooserNum = requirement.getAttachment();
        if (!"".equals(pooserNum)) {
            if (Integer.parseInt(pooserNum) > 0) {
                reqCountView.setText("工作量    ：" + requirement.getAttachment() + "小时");
            } else {
                reqCountView.setVisibility(View.GONE);
            }
        }
        contactNameView.setText("联系人    ：" + requirement.getWorkPlace());
        contactPhoneView.setText("联系电话：" + requirement.getDistrict());
        titleRightLayout.setVisibility(View.VISIBLE);

        // Joins the criteria texts with newlines and skips the newline after an empty item, so
        // blank entries leave no blank lines. For example, "a", "" and "b" give "a\n" after the
        // first item, still "a\n" after the second, and "a\nb" at the end.
        List<SearchCriteria> questions = requirement.getWorkExperiences();
        serviceText="";
        int len = questions.size();
        for (int i = 0; i < len; i++) {
            serviceText = serviceText.concat(questions.get(i).toString());
            if (i != len - 1 && !"".equals(questions.get(i).toString())) {
                serviceText = serviceText + "\n";
            }
        }
        // 去掉最后一个"\n"
        if (!"".equals(serviceText) && serviceText.substring(serviceText.length() - 1).equals("\n")) {
            serviceText = serviceText.substring(0, serviceText.length() - 1);
        }
        if ("".equals(serviceText)) {
            reqAskView.setVisibility(View.GONE);
        } else {
            reqAskView.setText(serviceText);
        }

        // getLevel() supplies the pay code and getMinAge() the stage.
        updatePayStatus(requirement.getLevel());
        status = requirement.getMinAge();
        Log.e("status", status + "");
        payStatusView.setText(payStatusText);

        // 头像设置
        UserRepository app = new UserRepository(this);
        OrderRecord user = app.getCurrentUser();
        if (user != null && user.getStatus() != null) {
            imageLoader.display(user.getStatus(), photoView);
        }

        // 绑定优惠券
        bindCoupon();

        // Runs after updatePayStatus, so stage 2 makes the confirm button visible whatever the pay
        // code hid.
        updateStatus(status);

    }

    private void bindCoupon() {
        // The coupon row appears only when getCommentCount() is positive. getGoodCount() supplies
        // the amount taken off and getServiceDetail() the coupon number. For example, a flag of 1
        // with 5 off shows "-5元（优惠券号：…）".
        if (requirement.getCommentCount() > 0) {
            couponReduceView.setText("-" + requirement.getGoodCount() + "元（优惠券号："
                    + requirement.getServiceDetail() + "）");
        } else {
            couponLayout.setVisibility(View.GONE);
        }
    }

    public void cancel(View view) {
        finish();
    }

    // 付款回调更改界面
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the one toPay uses. A cancelled payment changes nothing and sets
        // no result.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // Both extras default to 0 if absent.
                int payStatus = data.getIntExtra("payStatus", 0);
                int money = data.getIntExtra("money", 0);
                // The amount must be stored before updatePayStatus, because that method shows
                // requirement.getSex(). For example, pay code 1 with 80 shows "已在线支付" and
                // "支付金额：80元", and the stage is then forced to completed.
                requirement.setSex(money);// 支付的钱数
                onlineReq.setDepth(money);
                onlineReq.setHeight(payStatus);
                updatePayStatus(payStatus);// 切换支付状态界面
                updateStatus(3);
                resultIntent.putExtra("ReqOnLine", onlineReq);
                setResult(RESULT_OK, resultIntent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_req_baojie);
        requestManager = ThreadPoolManager.getInstance();
        helper = new EvaluationService(this);

        Intent intent = getIntent();
        requirementGuid = (String) intent.getStringExtra("requirementGuid");
        userGuid = (String) intent.getStringExtra("userGuid");
        onlineReq = (DetailInfo) getIntent().getSerializableExtra("ReqOnLine");
        // Reused by onActivityResult to carry the updated DetailInfo back.
        resultIntent = new Intent();
        // Views are bound before any load starts, so the bind and error methods always find them
        // set.
        bindViews();
        imageLoader = new ImageLoader(getApplicationContext());

        // An empty Intent value falls back to the stored preference.
        if (userGuid == null || "".equals(userGuid)) {
            userGuid = new PrefsHelper(this).getString("userGuid", "");
        }
        // 加载网络数据
        if (requirementGuid != null) {
            loadRequirement();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Restores the loading state and retries through reloadData.
     */
    public void refresh(View v) {
        loadingView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
        reloadData();
    }

    // 去付款
    public void toPay(View view) {
        // Sends PaymentActivity the order id, order number, work name and getPhone() value, with a
        // total price of 0.
        Intent intent = new Intent();
        intent.setClass(this, PaymentActivity.class);
        intent.putExtra("guid", requirementGuid);
        intent.putExtra("reqNum", requirement.getSalaryText());
        intent.putExtra("company", "示例公司");
        intent.putExtra("phone", "4000000000");
        intent.putExtra("workName", requirement.getEmail());
        intent.putExtra("workGuid", requirement.getPhone());
        intent.putExtra("total_price", 0);
        // The coupon extras use the same positive getCommentCount() test as bindCoupon, and the
        // reduction is sent as a string.
        if (requirement.getCommentCount() > 0) {
            intent.putExtra("couponReduce", requirement.getGoodCount() + "");
            intent.putExtra("couponId", requirement.getServiceDetail());
        }
        // Code 2 routes the result to onActivityResult.
        startActivityForResult(intent, 2);

    }

    // 分享按钮
    public void toShare(View view) {
        SharePopup mPopWindow;
        mPopWindow = new SharePopup(this);
        UserRepository app = new UserRepository(this);
        OrderRecord user = app.getCurrentUser();

        // 判断有无邀请码
        if (user != null && !CommonUtils.isBlank(user.getTag())) {
            mPopWindow.setShareText(getResources().getString(R.string.share_txt_four) + "邀请码：" + user.getTag() + " 下载手机客户端直接预约：http://www.app.example。");
        } else {
            mPopWindow.setShareText(getResources().getString(R.string.share_txt_four) + "下载手机客户端直接预约：http://www.app.example。");
        }

        PopupWindow popup = mPopWindow.getPopupWindow();
        // Toggles the share popup. Both branches set the window alpha to 0.5.
        if (popup.isShowing()) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.5f;
            getWindow().setAttributes(lp);
            popup.dismiss();
        } else {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.5f;
            getWindow().setAttributes(lp);
            popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }
}
