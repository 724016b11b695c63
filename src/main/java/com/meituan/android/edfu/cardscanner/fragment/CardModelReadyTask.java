/*
 * Wraps a CardFragment as a Runnable whose run calls
 * _lambda$onModelAndLibraryLoad$18$CardFragment, so that step can be posted or executed elsewhere.
 * The fragment is held strongly for the task's lifetime.
 */
package com.meituan.android.edfu.cardscanner.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CardModelReadyTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final CardFragment cardFragment;

    public CardModelReadyTask(CardFragment cardFragment) {
        this.cardFragment = cardFragment;
    }

    @Override
    public void run() {
        // The argument array is empty because run takes no parameters. When PatchProxy.isSupport
        // reports a redirect, accessDispatch handles the call and the fragment method is skipped.
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CardModelReadyTask.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "ab592c2a66edd848fc575971f4dc3a1f",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "ab592c2a66edd848fc575971f4dc3a1f");
            return;
        }
        cardFragment._lambda$onModelAndLibraryLoad$18$CardFragment();
    }
}
