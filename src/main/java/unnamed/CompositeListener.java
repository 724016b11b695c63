/*
 * Fans drag events out to a list of ViewDragListener instances. Each overridden callback passes
 * the same arguments to every registered listener, in list order. Listeners are added in bulk
 * through addListeners, and the list is also public, so callers can change it directly. Like the
 * constructor, every method first asks PatchProxy whether a patch handles the call, and returns
 * early if one does.
 */
package unnamed;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class CompositeListener implements ViewDragListener {
    /**
     * Static patch hook that PatchProxy consults, with a per-method id, before each body below
     * runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3263239106036961483L);
    }

    /**
     * Listeners are called in insertion order. Duplicates are kept, so a listener added twice
     * receives every event twice.
     */
    public List<ViewDragListener> listeners;

    public CompositeListener() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = CompositeListener.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13879150)) {
            PatchProxy.accessDispatch(args, this, redirect, 13879150);
            return;
        }
        // The list starts empty, so events dispatched before addListeners reach no one.
        listeners = new ArrayList<>();
    }

    @Override
    public void setListener(MediaItem mediaItem) {
        Object[] args = {mediaItem};
        ChangeQuickRedirect redirect = CompositeListener.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1565213)) {
            PatchProxy.accessDispatch(args, this, redirect, 1565213);
            return;
        }
        // If a listener adds to or removes from this list inside its callback, the ArrayList
        // iterator throws ConcurrentModificationException; the same holds for the loops below.
        for (ViewDragListener listener : listeners) {
            listener.setListener(mediaItem);
        }
    }

    @Override
    public void onDragStart(View view, MediaItem mediaItem, int position) {
        Object[] args = {view, mediaItem, new Integer(position)};
        ChangeQuickRedirect redirect = CompositeListener.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8708447)) {
            PatchProxy.accessDispatch(args, this, redirect, 8708447);
            return;
        }
        for (ViewDragListener listener : listeners) {
            listener.onDragStart(view, mediaItem, position);
        }
    }

    @Override
    public void onDragEnd() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = CompositeListener.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14145056)) {
            PatchProxy.accessDispatch(args, this, redirect, 14145056);
            return;
        }
        for (ViewDragListener listener : listeners) {
            listener.onDragEnd();
        }
    }

    @Override
    public void onDragMove(View view, MediaItem mediaItem, int position) {
        Object[] args = {view, mediaItem, new Integer(position)};
        ChangeQuickRedirect redirect = CompositeListener.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11881710)) {
            PatchProxy.accessDispatch(args, this, redirect, 11881710);
            return;
        }
        for (ViewDragListener listener : listeners) {
            listener.onDragMove(view, mediaItem, position);
        }
    }

    public void addListeners(List<ViewDragListener> viewDragListeners) {
        Object[] args = {viewDragListeners};
        ChangeQuickRedirect redirect = CompositeListener.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 444585)) {
            PatchProxy.accessDispatch(args, this, redirect, 444585);
            return;
        }
        // Appends the listeners in the given list's order after any already present. A null
        // argument makes addAll throw NullPointerException.
        listeners.addAll(viewDragListeners);
    }
}
