package com.meituan.android.msc.yoga;

/**
 * The base type of the layout engine's nodes (the name the engine's interfaces and pools use for it);
 * {@link YogaNode} is the node this build creates.
 */
public abstract class a {
}
