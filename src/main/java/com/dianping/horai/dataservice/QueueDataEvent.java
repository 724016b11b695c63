/*
 * Empty marker class with a no-argument constructor; only its type carries meaning.
 */
package com.dianping.horai.dataservice;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 更新排队信息事件
 */
public class QueueDataEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    public QueueDataEvent(){

    }
}
