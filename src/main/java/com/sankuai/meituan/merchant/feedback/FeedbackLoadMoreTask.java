package com.sankuai.meituan.merchant.feedback;

import android.os.AsyncTask;

import com.sankuai.meituan.merchant.model.EvaluationDetail;
import com.sankuai.meituan.merchant.model.JSONResult;

import unnamed.BillsApi;

/** Load-more of FeedbackDetailActivity's shown tab: the page after the items shown, added to the list. */
class FeedbackLoadMoreTask extends AsyncTask<Void, Void, JSONResult<EvaluationDetail>> {
    final FeedbackDetailActivity activity;
    private final String type;
    private final int offset;

    FeedbackLoadMoreTask(FeedbackDetailActivity activity) {
        this.activity = activity;
        this.type = activity.tabTypes.get(activity.selectedTab);
        this.offset = activity.itemCount;
    }

    @Override
    protected JSONResult<EvaluationDetail> doInBackground(Void... params) {
        return BillsApi.getFeedbackInfos(activity.feedback.getId(), type, offset);
    }

    @Override
    protected void onPostExecute(JSONResult<EvaluationDetail> result) {
        activity.listView.onLoadMoreComplete();
        if (result != null && result.isSuccess() && result.getList() != null) {
            activity.itemCount = activity.adapter.appendFeedbacks(result.getList());
        }
    }
}
