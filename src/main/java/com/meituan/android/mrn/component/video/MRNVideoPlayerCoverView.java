/*
 * A FrameLayout that implements the player's cover callback interface. It hands back a cover view
 * supplied by the caller through getView. It stores that view but does not add it as a child. The
 * play state, progress and controller callbacks are empty, so the cover never changes as playback
 * proceeds.
 */
package com.meituan.android.mrn.component.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.android.mtplayer.video.callback.a;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNVideoPlayerCoverView extends FrameLayout implements a {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by the constructor's normal path; if a patch takes over construction it stays null.
     */
    public View coverView;

    static {
        b.a(-722360952927308130L);
    }

    public MRNVideoPlayerCoverView(@NonNull Context context, View coverPicture) {
        // Java requires the superclass constructor to run first, so the FrameLayout is built even
        // when a patch then intercepts.
        super(context);
        Object[] os = {context, coverPicture};
        ChangeQuickRedirect changeQuickRedirect = MRNVideoPlayerCoverView.changeQuickRedirect;
        // Hot-patch dispatch: a loaded patch replaces this constructor's body
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 449973)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 449973);
            return;
        }
        this.coverView = coverPicture;
    }

    @Override
    public View getView() {
        // Returns the stored cover, not this FrameLayout, and may be null if null was passed or
        // construction was patched.
        return coverView;
    }

    @Override
    public void onPlayStateChanged(int i) {
    }

    @Override
    public void onPlayProgressChange(int i, int i1, int i2) {
    }

    @Override
    public void setPlayerController(com.meituan.android.mtplayer.video.callback.b playerController) {

    }
}
