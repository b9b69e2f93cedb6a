/*
 * Binds a mixed list of service providers to two row layouts. MemberContact items get a row named
 * by their intermediary name, and MemberDetail items get a row with a real name, company and
 * personal details. Both show an avatar, rating, price and optionally a distance. getView picks
 * the type, inflates or recycles a row with its holder, then hands the item to the matching bind
 * method. The price unit comes from WorkBusiness for the current city code and is cached in
 * priceUnit. FinalBitmap loads avatars asynchronously over per-row placeholders.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.business.work.WorkBusiness;
import com.brinero.jiawu.dto.member.MemberBrief;
import com.brinero.jiawu.dto.member.MemberContact;
import com.brinero.jiawu.dto.member.MemberDetail;
import com.brinero.jiawu.overall.util.CommonUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 服务列表的适配器
 */
public class ServiceListAdapter extends BaseAdapter {

    /**
     * This field is static, so setViewMode changes every instance at once. Only the value 3 shows
     * the distance view; any other value hides it. Rows already drawn keep their state until the
     * list redraws.
     */
    private static int viewMode = 3;
    private Context context;
    private List items;
    private LayoutInflater inflater;
    /**
     * Turns a record's evaluation level into the value handed to each RatingBar.
     */
    private EvaluationService ratingConverter;
    private FinalBitmap bitmapLoader;
    private String cityCode = "";
    private String priceUnit = "";

    @SuppressWarnings("rawtypes")
    public ServiceListAdapter(Context context, List items, String cityCode,
                              int categorization) {
        this.context = context;
        this.items = items;
        this.cityCode = cityCode;
        // The unit is looked up once here and reused in every row's "元/unit" text until
        // setCityCode replaces it.
        WorkBusiness workBusiness = new WorkBusiness(context);
        priceUnit = workBusiness.getWorkName(cityCode);

        this.configBitmap(categorization);
        this.ratingConverter = new EvaluationService(this.context);
        this.inflater = LayoutInflater.from(context);
    }

    public static void setViewMode(int viewMode) {
        ServiceListAdapter.viewMode = viewMode;
    }

    /**
     * Categorization 0 selects the intermediary placeholder for failed avatar loads; every other
     * value selects the person placeholder.
     */
    final private int defaultType = 0;
    private final int initialType = 1;

    private void configBitmap(int categorization) {
        // One loader per adapter. The grey logo shows while an image loads, and the failure image
        // depends on categorization: 0 gives intermediary_default, and 1 or any other value gives
        // person.
        bitmapLoader = FinalBitmap.create(context);
        bitmapLoader.configLoadingImage(R.drawable.logo_grey);
        if (categorization == defaultType) {
            bitmapLoader
                    .configLoadfailImage(R.drawable.intermediary_default);
        } else {
            bitmapLoader.configLoadfailImage(R.drawable.person);
        }
    }

    /**
     * Changes only the failure image for loads started afterwards; rows already shown are not
     * redrawn here.
     */
    public void setDefaultImage(int categorization) {
        if (categorization == defaultType) {
            bitmapLoader.configLoadfailImage(R.drawable.intermediary_default);
        } else {
            bitmapLoader.configLoadfailImage(R.drawable.person);
        }
    }

    /**
     * Refreshes the cached price unit but does not call notifyDataSetChanged, so visible rows keep
     * the old unit until they are bound again.
     */
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
        WorkBusiness workBusiness = new WorkBusiness(context);
        priceUnit = workBusiness.getWorkName(cityCode);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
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
    public int getViewTypeCount() {
        // The two row layouts are recycled in separate pools, so a convertView handed back always
        // has the layout of the requested type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // MemberContact is tested before MemberDetail, so an object that is both gets the type-0
        // row.
        if (items.get(position) instanceof MemberContact) {
            return 0;
        } else if(items.get(position) instanceof MemberDetail){
            return 1;
        }else
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // This logging only records whether a row is being recycled; it does not affect
            // binding.
            Log.i("jiawu", "null");
        } else {
            Log.i("jiawu", "not--null");
        }

        int listItemViewType = getItemViewType(position);

        CompanyViewHolder companyViewHolder = null;
        AyiViewHolder ayiViewHolder = null;

        // A new row and holder are built only when nothing can be recycled; otherwise the holder
        // stored in the tag is read back. The ListView passes a convertView only of the same view
        // type, so the tag cast matches.
        if (convertView == null) {
            switch (listItemViewType) {
                case 0:
                    convertView = inflater.inflate(R.layout.item_service_company,
                            null);
                    companyViewHolder = new CompanyViewHolder(this);
                    companyViewHolder.avatar = (ImageView) convertView
                            .findViewById(R.id.ivComHead);
                    companyViewHolder.nameView = (TextView) convertView
                            .findViewById(R.id.tvComName);
                    companyViewHolder.ratingBar = (RatingBar) convertView
                            .findViewById(R.id.pbEvaluate);
                    companyViewHolder.priceView = (TextView) convertView
                            .findViewById(R.id.tvServicePrice);
                    companyViewHolder.priceUnitView = (TextView) convertView
                            .findViewById(R.id.tvPriceUnit);
                    companyViewHolder.noPriceView = (TextView) convertView
                            .findViewById(R.id.tvNoPrice);
                    companyViewHolder.serviceCountView = (TextView) convertView
                            .findViewById(R.id.tvServiceCount);
                    companyViewHolder.distanceView = (TextView) convertView
                            .findViewById(R.id.tvDistance);
                    convertView.setTag(companyViewHolder);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.item_service_ayi, null);
                    ayiViewHolder = new AyiViewHolder(this);
                    ayiViewHolder.avatar = (ImageView) convertView
                            .findViewById(R.id.ivAyiHead);
                    ayiViewHolder.nameView = (TextView) convertView
                            .findViewById(R.id.tvAyiName);
                    ayiViewHolder.belongToView = (TextView) convertView
                            .findViewById(R.id.tvAyiBelongTo);
                    ayiViewHolder.ratingBar = (RatingBar) convertView
                            .findViewById(R.id.pb_evaluate);
                    ayiViewHolder.priceView = (TextView) convertView
                            .findViewById(R.id.tvServicePrice);
                    ayiViewHolder.priceUnitView = (TextView) convertView
                            .findViewById(R.id.tvPriceUnit);
                    ayiViewHolder.noPriceView = (TextView) convertView
                            .findViewById(R.id.tvNoPrice);
                    ayiViewHolder.infoView = (TextView) convertView
                            .findViewById(R.id.tvAyiInfo);
                    ayiViewHolder.distanceView = (TextView) convertView
                            .findViewById(R.id.tvDistance);
                    convertView.setTag(ayiViewHolder);
                    break;
            }
        } else {
            switch (listItemViewType) {
                case 0:
                    companyViewHolder = (CompanyViewHolder) convertView
                            .getTag();
                    break;
                case 1:
                    ayiViewHolder = (AyiViewHolder) convertView.getTag();
                    break;
            }
        }

        // Items are cast to MemberBrief here and downcast again in the bind methods, relying on
        // the type decided by getItemViewType.
        switch (listItemViewType) {
            case 0:
                MemberBrief memberBriefCompany = (MemberBrief) items.get(position);
                bindCompanyItem(companyViewHolder, memberBriefCompany);
                break;
            case 1:
                MemberBrief memberBriefAyi = (MemberBrief) items.get(position);
                bindAyiItem(ayiViewHolder, memberBriefAyi);
                break;
        }

        return convertView;
    }

    private final void bindCompanyItem(CompanyViewHolder holder,
                                       MemberBrief member) {
        MemberContact record = (MemberContact) member;
        // Both branches set the placeholder first, so a recycled row does not show the previous
        // member's photo while the new one loads. An empty photo string leaves only the
        // placeholder.
        if ("".equals(record.getPhoto())) {
            holder.avatar.setImageResource(R.drawable.intermediary_default);
        } else {
            holder.avatar.setImageResource(R.drawable.intermediary_default);
            bitmapLoader.display(holder.avatar,
                    record.getPhoto());
        }
        holder.nameView.setText(record.getIntermediaryName());
        // The rating is recomputed on every bind, so recycled rows never carry a stale value.
        holder.ratingBar.setRating(ratingConverter.levelToScore(record.getEvaluate()));
        holder.priceView.setText(record.getSalary());
        holder.priceUnitView.setText("元/" + priceUnit);
        holder.serviceCountView.setText(String.format("共%d次接活", record.getWorkSize()));
        // A blank salary hides the price and unit and shows the no-price view instead. Both states
        // are set explicitly because a recycled row may carry the other.
        if (CommonUtils.isBlank(record.getSalary())) {
            holder.priceView.setVisibility(View.GONE);
            holder.priceUnitView.setVisibility(View.GONE);
            holder.noPriceView.setVisibility(View.VISIBLE);
        } else {
            holder.priceView.setVisibility(View.VISIBLE);
            holder.priceUnitView.setVisibility(View.VISIBLE);
            holder.noPriceView.setVisibility(View.GONE);
        }

        // The thresholds read the distance string as metres. Empty or whitespace text, or a value
        // of 0 or below, gives blank text. For example, "50" gives "<100m", "250" gives "250m",
        // "1000" gives "1000m" and "1500" gives "1.50km". Integer.parseInt runs first, so the
        // string must be a whole number or binding throws.
        if (3 == viewMode) {
            String distance = record.getDistance();
            int iDist = -1;
            double dDist = 0;
            if (!distance.trim().equals("")) {
                iDist = Integer.parseInt(distance);
                // The double copy is used only for the kilometre format, e.g. 1500 / 1000 prints
                // "1.50km".
                dDist = Double.parseDouble(distance);
            }
            if (iDist <= 0) {
                holder.distanceView.setText("");
            } else if (100 > iDist) {
                holder.distanceView.setText("<100m");
            } else if (100 <= iDist && 1000 >= iDist) {
                holder.distanceView.setText(String.format("%dm", iDist));
            } else if (1000 < iDist) {
                holder.distanceView.setText(String.format("%.2fkm", dDist / 1000));
            }
            // The view is made visible again on every bind because an earlier bind in another mode
            // may have hidden it.
            holder.distanceView.setVisibility(View.VISIBLE);
        } else {
            holder.distanceView.setVisibility(View.GONE);
        }
    }

    private final void bindAyiItem(AyiViewHolder holder, MemberBrief member) {
        MemberDetail record = (MemberDetail) member;
        // Gender 1 and 0 pick different placeholders. For any other value the avatar is cleared,
        // so a recycled row does not keep the previous image.
        if (1 == record.getSex()) {// 女
            if ("".equals(record.getPhoto())) {
                holder.avatar.setImageResource(R.drawable.default_labour_picture);
            } else {
                holder.avatar.setImageResource(R.drawable.default_labour_picture);
                bitmapLoader.display(holder.avatar,
                        record.getPhoto());
            }
        } else if (record.getSex() == 0) {// 男
            if ("".equals(record.getPhoto())) {
                holder.avatar
                        .setImageResource(R.drawable.default_labour_men_picture);
            } else {
                holder.avatar
                        .setImageResource(R.drawable.default_labour_men_picture);
                bitmapLoader.display(holder.avatar,
                        record.getPhoto());
            }
        } else {
            holder.avatar.setImageBitmap(null);
        }
        holder.nameView.setText(record.getRealName());
        holder.belongToView.setVisibility(View.VISIBLE);
        holder.belongToView.setText(record.getCompany());
        // The rating, price and visibility are rebound every time for the same recycling reason as
        // in the company row.
        holder.ratingBar.setRating(ratingConverter.levelToScore(record.getEvaluate()));
        holder.priceView.setText(record.getSalary());
        holder.priceUnitView.setText("元/" + priceUnit);
        // The rule is the same as for the company row: a blank salary swaps the price and unit for
        // the no-price view.
        if (CommonUtils.isBlank(record.getSalary())) {
            holder.priceView.setVisibility(View.GONE);
            holder.priceUnitView.setVisibility(View.GONE);
            holder.noPriceView.setVisibility(View.VISIBLE);
        } else {
            holder.priceView.setVisibility(View.VISIBLE);
            holder.priceUnitView.setVisibility(View.VISIBLE);
            holder.noPriceView.setVisibility(View.GONE);
        }

        // Joins hometown, age, education and work experience with "|", skipping blank parts, e.g. hometown
        // and age 45 give "<hometown>|45岁".
        StringBuilder infoBuilder = new StringBuilder();
        // A part gets a leading "|" only when something is already in the builder, so the text
        // never starts with a separator. For example, a blank hometown with age 30 and a record
        // value gives "30岁|" followed by the record.
        if (!CommonUtils.isBlank(record.getHometown()))
            infoBuilder.append(record.getHometown());
        if (!CommonUtils.isBlank(record.getAge())) {
            if (infoBuilder.length() == 0)
                infoBuilder.append(record.getAge() + "岁");
            else
                infoBuilder.append("|" + record.getAge() + "岁");
        }
        if (!CommonUtils.isBlank(record.getRecord())) {
            if (infoBuilder.length() == 0)
                infoBuilder.append(record.getRecord());
            else
                infoBuilder.append("|" + record.getRecord());
        }
        if (!CommonUtils.isBlank(record.getWorkExperience())) {
            if (infoBuilder.length() == 0)
                infoBuilder.append(record.getWorkExperience());
            else
                infoBuilder.append("|" + record.getWorkExperience());
        }
        // An all-blank record yields empty text, clearing whatever a recycled row showed.
        holder.infoView.setText(infoBuilder.toString());

        // This uses the same distance rule and the same integer-string requirement as the company
        // row.
        if (3 == viewMode) {
            String distance = record.getDistance();
            int iDist = -1;
            double dDist = 0;
            if (!distance.trim().equals("")) {
                iDist = Integer.parseInt(distance);
                dDist = Double.parseDouble(distance);
            }
            if (iDist <= 0) {
                holder.distanceView.setText("");
            } else if (100 > iDist) {
                holder.distanceView.setText("<100m");
            } else if (100 <= iDist && 1000 >= iDist) {
                holder.distanceView.setText(String.format("%dm", iDist));
            } else if (1000 < iDist) {
                holder.distanceView.setText(String.format("%.2fkm", dDist / 1000));
            }
            holder.distanceView.setVisibility(View.VISIBLE);
        } else {
            holder.distanceView.setVisibility(View.GONE);
        }
    }
}
