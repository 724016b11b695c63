/*
 * Declares an empty public class with no fields or methods.
 */
package com.sankuai.merchant.platform.fast.baseui;

public class BaseUiResources {
}
