/*
 * Edits one service item, a Questionnaire held in skill, with its quoted price and extra
 * properties, then submits it on a background task. With tag 1 the item comes in the intent and
 * only price and properties change. Otherwise the screen opens ManageEmployeeAddPost at once as
 * request 10, and the chosen work name and guid fill skill, the price unit and the property list.
 * Property pickers answer with request codes 0-9 or 100-109, which give the row index. save
 * validates the input, builds the price string, copies the properties into skill and queues
 * PostCreateTask or PostUpdateTask.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.company.http.UserDetailHttp;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.business.work.WorkBusiness;
import com.brinero.jiawu.model.coupon.Address;
import com.brinero.jiawu.model.coupon.Questionnaire;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.data.work2.Work;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.LoadingWindow;
import com.brinero.jiawu.overall.util.PriceRules;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.MyListView;
import com.brinero.jiawu.overall.view.adapter.PropertyAdapter;

import java.util.ArrayList;
import java.util.List;

/** 点工签约，为用户设置职位 */
public class ManageUserPost extends GestureActivity implements View.OnClickListener {

	private TextView titleText;// 标题
	private RelativeLayout workNameLayout;// 服务项目layout
	private TextView workNameValue;// 服务项目名称和value
	private ImageView choseServiceIcon;// 服务关联项目右箭头
	private RelativeLayout priceLayout;// 报价layout
	private EditText lowPriceEdit;// 报价pricelowValue
	private EditText highPriceEdit;// 报价pricehighValue
	private TextView priceUnitText;// 服务单位
	private MyListView propertyList;
	private PropertyAdapter propertyAdapter;
	private TextView headerText;
	private TextView priceAreaText;


	/**
	 * Works loaded from assets; getUnitName and getProperties search this list by work guid.
	 */
	private List serviceItems;
	Questionnaire skill = null;// 服务信息封装对象

	Handler handler = new PostHandler(this);
	private UserRepository userDao;
	private List properties;
	String guid=null;// 标记修改指定职位
	/**
	 * 1 means the screen opened with an existing skill: the work name cannot be re-picked, and
	 * save queues PostCreateTask. Any other value, -1 by default, lets the user pick a work, and
	 * save queues PostUpdateTask.
	 */
	private int tag;// 标记可以修改、删除职位

	private OrderRecord userInfo;// 记录是否填写过跟我联系模块

	/**
	 * handleDialogResult shows this on failure when it is not empty; otherwise it shows a generic
	 * string resource.
	 */
	String errorMessage = "";
	/**
	 * Marks an open-ended range in the stored price, as in "80-以上".
	 */
	private String aboveText = "以上";
	/**
	 * 通过引擎ID获取服务项目单位
	 * 
	 * @param engineGuid
	 * @return
	 */
	private String getUnitName(String engineGuid) {
		// Linear search by work guid. Returns "元/" plus the unit of the first match, or an empty
		// string when no work matches, which leaves the unit label blank.
		String unitStr = "";
		for (int i = 0; i < serviceItems.size(); i++) {
			if (((Work) serviceItems.get(i)).getWorkGuid().equals(engineGuid)) {
				unitStr = "元/" + ((Work) serviceItems.get(i)).getUnit();
				break;
			}
		}
		return unitStr;
	}

	private void bindViews() {
		titleText = (TextView) findViewById(R.id.tx_my_post_title);
		workNameLayout = (RelativeLayout) findViewById(R.id.layout_work_name);
		workNameValue = (TextView) findViewById(R.id.tx_work_name_value);
		choseServiceIcon = (ImageView) findViewById(R.id.img_chose_service);
		priceLayout = (RelativeLayout) findViewById(R.id.layout_price);
		lowPriceEdit = (EditText) findViewById(R.id.et_work_price_lettle_value);
		highPriceEdit = (EditText) findViewById(R.id.et_work_price_big_value);
		priceUnitText = (TextView) findViewById(R.id.tv_work_price_unit);
		propertyList = (MyListView) findViewById(R.id.propertyList);
		headerText=(TextView) findViewById(R.id.tx_my_post_title);
		priceAreaText = (TextView) findViewById(R.id.tv_work_price_area);
	

	}

	// 通过职能名获得职能属性
	private List getProperties(String formName) {
		// Same search as getUnitName, but returns the work's property list, or null when no guid
		// matches; callers check for null before they build the adapter.
		List proper = null;
		for (int i = 0; i < serviceItems.size(); i++) {
			if (((Work) serviceItems.get(i)).getWorkGuid().equals(formName)) {
				proper = ((Work) serviceItems.get(i)).getProperties();
				break;
			}
		}
		return proper;
	}

	private void initData() {
		priceLayout.setVisibility(View.GONE);
		workNameLayout.setClickable(false);
		this.userDao = new UserRepository(getApplicationContext());
		properties = new ArrayList();

		// 获得服务项目
		serviceItems = new WorkBusiness(this).loadWorksFromAssets(this);

		// 判断entrance入口
		Intent intent = getIntent();
		// Without this extra the layout's own title stays; an empty title gets a fixed wording
		// instead.
		if(intent.hasExtra("emplyeeTitle")){
			String emplyee=intent.getStringExtra("emplyeeTitle");
			if(!emplyee.equals("")){
				headerText.setText(emplyee+"的服务项目");
			}else{
				headerText.setText("签约雇工的服务项目");
			}
		}
		tag = intent.getIntExtra("tag", -1);
		if(getIntent().hasExtra("guid")){
			guid=getIntent().getStringExtra("guid");
		}
		if (tag == 1) {
			// 如果是点工的删除界面进入，则不能修改出价
			skill = (Questionnaire) intent.getSerializableExtra("skill");
			workNameLayout.setClickable(false);
			workNameLayout.setBackgroundResource(R.drawable.rectangle_topp);
			choseServiceIcon.setVisibility(View.GONE);
			priceLayout.setVisibility(View.VISIBLE);
		} else {
			workNameLayout.setClickable(true);
			priceLayout.setVisibility(View.GONE);
			propertyList.setVisibility(View.GONE);
			// Both branches open the work picker as request 10; only a user whose retryCount is 0
			// also gets Apps.avatarUrl as empGuid.
			userInfo = userDao.getCurrentUser();
			
			// 判断是否填写过跟我联系contact模块
			if (userInfo.getRetryCount() == 0) { // 未填写过跟我联系，就先填写跟我联系模块
				Intent intent1 = new Intent(ManageUserPost.this,
						ManageEmployeeAddPost.class);
				intent1.putExtra("param", "contact");
				intent1.putExtra("empGuid", Apps.avatarUrl);
				intent1.putExtra("post", intent.getStringArrayExtra("post"));
				startActivityForResult(intent1, 10);

			} else { // 已填写则直接进入添加职位模块
				Intent intent2 = new Intent(ManageUserPost.this,
						ManageEmployeeAddPost.class);
				intent2.putExtra("param", "contact");
				intent2.putExtra("post", intent.getStringArrayExtra("post"));
				Log.v("dddd", intent.getStringArrayExtra("post").toString());
				startActivityForResult(intent2, 10);

			}

		}

		// At this point only the tag 1 path can have a skill, because the other path fills skill
		// later in onActivityResult.
		if (skill != null) {
			properties = getProperties(skill.getFormName());
			priceUnitText.setText(getUnitName(skill.getFormName()));
			if (properties != null && properties.size() > 0) {
				Log.v("property", properties.toString());
				propertyAdapter = new PropertyAdapter(ManageUserPost.this, properties, skill);
				propertyList.setAdapter(propertyAdapter);

			}
			fillForm();
			
			// These two services take a single price: the low field and its range label are
			// hidden, and only the high field is used.
			if(skill.getFormId().equals("日常保洁")||skill.getFormId().equals("空调清洗")){
				priceAreaText.setVisibility(View.GONE);
				lowPriceEdit.setVisibility(View.GONE);
				highPriceEdit.setHint("请输入价格！");
			}
			
		}

	}

	/**
	 * Splits the stored price on "-". "80-120" gives low 80 and high 120. "80-以上" gives low 80 and
	 * leaves the high field empty with 以上 as its hint. A value with no dash, such as "150", goes
	 * into the high field alone.
	 */
	private void fillForm() {
		workNameValue.setText(skill.getFormId());
		String price = skill.getRemark();
		if (price.contains("-")) {
			String[] prices = price.split("-");
			lowPriceEdit.setText(prices[0]);
			if (!prices[1].equals("以上")) {
				highPriceEdit.setText(prices[1]);
			} else {
				highPriceEdit.setHint(aboveText);
			}
		} else {
			highPriceEdit.setText(skill.getRemark());
		}
	}

	private void bindListeners() {
		workNameLayout.setOnClickListener(this);
	}

	/**
	 * Reads each row's input back into the adapter's property objects: the edit text value is
	 * stored first, and a non-empty text view value overrides it. The pairs, with street as key
	 * and province as value, go into a temporary Questionnaire, and then only the keys listed in
	 * R.array.property are copied into skill. Returns at once when there is no adapter or no
	 * properties.
	 */
	private void collectProperties() {
		if (propertyAdapter == null || properties == null || properties.isEmpty()) {
			return;
		}
		List pps = propertyAdapter.getProperties();
		for (int i = 0; i < properties.size(); i++) {
			// Row i is taken to be child i of propertyList.
			EditText editText = (EditText) propertyList.getChildAt(i).findViewById(R.id.et_property_value);
			TextView textView = (TextView) propertyList.getChildAt(i).findViewById(R.id.tv_property_value);
			Log.v("thistext", editText.getText().toString());
			if (editText.getText().toString() != null) {
				((Address) pps.get(i)).setProvince(editText.getText()
						.toString());
			}
			if(textView.getText().toString() != null && !textView.getText().toString().equals("")){
				((Address) pps.get(i)).setProvince(textView.getText().toString());
			}
		}

		Questionnaire form = new Questionnaire();
		for (int i = 0; i < pps.size(); i++) {	
			form.putAnswer(((Address) pps.get(i)).getStreet(),
					((Address) pps.get(i)).getProvince());
		}
		String proArr[] = getResources().getStringArray(R.array.property);
		for (int i = 0; i < proArr.length; i++) {
			skill.putAnswer(proArr[i], form.getAnswer(proArr[i]));
		}
	}

	/**
	 * 检测是否填写数据完毕
	 */
	private boolean validateInput() {
		// Only the first matching case applies. A blank low price with a filled high price is
		// accepted: low becomes "0" and no comparison is made, so low "" and high "200" pass as
		// 0-200. When both are filled they are compared as integers, so low 300 with high 200
		// fails, and non-numeric text fails through NumberFormatException.
		boolean isCompleted = true;
		
		if (workNameValue.getText().equals("")) {
			workNameValue.setHint("请填写工种名称");
			workNameValue.setHintTextColor(getResources().getColor(R.color.red));
			isCompleted = false;
		}else if(skill.getFormId().equals("日常保洁") ||skill.getFormId().equals("空调清洗")){
			if (CommonUtils.isBlank(highPriceEdit.getText().toString())) {
				highPriceEdit.setHint("请填写报价");
				highPriceEdit.setHintTextColor(getResources().getColor(R.color.red));
				isCompleted = false;
			}
		}else if (CommonUtils.isBlank(lowPriceEdit.getText().toString())
				&& CommonUtils.isBlank(highPriceEdit.getText().toString())) {
			highPriceEdit.setHint("请填写报价");
			highPriceEdit.setHintTextColor(getResources().getColor(R.color.red));
			isCompleted = false;
		} else if (CommonUtils.isBlank(lowPriceEdit.getText().toString())) {
			lowPriceEdit.setText("0");
		} else if (CommonUtils.isBlank(highPriceEdit.getText().toString())) {
			highPriceEdit.setHint("请填写报价");
			highPriceEdit.setHintTextColor(getResources().getColor(R.color.red));
			isCompleted = false;
		} else {
			try {
				if (Integer.valueOf(highPriceEdit.getText().toString()) < Integer
						.valueOf(lowPriceEdit.getText().toString())) {
					ToastUtil.show(this, "最高价格应高于最低价格！");
					isCompleted = false;
				}
			} catch (NumberFormatException e) {
				ToastUtil.show(this, "请输入正确的价格！");
				isCompleted = false;
			}
		} 
		return isCompleted;
	}

	// 开始签约雇工
	private void startEmployeeAdd() {

		// Same launch as the non-tag-1 branch in initData; the result arrives in onActivityResult
		// as request 10.
		if (userInfo.getRetryCount() == 0) { // 未填写过跟我联系，就先填写
			Intent in = new Intent(ManageUserPost.this,
					ManageEmployeeAddPost.class);
			in.putExtra("param", "contact");
			in.putExtra("empGuid", Apps.avatarUrl);
			in.putExtra("post", getIntent().getStringArrayExtra("post"));
			startActivityForResult(in, 10);
		} else { // 已填写则直接进入添加以前的职位
			Intent in = new Intent(ManageUserPost.this,
					ManageEmployeeAddPost.class);

			in.putExtra("param", "contact");
			in.putExtra("post", getIntent().getStringArrayExtra("post"));
			startActivityForResult(in, 10);
		}

	}

	/**
	 * Called with the outcome of the submit. Code 1 shows a toast and closes with RESULT_OK. Code
	 * 10 only dismisses the loading window. Any other code shows errorMessage, or the generic
	 * failure text when errorMessage is empty.
	 */
	public void handleDialogResult(int code) {
		LoadingWindow.dismissLoading(this);
		switch (code) {
		case 1:
			ToastUtil.show(this, "执行成功,长按可删除职位~");
			setResult(RESULT_OK);
			finish();
			break;
		case 10:
			
			break;
		default:
			if(errorMessage.equals("")){
				ToastUtil.show(this, R.string.change_failed);
			}else{
				ToastUtil.show(this, errorMessage);
			}
			
			break;
		}
	}

	public void cancel(View v) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 4 comes back when the first contact step is cancelled. If no skill has been
		// chosen yet there is nothing to edit, so the screen closes.
		if (resultCode == 4) { // 表示首次进入页面添加跟我联系取消
			if (skill == null) { // 如果此时skill仍然为空，finish退出当前页面
				finish();
				return;
			} else { // 否则什么都不做
				return;
			}
		} else if (data == null || resultCode != Activity.RESULT_OK) {
			return;
		} 
		// The first pick on the non-tag-1 path creates the skill here.
		if (skill == null) {
			skill = new Questionnaire();
		}
		// formName holds the work guid used to look up the unit and properties; formId holds the
		// displayed name, which selects the single-price layout.
		if (requestCode == 10) {

			// 选择职位返回
			priceLayout.setVisibility(View.VISIBLE);
			propertyList.setVisibility(View.VISIBLE);
			
			String transform=data.getStringExtra("value");//工种名称
			String transformEngineId=data.getStringExtra("Guid");
			skill.setFormName(transformEngineId);
			skill.setFormId(transform);
			if(skill.getFormId().equals("日常保洁")||skill.getFormId().equals("空调清洗")){
				priceAreaText.setVisibility(View.GONE);
				lowPriceEdit.setVisibility(View.GONE);
				highPriceEdit.setHint("请输入价格！");
			}else{
				priceAreaText.setVisibility(View.VISIBLE);
				lowPriceEdit.setVisibility(View.VISIBLE);
				highPriceEdit.setHint("最高价格");
			}
			workNameValue.setText(transform);
			priceUnitText.setText(getUnitName(transformEngineId));
			properties = getProperties(skill.getFormName());
			if (properties == null || properties.size() == 0) {
				return;
			} else {
				propertyAdapter = new PropertyAdapter(ManageUserPost.this, properties, skill);
				propertyList.setAdapter(propertyAdapter);
			}

		} else if (requestCode < 10 && requestCode > -1) {
			// 点工属性
			String value = data.getStringExtra("chosed_value");
			int index = data.getIntExtra("pos", -1);
			List pps = propertyAdapter.getProperties();

			for (int i = 0; i < properties.size(); i++) {
				EditText editText = (EditText) propertyList.getChildAt(i).findViewById(R.id.et_property_value);
				TextView textView = (TextView) propertyList.getChildAt(i).findViewById(R.id.tv_property_value);
				if (editText.getText().toString() != null) {
					((Address) pps.get(i)).setProvince(editText.getText()
							.toString());
				}
				if(textView.getText().toString() != null && !textView.getText().toString().equals("")){
					((Address) pps.get(i)).setProvince(textView.getText().toString());
				}
			}
			((Address) pps.get(requestCode)).setProvince(value);
			propertyAdapter.setProperties(pps);
		} else if (requestCode>99 && requestCode < 110) {
			// 点工属性
			int[] indexs = data.getIntArrayExtra("checked");
			String value = data.getStringExtra("checked_value");

			List pps = propertyAdapter.getProperties();
			for (int i = 0; i < properties.size(); i++) {
				EditText editText = (EditText) propertyList.getChildAt(i).findViewById(R.id.et_property_value);
				TextView textView = (TextView) propertyList.getChildAt(i).findViewById(R.id.tv_property_value);
				if (editText.getText().toString() != null) {
					((Address) pps.get(i)).setProvince(editText.getText()
							.toString());
				}
				if(textView.getText().toString() != null && !textView.getText().toString().equals("")){
					((Address) pps.get(i)).setProvince(
							textView.getText().toString());
				}
			}
			((Address) pps.get(requestCode - 100)).setProvince(value);
			propertyAdapter.setProperties(pps);
		}
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.layout_work_name:
			// The work can be re-picked only when the screen is not editing an existing item.
			if (tag != 1) {
				startEmployeeAdd();
			}
			break;
		
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_user_post);
		// Views must be bound before initData reads, hides and fills them.
		bindViews();
		initData();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LoadingWindow.dismissLoading(this);
	}

	/**
	 * Runs PriceRules' check after validateInput; for single-price services the high price is
	 * passed as both bounds, and an empty message means valid. The stored price is the single
	 * value, "low-high" such as "80-120", or "low-以上" when the high field is empty.
	 */
	public void save(View v) {
		if (validateInput()) {
			String errMsg = "";
			try {
				if(skill.getFormId().equals("日常保洁")||skill.getFormId().equals("空调清洗")){
					errMsg=PriceRules.validationMessage(
							workNameValue.getText().toString(),
							Integer.parseInt(highPriceEdit.getText().toString()),
							Integer.parseInt(highPriceEdit.getText().toString()));
				}else{
					errMsg = PriceRules.validationMessage(
							workNameValue.getText().toString(),
							Integer.parseInt(lowPriceEdit.getText().toString()),
							Integer.parseInt(highPriceEdit.getText().toString()));
				}
			} catch (NumberFormatException e) {
				ToastUtil.show(this, "请输入正确的价格！");
				return;
			}
			
			if (errMsg.equals("")) {// 验证价格是否合法
				// 报价部分
				String price = "";
				if (skill.getFormId().equals("日常保洁")||skill.getFormId().equals("空调清洗")) {
					price = highPriceEdit.getText().toString();
				} else if (!highPriceEdit.getText().toString().equals("")) {
					price = lowPriceEdit.getText().toString() + "-"
							+ highPriceEdit.getText().toString();
				} else {
					price = lowPriceEdit.getText().toString() + "-"
							+ aboveText;
				}
				skill.setRemark(price);
				// Copies the properties only after the price is set, so skill holds both before
				// the task is queued.
				collectProperties();
			
				UserDetailHttp userPost = new UserDetailHttp(ManageUserPost.this);

				// The loading window stays until handleDialogResult or onDestroy dismisses it.
				if (tag == 1) {
					LoadingWindow.showLoading(this);
					ThreadPoolManager.getInstance().execute(
							new PostCreateTask(this, userPost));
				} else {
					LoadingWindow.showLoading(this);
					ThreadPoolManager.getInstance().execute(
							new PostUpdateTask(this, userPost));
				}

			} else {
				ToastUtil.show(getApplicationContext(), errMsg);
			}

		}
	}
}
