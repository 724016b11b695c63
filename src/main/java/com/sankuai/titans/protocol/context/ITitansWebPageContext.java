package com.sankuai.titans.protocol.context;

/**
 * One web page in a container.
 */
public interface ITitansWebPageContext {

    ITitansContainerContext getContainerContext();
}
