/*
 * Wraps a CardFragment as a Runnable whose run calls
 * _lambda$onStartLoadModelAndLibrary$17$CardFragment, so that step can be posted or executed
 * elsewhere. The fragment is held strongly for the task's lifetime.
 */
package com.meituan.android.edfu.cardscanner.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CardModelLoadTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final CardFragment cardFragment;

    public CardModelLoadTask(CardFragment cardFragment) {
        this.cardFragment = cardFragment;
    }

    @Override
    public void run() {
        // The argument array is empty because run takes no parameters. When PatchProxy.isSupport
        // reports a redirect, accessDispatch handles the call and the fragment method is skipped.
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CardModelLoadTask.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e702c1512c1cb745bc661a023ab2b8a0",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e702c1512c1cb745bc661a023ab2b8a0");
            return;
        }
        cardFragment._lambda$onStartLoadModelAndLibrary$17$CardFragment();
    }
}
