package com.sankuai.merchant.platform.utils;

/**
 * {@link CollectionUtils} under the second name the screens import.
 */
public final class CollectionUtils2 extends CollectionUtils {
    private CollectionUtils2() {
    }
}
