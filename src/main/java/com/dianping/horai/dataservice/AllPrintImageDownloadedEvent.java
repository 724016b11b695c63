/*
 * Empty marker class with only a no-argument constructor; its type alone is the signal.
 */
package com.dianping.horai.dataservice;

import com.meituan.robust.ChangeQuickRedirect;

public class AllPrintImageDownloadedEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AllPrintImageDownloadedEvent() {
    }
}
