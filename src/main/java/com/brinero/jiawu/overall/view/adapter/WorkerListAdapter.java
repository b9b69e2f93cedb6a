/*
 * Lists WorkUser workers, each with a photo, a name, a rating, a price for the chosen work and an
 * appoint button. It also holds the shared state that AppointClickListener and DetailClickListener
 * read straight from its package-visible fields when a row is tapped. The three lookup helpers
 * scan a list of Questionnaire entries for the one whose form id equals a work name. isNotListed
 * and getSalary serve the appoint listener, and getSalaryWithUnit supplies each row's price.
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

public class WorkerListAdapter extends BaseAdapter {
    /**
     * Elements must be WorkUser, because each bind and each listener casts them.
     */
    List workers;
    Context context;
    MemberRecord user;
    TransactionCache accountManager;
    UserRepository session;
    /**
     * Compared with the signed-in account's guid to refuse an appointment. In mode 0 it is also
     * sent to the booking screen.
     */
    String userGuid;
    // selects the screen opened by the appoint button
    int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * workGuid and workName name the chosen work. They pick the salary shown on each row and the
     * extras sent on a tap.
     */
    String workGuid;
    String workName;

    private FinalBitmap bitmapLoader;
    private EvaluationService ratingHelper;
    /**
     * The constructor overwrites this value. A value of 0 hides the appoint button.
     */
    private int showAppoint = 1;

    public WorkerListAdapter(List workers, Context context, MemberRecord user,
                             String workGuid, String workName, String userGuid, int showAppoint) {
        this.workers = workers;
        this.context = context;
        this.user = user;
        this.workGuid = workGuid;
        this.workName = workName;
        this.userGuid = userGuid;
        session = new UserRepository(context);
        accountManager = new TransactionCache(context);
        bitmapLoader = FinalBitmap.create(context);
        ratingHelper = new EvaluationService(context);
        this.showAppoint = showAppoint;
    }

    /**
     * Returns false as soon as one entry's form id equals workName. It returns true when none
     * does, which includes an empty list or a null workName.
     */
    final boolean isNotListed(String workName, List works) {
        for (Questionnaire q : (List<Questionnaire>) works) {
            if (q.getFormId().equals(workName))
                return false;
        }
        return true;
    }

    /**
     * Returns the remark of the first matching entry, or an empty string when nothing matches or
     * the remark is empty. For example, an entry with form id "A" and remark "120" gives "120" for
     * "A" and "" for "B".
     */
    final String getSalary(String workName, List works) {
        for (Questionnaire q : (List<Questionnaire>) works) {
            if (q.getFormId().equals(workName)) {
                return TextUtils.isEmpty(q.getRemark()) ? "" : q.getRemark()
                        + "";
            }
        }
        return "";
    }

    /**
     * Uses the same match as getSalary, but appends CommonUtils.mapValue of the form id to a
     * non-empty remark.
     */
    private String getSalaryWithUnit(String workName, List works) {
        for (Questionnaire q : (List<Questionnaire>) works) {
            if (q.getFormId().equals(workName)) {
                return TextUtils.isEmpty(q.getRemark()) ? "" : (q.getRemark() + CommonUtils
                        .mapValue(q.getFormId()));
            }
        }
        return "";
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
        WorkerViewHolder holder = null;
        WorkUser worker = (WorkUser) workers.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_worker, null);
            holder = new WorkerViewHolder(this);

            holder.itemLayout = (RelativeLayout) convertView
                    .findViewById(R.id.item_RL);
            holder.headView = (ImageView) convertView
                    .findViewById(R.id.head_IV);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.name_TV);
            holder.priceView = (TextView) convertView
                    .findViewById(R.id.price_TV);
            holder.ratingBar = (RatingBar) convertView
                    .findViewById(R.id.rate_RB);
            holder.appointView = (TextView) convertView
                    .findViewById(R.id.appoint_TV);

            convertView.setTag(holder);
        } else {
            holder = (WorkerViewHolder) convertView.getTag();
        }

        if (!TextUtils.isEmpty(worker.getUserPhoto())) {
            bitmapLoader.display(holder.headView, worker.getUserPhoto());
        } else {
            // When there is no photo, sex 1 picks default_labour_picture and sex 0 picks
            // default_labour_men_picture. Any other value leaves the image as it was.
            if (worker.getUserSex() == 1) {
                holder.headView.setImageResource(R.drawable.default_labour_picture);
            } else if (worker.getUserSex() == 0) {
                holder.headView.setImageResource(R.drawable.default_labour_men_picture);
            }
        }
        holder.nameView.setText(worker.getUserRealName());
        holder.ratingBar.setRating(ratingHelper.levelToScore(worker.getEvaluateCount()));
        holder.priceView.setText(getSalaryWithUnit(workName,
                worker.getSkills()));

        if (showAppoint == 0) {
            holder.appointView.setVisibility(View.GONE);
        }
        // Both listeners are rebuilt on each bind, so a recycled row acts on its current position
        // and worker.
        holder.appointView.setOnClickListener(new AppointClickListener(this, position, worker));

        holder.itemLayout.setOnClickListener(new DetailClickListener(this, position, worker));

        return convertView;
    }
}
