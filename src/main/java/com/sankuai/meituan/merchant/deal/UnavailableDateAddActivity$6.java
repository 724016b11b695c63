/*
 * Loader callbacks that save newly added unavailable ranges. onCreateLoader shows a loading
 * dialog, reads the start and end date lists from the bundle and builds a loader for the
 * activity's deal. onLoadFinished casts the raw result and passes it to onSaveResult. That method
 * destroys the loader and closes the dialog, then shows either the server message before going
 * back or the error text.
 */
package com.sankuai.meituan.merchant.deal;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.sankuai.meituan.merchant.model.AddDisableDate;
import com.sankuai.meituan.merchant.mylib.LoadingDialog;
import com.sankuai.meituan.merchant.mylib.MTToast;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

import unnamed.AddDisableDateLoader;
import unnamed.UiUtil;

class UnavailableDateAddActivity$6 implements LoaderManager.LoaderCallbacks {
    final UnavailableDateAddActivity activity;
    private ProgressDialog progressDialog;
    private List<String> startDates;
    private List<String> endDates;

    UnavailableDateAddActivity$6(UnavailableDateAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onSaveResult(loader, (ApiResponse<AddDisableDate>) data);
    }

    @Override
    public Loader<ApiResponse<AddDisableDate>> onCreateLoader(int id, Bundle args) {
        progressDialog = LoadingDialog.showDialog(activity.instance, "正在保存...");
        startDates = args.getStringArrayList("startDate");
        endDates = args.getStringArrayList("endDate");
        return new AddDisableDateLoader(activity.instance, activity.dealId, startDates, endDates);
    }

    public void onSaveResult(Loader<ApiResponse<AddDisableDate>> loader, ApiResponse<AddDisableDate> data) {
        // Destroys the loader whose id is the callback's hash code, before either outcome is
        // handled.
        this.activity.getSupportLoaderManager().destroyLoader(this.activity.loaderCallback.hashCode());
        // The dialog is still null if no loader was ever created through this callback.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (data.isSuccess()) {
            MTToast.info(activity.instance, data.getData().getMsg())
                .show();
            UiUtil.back(activity.instance, 2600);
        } else {
            MTToast.info(activity.instance, data.getErrorMsg("保存出错"))
                .show();
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        loader.stopLoading();
    }
}
