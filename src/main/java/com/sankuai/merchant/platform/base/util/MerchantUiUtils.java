package com.sankuai.merchant.platform.base.util;

import unnamed.UiUtils2;

/**
 * The screens' view helpers ({@link UiUtils2}: the current poi, keyboard, touch areas) under the
 * name some screens use.
 */
public class MerchantUiUtils extends UiUtils2 {
}
