/*
 * Diagnostic event object. Constructing it writes the page name and start time to the debug log,
 * while addParams and send do nothing. The public status, description and pageName fields are not
 * assigned anywhere in this class; the constructor logs its pageName argument but does not store
 * it.
 */
package com.meituan.hotel.android.hplus.diagnoseTool.picasso;

import android.util.Log;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * 新打点初始化对象
 */
public class PicassoDiagnoseEvent {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String status;
    public String description;
    public String pageName;
    /**
     * Set only in the constructor, and only when no patch redirect takes the call; otherwise it
     * stays null.
     */
    private String logTag;

    static {
        Paladin.record("4d910366c23b37956bab9f9c4b378b3d");
    }

    public PicassoDiagnoseEvent(String pageName, long eventStartTime) {
        Object[] args = {pageName, new Long(eventStartTime)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a348cf2fe3b2c8765a18eb20dea565a1",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a348cf2fe3b2c8765a18eb20dea565a1");
            return;
        }
        logTag = PicassoDiagnoseEvent.class.getSimpleName();
        Log.d(logTag, "【trimVersion】PicassoDiagnoseEvent() called with: pageName = [" + pageName + "], eventStartTime = [" + eventStartTime + "]");
    }

    /**
     * Ignores all three arguments and returns the same object, so calls can be chained into send.
     */
    public PicassoDiagnoseEvent addParams(int currentHeight, long startTime, HashMap<String,String> _filterView) {
        return this;
    }

    /**
     * Empty body: sending an event has no effect.
     */
    public void send() {
    }
}
