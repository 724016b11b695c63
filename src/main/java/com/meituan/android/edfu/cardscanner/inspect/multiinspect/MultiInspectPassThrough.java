/*
 * ResultConverter for MultiInspectResult that returns its argument unchanged, so no conversion
 * step alters the inspection result; a null input comes back as null.
 */
package com.meituan.android.edfu.cardscanner.inspect.multiinspect;

import com.meituan.android.edfu.cardscanner.inspect.ResultConverter;
import com.meituan.robust.ChangeQuickRedirect;

public class MultiInspectPassThrough implements ResultConverter<MultiInspectResult> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("2e7b1fe8d4bc94b678fb98f62611753d");
    }

    @Override
    public MultiInspectResult convert(MultiInspectResult multiInspectResult) {
        return multiInspectResult;
    }
}
