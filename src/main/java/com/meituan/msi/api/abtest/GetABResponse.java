/*
 * Result of an A/B lookup: data holds the experiment's expression value, and extra maps names to
 * the experiment's extra strategy beans.
 */
package com.meituan.msi.api.abtest;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

@MsiSupport
public class GetABResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String data;
    public Map<String, Object> extra;

    static {
        Paladin.record(1509205213718623028L);
    }
}
