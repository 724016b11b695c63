package com.sankuai.eh.component.service;

import com.meituan.android.merchant.appshell.AppShellGlobal;

/**
 * What the EH components ask of the host app beyond its context and scheme provider (see
 * {@link a}): the channel the app was published through.
 */
public final class EHServiceLocator {

    private static final EHServiceLocator INSTANCE = new EHServiceLocator();

    private EHServiceLocator() {
    }

    public static EHServiceLocator getInstance() {
        return INSTANCE;
    }

    /** The host app's channel; "" before the app shell is configured. */
    public String getChannel() {
        return AppShellGlobal.getChannel();
    }
}
