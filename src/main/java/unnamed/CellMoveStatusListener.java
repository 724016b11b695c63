package unnamed;

import com.dianping.shield.entity.ExposeScope;
import com.dianping.shield.entity.ScrollDirection;

/**
 * A cell that hears each of its rows come into and go out of view, with the exposure scope, the
 * scroll direction and the row's section and row.
 */
public interface CellMoveStatusListener {
    void onAppear(ExposeScope exposeScope, ScrollDirection scrollDirection, int section, int row);

    void onDisappear(ExposeScope exposeScope, ScrollDirection scrollDirection, int section, int row);
}
