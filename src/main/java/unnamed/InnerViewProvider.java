/*
 * Contract for any type that can hand out a single inner View.
 */
package unnamed;

import android.view.View;

public interface InnerViewProvider {
    View getInnerView();
}
