package com.sankuai.meituan.merchant.coupons;

import android.os.AsyncTask;

import com.sankuai.meituan.merchant.model.DailyConsume;
import com.sankuai.meituan.merchant.model.JSONResult;

import unnamed.BillsApi;

class DailyCodesActivity$2$1 extends AsyncTask<Void, Object, JSONResult<DailyConsume>>
{
  final DailyCodesActivity$2 listener;

  DailyCodesActivity$2$1(DailyCodesActivity$2 listener)
  {
    this.listener = listener;
  }

  @Override
  protected JSONResult<DailyConsume> doInBackground(Void[] params)
  {
    // Asks for the page that starts at offset. For example, 20 after one full page fetches
    // items 20 to 39.
    return BillsApi.getDailyCodes(this.listener.activity.dealId, this.listener.activity.poiId, this.listener.activity.date, this.listener.activity.offset, this.listener.activity.pageSize);
  }

  @Override
  protected void onPostExecute(JSONResult<DailyConsume> result)
  {
    if (result.isSuccess())
    {
      this.listener.activity.adapter.addItems(result.getList());
      // Recounted from the adapter after appending. A failure leaves offset unchanged, so the
      // next load-more repeats the same request.
      this.listener.activity.offset = this.listener.activity.adapter.getCount();
    }
    this.listener.activity.listView.onLoadMoreComplete();
  }
}
