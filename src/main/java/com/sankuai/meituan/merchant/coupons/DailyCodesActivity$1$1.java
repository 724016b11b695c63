/*
 * Background task that refetches the first page of daily codes for the activity's deal, location
 * and date. It replaces the adapter's items and resets offset for later page loads.
 */
package com.sankuai.meituan.merchant.coupons;

import android.os.AsyncTask;

import com.sankuai.meituan.merchant.model.DailyConsume;
import com.sankuai.meituan.merchant.model.JSONResult;

import unnamed.BillsApi;

class DailyCodesActivity$1$1 extends AsyncTask<Void, Object, JSONResult<DailyConsume>>
{
  final DailyCodesActivity$1 listener;

  DailyCodesActivity$1$1(DailyCodesActivity$1 listener)
  {
    this.listener = listener;
  }

  @Override
  protected JSONResult<DailyConsume> doInBackground(Void[] params)
  {
    // Offset 0 makes this a full reload, not an append.
    return BillsApi.getDailyCodes(this.listener.activity.dealId, this.listener.activity.poiId, this.listener.activity.date, 0, this.listener.activity.pageSize);
  }

  @Override
  protected void onPostExecute(JSONResult<DailyConsume> result)
  {
    if (result.isSuccess())
    {
      this.listener.activity.adapter.setItems(result.getList());
      // The next page starts at the adapter count, so 20 loaded items make it start at 20. A
      // failure leaves offset as it was.
      this.listener.activity.offset = this.listener.activity.adapter.getCount();
    }
    // Runs on failure too, so the refresh always ends.
    this.listener.activity.listView.onRefreshComplete();
  }
}
