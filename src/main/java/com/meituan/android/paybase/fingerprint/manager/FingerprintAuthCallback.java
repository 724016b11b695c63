/*
 * Reports a fingerprint authentication starting, then its outcome: success with the platform
 * AuthenticationResult, failure or cancellation.
 */
package com.meituan.android.paybase.fingerprint.manager;

import android.hardware.fingerprint.FingerprintManager;

public interface FingerprintAuthCallback {

    void onAuthenticationStart();

    void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result);

    void onAuthenticationFailed();

    void onAuthenticationCancelled();
}
