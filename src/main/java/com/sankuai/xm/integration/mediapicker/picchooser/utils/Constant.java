/*
 * Shared string keys naming the picker's original-image and show-preview options.
 */
package com.sankuai.xm.integration.mediapicker.picchooser.utils;

import com.meituan.android.paladin.b;

public class Constant {
    static {
        b.a("889c23bb8291100b199ba4c9f041b376");
    }

    /**
     * These keys are not final, so any code can reassign them at runtime.
     */
    public static String USE_ORIGIN_IMAGE = "isOriginImage";

    public static String MEDIA_PICK_SHOW_PREVIEW = "isShowPreview";

}
