/*
 * Fluent front end for opening a media preview. create makes a builder that owns a fresh
 * PreviewParams, and the setters write the current index, session id and message uuid into it.
 * previewImage then hands the context, those params and the MediaInfo list to whatever
 * IMediaPreviewer ServiceManager supplies. The params are read only at that last call, so setters
 * must run before previewImage.
 */
package com.sankuai.xm.integration.mediapreviewer;

import android.content.Context;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.log.MLog;

import java.util.List;

public class MediaPreviewBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context mContext;
    public PreviewParams mParams;

    static {
        a.c(-64365945376643096L);
    }

    public MediaPreviewBuilder(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6271350)) {
            PatchProxy.accessDispatch(args, this, redirect, 6271350);
            return;
        }
        // One PreviewParams per builder. Every setter mutates this same object, and previewImage
        // passes it on as it stands.
        this.mParams = new PreviewParams();
        this.mContext = context;
    }

    public void previewImage(List<MediaInfo> list) {
        Object[] args = {list};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5798822)) {
            PatchProxy.accessDispatch(args, this, redirect, 5798822);
            return;
        }
        // The previewer is looked up on each call rather than cached, so a service registered
        // after create is still found.
        IMediaPreviewer iMediaPreviewer = ServiceManager.getService(IMediaPreviewer.class);
        if (iMediaPreviewer == null) {
            iMediaPreviewer = ServiceManager.getService(IMediaPreviewer.class);
        }
        // When no service is found, nothing is shown to the user except a toast with the
        // no-service string, and a warning is logged.
        if (iMediaPreviewer != null) {
            iMediaPreviewer.previewImage(this.mContext, this.mParams, list);
            return;
        }
        ToastUtils.showToast(this.mContext, R.string.xm_sdk_image_preview_no_service);
        MLog.w("MediaPreviewBuilder", "previewImage:: media previewer proxy is not available.");
    }

    /**
     * Equivalent to the constructor unless a PatchProxy redirect answers instead. It exists so
     * chains can start statically, e.g. create(ctx).setCurrentIndex(2).previewImage(list).
     */
    public static MediaPreviewBuilder create(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, null, redirect, 4292307) ? (MediaPreviewBuilder) PatchProxy.accessDispatch(args, null, redirect, 4292307) : new MediaPreviewBuilder(context);
    }

    /**
     * The setters have no PatchProxy check. Each one writes straight into mParams and returns this
     * so that calls can chain.
     */
    public MediaPreviewBuilder setCurrentIndex(int currentIndex) {
        this.mParams.currentIndex = currentIndex;
        return this;
    }

    public MediaPreviewBuilder setSessionId(String sessionId) {
        this.mParams.sessionId = sessionId;
        return this;
    }

    public MediaPreviewBuilder setMsgUuid(String msgUuid) {
        this.mParams.msgUuid = msgUuid;
        return this;
    }
}
