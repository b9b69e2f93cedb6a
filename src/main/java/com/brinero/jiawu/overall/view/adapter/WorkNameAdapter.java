/*
 * Lists the services of one MemberRecord, taken from getUserServes. Each Questionnaire row shows
 * its form id and a price text, and its appointment view gets an AppointmentClickListener. That
 * listener reads this adapter's package-visible context, member and userGuid when tapped, which
 * links the two classes.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.dto.member.MemberRecord;
import com.brinero.jiawu.model.coupon.Questionnaire;
import com.brinero.jiawu.overall.util.CommonUtils;

import java.util.List;

/**
 * 用户申请预约
 * 
 */
public class WorkNameAdapter extends BaseAdapter
{
	/**
	 * dependencies
	 */
	Context context;
	/**
	 * Source of the rows and of the type, name, photo, rating and count extras the listener sends.
	 */
	MemberRecord member;
	/**
	 * GUID that the listener compares with the cached user's GUID and passes on as an extra.
	 */
	String userGuid;
	private List items;
	
	public WorkNameAdapter(Context context,MemberRecord member,String userGuid)
	{
		this.context = context;
		this.member = member;
		// The list is read once here, so member must be non-null and getUserServes must return a
		// list for getCount to work.
		items = member.getUserServes();
		this.userGuid = userGuid;
	}
	
	
	public int getCount()
	{
		return items.size();
	}
	
	public Object getItem(int arg0)
	{
		return null;
	}
	
	public long getItemId(int arg0)
	{
		return 0;
	}
	
	public View getView(int arg0, View arg1, ViewGroup arg2)
	{
		// Read before the recycling check because both the binding and the new listener need it.
		final Questionnaire work = (Questionnaire) items.get(arg0);
		WorkNameViewHolder holder;
		if(arg1 == null)
		{
			holder = new WorkNameViewHolder(this);
			arg1 = LayoutInflater.from(context).inflate(R.layout.adapter_work_name, null);
			
			TextView workNameText = (TextView)arg1.findViewById(R.id.work_name_text);
			TextView price = (TextView)arg1.findViewById(R.id.price);
			TextView workName = (TextView)arg1.findViewById(R.id.work_name);
			TextView appointment = (TextView)arg1.findViewById(R.id.appointment);
			
			holder.workNameText = workNameText;
			holder.price = price;
			holder.workName =workName;
			holder.appointment = appointment;
			arg1.setTag(holder);
		}
		else
		{
			holder = (WorkNameViewHolder)arg1.getTag();
		}
		holder.workNameText.setText(work.getFormId());

		holder.workName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		holder.workName.setVisibility(View.GONE);
		
		// The price is set only when the remark is non-empty, and is cleared otherwise.
		// A null remark throws an exception.
		if(!work.getRemark().equals(""))
		{
			// The price text is the remark followed by what CommonUtils.getCommitCode returns for
			// the form name and context.
			holder.price.setText(work.getRemark()+ CommonUtils.getCommitCode(work.getFormName(), context));
		}
		else
		{
			holder.price.setText("");
		}

		// A new listener replaces the old one on every bind, so a recycled row never keeps the
		// previous item's Questionnaire.
		holder.appointment.setOnClickListener(new AppointmentClickListener(this, work));
		return arg1;
	}

}
