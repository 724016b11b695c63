/*
 * Background task that reloads the first page of deals, starting from offset 0 with the activity's
 * page size. On success it replaces the adapter's items and stores setItems's return value as the
 * next offset, and it ends the list's refresh whether the load succeeds, fails or is cancelled.
 */
package com.sankuai.meituan.merchant.coupons;

import android.os.AsyncTask;

import com.sankuai.meituan.merchant.model.Deal;
import com.sankuai.meituan.merchant.model.JSONResult;

import unnamed.BillsApi;

class ConsumeActivity$4$1 extends AsyncTask<Void, Object, JSONResult<Deal>>
{
  final ConsumeActivity$4 listener;

  ConsumeActivity$4$1(ConsumeActivity$4 listener)
  {
    this.listener = listener;
  }

  @Override
  protected JSONResult<Deal> doInBackground(Void[] params)
  {
    return BillsApi.getDeals(0, this.listener.activity.pageSize);
  }

  @Override
  protected void onPostExecute(JSONResult<Deal> result)
  {
    if (result.isSuccess())
      this.listener.activity.offset = this.listener.activity.adapter.setItems(result.getList());
    // Outside the success check, so a failed load still ends the refresh.
    this.listener.activity.mList.onRefreshComplete();
  }

  @Override
  protected void onCancelled()
  {
    // A cancelled AsyncTask skips onPostExecute, so the refresh must also be ended here.
    this.listener.activity.mList.onRefreshComplete();
  }
}
