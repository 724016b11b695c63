package com.meituan.msc.mmpviews.perflist;

/**
 * What a page's JS engine knows of its performance lists (RList), handed to the renderer through the runtime
 * delegate.
 */
public class PerfListInfoWrapper {
}
