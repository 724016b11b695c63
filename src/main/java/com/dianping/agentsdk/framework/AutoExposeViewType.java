package com.dianping.agentsdk.framework;

/**
 * How automatic exposure of a view is computed: normally, or ignoring the scrolling of its
 * container.
 */
public interface AutoExposeViewType {

    enum Type {
        Normal,
        IgnoreScrolling
    }
}
