/*
 * Sends an "exception" event to the data reporter, carrying the given name, func and msg as map
 * entries. The single static method first offers the call to an installed patch redirect; only
 * when no patch takes it does it build the map and pass it to the DataReporterWrapper singleton.
 */
package com.sankuai.xm.base;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.extendwrapper.DataReporterWrapper;

import java.util.HashMap;
import java.util.Map;

public class ExceptionStatistics {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("1bfcdc751092c2149840f271968d2014");
    }

    public static void report(String name, String func, String msg) {
        Object[] args = {name, func, msg};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        // When PatchProxy supports this call, the patched code runs instead and nothing is
        // reported from here.
        if (PatchProxy.isSupport(args, null, quickRedirect, true, "b381f6011ddedf11e28c0f00b0c1b746", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, quickRedirect, true, "b381f6011ddedf11e28c0f00b0c1b746");
            return;
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("name", name);
        hashMap.put("func", func);
        hashMap.put("msg", msg);
        DataReporterWrapper.getInstance().reportEvent("exception", hashMap);
    }
}
