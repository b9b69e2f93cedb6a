/*
 * Collects a new employee's profile and a price quote for one work type, validates them and
 * submits them in the background, returning the saved employee to the caller. initViews reads the
 * work name and guid from the launching intent and decides between a single fixed price and a
 * low–high range. The photo and sex are picked in child activities whose results land in
 * onActivityResult and are stored on the shared employee item. sure runs collectForm, then check,
 * then buildPriceRange, then queues CompanyAddBySendSaveTask. onServerResult either re-enables the
 * form or finishes with the employee.
 */
package com.brinero.jiawu.activity.manage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.account.DataCacheFacade;
import com.brinero.jiawu.business.work.WorkBusiness;
import com.brinero.jiawu.model.coupon.ProductItem;
import com.brinero.jiawu.model.coupon.Questionnaire;
import com.brinero.jiawu.data.work2.Work;
import com.brinero.jiawu.overall.conf.ChineseLetterFilter;
import com.brinero.jiawu.overall.conf.NumericXFilter;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.IdCardUtils;
import com.brinero.jiawu.overall.util.PhoneUtils;
import com.brinero.jiawu.overall.util.PriceRules;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.ConfirmDialog;

import java.util.List;

/**
 * 新增雇工 
 */
@SuppressLint("HandlerLeak")
public class ManageEmployeeOfCompanyAddBySendActivity extends GestureActivity {
	private ImageView photoView;// 新增雇工 头像、真实姓名、电话、性别、身份证号
	private EditText realNameEdit, phoneEdit, idCardEdit;
	private TextView sexView;
	private TextView workNameView;// 工作名称
    private TextView workPriceUnitView;
    private TextView fixedPriceUnitView;
    private EditText fixedPriceEdit;
    private TextView tipsView;
    private EditText littlePriceEdit;
    private EditText bigPriceEdit;

    private View pricePanel;
    private View fixedPricePanel;
    private View tipsPanel;
    
    /**
     * Only filled from PriceRules.rangeFor and used solely for the suggestion text; check does not
     * compare quotes against these values.
     */
    private int minPrice;
    private int maxPrice;
    /**
     * 0 is male and 1 is female, as mapped in onActivityResult; the value is also stored in the
     * employee's stock field.
     */
    private int sex; 			// 性别代码
	private String workName; 	// 工作名称
	private String workGuid; 	// 工作标识
	String priceRange;
	 
    /**
     * Raw list of Work entries loaded from assets; findUnitLabel casts each element to Work.
     */
    private List priceItems;
    private String smallPhotoPath;
	ProductItem employee;
	Questionnaire workInfo; 	// 工种 工作名称

	private ThreadPoolManager requestHelper; 	// 异步请求处理
	private RelativeLayout submitLayout;// 提交
	private ProgressBar loadingBar;// 进度条
	/**
	 * Created with this activity as its argument; onServerResult is the activity's entry point for
	 * result codes 8 and 9.
	 */
	Handler handler = new CompanyAddBySendHandler(this);
	DataCacheFacade employeeService;

	/**
	 * Linear scan for the Work whose guid matches and returns its unit label as yuan per unit, or
	 * an empty string when nothing matches, so the unit view is simply left blank.
	 */
	private String findUnitLabel(String guid) {
		for (int i = 0; i < priceItems.size(); i++) {
			Work item = (Work) priceItems.get(i);
			if (item.getWorkGuid().equals(guid))
				return "元" + "/" + item.getUnit();
		}
		return "";
	}
	/**
	 * 初始化
	 * 
	 */
	private void initViews() {
		Intent intent = getIntent();
		workName = intent.getStringExtra("workName");// 工作名称
		workGuid = intent.getStringExtra("workGuid");
		// formName receives the work guid and formId receives the work name; findUnitLabel is
		// called with formName, and check compares formId against the work names.
		workInfo = new Questionnaire();
		workInfo.setFormName(workGuid);
		workInfo.setFormId(workName);

		photoView = (ImageView) findViewById(R.id.user_photo_value);
		
		realNameEdit = (EditText) findViewById(R.id.user_real_name_value);
		// Real name is limited to 5 characters after ChineseLetterFilter, and the ID card field
		// below is limited to 18.
		realNameEdit.setFilters(new InputFilter[] {new ChineseLetterFilter(), new InputFilter.LengthFilter(5) });
		
		idCardEdit = (EditText) findViewById(R.id.user_idcard_value);
		idCardEdit.setFilters(new InputFilter[] { new NumericXFilter(), new InputFilter.LengthFilter(18) });
		
		phoneEdit = (EditText) findViewById(R.id.user_phone_value);
		sexView = (TextView) findViewById(R.id.user_sex_value);
		workNameView = (TextView) findViewById(R.id.tx_work_name_value);// 工作名称
		workNameView.setText(workName == null ? "" : workName);
		
        workPriceUnitView = (TextView)findViewById(R.id.tv_work_price_unit);
        fixedPriceUnitView = (TextView)findViewById(R.id.tv_work_fixed_price_unit);
        
        priceItems = new WorkBusiness(this).loadWorksFromAssets(this);
        pricePanel = findViewById(R.id.layout_price);
        fixedPricePanel = findViewById(R.id.layout_fixed_price);
        fixedPriceEdit = (EditText)findViewById(R.id.et_fixed_price); // 固定报价
        littlePriceEdit = (EditText) findViewById(R.id.et_work_price_lettle_value); // 最低价格
		bigPriceEdit = (EditText) findViewById(R.id.et_work_price_big_value);   // 最高价格
        
        // Cleaning work types quote one fixed price, so the range panel is hidden; all other types
        // hide the fixed panel and quote a low–high range.
        if (isCleaningWork()) {
        	pricePanel.setVisibility(View.GONE);
        	fixedPriceUnitView.setText(findUnitLabel(workInfo.getFormName()));	// 固定报价
        }else {
        	fixedPricePanel.setVisibility(View.GONE);	//最低最高报价
        	workPriceUnitView.setText(findUnitLabel(workInfo.getFormName()));
        }

        tipsPanel = findViewById(R.id.layout_tips);  //报价范围提示
        tipsView = (TextView)findViewById(R.id.tips);
        
        // 低16位为最低价，其余高位为最高价
        long range = PriceRules.rangeFor(workName);
        if (range != 0) {
           minPrice = (int)(range & 0x0000FFFF);
           // Example: range 19660850 is 300 × 65536 + 50, so the mask gives minPrice 50 and the
           // shift gives maxPrice 300. A range of 0 means no suggestion and hides the tips panel.
           maxPrice = (int)(range >> 16);   
           tipsView.setText("根据最新市场调研，建议该项目报价范围为" + minPrice + "-" + maxPrice + "元");
        } else {
        	tipsPanel.setVisibility(View.GONE);
        }
 
		submitLayout = (RelativeLayout) findViewById(R.id.tittlesubmit);
		loadingBar = (ProgressBar)findViewById(R.id.pb_loading);
		submitLayout.setVisibility(View.VISIBLE);

		// 头像初始化
		final Bitmap placeholder = BitmapFactory.decodeResource(ManageEmployeeOfCompanyAddBySendActivity.this.getResources(), R.drawable.default_photo);
		new ImageLoader(this).displayWithPlaceholder("", photoView, placeholder);

		// 网络请求
		requestHelper = ThreadPoolManager.getInstance();

		// 接收待保存的数据
		employee = new ProductItem();
		employeeService = new DataCacheFacade(getApplicationContext());
	}
    
    private boolean isCleaningWork() {
    	System.out.println("fix " + workName);
    	// A null workName counts as non-cleaning, so the range layout is used.
    	return workName != null && (workName.equals("日常保洁") || workName.equals("空调清洗"));
    }
	
	/**
	 * 采集表单信息
	 * 
	 */
	private void collectForm() {
		// A negative stock means no sex was chosen yet; it defaults to 1 (female).
		if (employee.getStock() < 0) {
			employee.setStock(1);
		}
		employee.setTitle(realNameEdit.getText().toString().trim());
		// The ID card is upper-cased so lowercase letters match what IdCardUtils.isValid and the
		// server receive.
		employee.setThumbUrl(idCardEdit.getText().toString().trim().toUpperCase());
		employee.setTag(phoneEdit.getText().toString().trim());
	}

	/**
	 * 检测表单控件值是否符合要求
	 */
	private boolean check(ProductItem item, Questionnaire workinfo) {
		boolean flag = false;
		if (item.getTitle().equals("")) {
			ToastUtil.show(this, R.string.set_real_name);
			loadingBar.setVisibility(View.GONE);
			submitLayout.setClickable(true);
		} else if (item.getThumbUrl().equals("")) {
			ToastUtil.show(this, R.string.set_idcard);
			loadingBar.setVisibility(View.GONE);
			submitLayout.setClickable(true);
		}else if(!IdCardUtils.isValid(item.getThumbUrl())){
			Toast.makeText(ManageEmployeeOfCompanyAddBySendActivity.this, "请输入合法的身份证号", Toast.LENGTH_LONG).show();
			loadingBar.setVisibility(View.GONE);
			submitLayout.setClickable(true);
		} else if(item.getTag().equals("")){
			ToastUtil.show(this, "手机号不可以为空哦");
			loadingBar.setVisibility(View.GONE);
			submitLayout.setClickable(true);
		} else if(!PhoneUtils.isMobilePhone(item.getTag())){
			Toast.makeText(ManageEmployeeOfCompanyAddBySendActivity.this, "请输入合法的手机号", Toast.LENGTH_LONG).show();
			loadingBar.setVisibility(View.GONE);
			submitLayout.setClickable(true);
		} else if (workinfo.getFormId().equals("日常保洁") || workinfo.getFormId().equals("空调清洗")){
			if(CommonUtils.isBlank(fixedPriceEdit.getText().toString())) {
    			fixedPriceEdit.setHint("请填写报价");
    			fixedPriceEdit.setHintTextColor(getResources().getColor(R.color.red));
    			Toast.makeText(this, "请填写报价", Toast.LENGTH_LONG).show();
				loadingBar.setVisibility(View.GONE);
				submitLayout.setClickable(true);
			}
			else {
				int fixedPrice = Integer.parseInt(fixedPriceEdit.getText().toString());
				// A fixed price is validated as a range whose low and high are the same number; an
				// empty message means the quote is accepted.
				String msg = PriceRules.validationMessage(workinfo.getFormId(), fixedPrice, fixedPrice);
				if (!msg.equals("")) {
					Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
					loadingBar.setVisibility(View.GONE);
					submitLayout.setClickable(true);
				}
				else {
					flag = true;
				}
			}
		}
		else if (CommonUtils.isBlank(littlePriceEdit.getText().toString()) &&
				 CommonUtils.isBlank(bigPriceEdit.getText().toString())) 
		{
			bigPriceEdit.setHint("请填写报价");
			bigPriceEdit.setHintTextColor(getResources().getColor(R.color.red));
			Toast.makeText(ManageEmployeeOfCompanyAddBySendActivity.this, "请填写报价",Toast.LENGTH_LONG).show();
			loadingBar.setVisibility(View.GONE);
			submitLayout.setClickable(true);
			
		}
		else if (!CommonUtils.isBlank(littlePriceEdit.getText().toString()) &&
			     CommonUtils.isBlank(bigPriceEdit.getText().toString())) 
		{
			bigPriceEdit.setHint("请填写报价");
			bigPriceEdit.setHintTextColor(getResources().getColor(R.color.red));
			Toast.makeText(ManageEmployeeOfCompanyAddBySendActivity.this, "请填写最高报价",Toast.LENGTH_LONG).show();
			loadingBar.setVisibility(View.GONE);
			submitLayout.setClickable(true);
		} 
		else if (CommonUtils.isBlank(littlePriceEdit.getText().toString()) &&
				 !CommonUtils.isBlank(bigPriceEdit.getText().toString())) 
		{
			// Only a maximum was given, so the minimum becomes "0" and the quote passes without
			// PriceRules validation; buildPriceRange then produces e.g. "0-150".
			littlePriceEdit.setText("0");
			submitLayout.setClickable(true);
			flag = true;
		} 
		else {
			int bigPrice = Integer.valueOf(bigPriceEdit.getText().toString());
			int littlePrice = Integer.valueOf(littlePriceEdit.getText().toString());
			String msg = PriceRules.validationMessage(workinfo.getFormId(), littlePrice, bigPrice);
			// Example: low 100 and high 80 is rejected here before the PriceRules message is
			// considered.
			if (bigPrice < littlePrice) {
				ToastUtil.show(this,"最高价格应高于最低价格！");
				submitLayout.setClickable(true);
	 		} else {
		       if (!msg.equals("")) {
				   Toast.makeText(ManageEmployeeOfCompanyAddBySendActivity.this, msg, Toast.LENGTH_LONG).show();
				   loadingBar.setVisibility(View.GONE);
				   submitLayout.setClickable(true);
			   } else {
			       flag = true;
			   }
	        }
		}
		return flag;
	}
	
	/**
	 * Must run after check, which may have set the low price to "0". Produces "120" for fixed
	 * pricing or "80-150" for a range and stores it as the work info remark.
	 */
	private void buildPriceRange() {
		if (workName.equals("日常保洁") || workName.equals("空调清洗")) {
			priceRange = fixedPriceEdit.getText().toString();
		} else {
			priceRange = littlePriceEdit.getText().toString() + "-"	+ bigPriceEdit.getText().toString();
		}
		workInfo.setRemark(priceRange);
	}
	

	private void confirmExit() {
		final ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setContent("您填写的信息将不被保存，确定返回吗？");
		// Only the left button receives a listener, which is built from this activity and the
		// dialog.
		dialog.setLeftClickListener(new CompanyAddBySendDialogCloseListener(this, dialog));
		dialog.showDialog();
	}
	/**
	 * Result code 9 restores the form and shows the message from employeeService.getLastKey(); 8
	 * returns the employee under the "add" extra with result code 8 and closes. Other codes are
	 * ignored.
	 */
	public void onServerResult(int result) {
		switch (result) {
		case 9:// 失败
			loadingBar.setVisibility(View.GONE);
			submitLayout.setClickable(true);
			Toast.makeText(ManageEmployeeOfCompanyAddBySendActivity.this, employeeService.getLastKey().toString(),Toast.LENGTH_LONG).show();
			break;
		case 8:// 成功
			Toast.makeText(ManageEmployeeOfCompanyAddBySendActivity.this, "添加雇工成功！",Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.putExtra("add", employee);
			setResult(8, intent);
			finish();
			break;
		}
	}

	public void cancel(View view) {// 退出
		confirmExit();
	}
	
	public void getPhoto(View view) {
		Intent intent = new Intent(ManageEmployeeOfCompanyAddBySendActivity.this,ManagePhotoActivity.class);
		// A ratio of 1 asks the photo screen for a square crop; the result comes back under
		// request code 1.
		final double widthHeightRatio = 1;
		intent.putExtra("widthHeightRatio", widthHeightRatio);
		startActivityForResult(intent, 1);
	}
	
	public void getSex(View view){
		Intent intent = new Intent(ManageEmployeeOfCompanyAddBySendActivity.this,SelectSexActivity.class);
		// Passes 0 when the current text is the male label and 1 otherwise, including before any
		// selection.
		intent.putExtra("Sex", sexView.getText().toString().trim().equals("男")?0:1);
		startActivityForResult(intent, 2);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and results without data are ignored, leaving earlier selections in
		// place.
		if (resultCode != RESULT_CANCELED && data != null) {
			String result = data.getStringExtra("result");
			// Request code 11 with result "ok" closes this screen; the switch below has no case
			// for 11.
			if (requestCode == 11 && result.equals("ok")) {
				finish();
			}
			switch (requestCode) {
			case 1:
				smallPhotoPath = data.getStringExtra("img_small");
				String bigPhotoPath = data.getStringExtra("img_big");
				
				final Bitmap placeholder = BitmapFactory.decodeResource(ManageEmployeeOfCompanyAddBySendActivity.this.getResources(), R.drawable.default_photo);
				
				final ImageLoader imgLoader = new ImageLoader(this);
		
				imgLoader.displayWithPlaceholder(smallPhotoPath, photoView, placeholder);
				
				// The small photo path goes to summary and the large one to description on the
				// employee being built.
				employee.setSummary(smallPhotoPath);
				employee.setDescription(bigPhotoPath);
				break;
			case 2:// 性别
				// Missing extras default to 1. A value other than 0 or 1 leaves the label
				// unchanged but is still stored as stock.
				sex = data.getIntExtra("Sex", 1);
				if(sex == 0){
					sexView.setText(getResources().getString(R.string.manage_user_sex_male));
				}
				else if(1 == sex)
				{
					sexView.setText(getResources().getString(R.string.manage_user_sex_female));
				}
				employee.setStock(sex);
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_employee_of_company_add_send);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the screen only closes through the confirmation dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void sure(View v){
		// Disabled before validation so repeated taps cannot queue a second save; check failures
		// and result code 9 make it clickable again.
		submitLayout.setClickable(false);
		collectForm();
		if(this.check(employee, workInfo)){
			buildPriceRange();
			loadingBar.setVisibility(View.VISIBLE);
			requestHelper.execute(new CompanyAddBySendSaveTask(this));
		}
	}
}
