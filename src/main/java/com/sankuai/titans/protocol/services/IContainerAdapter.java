package com.sankuai.titans.protocol.services;

import android.content.Context;

import com.sankuai.titans.protocol.webcompat.elements.ITitleBar;

/**
 * How a host shows its web pages. The defaults give the container's own behaviour: a title bar
 * of the container's making, shown, with the page's address in the "url" parameter.
 */
public abstract class IContainerAdapter {

    /** Whether the page shows a title bar. */
    public boolean showTitleBar() {
        return true;
    }

    /** Name of the link parameter that carries the page's address. */
    public String h5UrlParameterName() {
        return "url";
    }

    /** The app's own link scheme (e.g. "app://"); empty for none. */
    public String scheme() {
        return "";
    }

    /** The host's title bar, or null for the container's own. */
    public ITitleBar getTitleBar(Context context) {
        return null;
    }
}
