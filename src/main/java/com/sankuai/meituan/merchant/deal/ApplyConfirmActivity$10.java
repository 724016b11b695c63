/*
 * Background task that submits the deal confirmation and reports the outcome. doInBackground
 * passes three values to BillsApi.confirmDeal: dealId, the date in the activity's calendar
 * formatted by TextFormatter, and the realtime flag. onPostExecute runs on the main thread and
 * first dismisses the progress dialog handed in by the caller. It then shows one of three results:
 * a dialog offering the self-billing redirect, a success toast followed by AppUtils.back, or an
 * error dialog.
 */
package com.sankuai.meituan.merchant.deal;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.Res;
import com.sankuai.meituan.merchant.mylib.MTToast;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;

import unnamed.BillsApi;
import unnamed.TextFormatter;
import unnamed.AppUtils;

class ApplyConfirmActivity$10 extends AsyncTask<Void, Void, Res>
{

    final ApplyConfirmActivity activity;
    final boolean realtime;
    final ProgressDialog progressDialog;

    ApplyConfirmActivity$10(ApplyConfirmActivity activity, boolean realtime, ProgressDialog progressDialog)
    {
        super();
        this.activity = activity;
        this.realtime = realtime;
        this.progressDialog = progressDialog;
    }

    @Override
    protected Res doInBackground(Void... avoid)
    {
        // The date is read from activity.calendar when this runs, so it reflects the last change
        // made by the ApplyConfirmActivity$8 date listener.
        return BillsApi.confirmDeal(activity.dealId, TextFormatter.formatDate(activity.calendar.getTime()), realtime);
    }

    @Override
    protected void onPostExecute(Res result)
    {
        progressDialog.dismiss();
        // On success, the self-billing dialog appears only if selfAutoBillInfo has been loaded and
        // is non-null and its isResult flag is true. Otherwise a toast shows dealBeginTime and
        // AppUtils.back is called with 1000.
        if (result.isSuccess())
            if (null != activity.selfAutoBillInfo && activity.selfAutoBillInfo.isResult())
            {
                DialogBuilder dialogbuilder = new DialogBuilder(activity);
                dialogbuilder.setTitle(activity.getString(R.string.deal_confirmonline_success_title));
                // The server's dealBeginTime extra fills the format argument of the dialog
                // message.
                dialogbuilder.setMessage(activity.getString(R.string.business_mgr_online_dialog_msg,
                    result.getStringExtra("dealBeginTime")));
                dialogbuilder.setPositiveButton(activity.getString(R.string.business_mgr_online_dialog_selfbill), new ApplyConfirmActivity$10$1(this));
                dialogbuilder.setNegativeButton(activity.getString(R.string.dialog_positive), new ApplyConfirmActivity$10$2(this));
                dialogbuilder.show();
            } else
            {
                MTToast.success(activity.instance, "\u8BBE\u7F6E\u6210\u529F\uFF01\n\u60A8\u7684\u9879\u76EE\u5C06\u4E8E" + result.getStringExtra("dealBeginTime") + "\u4E0A\u7EBF").show();
                AppUtils.back(activity.instance, 1000);
            }
        else
            (new DialogBuilder(activity.instance)).setMessage(result.getMsg("\u8BBE\u7F6E\u5931\u8D25")).setPositiveButtonRes(R.string.dialog_iknow, null).show();
    }
}
