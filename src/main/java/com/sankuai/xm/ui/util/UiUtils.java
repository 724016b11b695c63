package com.sankuai.xm.ui.util;

/**
 * The chat kit's screen and keyboard helpers under the name the older UI (com.sankuai.xm.ui)
 * imports them by.
 */
public class UiUtils extends com.sankuai.xm.chatkit.util.UiUtils {
}
