/*
 * Binds search results, each a MemberAddress, into rows showing avatar, name, identity label,
 * rating, a work count and a service tag. User type 0 is shown as a merchant and types 1 and 2 as
 * workers, and isGroupHeader decides where the recommend banner appears. Photos are loaded by
 * FinalBitmap over a default image, and EvaluationService turns levels into star ratings.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.dto.member.MemberAddress;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 搜索结果
 */
public class SearchResultAdapter extends BaseAdapter
{

	private EvaluationService ratingCalculator;

	private Context context;

	private List items;

	private FinalBitmap imageLoader;

	public SearchResultAdapter(Context context, List items)
	{
		this.context = context;
		this.items = items;
		// Placeholder that FinalBitmap shows while a photo loads.
		imageLoader = FinalBitmap.create(context);
		imageLoader.configLoadingImage(R.drawable.logo_grey);
		ratingCalculator = new EvaluationService(context);
	}

	/**
	 * True at the first non-zero-type row that follows a type-0 row, or at row 0 when it is
	 * non-zero; for types [0,0,1,2] only row 2 shows the banner.
	 */
	private boolean isGroupHeader(int position)
	{
		boolean result = false;
		if (position == 0)
		{
			result = ((MemberAddress) items.get(position)).getUserType() != 0;
		}
		else if (position > 0)
		{
			result = ((((MemberAddress) items.get(position - 1)).getUserType() == 0) && (((MemberAddress) items
					.get(position)).getUserType() != 0));
		}

		return result;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty.
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		SearchResultHolder holder = null;
		// A new row view is inflated and its children looked up once; recycled rows reuse the
		// holder stored in the tag.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_result_listview, null);
			holder = new SearchResultHolder(this);
			holder.recommendView = convertView.findViewById(R.id.recommendAuntView);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.employeerIntermediaryImg);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			holder.identView = (TextView) convertView.findViewById(R.id.tvDentification);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.evaluateRatingBar);
			holder.workSizeView = (TextView) convertView.findViewById(R.id.tvWorkSize);
			holder.tagView = (TextView) convertView.findViewById(R.id.tvServiceTag);
			convertView.setTag(holder);

		}
		else
		{
			holder = (SearchResultHolder) convertView.getTag();
		}
		MemberAddress item = (MemberAddress) items.get(position);
		if (isGroupHeader(position))
		{
			holder.recommendView.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.recommendView.setVisibility(View.GONE);
		}
		if (item.getUserType() == 0)
		{// 商家
			// An empty photo URL keeps only the default image; otherwise the default is set first
			// so a recycled row drops its old photo before FinalBitmap loads this one.
			if ("".equals(item.getUserPhoto()))
			{
				holder.avatarView.setImageResource(R.drawable.intermediary_default);
			}
			else
			{
				holder.avatarView.setImageResource(R.drawable.intermediary_default);
				imageLoader.display(holder.avatarView, item.getUserPhoto());
			}
		}
		else if (2 == item.getUserType() || 1 == item.getUserType())
		{// 阿姨
			// A worker sex other than 0 or 1 clears the image the recycled view already had.
			if (item.getUserSex() == 0)
			{
				if ("".equals(item.getUserPhoto()))
				{
					holder.avatarView.setImageResource(R.drawable.default_labour_men_picture);
				}
				else
				{
					holder.avatarView.setImageResource(R.drawable.default_labour_men_picture);
					imageLoader.display(holder.avatarView, item.getUserPhoto());
				}
			}
			else if (1 == item.getUserSex())
			{
				if ("".equals(item.getUserPhoto()))
				{
					holder.avatarView.setImageResource(R.drawable.default_labour_picture);
				}
				else
				{
					holder.avatarView.setImageResource(R.drawable.default_labour_picture);
					imageLoader.display(holder.avatarView, item.getUserPhoto());
				}
			}
			else
			{
				holder.avatarView.setImageBitmap(null);
			}
		}

		// The name and identity label depend on the type: merchants use the intermediary name, and
		// type 2 gets a fixed label.
		if (item.getUserType() == 0)
		{// 商家
			holder.nameView.setText(item.getIntermediaryName());
			holder.identView.setText("商户");
			holder.identView.setVisibility(View.VISIBLE);
		}
		else if (1 == item.getUserType())
		{
			holder.nameView.setText(item.getUserRealName());
			// Type 1 shows the company as the identity label and hides the label when the company
			// is blank after trimming; getCompany must not return null here, since trim is called
			// on it.
			if (!"".equals(item.getCompany().trim()))
			{
				holder.identView.setText(item.getCompany());
				holder.identView.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.identView.setVisibility(View.GONE);
			}
		}
		else if (2 == item.getUserType())
		{// 个人
			holder.nameView.setText(item.getUserRealName());
			holder.identView.setText("个人");
			holder.identView.setVisibility(View.VISIBLE);
		}
		// The member level is converted to a star score by EvaluationService.
		holder.ratingBar.setRating(ratingCalculator.levelToScore(item.getLevel()));
		// Merchants show their worker count, while workers show their work count and use their
		// post as the tag.
		if (item.getUserType() == 0)
		{// 商家
			holder.workSizeView.setText("共" + item.getEmpCount() + "位阿姨");
			// The tag view is hidden for merchants and set visible again for workers.
			holder.tagView.setVisibility(View.GONE);
		}
		else if (2 == item.getUserType() || 1 == item.getUserType())
		{// 阿姨
			holder.workSizeView.setText((new StringBuilder(String.valueOf(item.getWorkSize()))).append("次接活").toString());
			holder.tagView.setText(item.getUserPost());
			holder.tagView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
