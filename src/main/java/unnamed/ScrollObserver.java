/*
 * Supplies the agent names it watches and a Y-range hot zone, and receives reach and scroll-out
 * calls per agent and direction.
 */
package unnamed;

import com.dianping.shield.entity.HotZoneYRange;
import com.dianping.shield.entity.ScrollDirection;

import java.util.Set;

public interface ScrollObserver {

    void scrollOut(String agent, ScrollDirection direction);

    void scrollReach(String agent, ScrollDirection direction);

    Set<String> observerAgents();

    HotZoneYRange defineHotZone();
}
