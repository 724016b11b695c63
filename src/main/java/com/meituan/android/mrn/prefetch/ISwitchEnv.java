/*
 * Supplies the rule URL for a given action in the current environment.
 */
package com.meituan.android.mrn.prefetch;

import android.content.Context;

public interface ISwitchEnv {
    String getRuleUrl(Context context, String action);
}
