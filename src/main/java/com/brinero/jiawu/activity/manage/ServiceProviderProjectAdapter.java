/*
 * Lists ServiceProviderProjectActivity's projects, one row each showing the project's form id. It
 * reads activity.projects on every call and keeps no copy, so that list is the single source of
 * rows.
 */
package com.brinero.jiawu.activity.manage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.model.coupon.Questionnaire;

class ServiceProviderProjectAdapter extends BaseAdapter {  
	final ServiceProviderProjectActivity activity;
  
	ServiceProviderProjectAdapter(ServiceProviderProjectActivity activity) {
		this.activity = activity;
	}

    public int getCount() {  
        // A null projects list is treated as empty, giving zero rows instead of an exception.
        return activity.projects != null ? activity.projects.size() : 0;  
    }  
  
    public Object getItem(int position) {  
        // Always returns null, so a click handler must index activity.projects itself to get the
        // tapped project.
        return null;  
    }  
  
    public long getItemId(int position) {  
        return position;  
    }  
  
    /**
     * The item_service_provider_project layout is inflated only when no recycled view is offered.
     * Its work_name TextView is kept in the view tag for later reuse.
     */
    public View getView(int position, View convertView, ViewGroup parent) {  
        View view = convertView;  
        TextView textView = null;  
  
        if (view == null) {  
            view = activity.inflater.inflate(R.layout.item_service_provider_project, null);  
            textView = (TextView) view.findViewById(R.id.work_name);  
            view.setTag(textView);  
        } else {  
            textView = (TextView) view.getTag();  
        }  
  
        // Entries are cast to Questionnaire, and the form id is displayed, while deletion uses the
        // form name.
        textView.setText(((Questionnaire) activity.projects.get(position)).getFormId());  
  
        return view;  
    }  
}
