/*
 * Holds the options for one media pick request: a count limit and the tip shown when it is
 * reached, a filter list, a maximum image size, the media kinds and sources as bit flags, and
 * whether the editor is on. The constructor fills in the defaults, and callers then set the public
 * fields directly.
 */
package com.sankuai.xm.integration.mediapicker;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MediaPickParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int limit;
    public CharSequence limitHitTips;
    public String[] filter;
    public long maxImageSize;
    public int mediaType;
    public int source;
    public boolean enableEditor;

    public static final int TYPE_IMAGE = 0x01;
    public static final int TYPE_VIDEO = 0x02;
    /**
     * Bitwise OR of the two kind flags, so 0x01 | 0x02 gives 0x03, meaning images and videos.
     */
    public static final int TYPE_ALL = TYPE_IMAGE | TYPE_VIDEO;

    public static final int SOURCE_ALBUM = 0x01;
    public static final int SOURCE_CAMERA = 0x02;

    static {
        a.c(-4994338214939854379L);
    }

    public MediaPickParams() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MediaPickParams.changeQuickRedirect;
        // When the patch proxy takes this call, the method returns before any default below is
        // set.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15099053)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15099053);
            return;
        }
        limit = 0;
        limitHitTips = null;
        maxImageSize = 0L;
        filter = null;
        mediaType = TYPE_IMAGE;
        source = SOURCE_ALBUM;
        enableEditor = false;
    }
}
