/*
 * Rebuilds a DateTimePicker's hour wheel whenever the day wheel changes. Item 0 is today, whose
 * earliest hour comes from the Date given at construction; any other day starts at startValue,
 * with index set to 0. picker.mode picks the list: mode 1 lists each hour from the first allowed
 * one to endValue, mode 2 lists only startValue and endValue, and any other mode lists all 24
 * hours. Modes 1 and 2 also write the chosen hours to picker.selectedValues.
 */
package com.brinero.jiawu.overall.view;

import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.adapter.StringWheelAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class TimeWheelListener implements OnWheelChangedListener{
	final DateTimePicker picker;
	private final Date date;

	 TimeWheelListener(DateTimePicker picker,Date date) {
		this.picker = picker;
		this.date=date;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Hour and minute come from the Date held since construction, not from the time of the
		// change.
		int hour = date.getHours();
		int minute = date.getMinutes();
		//0为今天，判断当前被选中的是不是初始位置
		if (wheel.getCurrentItem()==0) {
			// For example, 14:40 gives index 17 and 14:20 gives 16.
			if (minute>29) {
				//已过半点，从三小时之后开始可选
				picker.index = hour + 3;
			}else {
				//不足半点，从两小时之后开始可选
				picker.index = hour + 2;
			}
			List list = new ArrayList();
			//如果结束时间大于当前时间,再进行轮子渲染
			if (picker.endValue > picker.index) {
				if (picker.mode==1) {
					int j;
					if (picker.index<picker.startValue) {
						//当前时间早于开始时间，从开始时间开始渲染
						picker.selectedValues = new int[picker.endValue - picker.startValue + 1];
						j = picker.startValue;
					}else {
						// selectedValues is not reallocated on this path, so the existing array
						// must already hold endValue - index + 1 entries.
						j = picker.index;
					}
					int i = 0;
					for (; j <= picker.endValue; j++) {
						DecimalFormat df = new DecimalFormat("00");
						
						list.add(df.format(j) + "点");
						picker.selectedValues[i++]=j;
					}
				}else 
				//固定时间表，只列出开始时间和结束时间
				if (picker.mode==2) {
					picker.selectedValues = new int[2];
					DecimalFormat df = new DecimalFormat("00");
					
					list.add(df.format(picker.startValue) + "点");
					list.add(df.format(picker.endValue) + "点");
					picker.selectedValues[0]=picker.startValue;
					picker.selectedValues[1]=picker.endValue;
				}else {
					// This mode leaves selectedValues unchanged.
					for (int i = 0; i < 24; i++) {
						DecimalFormat df = new DecimalFormat("00");
						list.add(df.format(i) + "点");
					}
				}
				picker.hourWheel.setAdapter(new StringWheelAdapter(list));
			}else {
				//如果订餐时间已过，那就应该直接限制选择可选项为明天了
				picker.dayWheel.setCurrentItem(1);//选中明天
				ToastUtil.show(picker.activity, "今天太晚了，已经不可以下单了~");
			}
		}else {
			picker.index=0;
			List list = new ArrayList();
			
			if (picker.mode==1) {
				//如果是选择其他时间，那就直接从开始时间列到结束时间
				picker.selectedValues = new int[picker.endValue - picker.startValue + 1];
				int k = 0;
				for (int j = picker.startValue; j <= picker.endValue; j++) {
					DecimalFormat df = new DecimalFormat("00");
					
					list.add(df.format(j) + "点");
					picker.selectedValues[k++]=j;
				}
			}else
			if (picker.mode==2) {
				//固定时间表，只列出开始时间和结束时间
				picker.selectedValues = new int[2];
				DecimalFormat df = new DecimalFormat("00");
				
				list.add(df.format(picker.startValue) + "点");
				list.add(df.format(picker.endValue) + "点");
				picker.selectedValues[0]=picker.startValue;
				picker.selectedValues[1]=picker.endValue;
			}else {
				for (int i = 0; i < 24; i++) {
					DecimalFormat df = new DecimalFormat("00");
					list.add(df.format(i) + "点");
				}
			}
			
			picker.hourWheel.setAdapter(new StringWheelAdapter(list));
			picker.hourWheel.setCyclic(false);
		}
	}
	
}
