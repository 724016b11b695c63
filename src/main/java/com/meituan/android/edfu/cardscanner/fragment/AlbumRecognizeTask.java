/*
 * Wraps an AlbumFragment as a Runnable so its _lambda$onRecognize$14$AlbumFragment step can be
 * posted or executed elsewhere. The fragment is held strongly for the task's lifetime.
 */
package com.meituan.android.edfu.cardscanner.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AlbumRecognizeTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final AlbumFragment albumFragment;

    public AlbumRecognizeTask(AlbumFragment albumFragment) {
        this.albumFragment = albumFragment;
    }

    @Override
    public void run() {
        // The argument array is empty because run takes no parameters. When PatchProxy.isSupport
        // reports a redirect, accessDispatch handles the call and the fragment method is never
        // reached.
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AlbumRecognizeTask.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "0c207b47aa45f9b59e39978808d9f2c1",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "0c207b47aa45f9b59e39978808d9f2c1");
            return;
        }
        albumFragment._lambda$onRecognize$14$AlbumFragment();
    }
}
