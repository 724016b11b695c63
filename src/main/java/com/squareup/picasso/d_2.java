/*
 * Implements ImageLoaderFacade.Listener with empty methods, so load metrics and removal calls are
 * ignored.
 */
package com.squareup.picasso;

import unnamed.ImageLoaderFacade;

/**
 * 占位实现
 */
final class d_2 implements ImageLoaderFacade.Listener {

    @Override
    public void onLoaded(unnamed.ImageLoadMetrics imageLoadMetrics) {
    }

    @Override
    public void remove() {
    }
}
