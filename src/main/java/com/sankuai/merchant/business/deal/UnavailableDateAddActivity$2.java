/*
 * Handles the confirm button of the add-unavailable-dates dialog. It keeps the activity and the
 * start and end lists that addUnavailableDate built. On click it shows a saving progress dialog,
 * sends every range in one addDisableDate request and logs a save event. The request's callbacks
 * go back to the activity's handleSuccessData and handleErrorData, which dismiss the progress
 * dialog this class stored in the activity's mPd field.
 */
package com.sankuai.merchant.business.deal;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.deal.data.AddDisableDate;
import com.sankuai.merchant.business.main.MainDataProvider;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.request.RequestBuilder;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadingDialogs;

import java.util.ArrayList;
import java.util.IdentityHashMap;

public class UnavailableDateAddActivity$2 implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UnavailableDateAddActivity activity;
    /**
     * Parallel with endDates: entry i of each list is the first and last day of the i-th selected
     * range, both formatted by DateUtils.format.
     */
    final ArrayList startDates;
    final ArrayList endDates;

    UnavailableDateAddActivity$2(UnavailableDateAddActivity activity, ArrayList arrayList, ArrayList arrayList2) {
        this.activity = activity;
        this.startDates = arrayList;
        this.endDates = arrayList2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When a patch redirect is installed and supports this method, PatchProxy runs the
        // replacement and the body is skipped; the same guard opens every method in this document.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 17183)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 17183);
            return;
        }
        // A progress dialog that is still showing means a save is already running, so a repeated
        // tap sends nothing; once a dialog is dismissed, isShowing is false and a new save can
        // start.
        if (this.activity.mPd == null || !this.activity.mPd.isShowing()) {
            this.activity.mPd = LoadingDialogs.show(this.activity, this.activity.getString(R.string.projectmanager_saving_unavailable_date));
            // identity keys let every "startDate[]" / "endDate[]" entry be sent as its own parameter
            IdentityHashMap<String, String> requestArgs = new IdentityHashMap<>();
            requestArgs.put("dealid", this.activity.mDealId);
            // For two ranges the map ends up with five entries: one dealid, two startDate[] and
            // two endDate[].
            for (String str : (ArrayList<String>) startDates) {
                requestArgs.put(new String("startDate[]"), str);
            }
            for (String str : (ArrayList<String>) endDates) {
                requestArgs.put(new String("endDate[]"), str);
            }
            // Product id and deal type go to addDisableDate beside the map, and each lambda enters
            // its handler's patch guard before reaching the activity.
            new RequestBuilder<>(this.activity).request(MainDataProvider.getDealApi().addDisableDate(requestArgs, this.activity.mProductId, this.activity.mDealType)).onSuccess(data -> handleSuccess(data)).onError(error -> handleError(error)).execute();
            // The event is logged when the request starts, not when it succeeds.
            AnalyticsTracker.logEvent("_project_disabled_save", "_project_disabled_save", null, "_project_disabled_save", null);
        }
    }

    private void handleSuccess(Object data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 17185)) {
            PatchProxy.accessDispatchVoid(new Object[]{data}, this, changeQuickRedirect, false, 17185);
            return;
        }
        // The payload is cast to AddDisableDate, and the activity reads its result code to choose
        // between success and failure.
        this.activity.handleSuccessData((AddDisableDate) data);
    }

    private void handleError(ApiResponse.Error error) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 17184)) {
            PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 17184);
            return;
        }
        this.activity.handleErrorData(error);
    }
}
