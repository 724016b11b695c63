package com.dianping.shield.node.adapter;

/**
 * Marks a ViewGroup that hosts the views of one shield display node (a module's cell). Exposure
 * export treats such a view as a container and tags its JSON with the node's name.
 */
public interface DisplayNodeContainer {

    /** Name of the module/cell shown in this container; may be null or empty. */
    String getDisplayNodeName();
}
