/*
 * Receives a SoterHelper handed back as the result of an operation.
 */
package com.meituan.android.paybase.fingerprint.soter.soterexternal;

public interface SoterResultCallback {

    public void onResult(SoterHelper ret);
}
