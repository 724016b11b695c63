/*
 * Gives the guide screen's tab views pressed feedback through their selected state and opens a
 * screen when a touch is released. onTouch mirrors the gesture into setSelected and, on release,
 * calls openTargetActivity, which maps the view id to a target activity and logs the matching
 * analytics click before starting it.
 */
package com.sankuai.meituan.merchant.datacenter.businessguide;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.datacenter.BusinessActivity;
import com.sankuai.meituan.merchant.datacenter.CompetitorActivity;

class BusinessGuideTouchListener implements View.OnTouchListener {

    final BusinessGuideActivity activity;

    BusinessGuideTouchListener(BusinessGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setSelected(true);
                break;
            case MotionEvent.ACTION_UP:
                view.setSelected(false);
                this.openTargetActivity(view);
                break;
            case MotionEvent.ACTION_CANCEL:
                view.setSelected(false);
                break;
            default:
                break;
        }
        // Returning true consumes every event, so the view's own touch and click handling never
        // run; this listener alone decides what a touch does.
        return true;
    }


    private void openTargetActivity(View view) {
        Intent intent = new Intent();
        // CLEAR_TOP removes any activities above an existing instance of the target in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        switch (view.getId()) {
            case R.id.tab_poi:
                intent.setClass(activity, CompetitorActivity.class);
                AnalyticsEvent.logNewsClick(AnalyticsEvent.JYZS_RANK);
                break;
            case R.id.tab_operate:
                intent.setClass(activity, BusinessActivity.class);
                AnalyticsEvent.logNewsClick(AnalyticsEvent.JYZS_DATA);
                break;

        }
        activity.startActivity(intent);
    }
}
