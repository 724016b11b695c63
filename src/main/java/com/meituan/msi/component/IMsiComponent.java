package com.meituan.msi.component;

import android.view.View;

import unnamed.MsiContext;

/**
 * A native view component MSI creates for a container's page (video, map, camera, input, ...), by the props type
 * T it takes: {@link #initView} makes its view with the first props, {@link #updateComponentView} applies
 * changed ones. Components are registered by name under this interface's service key.
 */
public interface IMsiComponent<T> {
    /** Makes the view of component id on page pageId with its first props; null when it can't be made. */
    View initView(String id, String pageId, T param, MsiContext context);

    /** Applies changed props to the view of component id; false when they were not taken. */
    boolean updateComponentView(String id, String pageId, T param);
}
