/*
 * Builds an editable form from WorkProperty objects, copying each one's key, label,
 * comma-separated options and the questionnaire's answer for that key into an Address record. For
 * each row, getView derives a mode from the label through typeOf and shows either a text editor or
 * a value with an arrow. Choice rows get a PropertyChoseClickListener or a
 * MultiChoiceClickListener carrying the options, the current selection and the row position.
 * getProperties returns the records, and setProperties replaces them and rebinds.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.data.work2.WorkProperty;
import com.brinero.jiawu.model.coupon.Address;
import com.brinero.jiawu.model.coupon.Questionnaire;

import java.util.ArrayList;
import java.util.List;

public class PropertyAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private List properties;
	Context context;
	/**
	 * Recomputed for every row in getView, so it holds only the mode of the row bound last.
	 */
	private int currentType;

	public PropertyAdapter(Context context, List work, Questionnaire information) {

		this.context = context;
		inflater = LayoutInflater.from(this.context);

		properties = new ArrayList();
		String questions[] = this.context.getResources().getStringArray(
				R.array.property);
		// In each record, street holds the key, city holds the label used as title and by typeOf,
		// zipCode holds the option list, and province holds the current answer.
		for (int i = 0; i < work.size(); i++) {
			Address info = new Address();
			info.setStreet(((WorkProperty) work.get(i)).getPropertyKey());
			info.setCity(((WorkProperty) work.get(i)).getPropertyInfo());
			info.setZipCode(((WorkProperty) work.get(i)).getPropertyValue());

			info.setProvince(information.getAnswer(((WorkProperty) work.get(i)).getPropertyKey()));

			properties.add(info);

		} 
	}
 
	/**
	 * Matches the whole label exactly, so any other wording falls to the default 0, as do null and
	 * the empty string.
	 */
	private int typeOf(String property) {

		int type = 0;
		if (property != null && !property.equals("")) {
			// 2：多选，1：单选，0 与 4：文本输入
			if (property.equals("早教种类(多选)")
					|| property.equals("语言特长") 
					|| property.equals("家庭清洁") 
					|| property.equals("家庭烹饪") 
					|| property.equals("老人护理") 
					|| property.equals("医院陪护")
					|| property.equals("母婴护理(可多选)")
					|| property.equals("幼儿护理(可多选)")){
				type = 2;
			} else if (property.equals("工作经验")
					|| property.equals("幼师资格证")
					|| property.equals("要求住家")
					) {
				type = 1;
			} else if (property.equals("其他描述")){
					type=0;
			}else if(property.equals("个人特长(标签)")){
					type=4;

			}
		}
		return type;
	}

	public List getProperties() {
		return properties;
	}

	/**
	 * The caller's records must be Address objects, since getView casts each one.
	 */
	public void setProperties(List properties) {
		this.properties = properties;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return properties.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PropertyHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_post_property, null);
			holder = new PropertyHolder(this);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.layout_property);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_property);
			holder.valueView = (TextView) convertView
					.findViewById(R.id.tv_property_value);
			holder.inputView = (EditText) convertView
					.findViewById(R.id.et_property_value);
			holder.arrowView = (ImageView) convertView
					.findViewById(R.id.arrow_img_property);
			
			convertView.setTag(holder);
		} else {
			holder = (PropertyHolder) convertView.getTag();
		}
		

		// Set on every bind so a recycled row moves between item_top_rec for position 0 and
		// item_bottom_rec for all later positions.
		if (position == 0)
			holder.layout.setBackgroundResource(R.drawable.item_top_rec);
		else
			holder.layout.setBackgroundResource(R.drawable.item_bottom_rec);

		holder.titleView.setText(((Address) properties.get(position)).getCity()
				+ "：");

		// trim removes only outer whitespace, so " A, B " gives "A" and " B"; an empty option list
		// gives one empty option.
		String[] answer = ((Address) properties.get(position)).getZipCode()
				.trim().split(",");

		currentType = typeOf(((Address) properties.get(position)).getCity());

		switch (currentType) {
			case 0:
				holder.inputView.setFilters(new InputFilter[0]);
				holder.valueView.setVisibility(View.GONE);
				holder.arrowView.setVisibility(View.GONE);
				holder.layout.setClickable(false);
				holder.inputView.setVisibility(View.VISIBLE);
				holder.inputView.setText(((Address) properties.get(position)).getProvince());
				holder.valueView.setText("");
				holder.inputView.setHint("请输入"+((Address) properties.get(position)).getCity());
				break;
			case 1:
	
				holder.inputView.setVisibility(View.GONE);
				holder.valueView.setVisibility(View.VISIBLE);
				holder.arrowView.setVisibility(View.VISIBLE);
				holder.layout.setClickable(true);
				holder.valueView
						.setText(((Address) properties.get(position)).getProvince());
				holder.inputView.setText(((Address) properties.get(position)).getProvince());
				holder.valueView.setHint("请选择"+((Address) properties.get(position)).getCity());
				
				// Index of the option equal to the answer now shown, or -1 when none matches; with
				// duplicate options the last match wins. For example, options "Yes,No" with answer
				// "No" give 1.
				int checked =-1;
				for(int i=0;i < answer.length;i++){
					if(answer[i].equals(holder.valueView.getText())){
						checked = i;
					}
				}
				
				// The row position goes to the chooser as its request code.
				holder.layout.setOnClickListener(new PropertyChoseClickListener(this, answer, checked, position));
				
				
				break;
			case 2:

				holder.inputView.setVisibility(View.GONE);
				holder.valueView.setVisibility(View.VISIBLE);
				holder.arrowView.setVisibility(View.VISIBLE);
				holder.layout.setClickable(true);
				holder.valueView
						.setText(((Address) properties.get(position)).getProvince());
				holder.inputView.setText(((Address) properties.get(position)).getProvince());
				holder.valueView.setHint("请选择"+((Address) properties.get(position)).getCity());

				// One flag per option, set to 1 when that option appears in the comma-separated
				// answer. For example, options "A,B,C" with answer "A,C" give {1,0,1}; answer
				// parts that are not options are ignored.
				int initAs[] = new int[answer.length];
				String valueAs[] = holder.valueView.getText().toString().split(",");

				for(int i=0;i < valueAs.length ;i++){
					for(int j = 0;j < answer.length; j++){
						if(answer[j].equals(valueAs[i])){
							initAs[j] = 1;
						}
					}
				}
				
				holder.layout.setOnClickListener(new MultiChoiceClickListener(this, answer, initAs, position));
				
				break;
			case 4:

				holder.valueView.setVisibility(View.GONE);
				holder.arrowView.setVisibility(View.GONE);
				holder.layout.setClickable(false);
				holder.inputView.setVisibility(View.VISIBLE);
				holder.inputView.setText(((Address) properties.get(position)).getProvince());
				holder.valueView.setText("");
				holder.inputView.setHint("请输入"+((Address) properties.get(position)).getCity());
				// Limits tag input to 7 characters. Type 0 rows clear the filter again when a
				// recycled editor is reused.
				holder.inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
				break;
			
			// typeOf only returns 0, 1, 2 or 4, so this branch is not reached.
			default:
				
		}

		return convertView;
	}

}
