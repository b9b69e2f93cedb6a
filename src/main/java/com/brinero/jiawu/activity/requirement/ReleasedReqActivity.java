/*
 * Shows one released service requirement to the user who published it, along with the providers
 * who answered it. Loading runs as tasks on the shared thread pool. loadCandidates reports back by
 * posting message 1 to the handler rather than touching views itself. loadRequirementDetail turns
 * the current JobOrder into display strings kept in fields, and updateView then writes those
 * fields into the views and picks header panels by status and order type. Status 6 wires the
 * candidate list and fetches its first page, which onCandidatesLoaded appends to the adapter's
 * list. A candidate picked in another screen comes back through onActivityResult and starts a
 * submit task.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.main.MainActivity;
import com.brinero.jiawu.activity.message.MessagePrivateActivity;
import com.brinero.jiawu.business.work.WorkBusiness;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.dto.member.MemberBase;
import com.brinero.jiawu.dto.member.MemberProfile;
import com.brinero.jiawu.dto.member.JobOrder;
import com.brinero.jiawu.dto.member.SearchCriteria;
import com.brinero.jiawu.message.model.DetailInfo;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.DateUtil;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.view.CircleImageView;
import com.brinero.jiawu.overall.view.ConfirmDialog;
import com.brinero.jiawu.overall.view.SharePopup;

import java.util.ArrayList;
import java.util.List;

public class ReleasedReqActivity extends GestureActivity {
	/**
	 * Page size handed to queryList for each candidate query.
	 */
	final int QUERY_SIZE = 10;
	/** 判断是否加载更多列表 */
	boolean ready = true;
	/* 是否重新加载需求 */
	boolean needRequery = false;
	/** 当前页面的需求 */
	JobOrder requirement;
	/** 待加载的需求 */
	JobOrder requirementToLoad;
	/** 选中服务商对象 */
	MemberProfile memberBase;
	/** 服务商对象list */
	List candidates;
	/** 当前选中的服务商Guid */
	String chosenGuid;
	/**
	 * Shared pool that runs every load, reload and submit task of this screen.
	 */
	ThreadPoolManager threadPool;
	ImageLoader imageHelper;
	EvaluationService requirementService;
	private WorkBusiness userService;
	/** 展示结果 */
	String tips = "";
	String userGuid;
	/** 需求guid */
	String requirementGuid;
	/** 服务名称 */
	String workName;
	/** 薪金单位 */
	String priceUnit;
	/** 订单号 */
	private String reqNumber;
	/** 服务日期 */
	private String serviceTime;
	/** 服务地点 */
	private String address;
	/** 需求内容 */
	private String requirementDetail;
	/** 订单状态 */
	private String statusLabel;
	/** 支付状态 */
	private String payStatus;
	/** 订单状态 */
	private int status;
	/**
	 * 订单类型。0抢单，1指名
	 */
	private int orderType;

	/** 优惠金额 */
	private int orderAmount = 0;
	/** 系统消息对象 */
	DetailInfo onlineRequirement;

	/** 页面跳转相关变量 */
	private String intentFrom;

	/** 布局视图分类 */
	View loadingView;
	private View netErrorView;
	View mainView;
	/** 确认layout */
	RelativeLayout confirmLayout;
	ProgressBar progressBar;
	/** 需求确认控件 */
	private TextView confirmButtonText;

	/** 需求页面头部控件 */
	private CircleImageView photoImage;
	private TextView workNameText;
	private TextView reqNumText;
	/** 当前状态 */
	TextView statusText;
	private TextView releaseTimeText;
	private TextView reqAddressText;
	private TextView reqAskText;
	private TextView singlePriceText;
	private TextView payStatusText;

	/** 姓名 */
	private TextView contactNameText;
	/** 电话 */
	private TextView contactPhoneText;

	/** 查看详情，查看服务列表的tab */
	private TextView tab2Text;
	private TextView tab1Text;
	/** tab选项对应的背景颜色 */
	private View tab2Indicator;
	private View tab1Indicator;
	/** 服务商Tab对应内容 */
	private ScrollView detailScroll;

	private TextView reqStatus1Text;
	private TextView reqStatus2Text;

	/** 无服务商，无终止 */
	private View noCandidateHeader;
	private RelativeLayout noCandidateLayout;
	private RelativeLayout noCancelLayout;
	/** 订单已过期 */
	private RelativeLayout outOfDateLayout;
	/** 需求订单被预约后的信息 */
	private RelativeLayout confirmEmpLayout;
	private TextView confirmCountText;
	private CircleImageView candidateImage;
	private TextView candidatePriceText;
	private TextView workUnitText;
	private TextView candidateNameText;
	private TextView companyText;
	private RatingBar confirmRatingBar;
	private TextView phoneText;

	ListView candidateList;
	private LayoutInflater inflater;
	View footerView;
	private CandidateAdapter candidateAdapter;
	private List pageItems;
	ConfirmDialog reserveDialog;
	ConfirmDialog closeDialog;

	/** 优惠视图 */
	private LinearLayout couponLayout;
	private TextView couponReduceText;

	/** 显示聊天图标 */
	private ImageView chatImage;
	private RelativeLayout titleRightLayout;

	/**
	 * Created as a field initializer while the activity is built on the main thread, so it is
	 * bound to the main looper and its messages are handled where views may be changed.
	 */
	public Handler handler = new ReleasedReqHandler(this);

	/**
	 * Must run before initViews, because the adapter is built with requirementGuid; a missing
	 * extra leaves the field null.
	 */
	private void loadIntentExtras() {
		requirementGuid = getIntent().getStringExtra("requirementGuid");
		userGuid = getIntent().getStringExtra("userGuid");
		intentFrom = getIntent().getStringExtra("intentFrom");
	}

	/**
	 * 查询候选人列表
	 * 
	 * @param status
	 *            需求状态
	 */
	final void loadCandidates(int status) {
		// Status 4 is the cancelled state in updateView; querying with it marks the requirement
		// for a later requery.
		if (status == 4) {
			needRequery = true;
		}
		// Blocking query, so it belongs on a pool thread; a null result becomes an empty list so
		// the later addAll never sees null.
		pageItems = requirementService.queryList(requirementGuid, QUERY_SIZE,
				status);
		if (pageItems == null) {
			pageItems = new ArrayList<MemberProfile>();
		}
		// Only the handler's thread may touch views, so the loaded page is left in pageItems and
		// signalled with message 1.
		Message msg = handler.obtainMessage();
		msg.what = 1;
		handler.sendMessage(msg);
	}

	/**
	 * 填充候选人信息
	 * 
	 * @param jobOrderRequest
	 */
	private void fillCandidateHeader(JobOrder jobOrderRequest) {
		// Views are looked up again from the header on every call; the header is inflated once in
		// initViews, so this returns the same instances each time.
		noCandidateLayout.setVisibility(View.GONE);
		confirmCountText = (TextView) noCandidateHeader
				.findViewById(R.id.tv_comfirm_count);
		candidateImage = (CircleImageView) noCandidateHeader
				.findViewById(R.id.img_can);
		candidatePriceText = (TextView) noCandidateHeader
				.findViewById(R.id.tv_can_price);
		workUnitText = (TextView) noCandidateHeader
				.findViewById(R.id.tv_work_unit);
		candidateNameText = (TextView) noCandidateHeader
				.findViewById(R.id.tv_can_name);
		companyText = (TextView) noCandidateHeader
				.findViewById(R.id.tv_company);
		confirmRatingBar = (RatingBar) noCandidateHeader
				.findViewById(R.id.rb_confirm_eva);
		phoneText = (TextView) noCandidateHeader.findViewById(R.id.tv_phone_);

		// Fields of the passed order are shown under the labels "service count", "service phone"
		// and price; saveCandidateChoice fills these same fields from the chosen provider.
		confirmCountText.setText("服务" + jobOrderRequest.getTimes() + "次");
		phoneText.setText("服务电话:" + jobOrderRequest.getOrderNo());
		candidatePriceText.setText("￥" + jobOrderRequest.getSex() + "/");
		workUnitText.setText(priceUnit);
		// A max age of 1 is read as a named order (see orderType), and the price and unit are
		// hidden for it.
		if(jobOrderRequest.getMaxAge()==1) {
			candidatePriceText.setVisibility(View.GONE);
			workUnitText.setVisibility(View.GONE);	
		}
		// The stored view count is turned into a rating-bar score by the evaluation service.
		float rating = requirementService.levelToScore(jobOrderRequest
				.getViewCount());
		confirmRatingBar.setRating(rating);
		List memberList = jobOrderRequest.getEducationList();
		/** 头部显示当前已选服务商 */
		if (memberList != null && memberList.size()>0) {
			MemberBase temp = (MemberBase) memberList.get(0);
			companyText.setText(jobOrderRequest.getContactPhone());
			candidateNameText.setText(temp.getRealName());
			imageHelper.display(temp.getPhoto(), candidateImage);
		} else {
			imageHelper.display(jobOrderRequest.getContactEmail(),
					candidateImage);
			candidateNameText.setText(jobOrderRequest.getContactPhone());
			if (jobOrderRequest.getCurrentStep() == 0) {
				companyText.setText("商户");
			} else {
				companyText.setText("个人");
			}
		}
		confirmEmpLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 填充页面信息
	 * 
	 * @param reload
	 */
	void loadRequirementDetail(boolean reload) {
		// Passing false first promotes requirementToLoad to the current requirement; passing true
		// re-reads the requirement already held.
		if (!reload) {
			requirement = requirementToLoad;
		}
		JobOrder base = requirement;
		// The min-age value serves as the order status here and below; the max-age value serves as
		// the order type.
		statusLabel = requirement.getStatusText(requirement.getMinAge());
		workName = base.getEmail();
		priceUnit = userService.getWorkName(base.getPhone());
		reqNumber = base.getSalaryText();
		serviceTime = DateUtil
				.format(base.getCreateTime(), 16);

		address = base.getAddress();

		List<SearchCriteria> paramList = base.getWorkExperiences();
		
		// Level 3 maps to "not yet paid", 2 to "paid offline", and any other value to "paid
		// online".
		if (requirement.getLevel() == 3) {
			payStatus = "暂未支付";
		} else if (requirement.getLevel() == 2){
			payStatus = "已线下支付";
		} else {
			payStatus="已在线支付";
		}



		// Joins the criteria strings with newlines, skipping the separator after empty items.
		// Example: "A", "", "B" gives "A\nB". For "A", "" the loop gives "A\n", which the
		// trailing-newline trim below turns into "A". An empty list leaves "".
		int i = 0;
		requirementDetail = "";
		int m = paramList.size();
		while (i < m) {
			requirementDetail = requirementDetail.concat(paramList.get(i)
					.toString());
			if (i != m - 1
					&& !"".equals(paramList.get(i).toString())) {
				requirementDetail = requirementDetail + "\n";

			}
			i++;
		}
		if (!"".equals(requirementDetail)) {
			if (requirementDetail.substring(requirementDetail.length() - 1)
					.equals("\n")) {
				requirementDetail = requirementDetail.substring(0,
						requirementDetail.length() - 1);
			}

		}
		status = base.getMinAge();
		orderType = base.getMaxAge();
	}

	/**
	 * 确认弹出框
	 */
	private void initDialogs() {
		// Left buttons carry the confirm actions; right buttons only dismiss their own dialog.
		reserveDialog = new ConfirmDialog(ReleasedReqActivity.this);
		closeDialog = new ConfirmDialog(ReleasedReqActivity.this);
		reserveDialog.setLeftClickListener(new ReleaseReqClickListener(this));
		closeDialog.setLeftClickListener(new CloseReqClickListener(this));
		reserveDialog.setRightClickListener(new DialogDismissClickListener(this, reserveDialog));

		closeDialog.setRightClickListener(new DialogDismissClickListener(this,
				closeDialog));
	}

	/**
	 * 初始化需求界面
	 */
	private void initViews() {
		inflater = LayoutInflater.from(this);
		loadingView = findViewById(R.id.loading);
		netErrorView = findViewById(R.id.net_eorro);
		mainView = findViewById(R.id.activity_main);
		// The main content stays hidden until loading finishes; the loading and error views cover
		// it until then.
		mainView.setVisibility(View.GONE);
		progressBar = (ProgressBar) findViewById(R.id.pb_req);
		workNameText = (TextView) findViewById(R.id.tv_work_name);
		reqNumText = (TextView) findViewById(R.id.tv_req_num);
		statusText = (TextView) findViewById(R.id.tv_status);
		releaseTimeText = (TextView) findViewById(R.id.tv_release_time);
		reqAddressText = (TextView) findViewById(R.id.tv_req_add);
		reqAskText = (TextView) findViewById(R.id.tv_req_ask);
		singlePriceText = (TextView) findViewById(R.id.tv_single_price);
		payStatusText = (TextView) findViewById(R.id.tv_pay_status);
		couponLayout = (LinearLayout) findViewById(R.id.lly_coupon);
		couponReduceText = (TextView) findViewById(R.id.tv_coupon_reduce);
		confirmLayout = (RelativeLayout) findViewById(R.id.rela_comfirm);
		photoImage = (CircleImageView) findViewById(R.id.img_req_photo);
		candidateList = (ListView) findViewById(R.id.lv_candidate_list);
		confirmButtonText = (TextView) findViewById(R.id.tv_comfirm);
		// Footer inflated once and kept so onCandidatesLoaded can remove the same instance.
		footerView = inflater.inflate(R.layout.footer_loading, null);
		tab2Text = (TextView) findViewById(R.id.tv_tab2);
		tab1Text = (TextView) findViewById(R.id.tv_tab1);
		tab1Indicator = findViewById(R.id.view_tab1);
		tab2Indicator = findViewById(R.id.view_tab2);
		detailScroll = (ScrollView) findViewById(R.id.sc_detail);
		contactNameText = (TextView) findViewById(R.id.tv_contact_name);
		titleRightLayout = (RelativeLayout) findViewById(R.id.rlay_title_right);
		contactPhoneText = (TextView) findViewById(R.id.tv_contact_phone);
		reqStatus1Text = (TextView) findViewById(R.id.tv_req_status1);
		reqStatus2Text = (TextView) findViewById(R.id.tv_req_status2);
		// Inflated without a parent and used as a non-selectable list header. It holds the
		// no-candidate, no-cancel, expired and confirmed-provider panels that updateView toggles.
		noCandidateHeader = inflater
				.inflate(R.layout.header_no_candidate, null);
		Log.i("ADD", Apps.city);
		noCandidateLayout = (RelativeLayout) noCandidateHeader
				.findViewById(R.id.rly_no_candidate);
		noCancelLayout = (RelativeLayout) noCandidateHeader
				.findViewById(R.id.rly_no_cancel);
		outOfDateLayout = (RelativeLayout) noCandidateHeader
				.findViewById(R.id.rlay_out_of_date);

		confirmEmpLayout = (RelativeLayout) noCandidateHeader
				.findViewById(R.id.rly_comfirm_emp);
		chatImage = (ImageView) noCandidateHeader.findViewById(R.id.img_chat);
		// The header is added before setAdapter, which older ListView versions require.
		candidateList.addHeaderView(noCandidateHeader, null, false);
		candidateList.setHeaderDividersEnabled(false);
		// This same list object is shared with the adapter, so later addAll calls appear after
		// notifyDataSetChanged.
		candidates = new ArrayList<MemberProfile>();

		candidateAdapter = new CandidateAdapter(
				ReleasedReqActivity.this, ReleasedReqActivity.this, candidates,
				requirementGuid);
		candidateList.setAdapter(candidateAdapter);
	}

	/**
	 * 显示无网络视图
	 */
	final void showNetError() {
		// Swaps the loading indicators for the network-error view and hides the confirm bar so no
		// action runs on missing data.
		loadingView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		netErrorView.setVisibility(View.VISIBLE);
		confirmLayout.setVisibility(View.GONE);
	}

	/**
	 * 重新加载候选人
	 */
	final void reload() {
		// Used by refresh after a network error; it submits a different task than the first load
		// in onCreate.
		threadPool.execute(new SaveReqTask(this));
	}

	/**
	 * 获取需求及候选人信息
	 */
	private void fetchRequirement() {
		threadPool.execute(new LoadReqTask(this));
	}

	/**
	 * 加载候选服务商列表
	 */
	private void fetchCandidates() {
		threadPool.execute(new LoadFirstPageRunnable(this));
	}

	/**
	 * 显示需求及候选人信息
	 */
	final void updateView() {
		workNameText.setText(workName);
		// Order type 0 is a grab order and keeps the default labels. Any other type relabels the
		// number, both tabs and the confirm button as a booking that can be cancelled.
		if (orderType==0) {
			reqNumText.setText("抢单号：" + reqNumber);
		} else {
			reqNumText.setText("订单号：" + reqNumber);
			tab2Text.setText("  订单详情  ");
			tab1Text.setText("预约服务方");
			confirmButtonText.setText("取消预约");
		}

		releaseTimeText.setText("服务时间：" + serviceTime);
		reqAddressText.setText(address);
		titleRightLayout.setVisibility(View.VISIBLE);
		hidePriceView();
		payStatusText.setText(payStatus);
		reqAskText.setText(requirementDetail);
		statusText.setText(statusLabel);
		contactNameText.setText("联系人    ：" + requirement.getWorkPlace());
		contactPhoneText.setText("联系电话：" + requirement.getDistrict());
		// An empty detail hides the request text entirely instead of showing a blank line.
		if ("".equals(requirementDetail)) {
			reqAskText.setVisibility(View.GONE);
		} else {
			reqAskText.setText(requirementDetail);
		}
		/** 填充需求用户头像 */
		UserRepository memberService = new UserRepository(this);
		OrderRecord member = memberService
				.getCurrentUser();
		if (member != null && member.getStatus() != null) {
			imageHelper.display(member.getStatus(), photoImage);
		}

		/** 显示优惠券信息 */
		showCouponInfo();
		Log.e("需求状态", status + "");
		// The confirm bar is shown first; cases 4 and 5 hide it again because a cancelled order
		// takes no action.
		confirmLayout.setVisibility(View.VISIBLE);
		switch (status) {
		case 0:
			reqStatus1Text.setText("服务商应征中");
			reqStatus2Text.setText("待确认服务商");
			break;
		// Status 1 has a provider attached, so the header shows that provider and the chat icon.
		case 1:
			reqStatus1Text.setText("待服务商确认");
			reqStatus2Text.setText("服务中");
			fillCandidateHeader(requirement);
			chatImage.setVisibility(View.VISIBLE);
			break;
		case 4:
			reqStatus2Text.setText("已取消");
			confirmLayout.setVisibility(View.GONE);
			// A cancelled named order still shows the provider it was booked with. A cancelled
			// grab order shows the no-cancel panel in case 4 and the expired panel in case 5.
			if (orderType==1) {
				fillCandidateHeader(requirement);
				chatImage.setVisibility(View.VISIBLE);
				reqStatus1Text.setText("待服务商确认");
			} else {
				noCancelLayout.setVisibility(View.VISIBLE);
				noCandidateLayout.setVisibility(View.GONE);
				outOfDateLayout.setVisibility(View.GONE);
				reqStatus1Text.setText("服务商应征中");
			}
			break;
		case 5:
			reqStatus2Text.setText("已取消");
			confirmLayout.setVisibility(View.GONE);
			if (orderType==1) {
				fillCandidateHeader(requirement);
				chatImage.setVisibility(View.VISIBLE);
				reqStatus1Text.setText("待服务商确认");
			} else {
				outOfDateLayout.setVisibility(View.VISIBLE);
				noCancelLayout.setVisibility(View.GONE);
				noCandidateLayout.setVisibility(View.GONE);
				reqStatus1Text.setText("服务商应征中");
			}
			confirmLayout.setVisibility(View.GONE);
			break;
		// Only status 6 drops the header, attaches the scroll and click listeners, and fetches the
		// first candidate page.
		case 6:
			reqStatus1Text.setText("服务商应征中");
			reqStatus2Text.setText("待确认服务商");
			this.candidateList.removeHeaderView(noCandidateHeader);
			setListListeners();
			progressBar.setVisibility(View.VISIBLE);
			fetchCandidates();
			break;

		}
	}

	/** 隐藏报价视图 */
	private void hidePriceView() {
		singlePriceText.setVisibility(View.GONE);
	}

	/**
	 * 显示优惠券金额
	 */
	private void showCouponInfo() {
		// The comment count acts as a discount flag; when it is positive, the good count is shown
		// as the amount off and the service detail as the coupon number.
		int discountType = requirement.getCommentCount();
		if (discountType > 0) {
			couponReduceText.setText("-" + requirement.getGoodCount()
					+ "元（优惠券号：" + requirement.getServiceDetail() + "）");
			if (orderAmount > 0) {
				if (orderAmount - requirement.getGoodCount() < 0) {
				}
			}
		} else {
			couponLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新候选人列表
	 */
	final void onCandidatesLoaded() {
		// Appends rather than replaces, so each page adds to the earlier ones.
		candidates.addAll(pageItems);
		candidateAdapter.notifyDataSetChanged();
		// Removes the loading footer only if one is attached, since removeFooterView is not needed
		// on the first page.
		if (candidateList.getFooterViewsCount() > 0) {
			candidateList.removeFooterView(footerView);
		}
		// Allows the next page load again; the field comment marks ready as the load-more gate.
		ready = true;
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 保存服务商信息 保存需求内容
	 */
	final void saveCandidateChoice() {
		// Needs memberBase and chosenGuid, which onActivityResult sets before submitting. Copies
		// the provider into the requirement fields that fillCandidateHeader and chatToConfirm
		// read, then sets the status field to 7 and persists.
		requirement.setRemark(chosenGuid);
		requirement.setContactEmail(memberBase.getPhoto());
		requirement.setOrderNo(memberBase.getUserPhone());
		requirement.setContactPhone(memberBase.getRealName());
		requirement.setViewCount(memberBase.getUserEvaluate());
		requirement.setContactName(memberBase.getUserName());
		requirement.setTimes(memberBase.getCount());
		requirement.setServiceType(memberBase.getCandidatePrice()
				+ "");
		requirement.setCurrentStep(memberBase.getUserType());
		requirement.setMinAge(7);
		requirement.setEducationList(memberBase
				.getMemberList());
		this.requirementService.saveRequirement(requirement);
	}

	/**
	 * 设置候选人列表监听
	 */
	private void setListListeners() {
		/** 上拉，加载更多服务商 */
		candidateList
				.setOnScrollListener(new ReqListScrollListener(this));

		/** 服务商列表项点击事件 */
		candidateList.setOnItemClickListener(new CandidateItemClickListener(
				this));
	}

	/**
	 * 取消操作返回主界面
	 */
	private void goToMain() {
		// Returns to the main screen with notify 3 and closes this screen instead of just popping
		// it.
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		intent.putExtra("notify", 3);
		startActivity(intent);
		finish();
	}

	/**
	 * 关闭页面
	 * 
	 * @param view
	 */
	public void cancel(View view) {
		// When opened from a successful reservation, closing leads to the main screen instead of
		// the previous one.
		if ("ReserveSuc".equals(intentFrom)) {
			goToMain();
		} else {
			finish();
		}

	}

	/**
	 * 聊天
	 * 
	 * @param v
	 */
	public void chatToConfirm(View v) {
		// Opens a private chat with the chosen provider. It reads the guid, user name, real name
		// and photo that saveCandidateChoice stored in remark, contact name, contact phone and
		// contact email.
		Intent intent = new Intent(getApplicationContext(),
				MessagePrivateActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("guid", requirement.getRemark());
		bundle.putString("name", requirement.getContactName());
		bundle.putString("rname", requirement.getContactPhone());
		bundle.putString("image", requirement.getContactEmail());
		Log.i("myLady", "userName:" + requirement.getContactName());
		Log.i("myLady", "userRealName:" + requirement.getContactPhone());
		Log.i("myLady", "image:" + requirement.getContactEmail());
		bundle.putString("reqGuid", requirementGuid);
		bundle.putInt("type", 1);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 关闭需求单
	 * 
	 * @param v
	 */
	public void closeReq(View v) {
		// The confirm bar is disabled around showing the dialog and re-enabled right after;
		// onResume re-enables it as well.
		confirmLayout.setClickable(false);
		// Max age 0 marks a grab order and gets the close-grab-order prompt; any other value gets
		// the close-booking prompt.
		if(requirement.getMaxAge()==0){
			closeDialog.setContent("确认关闭抢单吗？");
		}else{
			closeDialog.setContent("确认关闭预约吗？");
		}
		closeDialog.showDialog();
		confirmLayout.setClickable(true);
	}

	@Override
	protected void onActivityResult(int position, int resultCode, Intent data) {
		// The request code is used directly as an index into candidates, so whoever starts the
		// picker must pass the candidate's list position as the request code.
		if (resultCode == RESULT_OK) {
			if (data != null) {
				memberBase = (MemberProfile) candidates
						.get(position);
				chosenGuid = data.getStringExtra("candidateGuid");
				progressBar.setVisibility(View.VISIBLE);
				threadPool.execute(new SubmitReqTask(
						ReleasedReqActivity.this));
			}
		}
		super.onActivityResult(position, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_released_req_unconfirm);
		// Dependencies are created before loadIntentExtras and initViews, and the dialogs after
		// initViews. The first fetch starts only when a requirement guid was passed.
		threadPool = ThreadPoolManager.getInstance();
		requirementService = new EvaluationService(this);
		userService = new WorkBusiness(this);
		loadIntentExtras();
		initViews();
		initDialogs();
		imageHelper = new ImageLoader(getApplicationContext());
		onlineRequirement = (DetailInfo) getIntent()
				.getSerializableExtra("ReqOnLine");
		// An empty or missing user guid falls back to the one saved in preferences, or "" if none
		// was saved.
		if (userGuid == null || "".equals(userGuid)) {
			PrefsHelper recorder = new PrefsHelper(
					this);
			userGuid = recorder.getString("userGuid", "");
		}

		if (requirementGuid != null) {
			fetchRequirement();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After goToMain finishes this activity, the back key is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ("ReserveSuc".equals(intentFrom)) {
				goToMain();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
			// Undoes the click lock that closeReq sets, in case a dialog left it disabled.
			confirmLayout.setClickable(true);

	}

	/**
	 * 重新连接网络，加载候选服务商视图
	 * 
	 * @param v
	 */
	public void refresh(View v) {
		// Shows the loading views again before reload submits its task, so a second failure can
		// switch back to the error view.
		loadingView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		netErrorView.setVisibility(View.GONE);
		reload();
	}

	/**
	 * 切换需求详情
	 * 
	 * @param v
	 */
	public void showDetail(View v) {
		// The details tab is highlighted red and the list tab grey, and only the detail scroll
		// view stays visible.
		tab2Indicator.setBackgroundResource(R.color.title_bar_red);
		tab1Indicator.setBackgroundResource(R.color.bg_darkgrey);
		tab1Text.setTextColor(getResources().getColorStateList(R.color.bg_darkgrey));
		tab2Text.setTextColor(getResources().getColorStateList(R.color.title_bar_red));
		candidateList.setVisibility(View.GONE);
		detailScroll.setVisibility(View.VISIBLE);
	}

	/**
	 * 切换服务商列表
	 * 
	 * @param v
	 */
	public void showList(View v) {
		// Mirrors showDetail: the list tab is highlighted and only the candidate list stays
		// visible.
		tab1Indicator.setBackgroundResource(R.color.title_bar_red);
		tab2Indicator.setBackgroundResource(R.color.bg_darkgrey);
		tab2Text.setTextColor(getResources().getColorStateList(R.color.bg_darkgrey));
		tab1Text.setTextColor(getResources().getColorStateList(R.color.title_bar_red));
		detailScroll.setVisibility(View.GONE);
		candidateList.setVisibility(View.VISIBLE);
	}
	/**
	 * 分享
	 * 
	 * @param view
	 */
	public void toShare(View view) {
		// 快捷分享
		String shareTxt="";
		SharePopup popup=new SharePopup(this);
		UserRepository userService = new UserRepository(this);
		OrderRecord user=userService.getCurrentUser();
		// An invitation code is added to the share text only when the current user has a non-blank
		// tag.
		if(user==null||CommonUtils.isBlank(user.getTag())){
			shareTxt=getResources().getString(R.string.share_txt_four)+"下载手机客户端直接预约：http://www.homeservice.example。";
		}else{
			shareTxt=getResources().getString(R.string.share_txt_four)+"邀请码："+user.getTag()+" 下载手机客户端直接预约：http://www.homeservice.example。";
		}
		popup.setShareText(shareTxt);
		PopupWindow pop=popup.getPopupWindow();
		// A click on a visible popup closes it, otherwise the popup opens at the bottom. Both
		// branches dim the window to half alpha.
		if(pop.isShowing()){
    	    WindowManager.LayoutParams params = getWindow().getAttributes();
    		params.alpha = 0.5f;
    		 getWindow().setAttributes(params);
			pop.dismiss();
		}else{
    	    WindowManager.LayoutParams params = getWindow().getAttributes();
    		params.alpha = 0.5f;
    		 getWindow().setAttributes(params);
			pop.showAtLocation(view, Gravity.BOTTOM, 0,0);
		}
	}
}
