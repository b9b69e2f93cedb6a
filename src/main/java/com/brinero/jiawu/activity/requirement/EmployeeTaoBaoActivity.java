/*
 * Shows one service order to a third-party worker and lets them grab it. onCreate runs initViews,
 * then loadIntentData, which reads a DetailInfo from the intent and picks the layout from its
 * rating, then fetchOrderInfo, which queues background work on the shared thread pool. Results
 * come back as status codes to handleStatus, which fills the screen from primaryOrder or
 * secondaryOrder, shows a load error, or applies the grab outcome. The grab outcome sets
 * orderTaken, and leaving the screen through cancel or the back key makes finishWithResult return
 * a "delete" flag to the caller.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.message.MessagePrivateActivity;
import com.brinero.jiawu.data.account.SessionCache;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.business.work.WorkBusiness;
import com.brinero.jiawu.dto.member.JobOrder;
import com.brinero.jiawu.dto.member.SearchCriteria;
import com.brinero.jiawu.message.model.DetailInfo;
import com.brinero.jiawu.data.work2.Work;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.DateUtil;
import com.brinero.jiawu.overall.view.LoadingImageView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/*
  第三方用户挂单接单界面
*/
public class EmployeeTaoBaoActivity extends GestureActivity{
	//成员变量▼
	ThreadPoolManager helper;     //线程池管理器类
	EvaluationService orderManager;         //订单管理器类
	SessionCache requestManager;   //需求管理器类
	FinalBitmap bitmapLoader;             //用于图片加载类
	private UserRepository accountManager; //帐号管理类
	private static int counter=1;
	private WorkBusiness contactCache;   //工种缓存类
	/**
	 * Filled outside this file. chatting reads this order before secondaryOrder, while the
	 * grab-success branch of handleStatus takes the address from secondaryOrder first.
	 */
	JobOrder primaryOrder=null;        //详细信息类
	JobOrder secondaryOrder=null;	   //订单信息类
	/**
	 * Starts empty. loadIntentData replaces it with the intent's item list when a request is
	 * present.
	 */
	List propertyItems=new ArrayList();  //替代属性表
	EmployeeTaoBaoProductAdapter propertyAdapter;  //替代品属性适配器
	private View headerView;            //头部视图
	private LoadingImageView loadingView;      //加载中视图
	private ViewStub offlineNoticeStub;     //网络超时重试界面
	private View detailsView;  //详细需求界面
	private ImageView photoView;       //头像
	private TextView workNameText;     //服务名称
	private TextView reqNumText;       //订单号
	private TextView orderKeyText;      //订单号标签
	private TextView releaseTimeText;  //发布时间
	private TextView orderTimeText;      //接单时间
	private TextView serviceAddressText;  //地址
	private TextView serviceAskText;      //要求
	private TextView contactNameText;    //买家名称
	private TextView intendPriceText;      //意向价格
	private TextView keyPriceText;      //应征价格
	private TextView contactPhoneText;   //联系电话
	private RelativeLayout chattingLayout;  //聊天按钮
	RelativeLayout middleButtonLayout;   //中间按钮（抢单，接单）
	private LinearLayout askLayout;  //要求的布局Linearlayout
	private LinearLayout contactPhoneLayout;  //联系电话布局
	private LinearLayout payLastLayout;    //支付金额布局
	private TextView payLastText;       //支付金额
	private LinearLayout payStateLayout;   //支付状态布局
	private TextView payStateText;    //支付状态
	private LinearLayout workSizeLayout;    //工作时长布局
	private TextView restTimeText;   //工作时长
	private TextView statusText1;     //状态提示文字
	private TextView statusText2;
	private ImageView statusIcon;
	private TextView statusLine1Right;
	private LinearLayout middleContextLayout;  //中间内容布局
	/**
	 * reqGuid is the intent request's code, or null when the intent has no "ReqOnLine" extra; it
	 * is both the fetch key and the "reqGuid" extra passed to chat.
	 */
	String reqGuid,userGuid;       //需求id，当前用户id
	private int selectedIndex=0;
	/**
	 * Only finishWithResult reads this flag, to decide whether the caller is told to drop this
	 * order.
	 */
	private boolean orderTaken=false;   //是否抢单成功标志
	private TextView couponText;         //优惠券
	private TextView titleBarText;      //标题
	private TextView middleText;        //中间按钮的文字
	ProgressBar loadingBar;               //进度条
	/**
	 * Null when the intent has no extra. Its rating chooses the layout, and updatePayInfo uses its
	 * payment fields.
	 */
	private DetailInfo reqOnLine;        //需求信息类
	/**
	 * Must run before loadIntentData, which writes to the views found here, and before
	 * fetchOrderInfo, which uses helper.
	 */
	private void initViews()              //控件初始化
	{
    	  helper=ThreadPoolManager.getInstance();
    	  orderManager=new EvaluationService(getApplicationContext());
    	  requestManager=new SessionCache(getApplicationContext());
    	  bitmapLoader=FinalBitmap.create(getApplicationContext());
    	  accountManager=new UserRepository(getApplicationContext());
    	  contactCache=new WorkBusiness(getApplicationContext());
      	 // Apps.avatarUrl is a static cache, so only the first screen in a process asks the
      	 // account store for the customer name; later instances reuse it.
      	 if(Apps.avatarUrl==null)
         {
         	userGuid=accountManager.getCurrentUser().getCustomerName();
         	Apps.avatarUrl=userGuid;
         }else
         {
         	userGuid=Apps.avatarUrl;
         }
     	middleContextLayout=(LinearLayout)findViewById(R.id.llay_middle_context);
    	headerView=findViewById(R.id.view_req_header);
    	loadingView=(LoadingImageView)findViewById(R.id.view_loading);
    	statusText1=(TextView)findViewById(R.id.tv_status1);
    	statusText1.setText("待确认");
    	statusText2=(TextView)findViewById(R.id.tv_status2);
    	statusIcon=(ImageView)findViewById(R.id.iv_req_status_right);
    	statusLine1Right=(TextView)findViewById(R.id.tv_req_line1_right);
    	statusText2.setText("服务中");
    	offlineNoticeStub=(ViewStub) findViewById(R.id.viewstub_offline_notice);
    	detailsView=(View)findViewById(R.id.view_req_details);
        photoView=(ImageView)findViewById(R.id.img_req_photo);
        workNameText=(TextView)findViewById(R.id.tv_work_name);    //服务名称
        releaseTimeText=(TextView)findViewById(R.id.tv_release_time);  //发布时间
        reqNumText=(TextView)findViewById(R.id.tv_req_num);      //订单号
        orderKeyText=(TextView)findViewById(R.id.tv_keyName);       //订单号标签
        orderKeyText.setText("订单号:");
        intendPriceText=(TextView)findViewById(R.id.tv_intend_price);   //意向价格
        keyPriceText=(TextView)findViewById(R.id.tv_key_price);         //应征价格
        keyPriceText.setText("应征价格：");
        askLayout=(LinearLayout) findViewById(R.id.llay_ask);     //有无要求布局
        couponText=(TextView)findViewById(R.id.tv_coupon );       //优惠券
        contactPhoneLayout=(LinearLayout) findViewById(R.id.llay_contact_phone); //联系电话布局
        contactPhoneText=(TextView)findViewById(R.id.tv_contact_phone);  //联系电话
        payLastLayout=(LinearLayout)findViewById(R.id.llay_pay_last);
        payLastText=(TextView)findViewById(R.id.tv_pay_last);
        payStateLayout=(LinearLayout)findViewById(R.id.llay_pay_state);
        payStateText=(TextView)findViewById(R.id.tv_pay_state);
        workSizeLayout=(LinearLayout) findViewById(R.id.llay_worksize); //工作时长
        restTimeText=(TextView) findViewById(R.id.tv_req_rest_time);
        orderTimeText=(TextView)findViewById(R.id.tv_order_time);    //接单时间
        serviceAddressText=(TextView)findViewById(R.id.tv_service_address);  //地址
        serviceAskText=(TextView)findViewById(R.id.tv_service_ask);    //要求
        contactNameText=(TextView)findViewById(R.id.tv_contact_name);   //买家名称
        titleBarText=(TextView)findViewById(R.id.tv_app_title_bar);   //标题栏
        loadingBar=(ProgressBar)findViewById(R.id.app_pb_loading);    //进度条
        titleBarText.setText(R.string.order_details);
        middleText=(TextView)findViewById(R.id.tv_middle);
        chattingLayout=(RelativeLayout)findViewById(R.id.llay_chatting);   //聊天按钮布局
  	    middleButtonLayout=(RelativeLayout)findViewById(R.id.rlay_middle_button); //中间按钮布局
  	    //客户替代属性
  	   propertyList=(ListView)findViewById(R.id.lv_property);
  	   // Disabled so the property rows only display values and do not respond to taps.
  	   propertyList.setEnabled(false);
  	    propertyAdapter=new EmployeeTaoBaoProductAdapter(this);  //自定义客户替代属性适配器
	}	  //end initViews

	  /**
	   * These are the status codes that arrive from background work through msg.what. 0 shows the
	   * detail order, 1 shows the load error, 2 shows the order data, 3 reloads, 6 means the grab
	   * succeeded and 7 means it failed. Any other code is ignored.
	   */
	  void handleStatus(int code)
      {
        	switch(code)
        	{
        	  case 0://详细订单数据
        		  loadingView.setVisibility(View.GONE);
        	      fillOrderDetails(primaryOrder);  //显示界面
        		  break;
        	  case 1://加载失败
        		  showLoadError();  //显示错误界面
        		  break;
        	  case 2://订单数据
        		  fillOrderDetails(secondaryOrder);  //显示界面
        		  break;
        	  case 3:
        		 reloadData();  //重新加载
        		 break;
        	  case 6://抢单成功
        		 loadingBar.setVisibility(View.GONE);   //进度条消失
        	     statusText1.setText("服务中");
        	     statusText2.setText("已完成");
        	     Toast.makeText(getApplicationContext(), "您已抢单成功", Toast.LENGTH_SHORT).show();
        	     middleButtonLayout.setVisibility(View.GONE);  //抢单按钮消失
        	     // Rating 2 is nonzero, so a later updatePayInfo call will show the payment rows
        	     // for this request.
        	     reqOnLine.setRating(2);
        		 orderTaken=true;
        	     // Prefers secondaryOrder's address and falls back to primaryOrder's; with neither
        	     // loaded the address text is left as it is.
        	     if(secondaryOrder!=null)
        		 {
                   serviceAddressText.setText(secondaryOrder.getAddress());  //显示地址
        		}else if(primaryOrder!=null)
        		{
        		  serviceAddressText.setText(primaryOrder.getAddress());  //显示地址
        		}
        		 break;
        	  case 7://抢单失败
        		// Makes the middle button pressable again after a failed grab.
        		middleButtonLayout.setEnabled(true);
        		loadingBar.setVisibility(View.GONE);   //进度条消失
        	    // Only code 404 leaves the flag alone. For example, a last code of 409 sets
        	    // orderTaken, so leaving the screen still sends "delete" back, while 404 keeps the
        	    // order listed.
        	    if(requestManager.getLastCode()!=404)
        		{
        			orderTaken=true;
        		}
     		    Toast.makeText(getApplicationContext(), requestManager.getLastKey(), Toast.LENGTH_SHORT).show();
        		 break;
        	}//end switch
      }

	  private ListView propertyList;  //替代属性列表
	  /**
	   * The parameter shadows the secondaryOrder field; it is whichever order fillOrderDetails is
	   * showing. For example, height 1 with depth 50 shows "50元" and "已支付-线上".
	   */
	  private void updatePayInfo(JobOrder secondaryOrder)   //订单支付信息
	  {
		  // Payment rows are shown only for a request that came in the intent and has a nonzero
		  // rating. getHeight selects how it was paid.
		  if(reqOnLine!=null)
		  {
			  if(reqOnLine.getRating()!=0)
			  {
	            switch(reqOnLine.getHeight())
				{
				    case 1:
				    	payStateLayout.setVisibility(View.VISIBLE);
				    	payLastLayout.setVisibility(View.VISIBLE);
				    	payLastText.setText(new StringBuilder().append(reqOnLine.getDepth()).append("元").toString());
				    	payStateText.setText("已支付-线上");
				    	break;
				    case 2:
				        payStateLayout.setVisibility(View.VISIBLE);
				    	payLastLayout.setVisibility(View.VISIBLE);
				    	payLastText.setText(new StringBuilder().append(reqOnLine.getDepth()).append("元").toString());
				    	payStateText.setText("已支付-线下");
				        break;
				    case 3:
				    	payStateLayout.setVisibility(View.VISIBLE);
				    	payLastLayout.setVisibility(View.GONE);
				    	// For height 3, a positive comment count means a coupon covered the order,
				    	// and the good count is shown as its amount.
				    	if(secondaryOrder.getCommentCount()>0)
			            {
				    		payStateText.setText("已使用优惠券("+secondaryOrder.getGoodCount()+"元)");
			            }else
			            {
			               payStateText.setText("暂未支付");
			            }
				    	break;
				    default:
				    	payStateLayout.setVisibility(View.VISIBLE);
				    	payLastLayout.setVisibility(View.GONE);
				    	payStateText.setText("未知");
				}
			  }
		  }
	  }

      /**
       * Hands the lookup to the pool so the network call stays off the UI thread; guid may be null
       * when the intent carried no request.
       */
      private void fetchOrderInfo(String guid)   //查询服务详细信息
      {
    	  helper.execute(new EmployeeTaoBaoDetailRunnable(this, guid));
      }

      private void loadIntentData()
      {
    	 // The cast keeps a null result, which skips all the intent-driven layout below.
    	 reqOnLine=(DetailInfo) getIntent().getSerializableExtra("ReqOnLine");
         if(reqOnLine!=null)
         {
          reqGuid=reqOnLine.getCode();
          // Rating 9 is the only case that keeps the grab button visible. Any other rating treats
          // the order as already taken and shows the contact phone, and rating 3 also turns the
          // status marker red.
          if(reqOnLine.getRating()==9)
          {
        	 detailsView.setVisibility(View.VISIBLE);
        	 middleButtonLayout.setVisibility(View.VISIBLE);

          }else{
        	 detailsView.setVisibility(View.VISIBLE);
        	 middleButtonLayout.setVisibility(View.GONE);
        	 statusText1.setText("服务中");
        	 statusText2.setText("已完成");
        	 contactPhoneLayout.setVisibility(View.VISIBLE);
        	 if(reqOnLine.getRating()==3)
        	 {
        		 statusIcon.setImageResource(R.drawable.req_status_right_red);
        		 statusLine1Right.setBackgroundColor(this.getResources().getColor(R.color.txt_red));
        	 }
          }
      	  propertyItems=reqOnLine.getItems();
         }
      }

      /**
       * Passes the order straight to the evaluation service's replaceRequirement. The result of
       * that call is not checked here.
       */
      final void submitOrder(JobOrder sortOrder)     //处理抢单事物
      {
    	  orderManager.replaceRequirement( sortOrder);
      }

      private void reloadData()    //重新获取数据
      {
          helper.execute(new EmployeeTaoBaoLoadRunnable(this));
      }

      private void fillOrderDetails(JobOrder orderInfo)   //显示服务详情
      {
    	 // A null order shows an "invalid data" toast instead and leaves the loading view as it
    	 // is.
    	 if(orderInfo!=null)
    	{
    		chattingLayout.setVisibility(View.VISIBLE);
    		loadingView.setVisibility(View.GONE);
    		headerView.setVisibility(View.VISIBLE);
    		middleContextLayout.setVisibility(View.VISIBLE);
    		// A positive comment count marks a coupon. For example, good count 10 and service
    		// detail "A1" give "-10元(序列号：A1)".
    		if(orderInfo.getCommentCount()>0)
            {
    			couponText.setText("-"+orderInfo.getGoodCount()+"元("+"序列号："+orderInfo.getServiceDetail()+")");
    		}else
    		{
    			couponText.setText("该订单没有使用优惠券");
    		}
    		bitmapLoader.display(photoView, orderInfo.getIndustry());
    		workNameText.setText(orderInfo.getEmail());  //服务名称
    		reqNumText.setText(orderInfo.getSalaryText());      //订单号
    		releaseTimeText.setText(DateUtil.format(orderInfo.getStartTime(), 16));   //发布时间
    		String workInfo=contactCache.getWorkName(orderInfo.getPhone());    //服务名称
    		// An empty name from the cache triggers a linear scan of the asset work list, which
    		// stops at the first work whose guid equals the order's getPhone value.
    		if("".equals(workInfo))
    		{
    			List workList=contactCache.loadWorksFromAssets(this);
    			for(int i=0;i<workList.size();i++)
    			{
    				if(orderInfo.getPhone().equals(((Work)workList.get(i)).getWorkGuid()))
    				{
    					workInfo=((Work)workList.get(i)).getUnit();
    					break;
    				}
    			}
    		}
    		contactNameText.setText(orderInfo.getRemark());   //买家名称
    		contactPhoneText.setText(orderInfo.getDistrict());   //联系电话
        	workSizeLayout.setVisibility(View.GONE);
  		    // The hours row appears only for the daily cleaning service with a positive
  		    // attachment. For example, "3" shows "3小时"; a non-numeric value throws, the exception
  		    // is swallowed, and the row stays hidden.
  		    if("日常保洁".equals(orderInfo.getEmail()))
    		{
    		    	 try{
    		    		 if(Integer.valueOf(orderInfo.getAttachment())>0)
    		        		{
    	    		    	workSizeLayout.setVisibility(View.VISIBLE);
    	    		    	restTimeText.setText(new StringBuilder().append(orderInfo.getAttachment()).append("小时").toString());
    		        		}
     		    	}catch(Exception e){
        		    	}
     		 }
    		 //订单地址
    	     String orderAddress="";
    		 orderAddress=orderInfo.getAddress();
    		 serviceAddressText.setText(orderAddress);
    		 orderTimeText.setText(DateUtil.format(orderInfo.getCreateTime(), 16));
    		 //获取要求
    		 List<SearchCriteria> list=orderInfo.getWorkExperiences();
    		 String resultString="";
    		 // Blank entries are skipped, and every entry except the last gets a trailing newline.
    		 // For example, ["a", "", "b"] gives "a\nb".
    		 for (int i = 0; i < list.size(); i++) {
				  if(CommonUtils.isBlank(list.get(i).toString())){

				  }else if(i == list.size() - 1){
					  resultString=resultString.concat(list.get(i).toString());

				 }else{
					 resultString=resultString.concat(list.get(i).toString()+"\n");
				 }
			}
			  // With no requirement text at all, the whole requirement block is hidden rather than
			  // showing an empty field.
			  if(!"".equals(resultString)){
				  String str = resultString;
				  // Needed when the last entry is blank. For example, ["a", "b", ""] builds
				  // "a\nb\n", and the trailing newline is cut here to give "a\nb".
				  if(str.substring(str.length()-1).equals("\n")){
					  str = str.substring(0,str.length()-1);
				  }
				 serviceAskText.setText(str);
			  }else{
				 askLayout.setVisibility(View.GONE);
			  }
			  updatePayInfo(orderInfo);    //支付信息
	          propertyList.setVisibility(View.VISIBLE);
	          //订单替代属性选择器
	          propertyList.setAdapter(propertyAdapter);
 	      }else
    	  {
    		 Toast.makeText(getApplicationContext(), "数据无效", Toast.LENGTH_SHORT).show();
    	  }
      }

   	  private void showLoadError()    //显示加载错误信息
   	  {
   		 // Code 404 inflates the offline stub, whose retry path is refresh. Any other code shows
   		 // the service's message as a toast. Both cases hide the order number, middle text, chat
   		 // button and loading view.
   		 if(orderManager.getErrorCode()==404)
   		  {
   			offlineNoticeStub.setVisibility(View.VISIBLE);
   		  }else
   		 {
          Toast.makeText(getApplicationContext(), orderManager.getMessage(), Toast.LENGTH_SHORT).show();
   		 }
         reqNumText.setVisibility(View.GONE);
         middleText.setVisibility(View.GONE);
         chattingLayout.setVisibility(View.GONE);
         loadingView.setVisibility(View.GONE);
   	  }

 		/**
 		 * show() is called before setContentView because an AlertDialog installs its own layout
 		 * when it is first shown, which would replace a view set earlier.
 		 */
 		private void showConfirmDialog() {
 			AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
 			mAlertDialog.show();
 			Window dialogWindow = mAlertDialog.getWindow();
 			dialogWindow.setContentView(R.layout.dialog);
 			// Only the yes and no buttons close the dialog; touching outside it does not.
 			mAlertDialog.setCanceledOnTouchOutside(false);
 			TextView title = (TextView) dialogWindow.findViewById(R.id.tv_dialog_title);
 			TextView context = (TextView) dialogWindow.findViewById(R.id.tv_dialog_context);
 			title.setText("提示");
 			context.setText("         您确定要接单吗？               ");
            // The dismiss, confirm and cancel handlers each receive this activity; the confirm and
            // cancel handlers also receive the dialog.
            mAlertDialog.setOnDismissListener(new EmployeeTaoBaoDismissListener(this));
 			Button mYes = (Button) dialogWindow.findViewById(R.id.btn_Y);
 			mYes.setOnClickListener(new EmployeeTaoBaoConfirmClickListener(this,mAlertDialog)
 					);
 			Button mNo = (Button) dialogWindow.findViewById(R.id.btn_N);
 			mNo.setOnClickListener(new EmployeeTaoBaoCancelClickListener(this,mAlertDialog)
 					);

 		}

	/**
	 * The result is set only after a grab attempt marked orderTaken. Otherwise the activity's
	 * result keeps its default of RESULT_CANCELED with no data.
	 */
	private void finishWithResult() {//抢单成功后返回结果
		if(orderTaken)
		{
			Intent intent=new Intent();
			intent.putExtra("delete", 1);
			setResult(RESULT_OK, intent);
		}
	}

 	/**
 	 * finishWithResult runs before finish so the result is in place when the activity closes.
 	 */
 	public void cancel(View view){
		finishWithResult();
		finish();
 	}

     /**
      * Takes the chat partner from primaryOrder, or else from secondaryOrder. annear stays null
      * when neither is loaded.
      */
     public void chatting(View view){//跳转到聊天
 		String guid, mrealName, userName, icon, annear;
 		annear =null;
 		if (primaryOrder!=null) {
 			guid = primaryOrder.getRegion();
 			mrealName = primaryOrder.getJobTitle();  //姓名
 			userName = primaryOrder.getCompanyName();
 			icon = primaryOrder.getIndustry();       //头像
 			annear = primaryOrder.getSummary();
 		} else if(secondaryOrder!=null){
 			guid = secondaryOrder.getRegion();
 			mrealName = secondaryOrder.getJobTitle();
 			userName = secondaryOrder.getCompanyName();
 			icon = secondaryOrder.getIndustry();
 			annear = secondaryOrder.getSummary();
 		}else {
 			icon = null;
 			userName = null;
 			mrealName = null;
 			guid = null;
 		}

 		// A blank guid or user name, including the case with no order loaded, makes the tap do
 		// nothing.
 		if (CommonUtils.isBlank(guid) || CommonUtils.isBlank(userName)) {

 		} else {
 			Intent i = new Intent(this, MessagePrivateActivity.class);
 			i.putExtra("guid", guid);
  			i.putExtra("rname", mrealName);
 			i.putExtra("reqGuid", reqGuid);
 			i.putExtra("name", userName);
 			i.putExtra("type", 1);
 			i.putExtra("image", icon);
 			i.putExtra("annear", annear);
 			Log.i("myLady", "userName:" + userName);
 			Log.i("myLady", "userRealName:" + mrealName);
 			Log.i("myLady", "image:" + icon);
 			startActivity(i);

	   }
    }

	/**
	 * Only opens the confirmation; the grab itself waits for the dialog's yes button.
	 */
	public void clickMiddleButton(View view){//抢单按钮
			 showConfirmDialog();
	  }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_req_taobao);
		initViews();                           //控件初始化
		loadIntentData();                      //加载intent携带的数据
		// reqGuid comes from loadIntentData just above, so these calls must stay in this order.
		fetchOrderInfo(reqGuid);               //获取网络数据
	}
    @Override
    protected void onDestroy() {
	    super.onDestroy();
	    // Releases the loading view's resources when the screen is destroyed.
	    loadingView.release();
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Sets the result and finishes first, then still passes the key to the superclass.
		 if(keyCode==KeyEvent.KEYCODE_BACK)
		 {
		    finishWithResult();
		    finish();
		 }
		 return super.onKeyDown(keyCode, event);
	}
	/**
	 * Hides the offline stub and shows the loading view again before the reload, so the user sees
	 * progress.
	 */
	public void refresh(View view){    //重新加载
		 offlineNoticeStub.setVisibility(View.INVISIBLE);
		 loadingView.setVisibility(View.VISIBLE);
		 reloadData();
	}
	/**
	 * Created with the activity instance, before onCreate runs, so background work can post status
	 * codes to it.
	 */
	Handler handler = new EmployeeTaoBaoHandler(this);
 }//end activity
