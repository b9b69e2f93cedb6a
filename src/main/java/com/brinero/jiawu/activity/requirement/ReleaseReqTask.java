/*
 * Releases a requirement on a worker thread and reports through the activity's handler. It saves
 * contact info, builds the requirement and sends it with the activity's releaseType. A non-null
 * reply fills the number, the times, placeholder, messageText and hintText before 1 is sent; a
 * null reply puts the service message in the static emptyText and sends 2.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.overall.util.DateUtil;

import java.util.Map;

class ReleaseReqTask implements Runnable {

	final ReleaseReqActivityNew activity;

	ReleaseReqTask(ReleaseReqActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.saveContactInfo();
		activity.requirement = activity.buildRequirement();
		EvaluationService service = new EvaluationService(activity);
		Message msg = activity.handler.obtainMessage();
		
		Map res = service.releaseRequirement(
				activity.requirement, activity.releaseType, null);
		if (res != null) {
			activity.requirement.setSalaryText((String) res.get("reqNum"));
			String updateTime = (String) res.get("updateTime");
			activity.requirement.setServiceTitle(updateTime);
			activity.requirement.setEndTime(DateUtil.parse(updateTime,
					19));
			activity.placeholder = (String) res.get("empNum");
			activity.messageText = (String) res.get("code");
			activity.hintText = (String) res.get("msg");
			// 跳转到成功发表的页面
			msg.what = 1;
		} else {
			// 设置错误提醒
			ReleaseReqActivityNew.emptyText = service.getMessage();
			msg.what = 2;
		}
		activity.handler.sendMessage(msg);
	}

}
