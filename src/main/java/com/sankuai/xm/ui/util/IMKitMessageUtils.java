package com.sankuai.xm.ui.util;

/**
 * The message factories under the name the older UI (com.sankuai.xm.ui) imports them by.
 */
public class IMKitMessageUtils extends com.sankuai.xm.imui.common.util.IMKitMessageUtils {
}
