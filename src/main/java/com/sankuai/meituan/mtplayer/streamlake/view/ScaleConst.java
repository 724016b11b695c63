/*
 * Groups the integer video scaling modes 1, 2 and 3 inside a source-retained annotation, so the
 * constants are usable anywhere while the annotation itself leaves no trace in class files.
 */
package com.sankuai.meituan.mtplayer.streamlake.view;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ScaleConst {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-4587330913236248528L);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoScaleMode {
        int VIDEO_SCALING_MODE_SCALE_TO_FIT = 1;
        int VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING = 2;
        int VIDEO_SCALING_MODE_NOSCALE_TO_FIT = 3;
    }
}
