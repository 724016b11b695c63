/*
 * Codec result type with no fields of its own; its only added behaviour is reporting command code
 * 110.
 */
package com.dianping.sdk.pike.packet;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

import unnamed.CodecResult;

@Keep
public class RrpcMessageUpReplyMinuteNewBean extends CodecResult {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(719583168340072820L);
    }

    @Override
    public int command() {
        return 110;
    }
}
