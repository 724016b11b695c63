/*
 * Carries no data of its own, so only its type tells a receiver anything.
 */
package com.dianping.horai.common.event;

import com.meituan.robust.ChangeQuickRedirect;

public class HDSettingsRefreshEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
}
