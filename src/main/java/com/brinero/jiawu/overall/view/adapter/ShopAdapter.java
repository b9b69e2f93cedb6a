/*
 * Lists MemberRecord shops in the item_coupon_use_shop layout, each row showing a logo, a name, a
 * fixed merchant label, a rating, an address and a chat button. The EvaluationService passed in
 * converts each record's getEvaluation() into the RatingBar value. FinalBitmap loads the logos and
 * is configured with logo_grey as its loading image. Each bind attaches a ShopChatClickListener,
 * which reads the package-visible context and shops fields at click time.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.dto.member.MemberRecord;
import com.brinero.jiawu.data.rating.EvaluationService;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ShopAdapter extends BaseAdapter {
	Context context;
	/**
	 * May be null, which getCount treats as empty. ShopChatClickListener reads it directly.
	 */
	List shops;
	private FinalBitmap bitmap;

	private EvaluationService ratingHelper;
	
	public ShopAdapter(Context context, List shops, EvaluationService ratingHelper) {
		super();
		this.context = context;
		this.shops = shops;
		this.ratingHelper = ratingHelper;
		initImageLoader();
	}
	
	private void initImageLoader() {
	    bitmap = FinalBitmap.create(context);//初始化FinalBitmap
	    bitmap.configLoadingImage(R.drawable.logo_grey); 
	}

	@Override
	public int getCount() {
		return shops == null ? 0 : shops.size();
	}

	@Override
	public Object getItem(int position) {
		// Records are not exposed through getItem or getItemId. The chat listener reads shops by
		// position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ShopViewHolder holder;
		if (convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_use_shop, null);
			holder = new ShopViewHolder(this);
			holder.logoImage = (ImageView)convertView.findViewById(R.id.employeerIntermediaryImg);
			holder.nameText = (TextView)convertView.findViewById(R.id.tvName);
			holder.identText = (TextView)convertView.findViewById(R.id.tvDentification);
			holder.ratingBar = (RatingBar)convertView.findViewById(R.id.evaluateRatingBar);
			holder.addressText = (TextView)convertView.findViewById(R.id.tvAddress);
			holder.chatButton = (ImageView)convertView.findViewById(R.id.chat);
			convertView.setTag(holder);
		}else{
			holder = (ShopViewHolder) convertView.getTag();
		}
		MemberRecord item = (MemberRecord) shops.get(position);
		// This layout is hidden for type-2 items and shown otherwise, on every bind.
		RelativeLayout item_coupon_layou = (RelativeLayout) convertView.findViewById(R.id.item_coupon_layou);
		item_coupon_layou.setVisibility(item.getType() == 2 ? View.GONE : View.VISIBLE);
		// An empty photo keeps the default logo. Any other value sets the default logo first and
		// then requests the photo, so a recycled row does not keep another shop's logo.
		if("".equals(item.getPhoto()))
			holder.logoImage.setImageResource(R.drawable.intermediary_default);
		else {
			holder.logoImage.setImageResource(R.drawable.intermediary_default);
			bitmap.display(holder.logoImage, item.getPhoto());
		}
		holder.nameText.setText(item.getIntermediaryName());
		holder.identText.setText("商户");
		holder.identText.setVisibility(View.VISIBLE);
		// The RatingBar takes whatever score levelToScore returns for the record's evaluation
		// level.
		holder.ratingBar.setRating(this.ratingHelper.levelToScore(item.getEvaluation()));
		
		holder.addressText.setText(item.getServeAddress());
		// A new listener is set on every bind so a recycled row's chat button uses the row's
		// current position.
		holder.chatButton.setOnClickListener(new ShopChatClickListener(this,position));
		return convertView;
	}
}
