/*
 * Callback set for a fingerprint check: success carries the platform result, while failure, help,
 * cancel and error carry nothing.
 */
package unnamed;

import android.hardware.fingerprint.FingerprintManager;

public interface FingerprintAuthCallback {
    // 生物认证成功
    void onAuthenticated(FingerprintManager.AuthenticationResult result);

    // 生物认证失败
    void onFailed();

    // 失败原因
    void onHelp();

    // 生物认证取消
    void onCancel();

    // 生物认证错误
    void onError();
}
