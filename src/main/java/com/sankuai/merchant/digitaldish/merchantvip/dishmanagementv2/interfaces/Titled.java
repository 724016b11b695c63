/*
 * Contract for items that expose a title string and an int id.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.interfaces;

public interface Titled {

    String getTitle();

    int getId();
}
