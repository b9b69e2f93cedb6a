/*
 * Binds a list of DetailInfo records to rows of the item_notice layout, filling each row's title,
 * release time, service time, address, status and price. getView inflates a row only when no
 * recycled view is given. It caches that row's six TextViews in a MessageListViewHolder stored as
 * the view tag, then refills them from the record at that position. Both date formatters share one
 * Calendar field and the year read at construction, so the year is left out only for dates in that
 * year. Address masking, the status label and the price text are each chosen from the record's
 * priority and rating.
 */
package com.brinero.jiawu.activity.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.message.model.DetailInfo;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MessageListAdapter extends BaseAdapter {
	private Context context;
	private List items;
	/**
	 * Reassigned on every getView call to the holder of the row being filled, so it carries
	 * nothing from one row to the next.
	 */
	private MessageListViewHolder holder;
	private FinalBitmap bitmap;
	private String label;
	/**
	 * Reused by both date formatters through setTime, so two formatting calls must not run at the
	 * same time on different threads.
	 */
	private Calendar calendar;
	/**
	 * Fixed when the adapter is built; a date drops its year only when its year equals this value.
	 */
	private int currentYear;

	public MessageListAdapter(List list, FinalBitmap finalBitmap,
			Context context, String label) {
		try {
			// Rejects only the case where list and context are both null; either one alone passes
			// this check.
			if (list == null && context == null) {
				throw new Exception("NoticeAdapter is null");
			}
			this.items = list;
			this.context = context;
			this.bitmap = finalBitmap;
			this.label = label;

			calendar = Calendar.getInstance();
			currentYear = calendar.get(Calendar.YEAR);
		} catch (Throwable e) {
			// The checked Exception above leaves the constructor unchanged, although the
			// constructor declares no throws clause.
			throw sneakyThrow(e);
		}
	}

	// 不声明受检异常而将其原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// The cast is unchecked at run time, so the original throwable propagates. The method
		// never returns; its RuntimeException return type only lets callers write throw
		// sneakyThrow(e).
		throw (T) thrown;
	}

	/**
	 * Maps a Calendar.DAY_OF_WEEK value (SUNDAY = 1 through SATURDAY = 7) to its weekday label;
	 * any other value yields an empty string.
	 */
	private String weekdayName(int weekday) {
		String name = "";

		switch (weekday) {
		case Calendar.SUNDAY:
			name = "周日";
			break;
		case Calendar.MONDAY:
			name = "周一";
			break;
		case Calendar.TUESDAY:
			name = "周二";
			break;
		case Calendar.WEDNESDAY:
			name = "周三";
			break;
		case Calendar.THURSDAY:
			name = "周四";
			break;
		case Calendar.FRIDAY:
			name = "周五";
			break;
		case Calendar.SATURDAY:
			name = "周六";
			break;
		}

		return name;
	}

	/**
	 * Returns an empty string for null. Calendar.MONTH is zero-based, hence the + 1. For example,
	 * 5 March 09:07 in the current year gives "3月5日 09:07", and the same moment in another year
	 * gets the year and 年 in front.
	 */
	private String formatDateTime(Date date) {
		String dateTimeFormated = "";
		if (date != null) {
			calendar.setTime(date);
			int year = calendar.get(Calendar.YEAR);
			if (year == currentYear) {
				dateTimeFormated = new StringBuffer()
						.append(calendar.get(Calendar.MONTH) + 1).append("月")
						.append(calendar.get(Calendar.DATE)).append("日")
						.append(" ")
						.append(twoDigits(calendar.get(Calendar.HOUR_OF_DAY)))
						.append(":")
						.append(twoDigits(calendar.get(Calendar.MINUTE)))
						.toString();
			} else {
				dateTimeFormated = new StringBuffer()
						.append(calendar.get(Calendar.YEAR)).append("年")
						.append(calendar.get(Calendar.MONTH) + 1).append("月")
						.append(calendar.get(Calendar.DATE)).append("日")
						.append(" ")
						.append(twoDigits(calendar.get(Calendar.HOUR_OF_DAY)))
						.append(":")
						.append(twoDigits(calendar.get(Calendar.MINUTE)))
						.toString();
			}
		}

		return dateTimeFormated;
	}

	/**
	 * Pads 0 to 9 with a leading zero, so 7 becomes "07"; 10 and above, and negative numbers, are
	 * printed unchanged.
	 */
	private String twoDigits(int number) {
		if (number < 10 && number >= 0) {
			return "0" + number;
		} else {
			return new StringBuilder().append(number).toString();
		}
	}

	/**
	 * Same layout as formatDateTime, with the weekday label inserted after the day, e.g. "3月5日 周三
	 * 09:07" for a Wednesday in the current year.
	 */
	private String formatDateTimeWithWeek(Date date) {
		String dateTimeFormated = "";
		if (date != null) {
			calendar.setTime(date);
			int year = calendar.get(Calendar.YEAR);
			if (year == currentYear) {
				dateTimeFormated = new StringBuffer()
						.append(calendar.get(Calendar.MONTH) + 1).append("月")
						.append(calendar.get(Calendar.DATE)).append("日")
						.append(" ")
						.append(weekdayName(calendar.get(Calendar.DAY_OF_WEEK)))
						.append(" ")
						.append(twoDigits(calendar.get(Calendar.HOUR_OF_DAY)))
						.append(":")
						.append(twoDigits(calendar.get(Calendar.MINUTE)))
						.toString();
			} else {
				dateTimeFormated = new StringBuffer()
						.append(calendar.get(Calendar.YEAR)).append("年")
						.append(calendar.get(Calendar.MONTH) + 1).append("月")
						.append(calendar.get(Calendar.DATE)).append("日")
						.append(" ")
						.append(weekdayName(calendar.get(Calendar.DAY_OF_WEEK)))
						.append(" ")
						.append(twoDigits(calendar.get(Calendar.HOUR_OF_DAY)))
						.append(":")
						.append(twoDigits(calendar.get(Calendar.MINUTE)))
						.toString();
			}
		}

		return dateTimeFormated;
	}

	@Override
	public int getCount() {
		// Row count is the size of the list at call time; the list is held by the reference passed
		// to the constructor.
		return items.size();
	}

	@Override
	public Object getItem(int location) {
		// Rows are not exposed through getItem or getItemId; getView reads the list directly by
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No recycled row is available here, so the layout is inflated and its views are looked up
		// once; recycled rows reuse the holder stored in their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_notice, null);
			holder = new MessageListViewHolder(this);
			holder.workName = (TextView) convertView
					.findViewById(R.id.tv_work_name);
			holder.releaseTime = (TextView) convertView
					.findViewById(R.id.tv_release_time);
			holder.serviceTime = (TextView) convertView
					.findViewById(R.id.tv_service_time);
			holder.address = (TextView) convertView
					.findViewById(R.id.tv_address);
			holder.money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.status = (TextView) convertView.findViewById(R.id.tv_status);
			convertView.setTag(holder);
		} else {
			holder = (MessageListViewHolder) convertView.getTag();
		}

		// Each element must be a DetailInfo, or this cast throws ClassCastException.
		DetailInfo info = (DetailInfo) items.get(position);
		// 标题
		holder.workName.setText(info.getSummary());

		// 发布时间
		String releaseDate = info.getOwner();
		// When parseDate returns null, the row shows the raw release string instead of a formatted
		// date.
		Date relDate = DateUtil.parseDate(releaseDate, 19);
		if (relDate != null) {
			holder.releaseTime.setText(formatDateTime(relDate));
		} else {
			holder.releaseTime.setText(info.getOwner());
		}

		// 服务时间
		String serviceDate = info.getRegion();
		// Same fallback as the release time: an unparsed service string is shown raw after the
		// prefix.
		Date serviceDt = DateUtil.parseDate(serviceDate, 19);
		if (serviceDt != null) {
			holder.serviceTime.setText("服务时间： "
					+ formatDateTimeWithWeek(serviceDt));
		} else {
			holder.serviceTime.setText("服务时间： " + info.getRegion());
		}

		// 服务地址
		int priority = info.getPriority();
		int rating = info.getRating();
		info.getHeight();
		int index = info.getIndex();

		switch (priority) {
		case 0:
			// Digits are masked only for priority 0 with rating 0 or 6, and for priority 3 with
			// rating 0; every other combination shows the address as given. For example, "Room
			// 302" becomes "Room XXX".
			if (rating == 0 || rating == 6) {
				String address = info.getTag();
				// A blank address skips masking and is shown as getTag returned it.
				if (!CommonUtils.isBlank(address)) {
					// 用 X 遮盖地址中的数字
					for (int i = 0; i <= 9; i++) {
						address = address.replace(i + "", "X");
					}
					holder.address.setText("服务地址： " + address);
				} else {
					holder.address.setText("服务地址： " + info.getTag());
				}
			} else {
				holder.address.setText("服务地址： " + info.getTag());
			}

			break;
		case 3:
			if (rating == 0) {
				String address = info.getTag();
				if (!CommonUtils.isBlank(address)) {
					// 用 X 遮盖地址中的数字
					for (int i = 0; i <= 9; i++) {
						address = address.replace(i + "", "X");
					}
					holder.address.setText("服务地址： " + address);
				} else {
					holder.address.setText("服务地址： " + info.getTag());
				}
			} else {
				holder.address.setText("服务地址： " + info.getTag());
			}
			break;
		case 4:
			holder.address.setText("服务地址： " + info.getTag());
			break;
		default:
			holder.address.setText("服务地址： " + info.getTag());
			break;
		}

		// 当前状态
		switch (priority) {
		case 0:
		case 1:
			if(rating == 0) {
				holder.status.setText("待应征");
			}else if(rating ==6){
				// Rating 6 depends on index: 1 gives 已应征, any other value gives 待应征.
				if(index==1){
					holder.status.setText("已应征");
				}else{
					holder.status.setText("待应征");
				}
			}else if(rating == 7){
				holder.status.setText("待派工");
			}else if(rating == 2) {
				holder.status.setText("已确认，等待服务");
			}else if(rating == 3) {
				holder.status.setText("服务完成");
			}else if(rating == 1) {
				holder.status.setText("待确认");
			}else if(rating == 4) {
				holder.status.setText("交易关闭");
			}else {
				holder.status.setText("");
			}
			break;
		case 2:
			// Priority 2 always shows an empty status here.
			holder.status.setText("");
			break;
		case 3:
			if (rating == 0) {
				holder.status.setText("待应征");
			} else if (rating == 2) {
				holder.status.setText("已确认，等待服务");
			} else if (rating == 3) {
				holder.status.setText("服务完成");
			} else if (rating == 4) {
				holder.status.setText("交易关闭");
			} else {
				holder.status.setText("");
			}
			break;
		case 4:
			// For priority 4 only ratings 9, 2, 3 and 4 have labels; for example, rating 0 shows
			// nothing.
			if (rating == 9) {
				holder.status.setText("待确认");
			} else if (rating == 2) {
				holder.status.setText("已确认，等待服务");
			} else if (rating == 3) {
				holder.status.setText("服务完成");
			} else if (rating == 4) {
				holder.status.setText("交易关闭");
			} else {
				holder.status.setText("");
			}
			break;
		default:
			holder.status.setText("");
			break;
		}

		// Priority 4 reads the price from the string detail field and shows it after ￥ unless it
		// is blank or exactly "0". Other priorities use the int depth: 150 shows "￥150", and 0 or
		// below shows 待定.
		if (priority == 4) {
			String priceType = info.getDetail();
			if (CommonUtils.isBlank(priceType) || "0".equals(priceType)) {
				holder.money.setText("待定");
			} else {
				holder.money.setText("￥" + priceType);
			}
		} else {
			int price = info.getDepth();
			if (price > 0) {
				holder.money.setText("￥" + price);
			} else {
				holder.money.setText("待定");
			}
		}

		return convertView;
	}

}
