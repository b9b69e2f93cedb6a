/*
 * Binds a fixed set of strings to checkable rows. selectedFlags holds one entry per row, where 1
 * means checked. The adapter keeps the array reference it is given, so changes to that array
 * appear after notifyDataSetChanged, and getSelectedFlags returns that same array.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: PropertyMultiChoseAdapter
 * @Description: TODO(数据适配器)
 *
 */
class PropertyMultiChoseAdapter extends BaseAdapter {
	
	final PropertyMultiChoseActivity activity;
	
    /**
     * 绑定显示的数据源
     */
    private List items = new ArrayList();
    
    /**
     * 上下文环境
     */
    private Context context;
    
	/**
	 * Indexed by row position, so it must be at least as long as contents or getView throws.
	 */
	private int[] selectedFlags;
    
	/**
	 * 对结构体成员初始化
	 */
    public PropertyMultiChoseAdapter(PropertyMultiChoseActivity activity, final String[] contents, final Context context, int[] selectedFlags) {
    	this.activity = activity;
        // The strings are copied into items, so later changes to the contents array do not alter
        // the list.
        for (int i = 0; i < contents.length; i++) {
            items.add(contents[i]);
        }
        this.context = context;
        this.selectedFlags = selectedFlags;
    }
    
    public int[] getSelectedFlags() {
    	return this.selectedFlags;
    }

	@Override
	public int getCount() {
        return items.size();
	}

	@Override
	public Object getItem(int position) {
        return items.get(position);
	}

	@Override
	public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
	}

    /**
     * 动态生成View，
     * 且对子组件绑定资源
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	PropertyMultiChoseViewHolder useHolder;
        // Rows are inflated once and cached through a holder set as the tag, so recycled rows
        // reuse their child views.
        if (convertView == null) {
        	useHolder = new PropertyMultiChoseViewHolder(this);

            convertView = LayoutInflater.from(context).inflate(R.layout.item_simple_select_list, null);
            useHolder.layout = (RelativeLayout) convertView.findViewById(R.id.simple_select_layout);
            useHolder.label = (TextView) convertView.findViewById(R.id.simple_select_content);
            useHolder.checkImage = (ImageView)convertView.findViewById(R.id.simple_select_content_image);
            convertView.setTag(useHolder);
        } else {
        	useHolder = (PropertyMultiChoseViewHolder) convertView.getTag();
        }
        
        useHolder.label.setText(getItem(position).toString());
        // Any value other than 1 draws the unchecked image.
        if ( 1 == selectedFlags[position] ) {
        	useHolder.checkImage.setBackgroundResource(R.drawable.img_checked);
        } else {
        	useHolder.checkImage.setBackgroundResource(R.drawable.img_not_checked);
        }
        return convertView;
    }
}
