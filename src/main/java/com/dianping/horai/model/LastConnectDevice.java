/*
 * Plain holder of two public string fields, mac and name, with no behaviour.
 */
package com.dianping.horai.model;

import com.meituan.robust.ChangeQuickRedirect;

public class LastConnectDevice {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String mac;
    public String name;
}
