/*
 * Provides a plain View that meets the VideoDisplay interface with default behaviour. getView
 * returns the view itself, getVideoBitmap returns null and isSurfaceReady returns false, while the
 * listener, size, rotation, aspect-ratio, opacity and display-mode methods do nothing unless a
 * subclass overrides them. The three constructors, layout and onMeasure each ask PatchProxy
 * whether a redirect is registered under their own key. If one is, accessDispatch is called with
 * the arguments.
 */
package com.meituan.android.mtplayer.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.VideoDisplay;
import unnamed.VideoViewListener;

public abstract class SameLayerBaseView extends View implements VideoDisplay {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void addListener(VideoViewListener videoViewListener) {
    }

    @Override
    public Bitmap getVideoBitmap() {
        return null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isSurfaceReady() {
        return false;
    }

    @Override
    public void removeListener(VideoViewListener videoViewListener) {
    }

    @Override
    public void setDisplayOpaque(boolean z) {
    }

    @Override
    public void setVideoDisplayMode(int i) {
    }

    @Override
    public void setVideoRotation(int i) {
    }

    @Override
    public void setVideoSampleAspectRatio(int i, int i2) {
    }

    @Override
    public void setVideoSize(int i, int i2) {
    }

    public SameLayerBaseView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The check is negated: with no redirect the constructor just returns after super, and
        // with one the dispatch runs after the View is already constructed.
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1566250)) {
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1566250);
    }

    public SameLayerBaseView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5158139)) {
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5158139);
    }

    public SameLayerBaseView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8511408)) {
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8511408);
    }

    @Override
    public void layout(int i, int i2, int i3, int i4) {
        Object[] objArr = {new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // With no redirect the normal View layout runs. With one, super.layout is skipped
        // entirely, so the dispatched code alone decides whether the frame and layout pass happen.
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16375345)) {
            super.layout(i, i2, i3, i4);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16375345);
        }
    }

    @Override
    public void onMeasure(int i, int i2) {
        Object[] objArr = {new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The View framework expects onMeasure to end with setMeasuredDimension. When a redirect
        // replaces super.onMeasure, measure throws IllegalStateException unless the dispatched
        // code makes that call.
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15099320)) {
            super.onMeasure(i, i2);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15099320);
        }
    }
}
