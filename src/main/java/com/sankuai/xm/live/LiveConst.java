/*
 * Holds integer result codes in the nested ResConst class, with 0 as RES_OK and each other value
 * as a named error code.
 */
package com.sankuai.xm.live;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

public class LiveConst {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(271136050968568393L);
    }

    public static class ResConst {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final int RES_OK = 0;
        public static final int RES_PARAM_INVAILD = 1;
        public static final int ERR_TEXT_TOO_LONG = 2;
        public static final int ERR_NOT_LOGIN = 7;
        public static final int ERR_SWITCH_CONNECTION_FAILED = 8;
        public static final int ERR_UNSUPPORT_MSG_TYPE = 10;
    }
}
