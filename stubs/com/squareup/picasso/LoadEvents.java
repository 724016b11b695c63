// Stand-in for the app's fork of the Picasso image library (com.squareup.picasso), which is not served
// (upstream Picasso lacks these members): a small working loader with the members the app calls.
package com.squareup.picasso;

import java.util.concurrent.CopyOnWriteArrayList;

/** Every load's outcome, handed on to the listeners registered app-wide (Picasso.j0). */
public class LoadEvents {

    public interface Listener {
        void onLoaded(Object resource, Object model, Object target, boolean isFromMemoryCache, boolean isFirstResource);

        void onFailed(Exception e, Object model, Object target, boolean isFirstResource);
    }

    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public void add(Listener listener) {
        listeners.addIfAbsent(listener);
    }

    public void remove(Listener listener) {
        listeners.remove(listener);
    }

    /** A resource was loaded. */
    public void a(Object resource, Object model, Object target, boolean isFromMemoryCache, boolean isFirstResource) {
        for (Listener l : listeners) {
            l.onLoaded(resource, model, target, isFromMemoryCache, isFirstResource);
        }
    }

    /** A load failed. */
    public void c(Exception e, Object model, Object target, boolean isFirstResource) {
        for (Listener l : listeners) {
            l.onFailed(e, model, target, isFirstResource);
        }
    }
}
