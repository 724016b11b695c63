/*
 * Turns touches on the competitor screen's tabs into navigation to the business data screen or the
 * business guide screen. A press marks the tab, a release clears the mark and navigates, and a
 * cancel only clears it. Every event is reported as handled.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.datacenter.businessguide.BusinessGuideActivity;

class CompetitorTabTouchListener implements View.OnTouchListener{

    /**
     * Activity that owns these tabs; it serves as the intent's context and starts the intent.
     */
    final CompetitorActivity activity;

    CompetitorTabTouchListener(CompetitorActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Moves and other actions fall through without changing the selection.
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                view.setSelected(true);
                break;
            case MotionEvent.ACTION_UP:
                // The mark is removed before the new activity starts, so the tab is not
                // highlighted on return.
                view.setSelected(false);
                navigateToTab(view);
                break;
            case MotionEvent.ACTION_CANCEL:
                view.setSelected(false);
                break;
        }
        return true;
    }

    private void navigateToTab(View view) {
        Intent intent = new Intent();
        // NEW_TASK together with CLEAR_TOP brings an existing instance of the target forward and
        // finishes the activities above it, instead of stacking a duplicate.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        switch(view.getId()){
            case R.id.tab_operate:
                intent.setClass(activity, BusinessActivity.class);
                AnalyticsEvent.logEvent(AnalyticsEvent.JYZS_DATA);
                break;
            case R.id.tab_guide:
                intent.setClass(activity, BusinessGuideActivity.class);
                AnalyticsEvent.logEvent(AnalyticsEvent.JYZS_GUIDE);
                break;
        }
        activity.startActivity(intent);
    }

}
