/*
 * Receives payment outcomes: either a plain error message, or a failure with its token, code and
 * details.
 */
package unnamed;

import com.meituan.android.cashier.bridge.paybase.moduleinterface.PayFailInfo;

public interface PayResultCallback {
    void onError(String message);
    void onPayFailed(String payToken, int errorCode, PayFailInfo payFailInfo);
}
