/*
 * Reports an ffp_end event through DelegateUtils whenever a render-end callback arrives while the
 * pointInfo remote switch is on, carrying the page name and end time.
 */
package com.meituan.android.common.weaver.impl.msi;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.common.weaver.interfaces.ffp.FFPRenderEndListener;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.DelegateUtils;

public class MSIEndPublisher implements FFPRenderEndListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(2761105906152880865L);
    }

    @Override
    public void onFFPRenderEnd(@NonNull IRenderEndEvent endEvent) {
        Object[] objArr = {endEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9200835)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9200835);
            return;
        }
        Logger.getLogger().d("MSIEndPublisher.onFFPRenderEnd ", endEvent);

        // The switch is read on each event, so turning it off stops reports without unregistering
        // the listener.
        if (!RemoteConfig.sConfig.featurePointInfo() || endEvent == null) {
            return;
        }

        JsonObject object = new JsonObject();
        object.addProperty("page_name", endEvent.pageName());
        object.addProperty("end_time", endEvent.endMs());
        // Sent at once on the calling thread, unlike the start event, which MSIStartPublisher
        // schedules after a configured delay.
        DelegateUtils.reportEvent("ffp_end", "ffp", object);
    }
}
