/*
 * Lists a posting's properties as editable rows. Each WorkProperty is copied into an Address, and
 * getView picks a row type from its title. Choice rows show the answer with an arrow and open a
 * single- or multi-choice picker through the click listeners, while text rows show an inline
 * EditText. Picker request codes are the row position, plus 100 for multi-choice.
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

public class PropertyAdapter2 extends BaseAdapter
{
	Context context;
	private LayoutInflater inflater;
	/**
	 * Holds Address objects only, because getView casts every element to Address.
	 */
	private List items = null;
	/**
	 * Overwritten on every getView call with the type of the row being bound.
	 */
	private int inputType = 0;

	public PropertyAdapter2(final Context context, final List properties, final Questionnaire questionnaire)
	{
		super();
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		items = new ArrayList();
		context.getResources().getStringArray(R.array.property);
		// Address serves as the row record: street gets the property key, city the title shown in
		// the row, zipCode the comma-separated options and province the questionnaire's answer for
		// that key.
		for (int i = 0; i < properties.size(); i++)
		{
			final Address address = new Address();
			address.setStreet(((WorkProperty) properties.get(i)).getPropertyKey());
			address.setCity(((WorkProperty) properties.get(i)).getPropertyInfo());
			address.setZipCode(((WorkProperty) properties.get(i)).getPropertyValue());
			address.setProvince(questionnaire.getAnswer(((WorkProperty) properties.get(i)).getPropertyKey()));
			items.add(address);
		}
	}

	/**
	 * Maps a row title to its input type: 2 for the eight multi-select titles, 1 for the three
	 * single-choice titles, 4 for the tag title, and 0 for the free-text title, any other title,
	 * null or an empty string.
	 */
	private int getPropertyType(final String str)
	{
		int propType = 0;
		if ((str != null) && !str.equals(""))
		{
			if (str.equals("早教种类(多选)") || str.equals("语言特长") || str.equals("家庭清洁") || str.equals("家庭烹饪")
					|| str.equals("老人护理") || str.equals("医院陪护") || str.equals("母婴护理(可多选)")
					|| str.equals("幼儿护理(可多选)"))
				propType = 2;
			else if (str.equals("工作经验") || str.equals("幼师资格证") || str.equals("要求住家"))
				propType = 1;
			else if (str.equals("其他描述"))
				propType = 0;
			else if (str.equals("个人特长(标签)"))
				propType = 4;
		}
		return propType;
	}

	public List getItems()
	{
		return items;
	}

	/**
	 * Replaces the backing list and calls notifyDataSetChanged so the list redraws with the new
	 * rows.
	 */
	public void setItems(final List items)
	{
		this.items = items;
		notifyDataSetChanged();
	}

	public int getCount()
	{
		return items.size();
	}

	public Object getItem(final int position)
	{
		return null;
	}

	public long getItemId(final int position)
	{
		return 0L;
	}

	public View getView(final int position, View convertView, final ViewGroup parent)
	{
		PropertyViewHolder holder = null;
		// Inflating and looking up the child views happens once per new row; recycled rows get
		// their holder back from the view tag.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_post_shop, null);
			holder = new PropertyViewHolder(this);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout_property);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_property);
			holder.valueView = (TextView) convertView.findViewById(R.id.tv_property_value);
			holder.inputView = (EditText) convertView.findViewById(R.id.et_property_value);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.arrow_img_property);
			convertView.setTag(holder);
		}
		else
		{
			holder = (PropertyViewHolder) convertView.getTag();
		}
		int index = 0;
		// Row 0 takes the top background and every later row the bottom one.
		if (position == 0)
			holder.layout.setBackgroundResource(R.drawable.item_top_rec);
		else
			holder.layout.setBackgroundResource(R.drawable.item_bottom_rec);
		holder.titleView.setText((new StringBuilder(String.valueOf(((Address) items.get(position)).getCity()))).append("：")
				.toString());
		// Options come from the property value: "A,B,C" gives three options, while an empty value
		// gives one empty option.
		final String s[] = ((Address) items.get(position)).getZipCode().trim().split(",");
		inputType = getPropertyType(((Address) items.get(position)).getCity());
		int i;

		switch (inputType)
		{
		case 1:
			holder.inputView.setVisibility(View.GONE);
			holder.valueView.setVisibility(View.VISIBLE);
			holder.arrowView.setVisibility(View.VISIBLE);
			holder.layout.setClickable(true);
			holder.valueView.setText(((Address) items.get(position)).getProvince());
			holder.inputView.setText(((Address) items.get(position)).getProvince());
			holder.valueView.setHint((new StringBuilder("请选择")).append(((Address) items.get(position)).getCity())
					.toString());
			// last option matching the current value, -1 if none
			i = -1;
			for (index = 0; index < s.length; index++)
				if (s[index].equals(holder.valueView.getText()))
					i = index;

			// The row position is the request code, so the picker's result can be matched to this
			// row.
			holder.layout.setOnClickListener(new PropertyChoiceClickListener(this, s, i, position));
			break;

		case 2:
			holder.inputView.setVisibility(View.GONE);
			holder.valueView.setVisibility(View.VISIBLE);
			holder.arrowView.setVisibility(View.VISIBLE);
			holder.layout.setClickable(true);
			holder.valueView.setText(((Address) items.get(position)).getProvince());
			holder.inputView.setText(((Address) items.get(position)).getProvince());
			holder.valueView.setHint((new StringBuilder("请选择")).append(((Address) items.get(position)).getCity())
					.toString());
			// Flags each option found in the current comma-separated answer: options "A,B,C" with
			// answer "A,C" give {1,0,1}.
			final int checked[] = new int[s.length];
			final String preItems[] = holder.valueView.getText().toString().split(",");
			for (int i2 = 0; i2 < preItems.length; i2++)
			{
				for (int j = 0; j < s.length; j++)
					if (s[j].equals(preItems[i2]))
						checked[j] = 1;

			}

			holder.layout.setOnClickListener(new PropertyMultiChoiceClickListener(this, s, checked, position));
			break;

		// Free-text row: the value view and arrow are hidden and the value text cleared, and the
		// row stops taking clicks, so only the EditText takes input.
		case 0:
			holder.valueView.setVisibility(View.GONE);
			holder.arrowView.setVisibility(View.GONE);
			holder.layout.setClickable(false);
			holder.inputView.setVisibility(View.VISIBLE);
			holder.inputView.setFilters(new InputFilter[0]);
			holder.inputView.setText(((Address) items.get(position)).getProvince());
			holder.valueView.setText("");
			holder.inputView.setHint((new StringBuilder("请输入")).append(((Address) items.get(position)).getCity())
					.toString());
			break;
		// Tag row: laid out like the free-text row but with a length limit.
		case 4:
			holder.valueView.setVisibility(View.GONE);
			holder.arrowView.setVisibility(View.GONE);
			holder.layout.setClickable(false);
			holder.inputView.setVisibility(View.VISIBLE);
			holder.inputView.setText(((Address) items.get(position)).getProvince());
			holder.valueView.setText("");
			holder.inputView.setHint((new StringBuilder("请输入")).append(((Address) items.get(position)).getCity())
					.toString());
			// Caps tag input at 7 characters; free-text rows clear the filter again when a view
			// is recycled.
			holder.inputView.setFilters(new InputFilter[] {new InputFilter.LengthFilter(7)});
			break;
		}
		return convertView;
	}
}
