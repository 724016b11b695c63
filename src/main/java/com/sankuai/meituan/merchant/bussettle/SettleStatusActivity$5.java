/*
 * Loader callbacks that fetch the settlement status and send the outcome to the activity's views.
 * Creating the loader puts the loading state over the main layout. When data arrives, handleResult
 * destroys the loader and then does one of three things: it renders the status, it treats error
 * code 42 as finished settlement, or it shows the error view, with a toast when the result carries
 * a message.
 */
package com.sankuai.meituan.merchant.bussettle;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.sankuai.meituan.merchant.model.BusSettleStatus;
import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.mylib.MTToast;

import unnamed.SettleStatusLoader;

class SettleStatusActivity$5 implements LoaderManager.LoaderCallbacks
{
    public Loader<JSONResult<BusSettleStatus>> onCreateLoader(int id, Bundle args)
    {
        activity.mLoad.showLoading(activity.mSettleRl);
        return new SettleStatusLoader(activity.instance);
    }

    public void onLoadFinished(Loader loader, Object data)
    {
        handleResult(loader, (JSONResult)data);
    }

    public void onLoaderReset(Loader loader)
    {
        loader.stopLoading();
    }

    public void handleResult(Loader<JSONResult<BusSettleStatus>> loader, JSONResult<BusSettleStatus> jsonresult)
    {
        // Uses the same id that onResume and reload start the loader with, the callbacks' hash
        // code, so this loader is gone before the next start.
        activity.getSupportLoaderManager().destroyLoader(activity.loaderCallbacks.hashCode());
        // Success alone is not enough. A successful result with a null object falls through to the
        // error-code checks below.
        if(jsonresult.isSuccess() && jsonresult.getObject() != null)
        {
            activity.showStatus(jsonresult.getObject());
            activity.mLoad.showContent(activity.mSettleRl);
        }
        else if(jsonresult.getErrorCode() == 42)
        {
            // Error code 42 ends the same way as statuses 0 and 1: settlement is marked done and
            // POI selection opens, but here with no one-second delay.
            activity.onSettleFinished();
            activity.mLoad.showContent(activity.mSettleRl);
        }
        else if(!TextUtils.isEmpty(jsonresult.getErrorMsg()))
        {
            MTToast.makeFail(activity.instance, jsonresult.getErrorMsg()).show();
            activity.mLoad.showError();
        }
        else
        {
            activity.mLoad.showError();
        }
    }

    private final SettleStatusActivity activity;


    SettleStatusActivity$5(SettleStatusActivity switcheractivity)
    {
        activity = switcheractivity;
    }
}
