/*
 * Empty marker class with a no-argument constructor; only its type carries meaning.
 */
package com.dianping.horai.dataservice;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 退出要清除排队信息
 */
public class QueueLogoutEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    public QueueLogoutEvent() {
    }
}
