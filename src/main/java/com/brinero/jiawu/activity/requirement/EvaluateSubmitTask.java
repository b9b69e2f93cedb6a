/*
 * Worker task that validates an evaluation, saves it and tells EvaluateHandler the outcome.
 * checkFullRecord chooses between the save path and what 2. On the save path, saveEvaluation
 * receives the status raised by one, and a refused save stores the service message in draft and
 * posts what 3.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;
import android.util.Log;

import com.brinero.jiawu.dto.member.Settlement;

class EvaluateSubmitTask implements Runnable {
    final EvaluateCandidateActivity activity;

    EvaluateSubmitTask(EvaluateCandidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.evaluateService.checkFullRecord(activity.requirementGuid,
                activity.userGuid, activity.pendingGuid, activity.evaluateType,
                activity.qualityScore, activity.attitudeScore,
                activity.speedScore, activity.comment)) {
            Settlement settlement = activity.buildEvaluation();
            if (!activity.evaluateService.saveEvaluation(settlement, activity.requirementGuid, activity.evaluateStatus + 1)) {
                activity.draft = activity.evaluateService.getMessage();
                Message message = activity.handler.obtainMessage();
                message.what = 3;
                activity.handler.sendMessage(message);
            }
            // The evaluation handed back reuses Settlement fields: refundCount holds the type,
            // payMethod the comment, paidAmount the attitude score, totalAmount quality and
            // refundAmount speed.
            activity.evaluation = new Settlement();
            activity.evaluation.setRefundCount(activity.evaluateType);
            activity.evaluation.setPayMethod(activity.comment);
            activity.evaluation.setPaidAmount((float) activity.attitudeScore);
            activity.evaluation.setTotalAmount((float) activity.qualityScore);
            activity.evaluation.setRefundAmount((float) activity.speedScore);
            // The last two scores are joined by string concatenation with no space, so attitude 4,
            // quality 5 and speed 3 log as "4 53".
            Log.e("attitude quality speed", activity.attitudeScore + " " + activity.qualityScore + activity.speedScore);

            Message message = activity.handler.obtainMessage();
            message.what = 1;
            activity.handler.sendMessage(message);
        } else {
            activity.draft = activity.evaluateService.getMessage();
            Message message = activity.handler.obtainMessage();
            message.what = 2;
            activity.handler.sendMessage(message);
        }
    }
}
