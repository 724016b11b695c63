/*
 * Data-free marker posted as a sticky EventBus event whenever the poll fragment has written new
 * badge counts.
 */
package com.dianping.ktv.booking.model;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

public class KTVBookingUpdateNotation {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-371520493173223898L);
    }

    public KTVBookingUpdateNotation() {}
}
