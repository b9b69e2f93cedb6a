/*
 * Shows and edits the conditions a job seeker must meet: salary, age, sex, education, ethnicity,
 * household registration, experience and other notes. loadRequirements fills the views from the
 * "ask*" extras. Each *Requirement handler opens a picker (PropertyChoseActivity), an edit screen
 * (PropertyEditActivity) or ReqAskHometown under its own request code. onActivityResult writes the
 * returned text back into the views, and for some pickers the chosen position into an index field.
 * sure returns both the shown strings and the indices to the caller with RESULT_OK.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.manage.PropertyChoseActivity;
import com.brinero.jiawu.activity.manage.PropertyEditActivity;
import com.brinero.jiawu.dto.member.SearchCriteria;
import com.brinero.jiawu.overall.util.CommonUtils;

/**
 * @category 求职者筛选条件类
 */
public class ServiceChoseDemandActivity extends GestureActivity {
	private TextView priceText;// 期望薪资
	private TextView ageText;// 年龄要求
	private TextView sexText;// 性别要求
	private TextView recordText;// 学历要求
	private TextView peopleText;// 民族要求
	private TextView registerText;// 户籍要去
	private TextView experienceText;// 年限要求
	private TextView otherText;// 其他要求
	/**
	 * 0 means no salary requirement; the price view is filled only when this is above zero.
	 */
	private int salary = 0;// 工资要求
	/**
	 * The index fields use -1 for none; lookups add 1, so -1 maps to the first entry of each
	 * SearchCriteria option array.
	 */
	private int ageIndex = -1;// 年龄索引
	private int sexIndex = -1;// 性别索引
	private int workIndex = -1;// 工种索引
	private int recordIndex = -1;// 学历索引

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_service_chose_demond);
		// Clearing the window background leaves only the layout's own backgrounds to draw.
		this.getWindow().setBackgroundDrawable(null);
		// 初始化页面
		this.bindViews();
		// 加载需求数据
		this.loadRequirements();
	}

	/**
	 * @category 在资源文件里查找对应的值属于第几个
	 * @param value
	 * @param id
	 * @return
	 */
	private int indexOf(String value, int id) {
		// Starts at 0, so a null value, a value not in the array and a match on the first entry
		// all return 0.
		int index = 0;
		if (value != null) {
			String[] array = this.getResources().getStringArray(id);
			// Linear scan with equals; if the array holds duplicates, the first match wins.
			for (int i = 0; i < array.length; i++) {
				if (array[i].equals(value)) {
					index = i;
					break;
				}
			}
		}
		return index;
	}

	/**
	 * @category 获取页面控件
	 */
	private void bindViews() {
		this.priceText = (TextView) this
				.findViewById(R.id.price_requirement_value);
		this.ageText = (TextView) this.findViewById(R.id.age_requirement_value);
		this.sexText = (TextView) this.findViewById(R.id.sex_requirement_value);
		this.recordText = (TextView) this
				.findViewById(R.id.record_requirement_value);
		this.peopleText = (TextView) this
				.findViewById(R.id.people_requirement_value);
		this.registerText = (TextView) this
				.findViewById(R.id.register_requirement_value);
		this.experienceText = (TextView) this
				.findViewById(R.id.experience_requirement_value);
		this.otherText = (TextView) this
				.findViewById(R.id.other_requirement_value);
	}

	/**
	 * @category 加载各条需求
	 */
	private void loadRequirements() {
		// A missing askSalary reads as 0, so the price view keeps its layout text.
		this.salary = this.getIntent().getIntExtra("askSalary", 0);// 薪资
		if (this.salary > 0) {
			this.priceText.setText(this.salary + "元");
		}
		this.ageIndex = this.getIntent().getIntExtra("askAge", -1);// 年龄
		// Example: with askAge absent the index is -1 and AGE_OPTIONS[0] is shown; askAge 2 shows
		// AGE_OPTIONS[3].
		this.ageText.setText(SearchCriteria.AGE_OPTIONS[this.ageIndex + 1]);
		this.sexIndex = this.getIntent().getIntExtra("askSex", -1);// 性别
		this.sexText.setText(SearchCriteria.SEX_OPTIONS[this.sexIndex + 1]);
		this.workIndex = this.getIntent().getIntExtra("askWork", -1);// 年限
		this.experienceText.setText(SearchCriteria.WORK_YEAR_OPTIONS[this.workIndex + 1]);
		this.recordIndex = this.getIntent().getIntExtra("askRecord", -1);// 学历
		this.recordText.setText(SearchCriteria.EDUCATION_OPTIONS[this.recordIndex+1]);
		// 民族
		String nation = this.getIntent().getStringExtra("askNation");
		// The ethnicity, other and registration views keep their layout text when their extra is
		// null or empty.
		if (!CommonUtils.isEmpty(nation)) {
			this.peopleText.setText(nation);
		}
		// 其他
		String other = this.getIntent().getStringExtra("askOther");
		if (!CommonUtils.isEmpty(other)) {
			this.otherText.setText(other);
		}
		// 户籍
		String census = this.getIntent().getStringExtra("askCensus");
		if (!CommonUtils.isEmpty(census)) {
			this.registerText.setText(census);
		}
	}

	/**
	 * @category 修改对年龄的要求
	 * @param view
	 */
	public void AgeRequirement(View view) {
		// 调用修改界面
		Intent PropertyChoseIntent = new Intent(this,PropertyChoseActivity.class);
		Bundle bundle = new Bundle();
		bundle.putStringArray("content_array", this.getResources().getStringArray(R.array.age));
		bundle.putInt("string_id", -1);
		bundle.putInt("logo", 1);
		// Unlike the other pickers, the checked row comes from ageIndex + 1 (the same offset used
		// when loading), not from matching the shown text.
		bundle.putInt("checked", this.ageIndex + 1);
		PropertyChoseIntent.putExtras(bundle);
		// The age pick comes back in case 1, with the shown text under chosed_value and the row
		// under pos.
		this.startActivityForResult(PropertyChoseIntent, 1);
	}
	/**
	 * @category 查看工作经验
	 * @param view
	 */
	public void ExperienceRequirement(View view) {
		// 调用修改界面
		Intent PropertyChoseIntent = new Intent(this,
				PropertyChoseActivity.class);
		Bundle bundle = new Bundle();
		bundle.putStringArray("content_array", this.getResources()
				.getStringArray(R.array.experience_require));
		bundle.putInt("string_id", -1);
		bundle.putInt("logo", 1);
		// The checked row is found by matching the shown text against the resource array; text not
		// in the array falls back to row 0.
		bundle.putInt("checked", this.indexOf(this.experienceText.getText()
				.toString(), R.array.experience_require));
		PropertyChoseIntent.putExtras(bundle);
		// Request codes map to cases in onActivityResult: 0 salary, 1 age, 2 sex, 3 education, 4
		// ethnicity, 5 experience, 6 registration, 7 other.
		this.startActivityForResult(PropertyChoseIntent, 5);
	}

	/**
	 * @category 查看需要其他要求
	 * @param view
	 */
	public void OtherRequirement(View view) {
		// 调用修改界面
		Intent PropertyEditIntent = new Intent(this, PropertyEditActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("style", 0);
		bundle.putInt("edittext_style", 1);
		bundle.putString("title",
				this.getResources().getString(R.string.other_requirement));
		bundle.putString("other", this.otherText.getText().toString().trim());
		PropertyEditIntent.putExtras(bundle);
		this.startActivityForResult(PropertyEditIntent, 7);
	}

	/**
	 * @category 民族要求
	 * @param view
	 */
	public void PeopleRequirement(View view) {
		// 调用修改界面
		Intent PropertyChoseIntent = new Intent(this,
				PropertyChoseActivity.class);
		Bundle bundle = new Bundle();
		bundle.putStringArray("content_array", this.getResources()
				.getStringArray(R.array.people_reqiure));
		bundle.putInt("string_id", -1);
		bundle.putInt("logo", 1);
		bundle.putInt("checked", this.indexOf(this.peopleText.getText()
				.toString(), R.array.people_reqiure));
		PropertyChoseIntent.putExtras(bundle);
		this.startActivityForResult(PropertyChoseIntent, 4);
	}

	/**
	 * @category 修改对工资的要求
	 * @param view
	 */
	public void PriceRequirement(View view) {
		// 调用修改界面
		Intent PropertyEditIntent = new Intent(this, PropertyEditActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("style", 1);
		bundle.putInt("edittext_style", 2);
		bundle.putString("title",
				this.getResources().getString(R.string.price_requirement_detail));
		bundle.putString("unit", this.getResources().getString(R.string.price_unit));
		// The current salary is sent as an int under askSalary, 0 when none is set.
		bundle.putInt("askSalary", this.salary);
		PropertyEditIntent.putExtras(bundle);
		this.startActivityForResult(PropertyEditIntent, 0);
	}

	/**
	 * @category 学历要求
	 * @param view
	 */
	public void RecordRequirement(View view) {
		// 调用修改界面
		Intent PropertyChoseIntent = new Intent(this,
				PropertyChoseActivity.class);
		Bundle bundle = new Bundle();
		bundle.putStringArray("content_array", this.getResources()
				.getStringArray(R.array.record_require));
		bundle.putInt("string_id", -1);
		bundle.putInt("logo", 1);
		bundle.putInt(
				"checked",
				this.indexOf(this.recordText.getText().toString(),
						R.array.record_require));
		PropertyChoseIntent.putExtras(bundle);
		this.startActivityForResult(PropertyChoseIntent, 3);
	}

	/**
	 * @category 户籍要求
	 * @param view
	 */
	public void RegisterRequirement(View view) {
		// 调用修改界面
		Intent hometown = new Intent(this, ReqAskHometown.class);
		// Unlike the other editors, no extras are sent; the result comes back under "value" in
		// case 6.
		this.startActivityForResult(hometown, 6);
	}

	/**
	 * @category 调用性别要求
	 * @param view
	 */
	public void SexRequirement(View view) {
		// 调用修改界面
		Intent PropertyChoseIntent = new Intent(this,
				PropertyChoseActivity.class);
		Bundle bundle = new Bundle();
		bundle.putStringArray("content_array", this.getResources()
				.getStringArray(R.array.sex_require));
		bundle.putInt("string_id", -1);
		bundle.putInt("logo", 1);
		bundle.putInt("checked",
				this.indexOf(this.sexText.getText().toString(),
						R.array.sex_require));
		PropertyChoseIntent.putExtras(bundle);
		this.startActivityForResult(PropertyChoseIntent, 2);
	}

	/**
	 * @call 取消按钮
	 * @param view
	 */
	public void cancel(View view) {
		// Finishing without setResult leaves the caller's result as RESULT_CANCELED, so none of
		// the edits made here are returned.
		this.finish();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks leave every view and index unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {// 调用修改界面
			case 0:// 工资要求
				this.priceText.setText(data.getStringExtra("value") + "元");
				// The returned string is both shown with 元 and parsed into salary; for example,
				// "3000" shows 3000元 and sets salary to 3000.
				this.salary = Integer.valueOf(data.getStringExtra("value"));
				break;
			case 1:// 年龄要求
				this.ageText.setText(data.getStringExtra("chosed_value"));
				// pos defaults to -1 if the picker omits it, which matches the none value of the
				// index fields.
				this.ageIndex = data.getIntExtra("pos", -1);
				break;
			case 2:// 性别要求
				this.sexText.setText(data.getStringExtra("chosed_value"));
				this.sexIndex = data.getIntExtra("pos", -1);
				break;
			case 3:// 学历要求
				this.recordText.setText(data.getStringExtra("chosed_value"));
				this.recordIndex = data.getIntExtra("pos", -1);
				break;
			case 4:// 民族要求
				// Ethnicity, registration and other keep only text; they have no index field, so
				// sure returns them as strings alone.
				this.peopleText.setText(data.getStringExtra("chosed_value"));
				break;
			case 5:// 工作年限要求
				this.experienceText.setText(data
						.getStringExtra("chosed_value"));
				this.workIndex = data.getIntExtra("pos", -1);
				break;
			case 6:
				this.registerText.setText(data.getStringExtra("value"));
				break;
			case 7:
				this.otherText.setText(data.getStringExtra("value"));
				break;
			}
		}
	}

	/**
	 * @call 确定按钮
	 * @param view
	 */
	public void sure(View view) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Once a salary is set, the price string carries the 元 suffix, while askSalary carries the
		// bare number.
		bundle.putString("price", this.priceText.getText().toString());
		bundle.putInt("askSalary", this.salary);// 期望薪资要求
		bundle.putString("age", this.ageText.getText().toString());
		bundle.putInt("askAge", this.ageIndex);// 年龄要求
		bundle.putString("sex", this.sexText.getText().toString());
		bundle.putInt("askSex", this.sexIndex);// 性别要求
		bundle.putString("record", this.recordText.getText().toString());
		bundle.putInt("askRecord", this.recordIndex);// 学历要求
		bundle.putString("people", this.peopleText.getText().toString());// 民族
		bundle.putString("experience", this.experienceText.getText().toString());
		// Experience is returned twice: as text under experience and as its index under askWork.
		bundle.putInt("askWork",this.workIndex);
		bundle.putString("register", this.registerText.getText().toString());// 户籍要求
		bundle.putString("other", this.otherText.getText().toString());// 其他要求
		intent.putExtras(bundle);
		this.setResult(Activity.RESULT_OK, intent);
		this.finish();
	}
}
