package com.sankuai.titans.proxy.shark;

import com.sankuai.titans.protocol.lifecycle.WebPageLifeCycleAdapter;

/**
 * Part of the plain stand-in for the Titans web-container SDK (the maker's own, not served). The
 * SDK sends page requests through the maker's Shark tunnel, which is not here, so every request
 * keeps the WebView's own network path.
 */
public class SharkPageLifeCycle extends WebPageLifeCycleAdapter {
}
