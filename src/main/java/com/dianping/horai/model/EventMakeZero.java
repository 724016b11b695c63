/*
 * Declares a class whose only member is a static ChangeQuickRedirect field.
 */
package com.dianping.horai.model;

import com.meituan.robust.ChangeQuickRedirect;

public class EventMakeZero {
    public static ChangeQuickRedirect changeQuickRedirect;
}
