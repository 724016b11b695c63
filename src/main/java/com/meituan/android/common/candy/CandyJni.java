package com.meituan.android.common.candy;

import android.content.Context;

/**
 * The native end of the candy request-signing engine. Its library is not in this build, so a
 * call throws UnsatisfiedLinkError, which the callers catch: no client key is made.
 */
public class CandyJni {

    public static native String CandyClientKey(Context context, byte[] seed, String salt);
}
