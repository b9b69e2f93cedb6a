/*
 * Fills the same item_notice row layout as MessageListAdapter from a list of DetailInfo records,
 * keeping an OrderViewHolder as each row's tag to avoid repeated view lookups. Release and service
 * times are parsed, then formatted through one shared Calendar, with the year shown only for dates
 * outside the year read at construction. Unlike MessageListAdapter, the address is never masked.
 * The status label is picked from priority, rating and, for priority 4, the height value. The
 * price follows the same rule: priority 4 uses the string detail field, and other priorities use
 * the int depth.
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

public class OrderAdapter extends BaseAdapter {
	private Context context;
	private List items;
	/**
	 * Reassigned on each getView call to the holder of the row being bound.
	 */
	private OrderViewHolder holder;
	private FinalBitmap bitmap;
	private String label;
	/**
	 * Shared by both formatters through setTime, so concurrent formatting from several threads
	 * would mix dates.
	 */
	private Calendar calendar;
	/**
	 * Captured once in the constructor; later dates are compared against this year.
	 */
	private int currentYear;

	public OrderAdapter(List list, FinalBitmap finalBitmap, Context context,
			String label) {
		try {
			// Throws only when list and context are both null.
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
			// Rethrows the caught Exception unchanged, with no throws clause on the constructor.
			throw sneakyThrow(e);
		}
	}

	// 不声明受检异常而将其原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// Never returns normally; the unchecked cast lets any throwable escape as if unchecked.
		throw (T) thrown;
	}

	/**
	 * Converts Calendar.SUNDAY..SATURDAY (1 to 7) into a label; other values give "".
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
	 * Null gives "". Example: 12 November 18:30 in the construction year gives "11月12日 18:30"; in
	 * another year the year and 年 come first.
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
	 * 5 becomes "05", 23 stays "23"; negative values get no padding.
	 */
	private String twoDigits(int number) {
		if (number < 10 && number >= 0) {
			return "0" + number;
		} else {
			return new StringBuilder().append(number).toString();
		}
	}

	/**
	 * Like formatDateTime, with the weekday label between the date and the time.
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
		// Counts the caller's list directly, so its size at call time decides how many rows exist.
		return items.size();
	}

	@Override
	public Object getItem(int location) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates and looks up the views only for a new row; reused rows fetch the holder from
		// their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_notice, null);
			holder = new OrderViewHolder(this);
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
			holder = (OrderViewHolder) convertView.getTag();
		}

		// The list must hold DetailInfo objects at every position that is shown.
		DetailInfo info = (DetailInfo) items.get(position);
		// 标题
		holder.workName.setText(info.getSummary());

		// 发布时间
		String releaseDate = info.getOwner();
		// A null result from parseDate leaves the raw release string on screen.
		Date relDate = DateUtil.parseDate(releaseDate, 19);
		if (relDate != null) {
			holder.releaseTime.setText(formatDateTime(relDate));
		} else {
			holder.releaseTime.setText(info.getOwner());
		}

		// 服务时间
		String serviceDate = info.getRegion();
		// An unparsed service string is shown raw after the prefix.
		Date serviceDt = DateUtil.parseDate(serviceDate, 19);
		if (serviceDt != null) {
			holder.serviceTime.setText("服务时间： "
					+ formatDateTimeWithWeek(serviceDt));
		} else {
			holder.serviceTime.setText("服务时间： " + info.getRegion());
		}

		// 服务地址
		holder.address.setText("服务地址： " + info.getTag());

		int priority = info.getPriority();
		int rating = info.getRating();
		// state is consulted only for priority 4 with rating 8 or 9.
		int state = info.getHeight();
		info.getIndex();

		// 当前状态
		switch (priority) {
		case 0:
		case 1:
			if (rating == 0) {
				holder.status.setText("待应征");
			} else if (rating == 6) {
				holder.status.setText("有商户应征");
			} else if (rating == 7) {
				holder.status.setText("待派工");
			} else if (rating == 2) {
				holder.status.setText("已确认，等待服务");
			} else if (rating == 3) {
				holder.status.setText("服务完成");
			} else if (rating == 1) {
				holder.status.setText("订单已生成，等待确认");
			} else if (rating == 4) {
				holder.status.setText("交易关闭");
			} else {
				holder.status.setText("");
			}
			break;
		case 2:
			// Priority 2 maps ratings 1 to 4 and clears the label for any other rating.
			if (rating == 1) {
				holder.status.setText("订单已生成，等待确认");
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
		case 3:
			if (rating == 0) {
				// Under priority 3, rating 0 gets the label that priorities 0 to 2 give to rating
				// 1.
				holder.status.setText("订单已生成，等待确认");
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
			if (rating == 10) {
				holder.status.setText("订单已生成，等待支付");
			} else if (rating == 8) {
				// Ratings 8 and 9 behave identically: state 3 shows 订单已生成，等待确认, and any other
				// state shows 已支付，等待确认. For example, rating 9 with state 1 gives the second.
				if (state == 3) {
					holder.status.setText("订单已生成，等待确认");
				} else {
					holder.status.setText("已支付，等待确认");
				}
			} else if (rating == 9) {
				if (state == 3) {
					holder.status.setText("订单已生成，等待确认");
				} else {
					holder.status.setText("已支付，等待确认");
				}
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
			// Unknown priorities clear the label so recycled rows show no stale status.
			holder.status.setText("");
			break;
		}

		// Blank or "0" detail under priority 4 shows 待定; other priorities show ￥ and the depth
		// only when it is above 0.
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
