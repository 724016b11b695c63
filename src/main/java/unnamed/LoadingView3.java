/*
 * Contract for a screen that shows and hides a loading indicator and exposes its FragmentActivity.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

public interface LoadingView3 {
    void showLoading();
    FragmentActivity getFragmentActivity();
    void hideLoading();
}
