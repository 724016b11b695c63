package com.sankuai.merchant.home.marketing.poi.module;

/**
 * One module of the store management page (PoiManagementFragment): refreshed with the chosen
 * store each time the page shows it or another store is picked.
 */
public interface AlbumModuleCallback {
    /** Loads and shows the module's data for the store. */
    void refresh(int poiId, String poiName);

    /** The module's name, as the page's tracking knows it. */
    default String getName() {
        return getClass().getSimpleName();
    }
}
