package com.meituan.msi.api.report;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.common.MtPrivacyParam;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.HashMap;

@MsiSupport
public class CatParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HashMap<String, String> tags;
    /**
     * Each metric key maps to a list, so one report can carry several float samples.
     */
    public HashMap<String, ArrayList<Float>> values;

    /**
     * Sent as the metric's extra when not empty.
     */
    public String extra;

    /**
     * The privacy scene token of the request.
     */
    public MtPrivacyParam _mt;

    static {
        Paladin.record("c1c8f9a99e61a4faaa433c81bfc099d0");
    }
}
