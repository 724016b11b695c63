/*
 * Handles a tap on the upload control by passing the clicked view to handleUploadClick on the
 * ImageUploadView it was built with. The upload logic itself stays in that view.
 */
package com.meituan.epassport.manage.customer.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 图片上传点击监听
 */
public final class UploadClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ImageUploadView uploadView;

    /**
     * The view is not checked for null; a null one makes each click throw.
     */
    public UploadClickListener(ImageUploadView uploadView) {
        this.uploadView = uploadView;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "0f264a7297737c21686472efe68a912a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "0f264a7297737c21686472efe68a912a");
            return;
        }
        uploadView.handleUploadClick(v);
    }
}
