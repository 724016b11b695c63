/*
 * Implementers supply a y-range and a set of agent names, and receive hot-zone item lists together
 * with the scroll direction.
 */
package unnamed;

import com.dianping.shield.entity.HotZoneYRange;
import com.dianping.shield.entity.ScrollDirection;

import java.util.ArrayList;
import java.util.Set;

public interface HotZoneObserver {

    HotZoneYRange defineStatusHotZone();

    Set<String> observerAgents();

    void onHotZoneLocationChanged(ArrayList<HotZoneItem> hotZone, ScrollDirection direction); //滑动方向
}
