/*
 * Maps short extension strings to four image types; getImageTypeByName returns the constant whose
 * stored name equals the input, or null when none does.
 */
package com.sankuai.merchant.pictures.picupload.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public enum ImageType {
    JPEG("jpg"), PNG("png"), GIF("gif"), WEBP("webp");
    public static ChangeQuickRedirect changeQuickRedirect;
    private String typeName;

    ImageType(String typeName) {
        this.typeName = typeName;
    }

    public static ImageType getImageTypeByName(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, null, changeQuickRedirect, true, 9316, new Class[]{String.class}, ImageType.class)) {
            return (ImageType) PatchProxy.accessDispatch(new Object[]{name}, null, changeQuickRedirect, true, 9316, new Class[]{String.class}, ImageType.class);
        }
        // Null or empty input returns null before the loop.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        for (ImageType type : values()) {
            // The match is exact and case-sensitive: "png" gives PNG, but "PNG" or "jpeg" give
            // null, since JPEG is stored as "jpg".
            if (type.typeName.equals(name)) {
                return type;
            }
        }
        return null;
    }
}
