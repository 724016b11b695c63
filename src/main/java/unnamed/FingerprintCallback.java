/*
 * Defines four fingerprint authentication events; only success carries the FingerprintManager
 * authentication result.
 */
package unnamed;

import android.hardware.fingerprint.FingerprintManager;

public interface FingerprintCallback {
    public void onError();
    public void onFail();
    public void onStart();
    public void onSucceeded(FingerprintManager.AuthenticationResult authenticationResult);
}
