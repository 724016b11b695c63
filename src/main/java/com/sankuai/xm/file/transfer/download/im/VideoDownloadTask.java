/*
 * Specializes the simple download task for video: it builds its context through the parent's
 * preparation and then tags that context with task type 5, while construction passes all six
 * arguments straight to the parent.
 */
package com.sankuai.xm.file.transfer.download.im;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoDownloadTask extends SimpleDownloadTask {
    // Hook used by the Robust hot-patch framework to redirect calls.
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6659794257181053412L);
    }

    @Override
    public void prepareContext() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoDownloadTask.changeQuickRedirect;
        // When a hot patch is active for this method, the patched version runs instead and the
        // rest of the body is skipped.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5495812)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5495812);
            return;
        }
        super.prepareContext();
        // Runs after the parent's preparation, so this type overwrites any type the parent set.
        mContext.setTaskType(5);
    }

    public VideoDownloadTask(String first, long number, String second, String third, String fourth, String fifth) {
        super(first, number, second, third, fourth, fifth);
        Object[] args = {first, new Long(number), second, third, fourth, fifth};
        ChangeQuickRedirect changeQuickRedirect = VideoDownloadTask.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12108559)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12108559);
        }
    }
}
