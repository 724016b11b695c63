package com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors;

import android.content.Context;

/**
 * The guard's request-signing interceptor for clients of no particular HTTP library. As with
 * MtRetrofitInterceptor (the native signing engine and its keys are not in this build), it signs
 * nothing.
 */
public class CommonCandyInterceptor {

    public CommonCandyInterceptor(Context context) {
    }
}
