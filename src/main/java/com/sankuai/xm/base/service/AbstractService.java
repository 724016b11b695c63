package com.sankuai.xm.base.service;

/**
 * Base of the SDK's services: init succeeds (0) and release frees nothing unless a service has
 * something of its own to set up or free.
 */
public abstract class AbstractService implements IService {

    @Override
    public int init() {
        return 0;
    }

    @Override
    public void release() {
    }
}
