package com.sankuai.titans.protocol.webcompat.elements;

/**
 * A web page's title bar as the container and the page's bridge calls see it.
 */
public interface ITitleBar {

    /** Puts the given view in the title's place. */
    void setTitleContent(ITitleContent titleContent);
}
