package com.sankuai.meituan.merchant.msg;

import android.os.AsyncTask;

import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.merchant.home.message.data.Message;

import unnamed.BillsApi;

/**
 * Load-more of the message list: loads the page after the rows already shown and appends it. On
 * failure nothing is added; the load-more footer is closed either way.
 */
class LoadMoreTask extends AsyncTask<Void, Void, JSONResult<Message>> {
    final ViewMsgListActivity activity;

    LoadMoreTask(ViewMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected JSONResult<Message> doInBackground(Void... params) {
        return BillsApi.fetchMessages(activity.loadedCount);
    }

    @Override
    protected void onPostExecute(JSONResult<Message> result) {
        activity.listView.onLoadMoreComplete();
        if (result.isSuccess() && result.getList() != null && activity.adapter != null) {
            activity.loadedCount = activity.adapter.addItems(result.getList());
            activity.adapter.notifyDataSetChanged();
        }
    }
}
