package com.meituan.msc.mmpviews.scroll.custom.manager;

import unnamed.PairConsumer;

/**
 * Adapts collectGridInfo for one controller to the PairConsumer interface.
 */
final class GridViewsInfoConsumer implements PairConsumer {
    private final MSCCustomScrollController controller;

    private GridViewsInfoConsumer(MSCCustomScrollController controller) {
        this.controller = controller;
    }

    public static PairConsumer of(MSCCustomScrollController controller) {
        return new GridViewsInfoConsumer(controller);
    }

    @Override
    public void accept(Object arg0, Object arg1) {
        // The first argument must be an Integer and the second a GridNodeInfo, otherwise the casts
        // throw.
        MSCCustomScrollController.collectGridInfo(this.controller, (Integer) arg0, (GridViewsInfo.GridNodeInfo) arg1);
    }
}
