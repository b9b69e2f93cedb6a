/*
 * Listens for rating bar changes on the evaluation screen. Its switch on the bar id has only a
 * default branch, so every change returns without touching the activity.
 */
package com.brinero.jiawu.activity.requirement;

import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final EvaluateCandidateActivity activity;

    RatingChangeListener(EvaluateCandidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating,
                                boolean fromUser) {
        switch (ratingBar.getId()) {
            default:
                return;
        }
    }
}
