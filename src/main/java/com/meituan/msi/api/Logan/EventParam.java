/*
 * Carries a log event's tag, description and string-to-string detail map as public fields, with no
 * behaviour of its own.
 */
package com.meituan.msi.api.Logan;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;

@MsiSupport
public class EventParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String logTag;
    public String logDesc;
    public HashMap<String, String> logDetails;

    static {
        Paladin.record(1435296953578507989L);
    }
}
