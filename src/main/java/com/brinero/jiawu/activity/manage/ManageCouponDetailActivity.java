/*
 * Shows one coupon's details: title, serial number, price, dates, the work types it applies to,
 * instructions and the shops it can be used at. onCreate shows a loading animation with the coupon
 * layout hidden, reads the Intent extras, and queues CouponDetailLoadRunnable on the shared pool.
 * fillCouponDetails reads couponInfo, so couponInfo must be set before it is called. It swaps the
 * loading view for the coupon layout and fills every field from it. Buttons open the full shop
 * list for couponGuid, or the share screen with invitedCode.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.service.ServiceShareActivity;
import com.brinero.jiawu.data.account.OrderCache;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.model.coupon.CachedItem;
import com.brinero.jiawu.dto.member.MemberRecord;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.view.adapter.ShopAdapter;

import java.util.ArrayList;
import java.util.List;

public class ManageCouponDetailActivity extends GestureActivity {

	// 优惠券Guid
	String couponGuid;
	// 店铺范围
	private int shopScope = 2;
	// 工种范围
	private int workerScope = 1;
	LinearLayout notificationLayout;
	private TextView serialNumberView;
	private TextView deadlineView;
	private TextView applicableWorkersView;
	private TextView titleView;
	private TextView priceView;
	// 通用商铺展示ListView
	private ListView universalShopList;
	private TextView instructionsView;
	private TextView universalShopLabel;
	// 全部商铺TextView
	private TextView allShopLabel;
	// 优惠券布局
	private RelativeLayout couponLayout;
	// 优惠券状态
	int couponState;
	// 线程池
	private ThreadPoolManager appHelper;
	ImageView loadingView;
	String couponId;
	private AnimationDrawable loadingAnimationDrawable;
	OrderCache shopDao;
	// 优惠券信息的实体类
	CachedItem couponInfo;
	// 邀请码
	private String invitedCode;
	private EvaluationService couponDao;

	String appShareUrl = Apps.avatarUrl;
	// 通用商铺服务列表
	List shopList;

	// 店铺列表的缓存数据
	private List shopListCache = new ArrayList();
	/**
	 * fillCouponDetails treats couponState 3 and 1 the same way in its header branch. State 2 is
	 * handled separately.
	 */
	private int unusedStateCode = 3;
	private int usedStateCode = 1;
	// 上下文
	Context context = this;
	static String sharedCouponGuid;
	static String errorMessage;

	/**
	 * Built when the field is initialised, so the handler exists before onCreate runs.
	 */
	Handler handler = new CouponDetailHandler(this, this);

	private ShopAdapter shopAdapter;

	// 获取布局文件
	public void bindViews() {
		// 编号
		serialNumberView = (TextView) this.findViewById(R.id.tv_serial_number);
		// 截止
		deadlineView = (TextView) this.findViewById(R.id.tv_deadline);
		// 适用工种
		applicableWorkersView = (TextView) this
				.findViewById(R.id.tv_applicable_workers);
		// 标题
		titleView = (TextView) this.findViewById(R.id.tv_title);
		// 价格
		priceView = (TextView) this.findViewById(R.id.tv_price);
		// 全部商铺
		allShopLabel = (TextView) this.findViewById(R.id.tv_all_shop);
		// 通用店铺
		universalShopLabel = (TextView) this
				.findViewById(R.id.tv_universal_shop);
		// 通知
		notificationLayout = (LinearLayout) this
				.findViewById(R.id.llay_notification);
		// 通用说明
		instructionsView = (TextView) this
				.findViewById(R.id.tv_instructions_context);
		// 加载视图
		loadingView = (ImageView) this.findViewById(R.id.include_loading);
		// 加载动画
		loadingAnimationDrawable = (AnimationDrawable) loadingView
				.getDrawable();
		// 开始动画
		loadingAnimationDrawable.start();
		// The loading view stays visible and the coupon layout stays hidden until
		// fillCouponDetails swaps them.
		loadingView.setVisibility(View.VISIBLE);
		// 优惠券
		couponLayout = (RelativeLayout) this.findViewById(R.id.conpon);
		couponLayout.setVisibility(View.GONE);
	}

	/** 读取Intent的Extras */
	public void readIntentExtras() {
		// 优惠券缓存
		couponDao = new EvaluationService(context);
		// 店铺缓存
		shopDao = new OrderCache(ManageCouponDetailActivity.this);
		// 线程池
		appHelper = ThreadPoolManager.getInstance();
		// 共享的商铺
		shopList = new ArrayList();
		// Bound here rather than in bindViews. setupShopClick and fillCouponDetails both need it,
		// so this method must run before either of them.
		universalShopList = (ListView) findViewById(R.id.lv_universal_shop);
		// 读取Intent
		Intent couponDetailIntent = getIntent();
		// 优惠券guid
		if (couponDetailIntent.hasExtra("couponGuid"))
			couponGuid = couponDetailIntent.getStringExtra("couponGuid");
		// 优惠券状态
		if (couponDetailIntent.hasExtra("couponState"))
			couponState = couponDetailIntent
					.getIntExtra("couponState", 1);
		// 优惠券ID
		if (couponDetailIntent.hasExtra("couponId"))
			couponId = couponDetailIntent.getStringExtra("couponId");
		// 优惠券被邀请码
		if (couponDetailIntent.hasExtra("invitedCode"))
			invitedCode = couponDetailIntent.getStringExtra("invitedCode");
	}

	 /** 
     * 填充数据 
     */  
    public void fillCouponDetails() {  
        // 显示卡券布局  
        couponLayout.setVisibility(View.VISIBLE);  
        // loading隐藏  
        loadingView.setVisibility(View.GONE);  
        // 店铺范围  
        shopScope = couponInfo.getVersion();  
        // 工种范围  
        workerScope = couponInfo.getPriority();  
        // 设置头部状态视图  
        if (couponState == unusedStateCode || couponState == usedStateCode) {  
            // shopScope comes from getVersion. A value of 1 hides the shop list and the all-shops
            // label. A value of 2 shows the label. Any other value leaves those views as the
            // layout set them.
            if (shopScope == 1) {  
                universalShopList.setVisibility(View.GONE); // 隐藏店铺列表  
                allShopLabel.setVisibility(View.GONE); // 隐藏全部商铺  
                universalShopLabel.setText("适用店铺：适用于所有店铺");  
            } else if (shopScope == 2) {  
                universalShopLabel.setText("适用店铺");  
                allShopLabel.setVisibility(View.VISIBLE);  
            }  
        } else if (couponState == 2) {  
            // For state 2 only the label text changes. Shop list visibility is left untouched.
            universalShopLabel.setText("使用店铺");  
        }  
        // 设置标题  
        titleView.setText(couponInfo.getSourceUrl());  
        // 设置编号  
        serialNumberView.setText(couponInfo.getLabel());  
        // 设置价格  
        priceView.setText(couponInfo.getDuration() + "元");  
        // 设置卡券使用时间  
        if (couponState == 2) {  
            // 已使用的使用时间  
            deadlineView.setText("使用时间：" + couponInfo.getPreviewUrl());  
        } else if (couponState == 1) {  
            // 未使用的有效日期  
            deadlineView.setText("有效期：" + couponInfo.getThumbPath());  
        }  
        // 设置卡券适用工种  
        if (workerScope == 1) {  
            // 适用所有工种  
            applicableWorkersView.setText("适用工种：全部工种");  
        } else {  
            // 动态获取适用工种列表  
            applicableWorkersView.setText("适用工种：" + couponInfo.getChecksum());  
        }  
        // 设置使用说明  
        // 说明按句号分行  
        String temporaryInstructions = couponInfo.getMimeType();  
        // Each sentence of the instructions is shown on its own line. For example, "A。B" splits
        // into "A" and "B", which gives "A\nB\n", and the trailing newline is then trimmed to
        // "A\nB". String.split drops trailing empty parts, so "A。B。" gives the same result.
        if (temporaryInstructions == null || temporaryInstructions.isEmpty()) {  
            // 无说明  
            instructionsView.setText("");  
        } else {  
            // 组装说明  
            String[] strings = temporaryInstructions.split("。");  
            StringBuilder instructionsStringBuilder = new StringBuilder();  
            for (String string : strings) {  
                instructionsStringBuilder.append(string + "\n");  
            }  
            // The guard matters for input such as "。". It splits into zero parts, so the builder
            // stays empty and deleteCharAt(-1) would throw.
            if (instructionsStringBuilder.length() > 0)  
                instructionsStringBuilder.deleteCharAt(instructionsStringBuilder.length() - 1);  
            // 显示说明  
            instructionsView.setText(instructionsStringBuilder.toString());  
        }  
        // 设置适用店铺列表  
        MemberRecord setter = new MemberRecord();  
        // 取得店铺列表  
        shopList = couponInfo.getTags();  
        // 适用店铺适配器  
        shopAdapter = new ShopAdapter(context, shopList,couponDao);  
        //设置内容  
        universalShopList.setAdapter(shopAdapter);  
        // The adapter is new, so the list draws from couponInfo's shops rather than from the list
        // created in readIntentExtras.
        shopAdapter.notifyDataSetChanged();
    }  

	/** 设置商铺点击事件 */
	private void setupShopClick() {
		// 未使用的优惠券
		if (couponState == 1) {
			// Only couponState 1 gets item clicks. For any other state the shop rows do nothing
			// when tapped.
			universalShopList
					.setOnItemClickListener(new CouponDetailItemClickListener(
							this));
		}
	}

	/** 返回 */
	public void cancel(View v) {
		finish();
	}

	/** 屏幕重新加载 */
	public void clickScreenReload(View v) {
		// Queues the same loader again. The loading view is not shown again here.
		appHelper.execute(new CouponDetailLoadRunnable(this));
	}

	/** 获得所有店铺 */
	public void getAllShop(View v) {
		Intent allShopIntent = new Intent(ManageCouponDetailActivity.this,
				ManageCouponAllShopActivity.class);
		allShopIntent.putExtra("couponGuid", couponGuid);
		// Request code 1. onActivityResult below hides the loading view whatever code or result
		// comes back.
		startActivityForResult(allShopIntent, 1);
	}

	/** 邀请 */
	public void invite(View v) {
		Intent inviteIntent = new Intent(this, ServiceShareActivity.class);
		// invitedCode is null when the detail Intent had no "invitedCode" extra.
		inviteIntent.putExtra("invitedCode", invitedCode);
		startActivity(inviteIntent);
	}

	// 重写onActivityResult方法
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		loadingView.setVisibility(View.GONE);
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 重写onCreate方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters. readIntentExtras creates appHelper and universalShopList, which
		// setupShopClick and the execute call below both use. If a "couponState" extra is missing,
		// the field stays 0, which matches none of the state branches.
		super.onCreate(savedInstanceState);
		// 加载布局
		setContentView(R.layout.activity_manage_coupon_detail);
		// 创建控件
		bindViews();
		// 读取数据
		readIntentExtras();
		// 店铺点击事件
		setupShopClick();
		// 开启loading线程，解析数据
		appHelper.execute(new CouponDetailLoadRunnable(this));
	}

	// 重写onResume方法
	@Override
	protected void onResume() {
		super.onResume();
	}
}
