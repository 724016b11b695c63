package com.meituan.android.edfu.edfupreviewer.api;

/**
 * A pass that a previewer runs on each camera texture in its GL thread: init once the context is
 * up, render takes the camera texture and gives the texture to show, resize follows the surface
 * size.
 */
public interface Product {
    void init();

    int render(int textureId);

    void resize(int width, int height);
}
