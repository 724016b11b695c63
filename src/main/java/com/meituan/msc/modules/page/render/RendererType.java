package com.meituan.msc.modules.page.render;

/**
 * How a page is rendered: in a web view, with React Native views, or with the native renderer.
 */
public enum RendererType {
    WEBVIEW,
    RN,
    NATIVE
}
