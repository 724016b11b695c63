/*
 * Creates a SoterHelper for the Context it is given.
 */
package com.meituan.android.paybase.fingerprint.soter.soterexternal;

import android.content.Context;

public interface SoterHelperFactory {

    public SoterHelper createSoterHelper(Context context);
}
