package com.sankuai.merchant.business.merchantvip.dishmanagementv2.interfaces;

/**
 * One tab of a ConfigureTabBlock / DishConfigureTabBlock: the text shown on it and the id the
 * block selects it by and hands to onTabClick.
 */
public interface TabItem {
    String getTitle();

    int getId();
}
