package com.sankuai.titans.debug.adapter.old;

/**
 * Runs a script in the page of the old web container.
 */
public interface ILoadJs {

    void loadJs(String js);
}
