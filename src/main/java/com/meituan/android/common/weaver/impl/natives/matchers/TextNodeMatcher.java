/*
 * Decides whether a virtual node counts as meaningful text. It accepts only TextVirtualNode
 * instances whose text, or hint when the text is empty, passes the same length, debug-text and
 * remote ignore-list filters that real text views use.
 */
package com.meituan.android.common.weaver.impl.natives.matchers;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.impl.natives.PagePathHelper;
import com.meituan.android.common.weaver.impl.utils.DisplayUtil;
import com.meituan.android.common.weaver.interfaces.virtual.BaseVirtualNode;
import com.meituan.android.common.weaver.interfaces.virtual.TextVirtualNode;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TextNodeMatcher extends BaseNodeMatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(677384171270975213L);
    }

    @Override
    public String getViewType() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4373309)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4373309);
        }
        return "NT";
    }

    @Override
    public boolean match(BaseVirtualNode node, @Nullable PagePathHelper shadowAccessor) {
        Object[] args = {node, shadowAccessor};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4778677)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4778677);
        }
        if (!(node instanceof TextVirtualNode)) {
            return false;
        }
        TextVirtualNode textNode = (TextVirtualNode) node;
        CharSequence text = textNode.getText();
        // The hint is only a fallback, so a node with any non-empty text is judged by that text
        // even if it also has a hint.
        if (TextUtils.isEmpty(text)) {
            text = textNode.getHint();
        }
        // getTrimmedLength drops leading and trailing characters up to space, so " a " (trimmed
        // length 1) is rejected while "ab" passes. The debug-text set and the remote config are
        // checked only after that.
        return !TextUtils.isEmpty(text) && TextUtils.getTrimmedLength(text) > 1
                && !DisplayUtil.DEBUG_VIEW_TEXTS.contains(text)
                && !RemoteConfig.sConfig.ignoreText(text.toString());
    }
}
