package com.dianping.shield.node.adapter;

import android.view.View;
import android.view.ViewGroup;

import unnamed.DisplayNode;

/**
 * Marks a ViewGroup that hosts the views of one shield display node (a module's cell). Exposure
 * export treats such a view as a container and tags its JSON with the node's name. The view
 * members are the ViewGroup's own.
 */
public interface DisplayNodeContainer {

    /** Name of the module/cell shown in this container; may be null or empty. */
    String getDisplayNodeName();

    /** The node whose views this container holds. */
    DisplayNode getNode();

    ViewGroup.LayoutParams getLayoutParams();

    void setLayoutParams(ViewGroup.LayoutParams params);

    boolean post(Runnable action);

    void removeView(View view);
}
