package com.sankuai.waimai.ugc.components.video;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.UiThread;
import android.util.AttributeSet;

import android.view.View;
import com.meituan.android.common.weaver.impl.view.FFPSelfRenderView;
import com.meituan.android.common.weaver.impl.view.FFPView;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.player.vodlibrary.view.MTVodPlayerView;

import unnamed.ExceptionLogger;

/**
 * A subclass of {@link MTVodPlayerView}.
 * It reports the end of its rendering to a registered FFP render listener.
 */
public class WMVideoPlayerBaseView extends MTVodPlayerView implements FFPSelfRenderView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Handler handler;
    public boolean renderEnded;
    public FFPView.ViewRenderListener renderListener;

    static {
        a.c(8659618518970224825L);
    }

    /**
     * Obtain the view's type.
     *
     * @return The value "waim_video" indicates the view type of WMVideoPlayerBaseView.
     */
    @Override
    public String getViewType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10228875)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10228875);
        }
        return "waim_video";
    }

    /**
     * Check the validity of the render termination. Execute the logic only on the main thread.
     */
    @UiThread
    private void checkRenderEnd() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2076791)) {
            try {
                // Every condition must hold at this moment: not yet reported, visible,
                // attached, and hosted by an Activity that is neither destroyed nor
                // finishing. A context that is not an Activity never reports.
                if (!this.renderEnded) {
                    if (getHeight() > 0) {
                        if (getVisibility() == View.VISIBLE) {
                            if (isAttachedToWindow()) {
                                if ((getContext() instanceof Activity) && !((Activity) getContext()).isDestroyed()) {
                                    if (!((Activity) getContext()).isFinishing()) {
                                        // Set before the callback, so a re-entrant or later call
                                        // cannot report twice. It stays true even with no
                                        // listener, so a listener registered afterwards never
                                        // receives onRenderEnd.
                                        this.renderEnded = true;
                                        FFPView.ViewRenderListener viewRenderListener = this.renderListener;
                                        if (viewRenderListener != null) {
                                            viewRenderListener.onRenderEnd(this);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Throwable throwable) {
                // Failures from the checks or the listener are logged, not rethrown. If the
                // listener throws, renderEnded is already true.
                ExceptionLogger.d("WMVideoPlayerBaseView", throwable);
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2076791);
        }
    }

    @Override
    public boolean isRenderEnd() {
        return this.renderEnded;
    }

    @Override
    public void registerListener(FFPView.ViewRenderListener viewRenderListener) {
        this.renderListener = viewRenderListener;
    }

    @Override
    public void unregisterListener(FFPView.ViewRenderListener viewRenderListener) {
        // The argument is ignored, and whichever listener is registered is cleared.
        this.renderListener = null;
    }

    /**
     * Try to report the completion status of the render. The validity check runs on the main
     * thread. Once the report has succeeded, no further actions will be taken.
     */
    @UiThread
    public void reportRenderEnd() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9647464)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9647464);
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            checkRenderEnd();
        } else {
            // Created on the first call from another thread and reused afterwards.
            if (this.handler == null) {
                this.handler = new Handler(Looper.getMainLooper());
            }
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    WMVideoPlayerBaseView.checkRenderEndOf(WMVideoPlayerBaseView.this);
                }
            });
        }
    }

    public WMVideoPlayerBaseView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 256829)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 256829);
            return;
        }
        // Skipped when a redirect handles construction, and the field then keeps its default
        // false.
        this.renderEnded = false;
    }

    public WMVideoPlayerBaseView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1619022)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1619022);
            return;
        }
        this.renderEnded = false;
    }

    /**
     * Static bridge that lets the posted Runnable reach the private checkRenderEnd.
     */
    public static void checkRenderEndOf(WMVideoPlayerBaseView wMVideoPlayerBaseView) {
        wMVideoPlayerBaseView.checkRenderEnd();
    }
}
