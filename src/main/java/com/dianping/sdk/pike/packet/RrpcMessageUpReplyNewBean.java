/*
 * Codec result type with no fields of its own; it differs from the other field-less result only in
 * its command code, 108 here.
 */
package com.dianping.sdk.pike.packet;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

import unnamed.CodecResult;

@Keep
public class RrpcMessageUpReplyNewBean extends CodecResult {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(29857458285607652L);
    }

    @Override
    public int command() {
        return 108;
    }
}
