/*
 * Publishes a deep-clean requirement off the main thread and reports back through releaseHandler.
 * It submits and builds the requirement and publishes it with the product names and prices. A
 * non-null reply is copied onto the activity, saved and answered with 1; a null reply stores the
 * service message in the static emptyValue and sends 2.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.overall.util.DateUtil;

import java.util.Map;

class ReleaseDeepCleanTask implements Runnable {

	final ReleaseDeepCleanActivity activity;

	ReleaseDeepCleanTask(ReleaseDeepCleanActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.submitRequirement();
		
		activity.currentRequirement = activity.buildRequirement();
		
		EvaluationService service = new EvaluationService(activity);
		Message msg = activity.releaseHandler.obtainMessage();
		
		String productNames = activity.getProductNames();
		String productPrices = activity.getProductPrices();

		Map res = service.publishRequirementWithPv(
				activity.currentRequirement, 4, productNames, productPrices);
		if (res != null) {
			activity.currentRequirement.setSalaryText((String) res.get("reqNum"));
			String updateTime = (String) res.get("updateTime");
			activity.currentRequirement.setServiceTitle(updateTime);
			// The same updateTime string becomes the service title and, once parsed by DateUtil,
			// the end time.
			activity.currentRequirement
					.setEndTime(DateUtil.parse(updateTime,
							19));
			activity.emptyText = (String) res.get("empNum");
			activity.pendingStatus = (String) res.get("code");
			activity.pendingRemark = (String) res.get("msg");
			activity.requirementStage = (String) res.get("requirementStage");
			service.saveRequirement(activity.currentRequirement);
			// 并且跳转到成功发表的页面并保存到本地数据库中
			msg.what = 1;
		} else {
			// 设置错误提醒
			ReleaseDeepCleanActivity.emptyValue = service.getMessage();
			msg.what = 2;
		}

		activity.releaseHandler.sendMessage(msg);
	}

}
