/*
 * Walks a view tree breadth-first and passes each view to every registered ViewAttachListener.
 * ViewFilter entries can stop the walk from descending into a matching ViewGroup. A single lazily
 * created instance is shared, and its visitor list, filter list and queue live on that instance
 * across calls.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.hplus.overwatch.track.view.editor.ScrollEventEditor;

import java.util.ArrayDeque;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public final class ViewTraverser {
    /**
     * volatile is needed so that the double-checked locking in getInstance never publishes a
     * partly constructed instance.
     */
    public static volatile ViewTraverser instance = null;

    public List<ViewAttachListener> visitors;
    public List<ViewFilter> filters;
    /**
     * Holds the views waiting to be visited; traverse drains it, so the queue is empty again when
     * a walk returns normally.
     */
    public Queue<View> pendingViews;

    static {
        com.meituan.android.paladin.a.c(505509915350608366L);
    }

    public ViewTraverser() {
        visitors = new LinkedList<>();
        filters = new LinkedList<>();
        pendingViews = new ArrayDeque<>();
        // Visitors run in the order they are registered, so this order decides which injector
        // touches a view first.
        registerDefaultVisitors();
    }

    public static ViewTraverser getInstance() {
        if (instance == null) {
            synchronized (ViewTraverser.class) {
                if (instance == null) {
                    instance = new ViewTraverser();
                }
            }
        }
        return instance;
    }

    private void registerDefaultVisitors() {
        visitors.add(new ScrollEventEditor());
        visitors.add(new FocusListenerInjector());
        visitors.add(new AccessibilityDelegateInstaller());
        visitors.add(new ViewVisitorThree());
        visitors.add(new ViewVisitorFour());
        visitors.add(new ViewVisitorFive());
        visitors.add(new ViewVisitorSix());
        visitors.add(new ViewVisitorSeven());
    }

    // Breadth-first walk over the view tree; a filter that matches a group stops descent into it.
    public void traverse(View view) {
        // Every visitor attaches to a view before that view's children are queued, so parents are
        // always handled before their children.
        while (view != null) {
            for (ViewAttachListener visitor : visitors) {
                visitor.attach(view);
            }

            if (view instanceof ViewGroup) {
                // With no filters registered, isHit stays false and every ViewGroup is descended
                // into.
                boolean isHit = false;
                for (ViewFilter viewFilter : filters) {
                    isHit = viewFilter.test(view);
                    if (isHit) {
                        break;
                    }
                }

                // A matched group is still visited itself; only its children are skipped.
                if (isHit == false) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        pendingViews.add(viewGroup.getChildAt(i));
                    }
                }
            }

            // poll returns null once the queue is empty, and that null ends the loop.
            view = pendingViews.poll();
        }
    }
}
