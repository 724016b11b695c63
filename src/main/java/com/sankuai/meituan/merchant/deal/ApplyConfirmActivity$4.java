/*
 * Background task that fetches the deal with BillsApi.requestDeal under the dealconfirm tag. On
 * the main thread it stores the deal on the activity and calls bindDeal. A failed result or a null
 * object shows the load view's error state instead, and ApplyConfirmActivity$3 retries loadContent
 * from there.
 */
package com.sankuai.meituan.merchant.deal;

import android.os.AsyncTask;

import com.sankuai.merchant.deal.data.DealInfo;
import com.sankuai.meituan.merchant.model.JSONResult;

import unnamed.BillsApi;

class ApplyConfirmActivity$4 extends AsyncTask<Void, Void, JSONResult<DealInfo>>
{

    final ApplyConfirmActivity activity;

    ApplyConfirmActivity$4(ApplyConfirmActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected JSONResult<DealInfo> doInBackground(Void... avoid)
    {
        return BillsApi.requestDeal(activity.dealId, "dealconfirm", new Class[0]);
    }

    @Override
    protected void onPostExecute(JSONResult<DealInfo> jsonresult)
    {
        if (jsonresult.isSuccess() && null != jsonresult.getObject())
        {
            activity.deal = jsonresult.getObject();
            activity.bindDeal();
        } else
        {
            activity.loadView.showError();
        }
    }
}
