/*
 * Turns touches on the business screen's bottom tabs into navigation. A press marks the tab as
 * selected. A release clears the mark and starts the activity for that tab, and a cancel only
 * clears the mark. Each navigation logs its own analytics event. Returning true for every event
 * tells Android the touch was handled, so the view's own touch handling, clicks included, does not
 * run.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.datacenter.businessguide.BusinessGuideActivity;

class BusinessTabTouchListener implements View.OnTouchListener{

    /**
     * Activity that owns the tabs; it serves as the intent's context and also starts the intent.
     */
    final BusinessActivity activity;

    BusinessTabTouchListener(BusinessActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Any action other than down, up or cancel, such as a move, leaves the selection as it is
        // but is still consumed.
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                view.setSelected(true);
                break;
            case MotionEvent.ACTION_UP:
                // Clearing the mark before navigating means the tab is not left highlighted when
                // the user comes back to this screen.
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
        // With CLEAR_TOP, if the target activity already sits in the task, the activities above it
        // are finished and it is brought forward instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        switch (view.getId()){
            case R.id.tab_guide:
                intent.setClass(activity, BusinessGuideActivity.class);
                AnalyticsEvent.logEvent(AnalyticsEvent.JYZS_GUIDE);
                break;
            case R.id.tab_poi:
                intent.setClass(activity, CompetitorActivity.class);
                AnalyticsEvent.logEvent(AnalyticsEvent.JYZS_RANK);
                break;
        }
        activity.startActivity(intent);
    }

}
