/*
 * Runs an action once, at the next pre-draw pass of a view, and then detaches its listener. The
 * listener holds the view only weakly and counts its own callbacks. On the 51st callback it
 * reports an error through reportError. The cause of that error is the exception the caller
 * supplied, so the report points at the registering site.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.meituan.android.paladin.Paladin;
import com.meituan.metrics.Metrics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * PreDraw监听工具类, 回调超过50次时上报并尝试移除监听.
 */
public class PreDrawHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-7644912117693266436L);
    }

    /**
     * 监听View的 PreDrawListener，回调时运行action.
     */
    public static void runOnNextPreDraw(View target, final Runnable action, final Exception exception) {
        if (PatchProxy.isSupport(new Object[]{target, action, exception}, null, changeQuickRedirect, 3408286)) {
            PatchProxy.accessDispatch(new Object[]{target, action, exception}, null, changeQuickRedirect, 3408286);
            return;
        }

        // Weak reference, so the pending listener does not keep a discarded view alive.
        final WeakReference<View> viewRef = new WeakReference<>(target);
        ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {
            int count = 0;

            @Override
            public boolean onPreDraw() {
                View view = viewRef.get();
                // Post-increment: the test sees 50 on the 51st callback, so it fires once. If the
                // view's context is an Activity, it then removes the listener from the decor
                // view's observer and returns without running the action.
                if (count++ == 50) {
                    reportError(new IllegalStateException("onPreDraw回调超过50次", exception));
                    if (view != null && view.getContext() instanceof Activity) {
                        try {
                            ((Activity) view.getContext()).getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        } catch (Exception ignored) {
                        }
                    }
                }
                // Returning true lets the frame draw; a collected view leaves the listener
                // registered.
                if (view == null) {
                    return true;
                }
                ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                // Removal is attempted before the action runs and is skipped on a dead observer,
                // since a dead observer throws on removal.
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.removeOnPreDrawListener(this);
                }
                // A view detached from its window skips the action.
                if (!view.isAttachedToWindow()) {
                    return true;
                }

                action.run();

                return true;
            }
        };

        target.getViewTreeObserver().addOnPreDrawListener(listener);
    }

    public static void reportError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, null, changeQuickRedirect, 3680420)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, null, changeQuickRedirect, 3680420);
            return;
        }

        // Reporting and the stack trace are both gated on AppGlobalState.isEnabled().
        if (AppGlobalState.isEnabled()) {
            Metrics.reportException(throwable, 1, null, false);
            throwable.printStackTrace();
        }
    }
}
