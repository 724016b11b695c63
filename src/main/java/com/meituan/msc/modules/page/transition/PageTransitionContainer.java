/*
 * A FrameLayout that animates page changes with transitions supplied by the children themselves.
 * Before a PageTransitionProvider child is added, the container installs that child's push
 * transition, and before one is removed through removeViewAt, it installs the child's pop
 * transition. The transitionEnabled flag gates both steps, and disabling also clears the current
 * transition. Attach and detach events are passed on to an optional listener after the framework
 * has handled them.
 */
package com.meituan.msc.modules.page.transition;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;


/**
 * 带有推拉动画的容器，param transitionEnabled 布局transition是否启用
 */
public class PageTransitionContainer extends FrameLayout {

    /**
     * Both callbacks run after the FrameLayout's own attach or detach handling has finished.
     */
    public interface AttachListener {
        void onAttached();
        void onDetachedFromWindow();
    }

    public boolean transitionEnabled;

    public AttachListener attachListener;

    static {
        com.meituan.android.paladin.a.c(5705541190814527325L);
    }

    public PageTransitionContainer(@NonNull Context context) {
        super(context);
        transitionEnabled = true;
    }

    /**
     * Routes through the two methods, so false also clears any installed transition instead of
     * only flipping the flag.
     */
    public void setTransitionEnabled(boolean transitionEnabled) {
        if (transitionEnabled) {
            enableTransition();
        } else {
            disableTransition();
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The transition is set before super.addView so that LayoutTransition animates this very
        // addition. It then stays installed, so children that are not providers are animated with
        // whatever transition was last set.
        if (transitionEnabled && child instanceof PageTransitionProvider) {
            setLayoutTransition(((PageTransitionProvider) child).getPushTransition());
        }
        super.addView(child, index, params);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (attachListener != null) {
            attachListener.onAttached();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attachListener != null) {
            attachListener.onDetachedFromWindow();
        }
    }

    @Override
    public void removeViewAt(int index) {
        // The child is read before removal so that its own pop transition can be installed; only
        // removals through removeViewAt choose it here.
        View view = getChildAt(index);
        if (transitionEnabled && view instanceof PageTransitionProvider) {
            setLayoutTransition(((PageTransitionProvider) view).getPopTransition());
        }
        super.removeViewAt(index);
    }

    public void disableTransition() {
        transitionEnabled = false;
        // Disabling also clears any transition set earlier. enableTransition only sets the flag,
        // so animation resumes with the next PageTransitionProvider add or remove.
        setLayoutTransition(null);
    }

    public void enableTransition() {
        transitionEnabled = true;
    }

    /**
     * Holds a single listener, so a new one replaces the old one and null stops forwarding; it
     * returns this so calls can be chained.
     */
    public PageTransitionContainer setAttachListener(AttachListener attachListener) {
        this.attachListener = attachListener;
        return this;
    }
}
