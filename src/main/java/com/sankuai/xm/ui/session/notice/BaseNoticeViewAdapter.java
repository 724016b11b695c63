/*
 * Base for session notice adapters that build a notice view once and rebind data to it on later
 * refreshes. getNoticeView creates the view lazily through the subclass's newNoticeView and caches
 * it in mConvertView. refresh makes sure that view exists before it calls bindNoticeView, so
 * subclasses can rely on their view fields being set when they bind. The constructor,
 * getNoticeView and refresh first give PatchProxy the chance to run a patched body.
 */
package com.sankuai.xm.ui.session.notice;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 会话通知展示 ViewAdapter 抽象类
 */
public abstract class BaseNoticeViewAdapter implements INoticeViewAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The cached notice view: once set, every later getNoticeView call returns it, so on the
     * unpatched path newNoticeView runs only on the first call.
     */
    private View mConvertView;

    public BaseNoticeViewAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5bd3a89e3fde5b345d3fa066d6750651", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5bd3a89e3fde5b345d3fa066d6750651", new Class[0], Void.TYPE);
        }
    }

    public final View getNoticeView(Context context) {
        return PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "39943115d9fcc69b1c63bbc978d55fa8", 4611686018427387904L, new Class[]{Context.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "39943115d9fcc69b1c63bbc978d55fa8", new Class[]{Context.class}, View.class) : mConvertView == null ? (mConvertView = newNoticeView(context)) : mConvertView;
    }

    public final void refresh(Context context, Object value) {
        if (PatchProxy.isSupport(new Object[]{context, value}, this, changeQuickRedirect, false, "bb60dbe56843a1ca5afccd645b9f50a0", 4611686018427387904L, new Class[]{Context.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, value}, this, changeQuickRedirect, false, "bb60dbe56843a1ca5afccd645b9f50a0", new Class[]{Context.class, Object.class}, Void.TYPE);
        } else {
            // The view must be created before binding, because a subclass such as
            // DefaultNoticeViewAdapter sets its view fields only in newNoticeView; binding first
            // would find them unset and show nothing.
            if (mConvertView == null) {
                mConvertView = getNoticeView(context);
                bindNoticeView(context, value);
            } else {
                bindNoticeView(context, value);
            }
        }
    }

    public boolean isOverlay() {
        return true;
    }
}
