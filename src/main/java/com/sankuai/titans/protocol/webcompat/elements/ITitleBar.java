package com.sankuai.titans.protocol.webcompat.elements;

import android.view.View;

/**
 * A web page's title bar as the container and the page's bridge calls see it.
 */
public interface ITitleBar {

    /** Puts the given view in the title's place. */
    void setTitleContent(ITitleContent titleContent);

    /** The title bar's own view. */
    View get();
}
