/*
 * Edits one service item for a posting, held in `skill`, together with its price. With tag 1 the
 * skill comes from the intent and its service is fixed. Otherwise ManageEmployeeAddPost is
 * launched at once with request code 10, and its result creates and fills the skill. Categories
 * loaded from assets give the price unit and property list for the chosen service, found by the
 * guid kept in formName. save validates the prices, builds the remark string, merges the
 * properties into the skill and runs a check task or a submit task on the thread pool.
 * onTaskFinished reports the outcome.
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
import com.brinero.jiawu.overall.view.adapter.PropertyAdapter2;

import java.util.ArrayList;
import java.util.List;

public class ManageShopPost extends GestureActivity implements
        View.OnClickListener {

    private TextView headerTitleView;
    private TextView titleView, priceAreaView;
    private TextView workNameView;
    private EditText priceLowEdit, priceHighEdit;
    private RelativeLayout workNameLayout;
    private ImageView chooseServiceIcon;
    private RelativeLayout priceLayout;
    private OrderRecord serviceConfig;
    private TextView priceUnitView;
    private UserRepository dataStore;
    /**
     * 1 means an existing skill is being edited; any other value (default -1) means a new item.
     */
    private int tag;
    /**
     * Work entries loaded from assets, searched in a linear scan by workGuid.
     */
    private List categories;
    Questionnaire skill = null;

    Handler handler = new ManageShopPostHandler(this);
    String guid = null;
    private List propertyList; // 存放选中的category的property项目
    private PropertyAdapter2 propertyAdapter;
    /**
     * Shown by onTaskFinished in place of the generic failure text whenever it is not empty.
     */
    String errorMessage = ""; // 全局错误提示
    /**
     * Used as the upper bound in a remark whose high price is blank, and as the hint when a stored
     * remark ends with it.
     */
    private String defaultPriceText="以上";

    /**
     * Returns the unit of the first Work whose guid matches, prefixed with the currency. For
     * example, a unit "m2" gives "元/m2". Returns "" when nothing matches.
     */
    private String getUnitPrice(String workGuid) {
        for (int i = 0; i < categories.size(); i++) {
            if (((Work) categories.get(i)).getWorkGuid().equals(workGuid)) {
                return "元/" + ((Work) categories.get(i)).getUnit();
            }
        }
        return "";
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tx_my_post_title);

        workNameLayout = (RelativeLayout) findViewById(R.id.layout_work_name);

        workNameView = (TextView) findViewById(R.id.tx_work_name_value);
        chooseServiceIcon = (ImageView) findViewById(R.id.img_chose_service);


        priceLayout = (RelativeLayout) findViewById(R.id.layout_price);
        priceLowEdit = (EditText) findViewById(R.id.et_work_price_lettle_value);
        priceHighEdit = (EditText) findViewById(R.id.et_work_price_big_value);
        priceUnitView = (TextView) findViewById(R.id.tv_work_price_unit);
        // This binds the same view id as titleView, so both fields refer to one TextView.
        headerTitleView = (TextView) findViewById(R.id.tx_my_post_title);
        priceAreaView = (TextView) findViewById(R.id.tv_work_price_area);

    }

    /**
     * Returns null when no category matches; callers check for null and emptiness before building
     * the adapter.
     */
    private List getCategoryItems(String workGuid) {
        for (int i = 0; i < categories.size(); i++) {
            if (((Work) categories.get(i)).getWorkGuid().equals(workGuid)) {
                return ((Work) categories.get(i)).getProperties();
            }
        }
        return null;
    }

    private void initData() {
        // The price section stays hidden until a service is known.
        priceLayout.setVisibility(View.GONE);
        workNameLayout.setClickable(false);

        dataStore = new UserRepository(getApplicationContext());
        propertyList = new ArrayList();
        categories = new WorkBusiness(this).loadWorksFromAssets(this);

        Intent item = getIntent();

        if (item.hasExtra("emplyeeTitle")) {
            if (!item.getStringExtra("emplyeeTitle").equals("")) {
                headerTitleView.setText(item.getStringExtra("emplyeeTitle") + "的服务项目");
            } else {
                headerTitleView.setText("签约雇工的服务项目");
            }
        }
        tag = item.getIntExtra("tag", -1);
        if (getIntent().hasExtra("guid")) {
            guid = getIntent().getStringExtra("guid");
        }
        if (tag == 1) {

            skill = (Questionnaire) item.getSerializableExtra("skill");
            workNameLayout.setClickable(false);
            workNameLayout
                    .setBackgroundResource(R.drawable.rectangle_topp);
            chooseServiceIcon.setVisibility(View.GONE);
            priceLayout.setVisibility(View.VISIBLE);
        } else {
            workNameLayout.setClickable(true);
            priceLayout.setVisibility(View.GONE);
            serviceConfig = dataStore.getCurrentUser();
            // For a new item the service picker opens immediately; its answer comes back to
            // onActivityResult with request code 10.
            Intent intent = new Intent(ManageShopPost.this,
                    ManageEmployeeAddPost.class);
            intent.putExtra("param", "contact");
            intent.putExtra("post",
                    item.getStringArrayExtra("post"));
            Log.v("dddd", item.getStringArrayExtra("post").toString());
            startActivityForResult(intent, 10);
        }

        // skill is non-null here only in the tag 1 branch, so this block prefills the fields for
        // an edit.
        if (skill != null) {
            propertyList = getCategoryItems(skill.getFormName());
            priceUnitView.setText(getUnitPrice(skill.getFormName()));
            if (propertyList != null && propertyList.size() > 0) {
                Log.v("property", propertyList.toString());
                propertyAdapter = new PropertyAdapter2(this, propertyList,
                        skill);
            }
            fillFields();
            // These two services take a single price, so the range label and the low-price field
            // are hidden.
            if (skill.getFormId().equals("日常保洁") || skill.getFormId().equals("空调清洗")) {
                priceAreaView.setVisibility(View.GONE);
                priceLowEdit.setVisibility(View.GONE);
                priceHighEdit.setHint("请输入价格！");
            }

        }
    }

    /**
     * Parses the remark back into the fields. "50-80" gives low 50 and high 80. A remark ending in
     * defaultPriceText gives low 50 with the high field blank and hinted. "120", which has no
     * dash, fills only the high field.
     */
    private void fillFields() {
        workNameView.setText(skill.getFormId());

        if (skill.getRemark().contains("-")) {
            String[] prices = skill.getRemark().split("-");
            priceLowEdit.setText(prices[0]);
            if (!prices[1].equals("以上")) {
                priceHighEdit.setText(prices[1]);
            } else {
                priceHighEdit.setHint(defaultPriceText);
            }

        } else {
            priceHighEdit.setText(skill.getRemark());
        }

    }

    private void bindClickListeners() {
        workNameLayout.setOnClickListener(this);
    }

    /**
     * Builds a temporary Questionnaire from the adapter rows, using street as the key and province
     * as the value. It then copies into skill only the keys listed in R.array.property.
     */
    private void collectProperties() { // 新增和修改时使用
        List value = propertyAdapter != null ? propertyAdapter.getItems() : new ArrayList();
        Questionnaire skl = new Questionnaire();

        for (int j = 0; j < value.size(); j++) {
            skl.putAnswer(((Address) value.get(j)).getStreet(),
                    ((Address) value.get(j)).getProvince());
        }

        String[] strings = getResources().getStringArray(R.array.property);
        // 将其他属性项和技能项合并

        for (int i = 0; i < strings.length; i++) {
            skill.putAnswer(strings[i], skl.getAnswer(strings[i]));
        }

    }

    /**
     * For the two single-price services only the high price is required. For all other services
     * both fields blank fails. A blank low with a filled high sets low to "0" and passes; for
     * example, "" and "100" becomes 0 to 100. A filled low with a blank high fails. When both are
     * filled they must parse as integers, and high must not be below low, so 80 and 50 fails.
     */
    private boolean validateInput() {

        if (workNameView.getText().equals("")) {
            workNameView.setHint("请填写工种名称");
            workNameView.setHintTextColor(getResources().getColor(R.color.red));
            return false;
        }
        if (skill.getFormId().equals("日常保洁") || skill.getFormId().equals("空调清洗")) {
            if (CommonUtils.isBlank(priceHighEdit.getText().toString())) {
                priceHighEdit.setHint("请填写报价");
                priceHighEdit.setHintTextColor(getResources().getColor(
                        R.color.red));
                return false;
            } else {
                return true;
            }
        } else {
            if (CommonUtils.isBlank(priceLowEdit.getText().toString())
                    && CommonUtils.isBlank(priceHighEdit.getText().toString())) {

                priceHighEdit.setHint("请填写报价");
                priceHighEdit.setHintTextColor(getResources().getColor(
                        R.color.red));
                return false;
            }

            if (CommonUtils.isBlank(priceLowEdit.getText().toString())) {
                priceLowEdit.setText("0");
            } else {
                if (CommonUtils.isBlank(priceHighEdit.getText().toString())) {

                    priceHighEdit.setHint("请填写报价");
                    priceHighEdit.setHintTextColor(getResources().getColor(
                            R.color.red));
                    return false;
                } else {

                    try {
                        if (Integer.valueOf(priceHighEdit.getText().toString()) < Integer
                                .valueOf(priceLowEdit.getText().toString())) {

                            ToastUtil.show(this, "最高价格应高于最低价格！");
                            return false;
                        }
                    } catch (NumberFormatException e) {
                        ToastUtil.show(this, "请输入正确的价格！");
                        return false;
                    }

                }
            }
            return true;
        }

    }

    /**
     * Reopens the service picker with request code 10, passing Apps.avatarUrl as "empGuid" and the
     * intent's "post" array.
     */
    private void openServiceSelector() {
        Intent intent = new Intent(ManageShopPost.this,
                ManageEmployeeAddPost.class);
        intent.putExtra("param", "contact");
        intent.putExtra("empGuid", Apps.avatarUrl);
        intent.putExtra("post",
                getIntent().getStringArrayExtra("post"));
        startActivityForResult(intent, 10);
    }

    /**
     * Task 1 means success: toast, RESULT_OK, finish. Task 10 only dismisses the loading window.
     * Any other id shows errorMessage, or the generic change_failed text when errorMessage is
     * empty.
     */
    public void onTaskFinished(int taskId) {
        LoadingWindow.dismissLoading(this);
        switch (taskId) {
            case 1:
                ToastUtil.show(this, "执行成功,长按可删除职位~");
                this.setResult(Activity.RESULT_OK);
                finish();
                break;
            case 10:
                break;
            default:

                if (errorMessage.equals("")) {
                    ToastUtil.show(this, R.string.change_failed);
                } else {
                    ToastUtil.show(this, errorMessage);
                }
                break;
        }

    }

    public void cancle(View view) {
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Result code 4 closes the screen only when no skill exists yet, since there is then
        // nothing to edit.
        if (resultCode == 4) {
            if (skill == null) {
                this.finish();
            }
        } else if (data != null && resultCode == Activity.RESULT_OK) {
            if (skill == null) {
                // The first successful selection creates the skill that save later fills.
                skill = new Questionnaire();
            }

            if (requestCode == 10) {
                priceLayout.setVisibility(View.VISIBLE);
                String provinceStr;

                provinceStr = data.getStringExtra("value");
                String guid = data.getStringExtra("Guid");
                // formName holds the service guid and formId its display name; the unit and
                // property lookups match on the guid.
                skill.setFormName(guid);
                skill.setFormId(provinceStr);

                if (!skill.getFormId().equals("日常保洁") && !skill.getFormId().equals("空调清洗")) {

                    priceAreaView.setVisibility(View.VISIBLE);
                    priceLowEdit.setVisibility(View.VISIBLE);
                    priceHighEdit.setHint("最高价格");
                } else {
                    priceAreaView.setVisibility(View.GONE);
                    priceLowEdit.setVisibility(View.GONE);
                    priceHighEdit.setHint("请输入价格！");
                }

                workNameView.setText(provinceStr);
                priceUnitView.setText(getUnitPrice(guid));

                propertyList = getCategoryItems(skill.getFormName());
                if (propertyList != null && propertyList.size() != 0) {
                    propertyAdapter = new PropertyAdapter2(this, propertyList,
                            skill);
                }

            } else if (requestCode < 10 && requestCode > -1) {
                String chosed_value = data.getStringExtra("chosed_value");
                int pos = data.getIntExtra("pos", -1);
                List values = propertyAdapter.getItems();
                ((Address) values.get(requestCode)).setProvince(chosed_value);
                propertyAdapter.setItems(values);
            } else if (requestCode > 99 && requestCode < 110) {
                int[] chosed = data.getIntArrayExtra("checked");
                String chosed_value = data.getStringExtra("checked_value");
                List values = propertyAdapter.getItems();
                ((Address) values.get(requestCode - 100))
                        .setProvince(chosed_value);
                propertyAdapter.setItems(values);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_work_name:
                // With tag 1 the service is fixed, so the picker is not reopened.
                if (tag != 1) {
                    openServiceSelector();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_manage_shop_post);
        bindViews();
        initData();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so a loading window cannot outlive the activity.
        LoadingWindow.dismissLoading(this);
    }

    /**
     * PriceRules.validationMessage returns "" to accept, or a message that is shown as a toast.
     * Single-price services pass the high price as both bounds.
     */
    public void save(View view) {

        if (validateInput()) {
            String result;
            try {
                if (skill.getFormId().equals("日常保洁") || skill.getFormId().equals("空调清洗")) {
                    result = PriceRules.validationMessage(workNameView.getText()
                            .toString(), Integer.parseInt((priceHighEdit.getText()
                            .toString())), Integer.parseInt((priceHighEdit.getText()
                            .toString())));
                } else {

                    result = PriceRules.validationMessage(workNameView.getText()
                            .toString(), Integer.parseInt(priceLowEdit.getText()
                            .toString()), Integer.parseInt(priceHighEdit.getText()
                            .toString()));
                }
            } catch (NumberFormatException e) {
                ToastUtil.show(this, "请输入正确的价格！");
                return;
            }
            if (result.equals("")) {

                String remark = "";
                if(skill.getFormId().equals("日常保洁") || skill.getFormId().equals("空调清洗")){
                    remark = priceHighEdit.getText().toString();
                }else{
                    // A filled high price gives "low-high", for example "0-100"; a single-price
                    // service stores only the one number.
                    if (!priceHighEdit.getText().toString()
                            .equals("")) {
                        remark = priceLowEdit.getText().toString()
                                + "-" + priceHighEdit.getText()
                                .toString();
                    } else {
                        remark = priceLowEdit.getText()
                                .toString()
                                + "-"
                                + defaultPriceText;
                    }

                }

                skill.setRemark(remark);

                collectProperties();
                UserDetailHttp userHttp = new UserDetailHttp(this);
                // The loading window shown here is dismissed in onTaskFinished or onDestroy. tag 1
                // runs the check task; a new item runs the submit task.
                if (tag == 1) {
                    LoadingWindow.showLoading(this);
                    ThreadPoolManager.getInstance().execute(
                            new ShopPostCheckTask(this, userHttp));
                } else {
                    LoadingWindow.showLoading(this);
                    ThreadPoolManager.getInstance().execute(
                            new ShopPostSubmitTask(this, userHttp));
                }

            } else {
                ToastUtil.show(getApplicationContext(), result);
            }
        }
    }
}
