/*
 * Empty marker class with no instance fields, so only its type carries meaning.
 */
package com.dianping.horai.dataservice;

import com.meituan.robust.ChangeQuickRedirect;

public class AllDataEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
}
