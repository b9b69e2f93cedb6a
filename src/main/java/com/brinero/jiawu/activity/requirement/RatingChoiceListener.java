/*
 * Maps the evaluation screen's three radio buttons to evaluateType: rb_1 to 0, rb_2 to 1 and rb_3
 * to 2. Any other id keeps the current value, which EvaluateSubmitTask later sends.
 */
package com.brinero.jiawu.activity.requirement;

import android.widget.RadioGroup;

import com.brinero.jiawu.R;

class RatingChoiceListener implements RadioGroup.OnCheckedChangeListener {
    final EvaluateCandidateActivity activity;

    RatingChoiceListener(EvaluateCandidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int radioId) {
        switch (radioId) {
            case R.id.rb_1:
                activity.evaluateType = 0;
                break;
            case R.id.rb_2:
                activity.evaluateType = 1;
                break;
            case R.id.rb_3:
                activity.evaluateType = 2;
                break;
            default:
                break;
        }
    }
}
