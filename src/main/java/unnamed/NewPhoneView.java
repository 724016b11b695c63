/*
 * Screen callbacks: a countdown display taking text and an int, a toast message, and resume
 * handling.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface NewPhoneView extends LifecycleCallback4 {
    void showCountdown(@NonNull String str, int i);

    void showToast(@NonNull String str);

    void onResume();
}
