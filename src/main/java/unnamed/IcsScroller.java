/*
 * FlingScroller for API 14 and up; computeScroll just advances the inherited scroller's offset.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(14)
public class IcsScroller extends FlingScroller {

    public IcsScroller(Context context) {
        super(context);
    }

    @Override
    public boolean computeScroll() {
        return scroller.computeScrollOffset();
    }
}
