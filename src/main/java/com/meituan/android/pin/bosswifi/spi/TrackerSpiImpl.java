/*
 * Forwards SPI log calls to EventTracker2.track, with or without a map of values; when PatchProxy
 * reports a redirect for a method, the redirect handles the call and nothing is tracked here.
 */
package com.meituan.android.pin.bosswifi.spi;

import com.meituan.android.pin.bosswifi.tracker.EventTracker2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class TrackerSpiImpl implements ITrackerSpi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a(4200140665390976335L);
    }

    @Override
    public void log(final String name, final Map<String, Object> val) {
        Object[] os = {name, val};
        ChangeQuickRedirect changeQuickRedirect = TrackerSpiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7816814)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7816814);
            return;
        }
        // The event name and value map are passed on as given, with no copying or checking here.
        EventTracker2.track(name, val);
    }

    @Override
    public void log(final String name) {
        Object[] os = {name};
        ChangeQuickRedirect changeQuickRedirect = TrackerSpiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9058732)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9058732);
            return;
        }
        EventTracker2.track(name);
    }
}
