package com.dianping.shield.node.adapter;

import com.dianping.shield.entity.ScrollDirection;

/**
 * A processor of view locations that a container hands each scroll to.
 */
public interface g<T> {
    void handleScroll(ScrollDirection direction);
}
