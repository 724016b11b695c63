package com.sankuai.meituan.merchant.datacenter;

/**
 * POI选择器子项.
 */
class PoiChildItem {
    /**
     * Only poiName, not label, decides whether the item can be clicked.
     */
    String label;
    int poiId; // POI_ID

    String poiName; // POI名称

    String districtName; // 商圈名称, set on header rows only

    final PoiChildListAdapter adapter;

    PoiChildItem(PoiChildListAdapter adapter){
        super();
        this.adapter = adapter;
    }

}
