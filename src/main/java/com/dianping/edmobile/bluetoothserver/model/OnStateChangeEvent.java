/*
 * Carries a single int state value that receivers of the event read through getState.
 */
package com.dianping.edmobile.bluetoothserver.model;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class OnStateChangeEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int state;

    static {
        b.a("6f95bdc104fd42be3655aff29507f23a");
    }

    public int getState() {
        return this.state;
    }
}
