/*
 * Handles a tap on the secondary upload control by passing the clicked view to
 * handleSecondaryUploadClick on the ImageUploadView given at construction. PatchProxy is asked
 * first and can take over the click.
 */
package com.meituan.epassport.manage.customer.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UploadSecondaryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ImageUploadView uploadView;

    /**
     * The view is not checked for null; a null one makes each click throw a NullPointerException.
     */
    public UploadSecondaryClickListener(ImageUploadView uploadView) {
        this.uploadView = uploadView;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a3ef0666b3fe4c0c1c5d6ad4957034c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a3ef0666b3fe4c0c1c5d6ad4957034c9");
            return;
        }
        uploadView.handleSecondaryUploadClick(view);
    }
}
