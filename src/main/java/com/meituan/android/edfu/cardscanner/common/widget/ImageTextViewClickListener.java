package com.meituan.android.edfu.cardscanner.common.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Attached to the icon by ImageTextView's two-argument constructor. It forwards to dispatchClick,
 * which reports the current selection.
 */
public final class ImageTextViewClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ImageTextView imageTextView;

    public ImageTextViewClickListener(ImageTextView imageTextView) {
        this.imageTextView = imageTextView;
    }

    @Override
    public void onClick(View view) {
        // An installed patch replaces the forwarding entirely, so dispatchClick is not called.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d5674ac26821437c7acf8068f7e859a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d5674ac26821437c7acf8068f7e859a0");
            return;
        }
        imageTextView.dispatchClick(view);
    }
}
