/*
 * Lists CompanyServiceProjectActivity's projects, one row per project showing its form id. It
 * reads activity.projects on every call and keeps no copy, so the list must be up to date before
 * the view asks for rows.
 */
package com.brinero.jiawu.activity.manage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.model.coupon.Questionnaire;

class CompanyServiceProjectAdapter extends BaseAdapter {  
	final CompanyServiceProjectActivity activity;

	CompanyServiceProjectAdapter(CompanyServiceProjectActivity activity) {
		this.activity = activity;
	}

	public int getCount() {  
        // A null projects list counts as zero rows instead of throwing.
        return activity.projects != null ? activity.projects.size() : 0;  
    }  
  
    public Object getItem(int position) {  
        // Returns null for every position, so a click handler cannot get the project from the
        // adapter; it has to index activity.projects itself.
        return null;  
    }  
  
    public long getItemId(int position) {  
        return position;  
    }  
  
    /**
     * The item_service_project layout is inflated only when there is no recycled view, and the
     * user_post_value TextView is kept in the view tag for reuse.
     */
    public View getView(int position, View convertView, ViewGroup parent) {  
        View view = convertView;  
        TextView textView = null;  
  
        if (view == null) {  
            view = activity.inflater.inflate(R.layout.item_service_project, null);  
            textView = (TextView) view.findViewById(R.id.user_post_value);  
            view.setTag(textView);  
        } else {  
            textView = (TextView) view.getTag();  
        }  
  
        // Each entry is cast to Questionnaire, and the text shown is its form id, while the delete
        // task sends the form name.
        textView.setText(((Questionnaire) activity.projects.get(position)).getFormId());
  
        return view;  
    }  
}
