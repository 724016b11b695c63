/*
 * Loader callbacks that fetch SelfAutoBillInfo with SelfAutoBillLoader, store it on the activity
 * and then call loadContent. This means selfAutoBillInfo is already assigned when loadContent is
 * called from here.
 */
package com.sankuai.meituan.merchant.deal;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.model.SelfAutoBillInfo;

import unnamed.SelfAutoBillLoader;

class ApplyConfirmActivity$2
    implements LoaderManager.LoaderCallbacks<JSONResult<SelfAutoBillInfo>>
{

    final ApplyConfirmActivity activity;

    ApplyConfirmActivity$2(ApplyConfirmActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadFinished(Loader<JSONResult<SelfAutoBillInfo>> loader, JSONResult<SelfAutoBillInfo> jsonresult)
    {
        // The loader is destroyed using this callback object's hashCode as the id, so it is only
        // removed if initLoader was given that same id.
        activity.getSupportLoaderManager().destroyLoader(hashCode());
        // getObject can leave selfAutoBillInfo null; ApplyConfirmActivity$10 checks for null
        // before using it.
        activity.selfAutoBillInfo = jsonresult.getObject();
        activity.loadContent();
    }

    @Override
    public void onLoaderReset(Loader<JSONResult<SelfAutoBillInfo>> loader)
    {
        loader.stopLoading();
    }

    @Override
    public Loader<JSONResult<SelfAutoBillInfo>> onCreateLoader(int i, Bundle bundle)
    {
        return new SelfAutoBillLoader(activity);
    }
}
