/*
 * Shows MemberLog evaluation entries as rows with a head picture, a score line, a rating flower
 * with a level label, and quoted comment content. getView reuses an EvaluateViewHolder and loads
 * the user photo through FinalBitmap, falling back to a bundled picture. It formats the three
 * scores with getValue, then switches on getEvaluateForEmployee() to choose the flower, the level
 * label and the fallback word used when the content is empty.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.dto.member.MemberLog;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class EvaluateAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items;
	private int layoutId;
	private Context context;
	private FinalBitmap bitmap;
	public EvaluateAdapter(Context context, List list, int layoutId) {
		this.context = context;
		this.items = list;
		this.layoutId = layoutId;
		this.inflater = LayoutInflater.from(this.context);
		bitmap = FinalBitmap.create(context);
	}
	/**
	 * Turns a score into text, with -1 meaning no score. For example, 4 gives "4" and -1 gives "",
	 * so the label stays in the line but its number is blank.
	 */
	private String getValue(int value) {
		if (value != -1) {
			return value + "";
		} else {
			return "";
		}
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
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final EvaluateViewHolder holder;
		if (view == null) {
			view = this.inflater.inflate(this.layoutId, null);
			holder = new EvaluateViewHolder(this);
			holder.headImage = (ImageView)view.findViewById(R.id.img_history_evaluate_head);
			holder.flowerImage = (ImageView)view.findViewById(R.id.evaludate_flower);
			holder.levelText = (TextView)view.findViewById(R.id.evaludate_level);
			holder.titleText = (TextView)view.findViewById(R.id.tv_history_evaluate);
			holder.contentText = (TextView)view.findViewById(R.id.tv_history_evaluate_content);
			view.setTag(holder);
		} else {
			holder = (EvaluateViewHolder) view.getTag();
		}
		MemberLog obj = (MemberLog) items.get(position);
		
		// TextUtils.isEmpty covers both null and empty photo values.
		if (!TextUtils.isEmpty(obj.getUserPhoto())) {
			bitmap.display(holder.headImage, obj.getUserPhoto());
		} else {
			holder.headImage.setImageResource(R.drawable.default_labour_picture);
		}
		
		// Example: quality 5, attitude -1 and speed 3 give "- 质量：5   态度：   速度：3-".
		holder.titleText.setText("- 质量：" + getValue(obj.getServeQuality()) + 
				"   态度：" + getValue(obj.getServeAttitude()) + 
				"   速度：" + getValue(obj.getServeSpeed()) + "-");
		// Codes 0, 1 and 2 each choose a flower, a level label and the word that is quoted when
		// the content is null or empty. Non-empty content is wrapped in double quotes.
		switch(obj.getEvaluateForEmployee()) {
		case 0:
			holder.flowerImage.setImageResource(R.drawable.good_reputation);
			holder.levelText.setText("-好评-");
			if(obj.getContent() == null || "".equals(obj.getContent()))
			{
				holder.contentText.setText("\"好评\"");
			}
			else{
				holder.contentText.setText("\"" +obj.getContent()+"\"");	
			}
			break;
		case 1:
			holder.flowerImage.setImageResource(R.drawable.middle_reputation);
			holder.levelText.setText("-中评-");
			if(obj.getContent() == null || "".equals(obj.getContent()))
			{
				holder.contentText.setText("\"中评\"");
			}
			else{
				holder.contentText.setText("\"" +obj.getContent()+"\"");	
			}
			break;
		case 2:
			holder.flowerImage.setImageResource(R.drawable.bad_reputation);
			holder.levelText.setText("-差评-");
			if(obj.getContent() == null || "".equals(obj.getContent()))
			{
				holder.contentText.setText("\"差评\"");
			}
			else{
				holder.contentText.setText("\"" +obj.getContent()+"\"");	
			}
			break;
		// Any other code uses the code-0 flower and fallback word and replaces the score line with
		// fixed scores of 5. It leaves levelText untouched, so a recycled row keeps its old level
		// label.
		default:
			holder.flowerImage.setImageResource(R.drawable.good_reputation);
			holder.titleText.setText("-- 质量：5   态度：5   速度：5--");
			if(obj.getContent() == null || "".equals(obj.getContent()))
			{
				holder.contentText.setText("\"好评\"");
			}
			else{
				holder.contentText.setText("\"" +obj.getContent()+"\"");	
			}
			break;
		}
		return view;
	}
}
