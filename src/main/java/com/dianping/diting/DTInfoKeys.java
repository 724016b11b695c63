package com.dianping.diting;

/**
 * The named fields of a page-view or event report (the "diting" analytics keys). {@link #toString()}
 * gives the field's name in the report; a custom key goes to the report's "custom" map instead of
 * its top-level fields.
 */
public enum DTInfoKeys {
    POI_ID("poi_id"),
    SHOP_ID("shop_id"),
    SHOP_UUID("shopuuid"),
    DEAL_ID("deal_id"),
    ORDER_ID("order_id"),
    SKU_ID("sku_id"),
    BIZ_ID("biz_id"),
    CAT_ID("cat_id"),
    CITY_ID("city_id"),
    QUERY_ID("query_id"),
    KEYWORD("keyword"),
    TITLE("title"),
    URL("url"),
    INDEX("index"),
    ELEMENT_ID("element_id"),
    BU_ID("bu_id"),
    STATUS("status"),
    FIRST_PV("first_pv", true);

    private final String key;
    private final boolean custom;

    DTInfoKeys(String key) {
        this(key, false);
    }

    DTInfoKeys(String key, boolean custom) {
        this.key = key;
        this.custom = custom;
    }

    /** Whether the field belongs in the report's "custom" map. */
    public boolean isCustom() {
        return custom;
    }

    @Override
    public String toString() {
        return key;
    }
}
