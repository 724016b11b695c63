package com.meituan.android.mrn.base.service.babel;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Empty base class that bounds the extra payload type of report params; Keep retains it through
 * code shrinking.
 */
@Keep
public class MrnBabelReportParamExtra {

    static {
        Paladin.record(2138652803144151521L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

}
