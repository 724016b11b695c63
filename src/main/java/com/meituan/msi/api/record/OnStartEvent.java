/*
 * Empty MsiSupport-annotated event type with no fields; its static block runs once at class
 * initialization.
 */
package com.meituan.msi.api.record;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class OnStartEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a(8879257769485489076L);
    }
}
