package com.sankuai.merchant.orders.orderlist.contract;

/**
 * What the order list fragments ask of their presenter. attach and detach bracket the view's life;
 * both loads run against the view's current filter.
 */
public interface OrderListPresenter {

    /**
     * The view is ready: the first load starts and order updates are listened for.
     */
    void attach();

    /**
     * The view is going away: polling and push updates stop.
     */
    void detach();

    /**
     * Loads the list again for a changed filter; true starts over from the first page.
     */
    void loadData(boolean showLoading);

    /**
     * Loads orders for the list: true reloads from the first page, false fetches the next page
     * after the smallest notice timestamp seen.
     */
    void loadOrders(boolean refresh);
}
