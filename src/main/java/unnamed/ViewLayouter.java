/*
 * Single-method hook that applies RelativeLayout parameters to a view.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

public interface ViewLayouter {
    void applyLayout(View view, RelativeLayout.LayoutParams layoutParams);
}
