/*
 * Pull-to-refresh container that hosts a PullWebView as its scrollable content and gives it an
 * image-style loading header. The base PullToRefreshWebView builds its parts by calling
 * createRefreshableView and createLoadingLayout. createLoadingLayout in turn gathers the two
 * animation drawables and the default image resource from the getters below it. Every method
 * except getDefaultResId first asks PatchProxy whether changeQuickRedirect takes over the call. If
 * it does, the method returns the dispatched result and skips its own body.
 */
package com.sankuai.meituan.android.knb.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.dianping.titans.pulltorefresh.LoadingLayout;
import com.dianping.titans.pulltorefresh.PullToRefreshBase;
import com.dianping.titans.pulltorefresh.PullToRefreshWebView;
import com.dianping.titans.pulltorefresh.PullWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.R;

public class KNBPullToRefreshView extends PullToRefreshWebView {
    /**
     * Static hook shared by all instances; PatchProxy.isSupport checks it at the start of each
     * guarded method in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public KNBPullToRefreshView(Context context) {
        super(context);
        // The redirect check runs only after super(context) has already built the view, so a
        // dispatched call can add to construction but cannot replace it.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2290b181530e2a72feb709893c769a22", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2290b181530e2a72feb709893c769a22", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public KNBPullToRefreshView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "52a6f98cd62078dd978127b6a6d26082", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "52a6f98cd62078dd978127b6a6d26082", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    @Override
    public WebView createRefreshableView(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "e0fe8dd0a81bcd55209ff1ab6b5514d7", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, WebView.class)) {
            return (WebView) PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "e0fe8dd0a81bcd55209ff1ab6b5514d7", new Class[]{Context.class, AttributeSet.class}, WebView.class);
        }
        // The new PullWebView is stored in the inherited mWebView field as well as returned, so
        // later base-class code can reach it. It also receives this container as its first
        // constructor argument.
        mWebView = new PullWebView(this, context, attrs);
        return mWebView;
    }

    @Override
    public LoadingLayout createLoadingLayout(Context context, PullToRefreshBase.Mode mode) {
        if (PatchProxy.isSupport(new Object[]{context, mode}, this, changeQuickRedirect, false, "e1fdf7048ec694af7643b78bc86d2691", 4611686018427387904L, new Class[]{Context.class, PullToRefreshBase.Mode.class}, LoadingLayout.class)) {
            return (LoadingLayout) PatchProxy.accessDispatch(new Object[]{context, mode}, this, changeQuickRedirect, false, "e1fdf7048ec694af7643b78bc86d2691", new Class[]{Context.class, PullToRefreshBase.Mode.class}, LoadingLayout.class);
        }
        // ShowType.IMAGE selects the image header. The three artwork values come from the public
        // getters below, so a subclass can override them to change the header without touching
        // this method.
        return new LoadingLayout(context, mode, LoadingLayout.ShowType.IMAGE, getLoadingDrawable(), getPullEndDrawable(), getDefaultResId());
    }

    @SuppressLint({"ResourceType"})
    public Drawable getLoadingDrawable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a0f26f6e4bceedb7ac7007d2d569040", 4611686018427387904L, new Class[0], Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a0f26f6e4bceedb7ac7007d2d569040", new Class[0], Drawable.class);
        }
        // The drawable is looked up from resources on every call, not cached. It is passed to
        // LoadingLayout as the in-progress animation.
        return getResources().getDrawable(R.drawable.knb_refreshing_center_animation);
    }

    @SuppressLint({"ResourceType"})
    public Drawable getPullEndDrawable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "863dd426e28b0245b57d4d6322967aea", 4611686018427387904L, new Class[0], Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "863dd426e28b0245b57d4d6322967aea", new Class[0], Drawable.class);
        }
        return getResources().getDrawable(R.drawable.knb_pull_end_animation);
    }

    /**
     * Returns a plain resource id rather than a Drawable and is not routed through PatchProxy.
     * LoadingLayout takes it as its last constructor argument.
     */
    public int getDefaultResId() {
        return R.drawable.pull_image;
    }
}
