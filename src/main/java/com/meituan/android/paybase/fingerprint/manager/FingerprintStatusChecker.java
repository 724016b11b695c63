/*
 * Queries fingerprint readiness (support, hardware, enrolled prints, secure keyguard) and starts
 * authentication.
 */
package com.meituan.android.paybase.fingerprint.manager;

public interface FingerprintStatusChecker {

    boolean isSupported();

    void startAuthentication();

    boolean isHardwareDetected();

    boolean hasEnrolledFingerprints();

    boolean isKeyguardSecure();
}
