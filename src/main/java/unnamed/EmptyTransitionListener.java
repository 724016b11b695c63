/*
 * Implements LayoutTransition.TransitionListener with start and end callbacks that do nothing, for
 * places that need a listener but no reaction to layout changes.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;

public class EmptyTransitionListener implements LayoutTransition.TransitionListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5049963870131380502L);
    }

    /**
     * Neither callback touches its arguments.
     */
    @Override // android.animation.LayoutTransition.TransitionListener
    public void endTransition(LayoutTransition layoutTransition, ViewGroup viewGroup, View view, int i) {
    }

    @Override // android.animation.LayoutTransition.TransitionListener
    public void startTransition(LayoutTransition layoutTransition, ViewGroup viewGroup, View view, int i) {
    }
}
