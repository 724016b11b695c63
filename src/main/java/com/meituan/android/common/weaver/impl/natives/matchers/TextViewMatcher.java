/*
 * Classifies Android TextViews for the matcher framework and labels them with type "T". The match
 * that takes a shadowAccessor chooses between two rule sets. When the helper reports both
 * correctFfp and detectEmptyText as 1, a stricter check runs that also honors an invalid-view tag,
 * may fall back to the hint through getText, and applies the trimmed-length, debug-text and remote
 * ignore filters. Otherwise matchOld accepts any view that passes FFPUtil.eyeable and has
 * non-empty text.
 */
package com.meituan.android.common.weaver.impl.natives.matchers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.impl.natives.PagePathHelper;
import com.meituan.android.common.weaver.impl.utils.DisplayUtil;
import com.meituan.android.common.weaver.impl.utils.FFPDebugger;
import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.common.weaver.interfaces.ffp.FFPUtil;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TextViewMatcher extends AbstractViewMatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(2350051104891434150L);
    }

    @Override
    public String getViewType() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8005101)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8005101);
        }
        return "T";
    }

    @Override
    public boolean match(View view, @Nullable PagePathHelper shadowAccessor) {
        Object[] args = {view, shadowAccessor};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12741190)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12741190);
        }
        if (!(view instanceof TextView)) {
            return false;
        }
        TextView textView = ((TextView) view);
        // A null helper, or either flag not equal to 1, keeps the simpler rule. The call below
        // resolves to the private TextView overload because textView has the narrower static type,
        // so it does not call this method again.
        if (shadowAccessor != null && 1 == shadowAccessor.correctFfp() && 1 == shadowAccessor.detectEmptyText()) {
            return match(textView, shadowAccessor);
        }
        return matchOld(textView);
    }

    private boolean match(TextView view, @NonNull PagePathHelper shadowAccessor) {
        Object[] args = {view, shadowAccessor};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9889303)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9889303);
        }
        if (!FFPUtil.eyeable(view)) {
            return false;
        }
        // Views tagged with the string "_invalidView" are excluded before any text is read.
        if ("_invalidView".equals(view.getTag())) {
            return false;
        }
        CharSequence text = getText(view, shadowAccessor);
        if (FFPDebugger.isDebug()) {
            Logger.getLogger().d("match text:", text);
        }
        return !TextUtils.isEmpty(text) && TextUtils.getTrimmedLength(text) > 1
                && !DisplayUtil.DEBUG_VIEW_TEXTS.contains(text)
                && !RemoteConfig.sConfig.ignoreText(text.toString());
    }

    private CharSequence getText(@NonNull TextView view, @NonNull PagePathHelper shadowAccessor) {
        Object[] args = {view, shadowAccessor};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 934968)) {
            return (CharSequence) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 934968);
        }
        // With detectHintText at 1, the hint replaces the text only when the text is empty and a
        // hint exists. Any other value returns the plain text, so an empty field with a hint still
        // fails the match.
        if (shadowAccessor.detectHintText() == 1) {
            CharSequence text = view.getText();
            CharSequence hint = view.getHint();
            if (hint != null && TextUtils.isEmpty(text)) {
                return hint;
            }
            return text;
        }
        return view.getText();
    }

    private boolean matchOld(TextView view) {
        Object[] args = {view};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11850469)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11850469);
        }
        if (FFPUtil.eyeable(view)) {
            // Unlike the stricter path, a single character or whitespace-only text passes here.
            return !TextUtils.isEmpty(view.getText());
        }
        return false;
    }

    @Override
    @Nullable
    public String match(View target) {
        Object[] args = {target};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10760587)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10760587);
        }
        // This one-argument form only labels the view. Any TextView gets "T" with no visibility or
        // text check, and other views are left to the superclass.
        if (target instanceof TextView) {
            return "T";
        } else {
            return super.match(target);
        }
    }
}
