/*
 * Maps child item positions and supplies non-null sticky data.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface StickyDataProvider<T> {

    int mapPosition(int childItem);

    @NonNull
    T getStickyData();

}
