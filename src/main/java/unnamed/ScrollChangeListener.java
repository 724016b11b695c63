/*
 * A single-method callback told of a scroll change on a view, along with two int positions.
 */
package unnamed;

import android.view.View;

public interface ScrollChangeListener {

    void onScrollChanged(View view, int l, int t);

}
