/*
 * Shows one order waiting for the provider's confirmation, and lets the provider chat with the
 * employer, confirm the order or refuse it. onCreate binds the views, reads the DetailInfo passed
 * as "ReqOnLine" and submits a detail runnable to the shared thread pool. handleMessage turns
 * integer codes into screen updates, filling the page through showOrder or showing errors.
 * Confirming chains SendEmployeeActivity and then EmployeeTradingActivity through
 * startActivityForResult, and refusing goes through a dialog. hasResult decides whether the caller
 * gets RESULT_OK with a "delete" flag when this screen closes.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.message.MessagePrivateActivity;
import com.brinero.jiawu.business.work.WorkBusiness;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.data.work2.Work;
import com.brinero.jiawu.dto.member.JobOrder;
import com.brinero.jiawu.dto.member.MemberBase;
import com.brinero.jiawu.dto.member.SearchCriteria;
import com.brinero.jiawu.message.model.DetailInfo;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.DateUtil;
import com.brinero.jiawu.overall.view.LoadingImageView;
import com.brinero.jiawu.request.RequirementManager;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 待您确认的订单页面
 */
public class EmployeeReceivedOrderActivity extends GestureActivity 
{
	private LinearLayout middleContextLayout;	
	private TextView noticeText;
	private TextView status1Text;
	private TextView status2Text;
	private View headerView;
	private LoadingImageView loadingView;
	ProgressBar progressBar;
	private ViewStub offlineNoticeStub;

	private ImageView photoView;
	private TextView  workNameText;
	private TextView  statusText;
	private TextView  releaseTimeText;
	private TextView  reqNumText;
	private TextView  keyNameText;
	private TextView  orderTimeText;
	private TextView  addressText;
	private TextView  askText;
	private TextView  contactNameText;
	private TextView  contactPhoneText;
	private LinearLayout contactPhoneLayout;
	private TextView  intendPriceText;
	private LinearLayout intendPriceLayout;
	
	private LinearLayout askLayout;
	private LinearLayout couponLayout;
	private TextView  couponText;

	private LinearLayout worksizeLayout;
	private TextView restTimeText;
	private TextView titleBarText;
	private LinearLayout middleLayout;
	private RelativeLayout dispatchLayout;
	private RelativeLayout chattingLayout;
	RelativeLayout confirmReceivedLayout;
	RelativeLayout refuseLayout;
	
	/**
	 * handleMessage code 0 renders primaryOrder and code 2 renders secondaryOrder; chatting
	 * prefers primaryOrder, while confirmReceived prefers secondaryOrder.
	 */
	JobOrder primaryOrder = null;
	JobOrder secondaryOrder = null;
	
	private int requestCount = 0;
	/**
	 * Set to true only after a refusal succeeds or the confirm flow returns OK; setResultIfNeeded
	 * reads it so that a plain back press sends no result.
	 */
	private boolean hasResult = false;
	Handler handler = new EmployeeReceivedOrderHandler(this);
	
	ThreadPoolManager requestHelper;
	EvaluationService orderDao;
	private UserRepository sessionStore;
	RequirementManager recordStore;
	private WorkBusiness infoStore;
	String requirementGuid;
	/**
	 * Read from the launching intent and mutated here (rating, path) before it is passed on to
	 * EmployeeTradingActivity; showOrder reads it without a null check in several branches.
	 */
	public DetailInfo reqOnLine;


	String companyGuid;
    private FinalBitmap imageLoader;

	/**
	 * Must run before fetchOrder, because it creates requestHelper, the thread pool that
	 * fetchOrder and reloadData submit to.
	 */
	private void initViews()
	{
		requestHelper = ThreadPoolManager.getInstance();
		orderDao = new EvaluationService(getApplicationContext());
        imageLoader = FinalBitmap.create(getApplicationContext());
        recordStore = new RequirementManager(getApplicationContext());
        infoStore= new WorkBusiness(getApplicationContext());
        
		sessionStore = new UserRepository(getApplicationContext());
		// Apps.avatarUrl is static, so the current user's customer name is looked up only on the
		// first visit and reused afterwards; showOrder also compares it against the order's
		// category.
		if(Apps.avatarUrl ==null)
		{
			companyGuid = sessionStore.getCurrentUser().getCustomerName();
			Apps.avatarUrl = companyGuid;
		}
		else
		{
			companyGuid = Apps.avatarUrl;
		}
		middleContextLayout = (LinearLayout)findViewById(R.id.llay_middle_context);
		noticeText = (TextView)findViewById(R.id.tv_req_notice);
		status1Text=(TextView)findViewById(R.id.tv_status1);
		status1Text.setText("待服务商确认");
		status2Text=(TextView)findViewById(R.id.tv_status2);
		status2Text.setText("服务中");
		headerView = findViewById(R.id.view_req_header);
		loadingView = (LoadingImageView)findViewById(R.id.view_loading);
		progressBar = (ProgressBar)findViewById(R.id.app_pb_loading);
		offlineNoticeStub = (ViewStub)findViewById(R.id.viewstub_offline_notice);
		
		photoView=(ImageView)findViewById(R.id.img_req_photo);
		workNameText=(TextView)findViewById(R.id.tv_work_name);
		statusText = (TextView)findViewById(R.id.tv_req_status);
		statusText.setText("[待确认]");
		releaseTimeText = (TextView)findViewById(R.id.tv_release_time);
		reqNumText = (TextView)findViewById(R.id.tv_req_num);
		keyNameText = (TextView)findViewById(R.id.tv_keyName);
		keyNameText.setText("订单号:");
		orderTimeText = (TextView)findViewById(R.id.tv_order_time);
		addressText= (TextView)findViewById(R.id.tv_service_address);
		askText= (TextView)findViewById(R.id.tv_service_ask);
		contactNameText=(TextView)findViewById(R.id.tv_contact_name);
		contactPhoneText=(TextView)findViewById(R.id.tv_contact_phone);
		contactPhoneLayout=(LinearLayout)findViewById(R.id.llay_contact_phone);
		
		askLayout = (LinearLayout)findViewById(R.id.llay_ask);
		
		intendPriceText=(TextView)findViewById(R.id.tv_intend_price);
		intendPriceLayout = (LinearLayout)findViewById(R.id.llay_intend_price);
		couponLayout = (LinearLayout)findViewById(R.id.llay_coupon);
		couponText=(TextView)findViewById(R.id.tv_coupon);
		
		worksizeLayout = (LinearLayout)findViewById(R.id.llay_worksize);
		restTimeText = (TextView)findViewById(R.id.tv_req_rest_time);
		
		titleBarText = (TextView)findViewById(R.id.tv_app_title_bar);
		titleBarText.setText(R.string.order_details);
		middleLayout = (LinearLayout)findViewById(R.id.llay_middle);
		dispatchLayout = (RelativeLayout)findViewById(R.id.rlay_dispatch);
		chattingLayout = (RelativeLayout)findViewById(R.id.llay_chatting);
		confirmReceivedLayout = (RelativeLayout)findViewById(R.id.rlay_confirm_received);
		refuseLayout = (RelativeLayout)findViewById(R.id.rlay_refuse);
		
	}

	/**
	 * Codes 0 and 2 hide the spinner and render an order, 1 shows a load error, 3 reloads, 6
	 * completes a refusal, and 7 reports a failed refusal; any other code is ignored.
	 */
	void handleMessage(int msg) 
	{
		switch (msg) 
		{
		case 0:
			loadingView.setVisibility(View.GONE);
			showOrder(primaryOrder);
			break;
		case 1:
			handleLoadError();
			break;
		case 2:
			loadingView.setVisibility(View.GONE);
			showOrder(secondaryOrder);
			break;
		case 3:
			reloadData();
			break;
		// A successful refusal marks the order with rating 4 and returns RESULT_OK with "delete"
		// so the caller can drop it, then closes the screen.
		case 6:
			progressBar.setVisibility(View.GONE);
			Toast.makeText(getApplicationContext(), "拒绝成功", Toast.LENGTH_LONG).show();
			reqOnLine.setRating(4);
			hasResult = true;
			this.setResultIfNeeded();
			finish();
			break;
		// Undoes the disabling done in refused, so the provider can try again after the error
		// toast.
		case 7:
			
			confirmReceivedLayout.setEnabled(true);
			refuseLayout.setEnabled(true);
			progressBar.setVisibility(View.GONE);
			Toast.makeText(getApplicationContext(), orderDao.getMessage(), Toast.LENGTH_LONG).show();
			break;
		}
	}

	/**
	 * Copies the work fields and, when the education list is non-empty, the first member's
	 * identity fields as the intended user; with a null or empty list the intended-user extras are
	 * simply absent.
	 */
	private void putOrderExtras(Intent intent, JobOrder targetOrder)
	{
		intent.putExtra("workGuid", targetOrder.getPhone());
		intent.putExtra("workName", targetOrder.getEmail());
		System.out.println(targetOrder.getEmail());
		List<MemberBase> list_educations = targetOrder.getEducationList();
		if (list_educations != null && list_educations.size() > 0) 
		{
			MemberBase appEdu = list_educations.get(0);
			intent.putExtra("intendedUserGuid", appEdu.getUserGuid());
			intent.putExtra("intendedUserRealName", appEdu.getRealName());
			intent.putExtra("intendedUserPhone", appEdu.getPhone());
			intent.putExtra("intendedUserPhoto", appEdu.getPhoto());
			intent.putExtra("intendedUserSex", appEdu.getSex());
		}
	}

	/**
	 * 填充订单数据至UI
	 * @param _order
	 */
	private void showOrder(JobOrder _order) 
	{
		// Rating 1 reveals middleLayout and rating 7 reveals dispatchLayout; the category check at
		// the end of this method can still hide the action layouts afterwards.
		headerView.setVisibility(View.VISIBLE);
		middleContextLayout.setVisibility(View.VISIBLE);
		if(reqOnLine!=null&&reqOnLine.getRating()==1)
		{
			middleLayout.setVisibility(View.VISIBLE);
		}
		if(reqOnLine!=null&&reqOnLine.getRating()==7)
		{
			dispatchLayout.setVisibility(View.VISIBLE);
		}
		chattingLayout.setVisibility(View.VISIBLE);
		
		imageLoader.display(photoView,_order.getIndustry());
		workNameText.setText(_order.getEmail());
		reqNumText.setText(_order.getSalaryText());
		
		releaseTimeText.setText(DateUtil.format(_order.getStartTime(),
				16));
		// An empty name from getWorkName triggers a linear scan of the asset list, and the unit of
		// the first entry whose workGuid matches getPhone is used instead; if nothing matches, the
		// name stays empty.
		String workName = infoStore.getWorkName(_order.getPhone());
		if("".equals(workName))
		{
			List<Work> work_list = infoStore.loadWorksFromAssets(this);
			for (int i = 0; i < work_list.size(); i++)
			{
				if(_order.getPhone().equals(work_list.get(i).getWorkGuid()))
				{
					workName= work_list.get(i).getUnit();
					break;
				}
			}
		}
		contactNameText.setText(_order.getWorkPlace());
		String contactPhone = _order.getDistrict();
		contactPhoneText.setText(contactPhone);
		contactPhoneLayout.setVisibility(View.VISIBLE);
		// The price line appears only when priority is 0: a positive width wins over the remark,
		// so width 30 and a unit "X" give "30元/X"; with neither, the layout is hidden.
		if(reqOnLine.getPriority()==0)
		{
			if(reqOnLine.getWidth()>0)
			{
				intendPriceLayout.setVisibility(View.VISIBLE);
				intendPriceText.setText(reqOnLine.getWidth()+"元/"+workName);
			}
			else if(!CommonUtils.isBlank(reqOnLine.getRemark()))
			{
				intendPriceLayout.setVisibility(View.VISIBLE);
				intendPriceText.setText(reqOnLine.getRemark()+"元/"+workName);
			}
			else
			{
				intendPriceLayout.setVisibility(View.GONE);
			}
		}


		// The hours row needs both the exact work name and an attachment other than "0"; an
		// attachment of "3" shows "3小时".
		if("日常保洁".equals(_order.getEmail()) && !"0".equals(_order.getAttachment()))
		{
			worksizeLayout.setVisibility(View.VISIBLE);
			restTimeText.setText(_order.getAttachment()+"小时");
		}
		else
		{
			worksizeLayout.setVisibility(View.GONE);
		}
		addressText.setText(_order.getAddress());
		orderTimeText.setText(DateUtil.format(_order.getCreateTime(),
				16));
		// Blank entries are skipped, and every entry except the one at the last index gets a
		// newline. For ["A","B",""] this builds "A\nB\n", because B is not at the last index; the
		// trim below then leaves "A\nB".
		List<SearchCriteria> workzzlist = _order.getWorkExperiences();
		String ask = "";
		for (int i = 0; i < workzzlist.size(); i++)
		{
			if(!CommonUtils.isBlank(workzzlist.get(i).toString())){
				if(i!=workzzlist.size()-1)
				{
					ask = ask.concat(workzzlist.get(i).toString()+"\n");
				}
				else
				{
					ask = ask.concat(workzzlist.get(i).toString());
				}
			}
			
		}
		// An empty result hides the whole ask row instead of showing an empty text.
		if(!"".equals(ask))
		{
			if(ask.substring(ask.length()-1).equals("\n"))
			{
				ask = ask.substring(0, ask.length()-1);
			}
			askText.setText(ask);
		}
		else
		{
			askLayout.setVisibility(View.GONE);
		}
		
		showCouponInfo(_order);
		// currentStep 2 takes priority over maxAge; with maxAge 1 the first educated member's real
		// name is added when the list has one, and other maxAge values leave the notice unchanged.
		if (_order.getCurrentStep() == 2) noticeText.setText("雇主预约了您，请尽快联系雇主~");
		else if (_order.getMaxAge() == 0)  noticeText.setText( "雇主选择了您，请尽快安排人员联系雇主~");
		else if (_order.getMaxAge() == 1) 
		{
			List<MemberBase> list = _order.getEducationList();
			if (list == null || list.size() == 0) 
				noticeText.setText("雇主预约了您，请尽快安排人员联系雇主~");
			else
			{
				String notice = "雇主预约了您的签约雇工： "+  list.get(0).getRealName() + " ，请尽快安排人员联系雇主~";
				noticeText.setText(notice);
			}
		}
		// Runs last on purpose: when the order's category names a different company than
		// Apps.avatarUrl, it overrides every earlier visibility choice, hides the contact and
		// action rows and shows the order as closed.
		if(!CommonUtils.isBlank(reqOnLine.getCategory()) && Apps.avatarUrl!=null)
		{
			if(!Apps.avatarUrl.equals(reqOnLine.getCategory()))
			{
				chattingLayout.setVisibility(View.GONE);
				dispatchLayout.setVisibility(View.GONE);
				confirmReceivedLayout.setVisibility(View.GONE);
				refuseLayout.setVisibility(View.GONE);
				couponLayout.setVisibility(View.GONE);
				contactPhoneLayout.setVisibility(View.GONE);
				noticeText.setText("雇主确定了其他服务商，请您再接再厉！");
				statusText.setText("[已关闭]");
			}
		}
		
	}

	/**
	 * The runnable gets this activity and the guid; when no "ReqOnLine" extra was passed,
	 * requirementGuid is still null at this point.
	 */
	private void fetchOrder(String requirementGuid) 
	{
		EmployeeReceivedOrderDetailRunnable task = new EmployeeReceivedOrderDetailRunnable(this, requirementGuid);
		requestHelper.execute(task);
	}

	/**
	 * requirementGuid is set only when the extra is present.
	 */
	private void readIntentData() 
	{
		reqOnLine = (DetailInfo) getIntent().getSerializableExtra("ReqOnLine");
		if (reqOnLine != null) 
		{
			requirementGuid = reqOnLine.getCode();
		}
	}

	private void showCouponInfo(JobOrder _order) 
	{
		// A positive comment count is treated as a coupon being used: the deduction comes from
		// getGoodCount and the serial number from getServiceDetail, for example "-10元(序列号：S1)".
		if (_order.getCommentCount() > 0) 
		{
			couponText.setText("-" + _order.getGoodCount() + "元(序列号："+_order.getServiceDetail()+")");
			if (reqOnLine.getWidth() > 0 && _order.getMaxAge() == 0) 
			{
				try {
					int total =Integer.valueOf(_order.getAttachment())
							* Integer.valueOf(reqOnLine.getWidth());
					int surplus = total - _order.getGoodCount();
				} catch (Exception e) 
				{
				}
			}
		} 
		else 
		{
			couponText.setText("该订单没有使用优惠券");
			if (reqOnLine.getWidth() > 0 && _order.getMaxAge() == 0) 
			{
				try
				{
					 int total =Integer.valueOf(_order.getAttachment())
							* Integer.valueOf(reqOnLine.getWidth());
					 int surplus = total - _order.getGoodCount();
				 } catch (Exception e)
				{
				}
			}
		}
	}

	/**
	 * An error code of 404 shows the offline notice, whose refresh button leads to refresh; any
	 * other error shows the server message as a short toast. Both paths stop the loading animation
	 * view.
	 */
	private void handleLoadError() 
	{
		if (orderDao.getErrorCode() == 404) offlineNoticeStub.setVisibility(View.VISIBLE);
		else Toast.makeText(getApplicationContext(), orderDao.getMessage(), Toast.LENGTH_SHORT).show();
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * The boolean that removeTag returns for the order's title decides whether the existing record
	 * is updated or a new one is saved.
	 */
	final void saveOrder(JobOrder order)
	{
		if (orderDao.removeTag(order.getTitle())) orderDao.updateRequirement(order);
		else orderDao.saveRequirement(order);
	}

	/**
	 * Shows the loading view before submitting, so handleMessage codes 0, 1 and 2 are what hide it
	 * again.
	 */
	private void reloadData()
	{
		loadingView.setVisibility(View.VISIBLE);
		EmployeeReceivedOrderLoadRunnable task = new EmployeeReceivedOrderLoadRunnable(this);
		requestHelper.execute(task);
	}
	
	/**
	 * The Yes, No and dismiss listeners each receive this activity (and the dialog where needed),
	 * so they can continue the refusal or restore the buttons.
	 */
	private void showRefuseDialog()
	{
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		// show is called before setContentView on the window because AlertDialog builds its window
		// content on show, and setting the custom layout earlier would be replaced.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog);
		TextView title = (TextView) window.findViewById(R.id.tv_dialog_title);
		TextView context = (TextView) window.findViewById(R.id.tv_dialog_context);

		title.setText("提示");
		context.setText("             您确定拒绝接单吗？                          ");
		
		dialog.setOnDismissListener(new EmployeeReceivedOrderDismissListener(this));
		Button btnY = (Button) window.findViewById(R.id.btn_Y);
		btnY.setOnClickListener(new EmployeeReceivedOrderConfirmClickListener(this,dialog));
		Button btnN = (Button) window.findViewById(R.id.btn_N);
		btnN.setOnClickListener(new EmployeeReceivedOrderCancelClickListener(this,dialog));
	}
	
	/**
	 * Without hasResult, no result is set, so the caller sees the default cancelled result.
	 */
	private void setResultIfNeeded() {
		if (hasResult) {
	    	Intent intentResult = new Intent();
	    	intentResult.putExtra("delete", 1);
	    	setResult(RESULT_OK,intentResult);
	    }
	}

	/**
	 * Click handler for the back control; it passes on any pending result before closing.
	 */
	public void cancel(View view)
	{
		setResultIfNeeded();
		finish();
	}

	/**
	 * Opens the private message screen as type 1 only when both the guid and the name are
	 * non-blank; otherwise the click does nothing.
	 */
	public void chatting(View view)
	{
		String guid = null;
		String rname = null;	//用户真实姓名
		String name = null;
		String image = null;
		String annear =null;
		// primaryOrder is checked first; secondaryOrder is used only when primaryOrder is null.
		if(primaryOrder!=null)
		{
			guid = primaryOrder.getRegion();
			rname = primaryOrder.getJobTitle();
			name = primaryOrder.getCompanyName();
			image = primaryOrder.getIndustry();
			annear = primaryOrder.getSummary();
		}
		else if (secondaryOrder != null) 
		{
			guid = secondaryOrder.getRegion();
			rname = secondaryOrder.getJobTitle();
			name = secondaryOrder.getCompanyName();
			image = secondaryOrder.getIndustry();
			annear = secondaryOrder.getSummary();
		}
		if(!CommonUtils.isBlank(guid)&&!CommonUtils.isBlank(name))
		{
			Intent intent = new Intent(this,MessagePrivateActivity.class);
			intent.putExtra("guid", guid);
			intent.putExtra("rname", rname);
			intent.putExtra("reqGuid", requirementGuid);
			intent.putExtra("name", name);
			intent.putExtra("type", 1);
			intent.putExtra("image", image);
			intent.putExtra("annear", annear);
			Log.i("myLady", "userName:"+name);
			Log.i("myLady", "userRealName:"+rname);
			Log.i("myLady", "image:"+image);
			startActivity(intent);
		}
	}

	/**
	 * Request code 1 links this launch to the first branch of onActivityResult.
	 */
	public void confirmReceived(View view)
	{
		Intent intent = new Intent(getApplicationContext(),SendEmployeeActivity.class);
		intent.putExtra("requirementGuid", requirementGuid);
		intent.putExtra("companyGuid", companyGuid);
		// secondaryOrder takes priority here, the opposite of the order used in chatting; with
		// both null, only the two guids are sent.
		if (secondaryOrder != null) 
		{
			putOrderExtras(intent, secondaryOrder);
		} 
		else if (primaryOrder != null) 
		{
			putOrderExtras(intent, primaryOrder);
		}
		startActivityForResult(intent, 1);		
	}
	
	/**
	 * The two request codes form a chain: an OK from SendEmployeeActivity (1) opens
	 * EmployeeTradingActivity (2), and an OK from that screen closes this one with a result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Marks the order as accepted (rating 2, path "已接单") and sets hasResult, so even a later
		// cancel reports "delete" to the caller.
		if(requestCode==1 && resultCode==RESULT_OK)
		{
			reqOnLine.setRating(2);
			Intent i = new Intent(getApplicationContext(),EmployeeTradingActivity.class);
			i.putExtra("ReqOnLine", reqOnLine);
			i.putExtra("intentFrom", "EmployeeReceivedOrderActivity");
			reqOnLine.setRating(2);
			reqOnLine.setPath("已接单");
			hasResult = true;
			startActivityForResult(i, 2);
		}
		// Replaces reqOnLine with the copy returned by the trading screen before passing the
		// result on and finishing.
		if(requestCode==2 && resultCode==RESULT_OK)
		{
			reqOnLine = (DetailInfo)data.getSerializableExtra("ReqOnLine");
			hasResult = true;
			this.setResultIfNeeded();
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_req_employee_received_order);
		initViews();
		// Must follow initViews, because fetchOrder uses requestHelper, and it supplies the guid
		// that fetchOrder sends.
		readIntentData();
		fetchOrder(requirementGuid);
	}

	/**
	 * Stops the loading view's animation when the activity is destroyed.
	 */
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		loadingView.stopAnimation();
	}

	/**
	 * Hides the offline notice before reloading, so a new 404 can show it again.
	 */
	public void refresh(View view) 
	{
		offlineNoticeStub.setVisibility(View.INVISIBLE);
		reloadData();
	}
	
	/**
	 * 拒绝接单
	 * @param view
	 */
	public void refused(View view)
	{
		// Both action buttons are disabled while the dialog is open so the order cannot be
		// confirmed and refused at once; handleMessage code 7 enables them again.
		confirmReceivedLayout.setEnabled(false);
		refuseLayout.setEnabled(false);
		showRefuseDialog();
	}

}
