package com.sankuai.merchant.platform.base.util;

import unnamed.UiUtils2;

/**
 * The current shop's id and name ({@link UiUtils2}) under the name some screens use.
 */
public class ShopIdProvider extends UiUtils2 {
}
