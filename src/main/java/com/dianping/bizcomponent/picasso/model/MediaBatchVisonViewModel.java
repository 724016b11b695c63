/*
 * A plain holder with no methods: a preview callback and media beans keyed by string. The beans
 * sit in a LinkedHashMap, so iteration follows insertion order; other code fills and reads both
 * fields.
 */
package com.dianping.bizcomponent.picasso.model;

import com.dianping.bizcomponent.widgets.videoview.bean.BizMixedMediaBean;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.LinkedHashMap;

import unnamed.MediaBatchVisionPreviewInterface;

public class MediaBatchVisonViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public MediaBatchVisionPreviewInterface previewInterface;
    public LinkedHashMap<String, BizMixedMediaBean> videoBeanMap;

    static {
        a.c(4545661339580398484L);
    }
}
