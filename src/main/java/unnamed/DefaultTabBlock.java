package unnamed;

import android.content.Context;

/**
 * The bottom tabs of an account that may use the AI assistant but is outside the "experiment"
 * group: the standard tabs of HomeTabHost, with no assistant tab.
 */
public class DefaultTabBlock extends HomeTabHost {

    public DefaultTabBlock(Context context) {
        super(context);
    }
}
