/*
 * Shows the photo as a single file with no separate placeholder. The base start() chooses the
 * paths or starts the download; when a preview file was found, loading is hidden and that path
 * goes straight to the view.
 */
package com.sankuai.xm.imui.preview.presenter;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imui.preview.base.BasePreviewContract;

public class PreviewGifPresenter extends BasePreviewPresenter<BasePreviewContract.View> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PreviewGifPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41a8d50c976012923bd175c3646c14b7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "41a8d50c976012923bd175c3646c14b7", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "625c1df28cc300f8b56d5612ebc92f34", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "625c1df28cc300f8b56d5612ebc92f34", new Class[0], Void.TYPE);
            return;
        }
        super.start();
        // mPreviewPath stays empty while the normal image downloads; the download listener then
        // calls this start() again, which shows the file.
        if (!TextUtils.isEmpty(this.mPreviewPath) && this.mView != null) {
            this.mView.showLoading(false);
            this.mView.showPreview(this.mPreviewPath);
        }
    }
}
