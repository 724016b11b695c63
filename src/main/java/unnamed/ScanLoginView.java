package unnamed;

import android.support.v4.app.FragmentActivity;

/**
 * The screen that scanned a login code: it hears that the server took the scan (then asks the
 * user to confirm) or the error.
 */
public interface ScanLoginView {
    void showLoading();

    void hideLoading();

    void onScanSuccess();

    void onError(Throwable throwable);

    FragmentActivity getFragmentActivity();
}
