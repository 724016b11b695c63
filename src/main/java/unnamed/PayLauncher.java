package unnamed;

import android.app.Activity;

/**
 * Starts a payment of the given order with the pay type the user selected.
 */
public interface PayLauncher {
    void startWxnpPay(Activity activity, String orderNo, String selectedPayType);
}
