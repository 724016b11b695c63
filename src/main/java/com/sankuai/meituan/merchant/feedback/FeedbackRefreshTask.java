package com.sankuai.meituan.merchant.feedback;

import android.os.AsyncTask;

import com.sankuai.meituan.merchant.model.EvaluationDetail;
import com.sankuai.meituan.merchant.model.JSONResult;

import unnamed.BillsApi;

/** Pull-to-refresh of FeedbackDetailActivity's shown tab: its first page again, in place of the list. */
class FeedbackRefreshTask extends AsyncTask<Void, Void, JSONResult<EvaluationDetail>> {
    final FeedbackDetailActivity activity;
    private final String type;

    FeedbackRefreshTask(FeedbackDetailActivity activity) {
        this.activity = activity;
        this.type = activity.tabTypes.get(activity.selectedTab);
    }

    @Override
    protected JSONResult<EvaluationDetail> doInBackground(Void... params) {
        return BillsApi.getFeedbackInfos(activity.feedback.getId(), type, 0);
    }

    @Override
    protected void onPostExecute(JSONResult<EvaluationDetail> result) {
        activity.listView.onRefreshComplete();
        if (result != null && result.isSuccess() && result.getList() != null) {
            activity.itemCount = activity.adapter.setFeedbacks(result.getList());
        }
    }
}
