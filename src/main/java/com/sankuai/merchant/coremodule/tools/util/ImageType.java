/*
 * Lists four image formats as constants, with no methods of its own.
 */
package com.sankuai.merchant.coremodule.tools.util;

import com.meituan.robust.ChangeQuickRedirect;

public enum ImageType {
    JPEG, PNG, GIF, WEBP;

    public static ChangeQuickRedirect changeQuickRedirect;
}
