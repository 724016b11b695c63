package com.facebook.react.uimanager;

/**
 * A native view that wants to know when it has been mounted into the view hierarchy, so that it
 * can look up its enclosing page (hover, expose) once it is reachable from there. The stock React
 * Native view hierarchy manager has no such hook, so the views call {@link #onMount()} themselves
 * when they are attached to a window; it may run more than once (remounts).
 */
public interface IReactMountListener {

    void onMount();
}
