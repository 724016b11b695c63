/*
 * A mutable holder of a secret, a key alias and an int type, set directly through public fields
 * with no constructor logic or checks.
 */
package com.dianping.nvnetwork.tnold.secure;

import com.meituan.robust.ChangeQuickRedirect;

public final class SecureParams {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String secret;
    public String keyAlias;
    public int type;

    static {
        com.meituan.android.paladin.b.a(656839641782680127L);
    }
}
