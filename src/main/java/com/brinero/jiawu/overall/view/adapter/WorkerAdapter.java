/*
 * Binds a list of WorkUser entries to worker rows that show an avatar, a name, a star rating and a
 * price for the chosen work. The constructor stores the selected work's guid and name, which
 * WorkerClickListener later reads from this adapter when a row is tapped. getView recycles rows
 * through a WorkerViewHolder2 kept in the row tag. Each bind installs a fresh click listener that
 * holds that row's current worker, so a reused row never opens the worker it showed before.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.data.account.TransactionCache;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.coupon.Questionnaire;
import com.brinero.jiawu.dto.member.MemberRecord;
import com.brinero.jiawu.dto.member.WorkUser;
import com.brinero.jiawu.overall.util.CommonUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * @desc 保姆列表适配器
 */
public class WorkerAdapter extends BaseAdapter {

	private List workers;
	Context context;
	private MemberRecord workFilter;
	private String guid;
	/**
	 * Package-private, like context and workName, because WorkerClickListener reads them. An empty
	 * value means a tap opens the detail screen without a work selection.
	 */
	String workGuid;
	String workName;
	private UserRepository workerDao;
	private TransactionCache workDao;
	private FinalBitmap bitmapLoader;
	private EvaluationService ratingCalculator;

	public WorkerAdapter(List workers, final Context context,
			 MemberRecord workFilter,
			String workGuid, String workName, String guid) {
		this.workers = workers;
		this.context = context;
		this.workFilter = workFilter;
		this.workGuid = workGuid;
		this.workName = workName;
		this.guid = guid;
		workerDao = new UserRepository(context);
		workDao = new TransactionCache(context);
		bitmapLoader = FinalBitmap.create(context);
		ratingCalculator = new EvaluationService(context);
	}


	// 保姆报价
	private String getPriceText(String skill, List list) {
		// Takes the first skill whose form id equals the given key and returns its remark followed
		// by CommonUtils.mapValue of that id. An empty remark, or no match, gives an empty string.
		// For example, a remark of "120" yields "120" with the mapped suffix appended.
		String skillPrice = "";
		for (Questionnaire questionnaire : (List<Questionnaire>) list) {
			if (questionnaire.getFormId().equals(skill)) {
				skillPrice = TextUtils.isEmpty(questionnaire.getRemark()) ? ""
						: questionnaire.getRemark()
						+ CommonUtils.mapValue(questionnaire.getFormId());
				break;
			}
		}
		return skillPrice;
	}

	@Override
	public int getCount() {
		return workers.size();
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
		WorkerViewHolder2 holder = null;
		WorkUser nanny = (WorkUser) workers
				.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_worker, null);
			holder = new WorkerViewHolder2(this);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_RL);
			holder.headImage = (ImageView) convertView.findViewById(R.id.head_IV);
			holder.nameText = (TextView) convertView.findViewById(R.id.name_TV);
			holder.priceText = (TextView) convertView.findViewById(R.id.price_TV);
			holder.rateBar = (RatingBar) convertView.findViewById(R.id.rate_RB);
			holder.appointText = (TextView) convertView.findViewById(R.id.appoint_TV);
			convertView.setTag(holder);
		} else {
			holder = (WorkerViewHolder2) convertView.getTag();
		}
		// Hidden on every bind, so a recycled row never shows the appointment label.
		holder.appointText.setVisibility(View.GONE);
		// 设置头像: 线上人员信息->线上头像,没有—>用性别区分默认头像
		String url = nanny.getUserPhoto();
		if (!TextUtils.isEmpty(url)) {
			bitmapLoader.display(holder.headImage, url);
		} else {
			if (nanny.getUserSex() == 1)
				holder.headImage.setImageResource(R.drawable.default_labour_picture);
			else if (nanny.getUserSex() == 0)
				holder.headImage.setImageResource(R.drawable.default_labour_men_picture);
		}
		holder.nameText.setText(nanny.getUserRealName()); // 姓名
		// 保姆评价--->星级
		holder.rateBar.setRating(ratingCalculator.levelToScore(nanny.getEvaluateCount()));
		// The adapter's workName is the key matched against each skill's form id; nothing from the
		// worker is used as the key.
		holder.priceText.setText(getPriceText(workName, nanny.getSkills()));
		// item 的监听
		holder.itemLayout.setOnClickListener(new WorkerClickListener(this, nanny));
		return convertView;
	}

}
