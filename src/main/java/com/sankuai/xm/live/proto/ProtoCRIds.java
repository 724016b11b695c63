/*
 * Holds the URI values that the packet classes in this package pass to setUri. Each packet writes
 * the same number literally instead of referring to these constants, so a changed value must be
 * updated in both places.
 */
package com.sankuai.xm.live.proto;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

public class ProtoCRIds {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int URI_CR_MSG_CUSTOM = 27525170;
    public static final int URI_CR_MSG_FACE = 27525131;
    public static final int URI_CR_MSG_LIKE = 27525132;
    public static final int URI_CR_MSG_TEXT = 27525130;
    public static final int URI_CR_NOTICE = 27525220;
    /**
     * The send and reply URIs differ by one: 27525121 and 27525122.
     */
    public static final int URI_CR_SEND_MSG = 27525121;
    public static final int URI_CR_SEND_MSG_RES = 27525122;

    static {
        a.c(911455244689967011L);
    }
}
