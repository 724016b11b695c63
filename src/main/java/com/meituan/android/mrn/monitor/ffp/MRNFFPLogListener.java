/*
 * Holds the most recent FFPLogEvent that Weaver delivers to this listener and uses it to answer
 * whether FFP logging applies to an MRN page. registerListener subscribes it for FFPLogListener
 * callbacks, onLogStateDetermined stores each event, and isEnableFFP reads the stored one; until
 * an event arrives the answer is false.
 */
package com.meituan.android.mrn.monitor.ffp;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.ffp.FFPLogEvent;
import com.meituan.android.common.weaver.interfaces.ffp.FFPLogListener;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNFFPLogListener implements FFPLogListener {
    static {
        a.c(442199059113307506L);
    }
    public static final String TAG = "MRNFFPLogListener";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile because the callback that writes it and isEnableFFP that reads it may run on
     * different threads, so each read sees the latest event written.
     */
    public volatile FFPLogEvent event;

    public MRNFFPLogListener() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When the patch proxy reports support for this method id, the call is handed to it and
        // the body below is skipped.
        if (PatchProxy.isSupport(args, this, redirect, 11067953)) {
            PatchProxy.accessDispatch(args, this, redirect, 11067953);
            return;
        }
        this.event = null;
    }

    @SuppressLint("WrongConstant")
    public boolean isEnableFFP() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11623134)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 11623134);
        }
        if (this.event == null) {
            return false;
        }
        // True only when the start event exists, its techStack is non-null and contains "mrn", and
        // the event reports isEnable(1); any missing part gives false.
        if (!(this.event.startEvent == null || this.event.startEvent.techStack == null ||
                !this.event.startEvent.techStack.contains("mrn") || !this.event.isEnable(1))) {
            return true;
        }
        return false;
    }

    @Override // com.meituan.android.common.weaver.interfaces.ffp.FFPLogListener
    @SuppressLint("WrongConstant")
    public void onLogStateDetermined(@NonNull FFPLogEvent event) {
        // Replaces any earlier event, so only the latest decision counts.
        this.event = event;
    }

    public void registerListener() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7810431)) {
            PatchProxy.accessDispatch(args, this, redirect, 7810431);
            return;
        }
        Weaver.getWeaver().registerListener(this, FFPLogListener.class);
    }

    public void unregisterListener() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3983255)) {
            PatchProxy.accessDispatch(args, this, redirect, 3983255);
            return;
        }
        Weaver.getWeaver().unregisterListener(this, FFPLogListener.class);
    }
}
