package com.meituan.android.mrn.msi.api.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.facebook.common.logging.FLog;
import com.facebook.react.uimanager.UIManagerModule;
import com.meituan.android.mrn.container.IMRNScene;
import com.meituan.android.mrn.msi.api.BaseMrnMsiApi;
import com.meituan.android.mrn.msi.api.BaseMsiRequest;
import com.meituan.android.mrn.msi.api.view.bean.GetViewStateRequest;
import com.meituan.android.mrn.msi.api.view.bean.GetViewStateResponse;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiMethod;

import unnamed.MsiContext;

public class MRNViewApi extends BaseMrnMsiApi {
    static {
        Paladin.record(-1946137397988644177L);
    }

    public static final String TAG = "MRNViewApi";

    /**
     * Runs on the UI thread because it resolves and measures live views.
     */
    @MsiApiMethod(name = "getViewState", onUiThread = true, request = GetViewStateRequest.class, response = GetViewStateResponse.class, scope = "mrn")
    public void getViewState(GetViewStateRequest request, MsiContext context) {
        FLog.d(TAG, "getViewState invoke viewTag:" + request.viewTag + ", thread:" + Thread.currentThread());

        final GetViewStateResponse response = new GetViewStateResponse();
        final UIManagerModule module = getReactApplicationContext(context).getNativeModule(UIManagerModule.class);
        // A missing UIManagerModule or an unresolved tag still reports success, with isVisible
        // false, rather than failing the call.
        if (module == null) {
            response.isVisible = false;
            context.onSuccess(response);
            return;
        }
        final View view = module.resolveView(request.viewTag);
        if (view == null) {
            response.isVisible = false;
            context.onSuccess(response);
            return;
        }

        final Rect getLocalVisibleRect = new Rect();
        // The boolean returned here tells whether any part of the view is within its visible area.
        final boolean hasVisibleRect = view.getLocalVisibleRect(getLocalVisibleRect);

        // Visible means isShown() is true, some part of the view is visible, and the local visible
        // rect has non-negative top and left. A view clipped from the top or left by a negative
        // offset counts as not visible.
        response.isVisible = view.isShown() && hasVisibleRect && getLocalVisibleRect.top >= 0 && getLocalVisibleRect.left >= 0;
        FLog.i("MRNViewApi@getViewState", "isShown is : " + view.isShown() + "; rect" + getLocalVisibleRect.top + "," + getLocalVisibleRect.left);
        context.onSuccess(response);
    }

    @MsiApiMethod(name = "stopContainerLoading", onUiThread = true, request = BaseMsiRequest.class, scope = "mrn")
    public void stopContainerLoading(BaseMsiRequest request, MsiContext context) {
        FLog.d(TAG, "stopContainerLoading" + " invoke, thread:" + Thread.currentThread());

        Activity activity = context.getActivity();
        // Only activities implementing IMRNScene show their root view. Success is reported either
        // way.
        if (activity instanceof IMRNScene) {
            ((IMRNScene) activity).showRootView();
        }
        context.onSuccess(null);
    }
}
