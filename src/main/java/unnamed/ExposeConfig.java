package unnamed;

import com.dianping.shield.entity.ExposeScope;

/**
 * How an item's exposure is reported: in which scope it counts as shown (scope), how long it
 * must stay before it is reported (delay, ms), the least time between two reports (interval,
 * ms), how many reports at most (maxCount), who hears them (listener) and the data handed on
 * (cellObject).
 */
public class ExposeConfig {
    public ExposeScope scope = ExposeScope.PX;
    public long delay;
    public long interval;
    public int maxCount = Integer.MAX_VALUE;
    public CellBindListener listener;
    public Object cellObject;
}
