/*
 * Contract for items that expose a title string and an integer id.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.interfaces;

public interface TitledItem {
     String getTitle();

     int getId();
}
