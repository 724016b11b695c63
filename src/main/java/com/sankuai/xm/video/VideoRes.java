/*
 * Holds the result codes, 0 for success and 1 for failure, which uploads also compare against the
 * server's rescode.
 */
package com.sankuai.xm.video;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

public class VideoRes {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int RES_SUCCESS = 0;
    public static final int RES_FAIL = 1;

    static {
        a.c(-2460909023834813790L);
    }
}
