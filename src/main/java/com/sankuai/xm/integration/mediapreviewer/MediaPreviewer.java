/*
 * Opens the image preview screen. previewImage builds an intent addressed by the preview
 * activity's action string, puts only the message uuid and session id into the extras that
 * PreviewActivity reads, and starts it through ActivityUtils. The images themselves are not
 * passed: the preview screen loads them from PreviewRepo by session id, so that list must be
 * filled for the session beforehand or the screen closes at once.
 */
package com.sankuai.xm.integration.mediapreviewer;

import android.content.Context;
import android.content.Intent;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.ActivityUtils;
import com.sankuai.xm.integration.mediapreviewer.preview.PreviewActivity;

import java.util.List;

public class MediaPreviewer implements IMediaPreviewer {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("04ce1023df84dd15c2fb8b3116a3a13e");
    }

    private String ACTION;

    public MediaPreviewer() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "9bbf0dad098d8917732d237e961f0c24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "9bbf0dad098d8917732d237e961f0c24");
            return;
        }
        ACTION = "com.sankuai.xm.integration.mediapreviewer.preview.PreviewActivity";
    }


    @Override
    public void previewImage(final Context context, final PreviewParams params, List<MediaInfo> items) {
        if (PatchProxy.isSupport(new Object[]{context, params, items}, this, changeQuickRedirect, false, "1f6890c0a777a090f3cc7d683853ab82", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, params, items}, this, changeQuickRedirect, false, "1f6890c0a777a090f3cc7d683853ab82");
            return;
        }
        Intent intent = new Intent("com.sankuai.xm.integration.mediapreviewer.preview.PreviewActivity");
        // The uuid picks which image is shown first; the session id chooses the list.
        intent.putExtra(PreviewActivity.STRING_CURRENT_UUID, params.msgUuid);
        intent.putExtra(PreviewActivity.CHAT_ACTIVITY_ID, params.sessionId);
        ActivityUtils.startLocalActivity(context, intent, -1);
    }
}
