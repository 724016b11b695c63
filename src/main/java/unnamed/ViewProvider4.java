/*
 * Supplies an inner View by weak reference; get() may return null.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public interface ViewProvider4 {

    WeakReference<View> getXpbInnerView();
}
