/*
 * Plain data holder marked @MsiSupport that carries a video's duration as a float and its height
 * and width as whole numbers, with no logic of its own.
 */
package com.meituan.msi.api.component.video;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class VideoMetadata {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.PaladinRegistry.register("eeb8cdbe262dd12ca82cd5c619207c1f");
    }

    /**
     * 视频长度。
     */
    public float duration;

    /**
     * 视频高度。
     */
    public int height;

    /**
     * 视频宽度。
     */
    public int width;

}
