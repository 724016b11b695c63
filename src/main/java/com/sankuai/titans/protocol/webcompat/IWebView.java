package com.sankuai.titans.protocol.webcompat;

/**
 * The web view a container shows its pages in, whichever engine stands behind it.
 */
public interface IWebView {
}
