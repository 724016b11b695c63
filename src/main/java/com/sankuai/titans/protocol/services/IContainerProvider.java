package com.sankuai.titans.protocol.services;

/**
 * Implemented by an activity that hosts web pages: hands the web container the adapter that says
 * how this host wants its pages shown.
 */
public interface IContainerProvider {
    IContainerAdapter getIContainerAdapter();
}
