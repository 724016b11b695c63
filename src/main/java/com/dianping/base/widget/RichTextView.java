/*
 * Extends NovaTextView with one added operation, setRichText, which hands a string and the view
 * itself to TextUtils.applyRichText. Before running its own body, each constructor and that method
 * asks PatchProxy whether a replacement is registered under its own key. If one is, the arguments
 * go to PatchProxy.accessDispatch instead.
 */
package com.dianping.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dianping.widget.view.NovaTextView;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RichTextView extends NovaTextView {
    /**
     * Shared by all three patchable members of the class and passed into each PatchProxy.isSupport
     * check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register("548a7510aea856e69b159093d43a9599");
    }

    public RichTextView(Context context) {
        super(context);
        Object[] params = {context};
        ChangeQuickRedirect changeQuickRedirect = RichTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "c0038d68a2ad5793765485f1e09d5882", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "c0038d68a2ad5793765485f1e09d5882");
        }
    }

    public RichTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] params = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = RichTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "c076eab4a0b4a168f5a26722bbc635c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "c076eab4a0b4a168f5a26722bbc635c1");
        }
    }

    public void setRichText(String str) {
        Object[] params = {str};
        ChangeQuickRedirect changeQuickRedirect = RichTextView.changeQuickRedirect;
        // When PatchProxy claims this call, applyRichText is skipped entirely, so this method
        // leaves the view's current text as it was.
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "3aa3b935fd08ce812e51b4ccc290d430", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "3aa3b935fd08ce812e51b4ccc290d430");
        } else {
            // Passing this view rather than returning a value leaves all handling of the string to
            // TextUtils; no null check happens here, so a null str reaches it unchanged.
            com.dianping.util.TextUtils.applyRichText(str, this);
        }
    }
}
