/*
 * Integer codes naming each kind of channel timeout, plus the interval used for most of those
 * kinds.
 */
package com.sankuai.xm.login.manager.channel;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

public class TimeoutConst {
    /**
     * Each code is distinct, so kinds can be told apart by value; 6 is not assigned here.
     */
    public static final int TIMEOUT_CONNECT = 1;
    public static final int TIMEOUT_EXCHANGE = 2;
    public static final int TIMEOUT_LOGIN = 3;
    public static final int TIMEOUT_LOGOFF = 4;
    public static final int TIMEOUT_PING = 5;
    public static final int TIMEOUT_QUICK_FIRST_PING = 7;
    public static final int TIMEOUT_QUICK_SECOND_PING = 8;
    public static final int TIMEOUT_QUICK_THIRD_PING = 9;
    public static final int TIMEOUT_SPEED_TEST = 10;

    /**
     * Each interval pairs with the code sharing its name prefix; speed test has no interval here.
     */
    public static final int TIMEOUT_CONNECT_INTERVAL = 10000;
    public static final int TIMEOUT_EXCHANGE_INTERVAL = 10000;
    public static final int TIMEOUT_LOGIN_INTERVAL = 10000;
    public static final int TIMEOUT_LOGOFF_INTERVAL = 3000;
    public static final int TIMEOUT_PING_INTERVAL = 5000;
    /**
     * The three quick pings get shorter in turn: 5000, 4000, then 3000.
     */
    public static final int TIMEOUT_QUICK_FIRST_PING_INTERVAL = 5000;
    public static final int TIMEOUT_QUICK_SECOND_PING_INTERVAL = 4000;
    public static final int TIMEOUT_QUICK_THIRD_PING_INTERVAL = 3000;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once, when the class is first initialized.
        a.c(7142422002599088334L);
    }
}
