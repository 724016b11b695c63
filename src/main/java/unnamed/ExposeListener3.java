/*
 * Callback contract told when an exposure scope appears or disappears, along with the scroll
 * direction.
 */
package unnamed;

import com.dianping.shield.entity.ExposeScope;
import com.dianping.shield.entity.ScrollDirection;

public interface ExposeListener3 {
    void onAppear(ExposeScope exposeScope, ScrollDirection dir);

    void onDisappear(ExposeScope exposeScope, ScrollDirection dir);
}
