package com.meituan.android.mrn.base.service.babel;

import android.support.annotation.Nullable;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds the outcome of a report as a numeric code, optional typed data and a message.
 */
public class MrnBabelReportResult<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2621859147516171122L);
    }

    /**
     * The shared defaults use 0 for success and -1 for failure.
     */
    public int code;

    @Nullable
    public T data;
    public String msg;

    /**
     * Raw-typed shared instances with an empty message and null data. Their fields are public and
     * mutable, so a change made through one reference is seen by every user.
     */
    public static final MrnBabelReportResult DEFAULT_FAIL = new MrnBabelReportResult<>(-1, "");
    public static final MrnBabelReportResult DEFAULT_SUCC = new MrnBabelReportResult<>(0, "");

    /**
     * Leaves data null.
     */
    public MrnBabelReportResult(int code, String msg) {
        if (PatchProxy.isSupport(new Object[]{code, msg}, this, changeQuickRedirect, 6626949)) {
            PatchProxy.accessDispatch(new Object[]{code, msg}, this, changeQuickRedirect, 6626949);
            return;
        }
        this.code = code;
        this.msg = msg;
    }

    public MrnBabelReportResult(int code, T data, String msg) {
        if (PatchProxy.isSupport(new Object[]{code, data, msg}, this, changeQuickRedirect, 738150)) {
            PatchProxy.accessDispatch(new Object[]{code, data, msg}, this, changeQuickRedirect, 738150);
            return;
        }
        this.code = code;
        this.data = data;
        this.msg = msg;
    }
}
