package com.sankuai.meituan.merchant.msg;

import android.os.AsyncTask;

import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.merchant.home.message.data.Message;

import unnamed.BillsApi;

/**
 * Pull-to-refresh of the message list: loads the first page again and replaces the rows with it.
 * On failure the rows stay as they were; the pull indicator is closed either way.
 */
class RefreshTask extends AsyncTask<Void, Void, JSONResult<Message>> {
    final ViewMsgListActivity activity;

    RefreshTask(ViewMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected JSONResult<Message> doInBackground(Void... params) {
        return BillsApi.fetchMessages(0);
    }

    @Override
    protected void onPostExecute(JSONResult<Message> result) {
        activity.listView.onRefreshComplete();
        if (result.isSuccess() && result.getList() != null && activity.adapter != null) {
            activity.loadedCount = activity.adapter.setItems(result.getList());
        }
    }
}
