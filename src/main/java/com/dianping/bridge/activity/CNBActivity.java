/*
 * Serves as a short-lived Android host activity for the JS host held by JsBridgeRouter. When
 * created, it becomes that host's context and runs any pending request, or closes at once if there
 * is no host. Activity results are forwarded to the host before the activity finishes, and on
 * destroy the host's context is cleared. Each close calls finish and then
 * overridePendingTransition(0, 0), which suppresses the transition animation.
 */
package com.dianping.bridge.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ActivityTrace;
import unnamed.JsBridgeRouter;

public class CNBActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(1951972805808591368L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityTrace.activityResultBegin();
        Object[] objArr = {new Integer(requestCode), new Integer(resultCode), data};
        ChangeQuickRedirect changeQuickRedirect = CNBActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9746049)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9746049);
            // The trace is also ended on the redirected path, so every activityResultBegin is
            // paired with an end.
            ActivityTrace.activityResultEnd();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (JsBridgeRouter.getInstance().getJsHost() != null) {
            JsBridgeRouter.getInstance().getJsHost().dispatchActivityResult(requestCode, resultCode, data);
        }
        // A single result ends this activity's job, so it closes right after forwarding it.
        finish();
        overridePendingTransition(0, 0);
        ActivityTrace.activityResultEnd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = CNBActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8043306)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8043306);
            return;
        }
        super.onCreate(savedInstanceState);
        // Without a host, nothing is attached or run, and the activity closes.
        if (JsBridgeRouter.getInstance().getJsHost() == null) {
            finish();
            return;
        }
        // The context must be set before runPendingRequest so that the pending request runs
        // against this activity.
        JsBridgeRouter.getInstance().getJsHost().setContext(this);
        JsBridgeRouter.getInstance().runPendingRequest();
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CNBActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14669932)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14669932);
            return;
        }
        if (JsBridgeRouter.getInstance().getJsHost() != null) {
            // Clearing the context stops the host from keeping this destroyed activity as its
            // context. The null check mirrors onCreate, which may have finished early.
            JsBridgeRouter.getInstance().getJsHost().setContext((Activity) null);
        }
        super.onDestroy();
    }

    // Any touch on this transparent host closes it
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Object[] objArr = {event};
        ChangeQuickRedirect changeQuickRedirect = CNBActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9000109)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9000109)).booleanValue();
        }
        // Only a down event closes the activity; other actions get default
        // handling.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(event);
        }
        finish();
        overridePendingTransition(0, 0);
        return true;
    }
}
