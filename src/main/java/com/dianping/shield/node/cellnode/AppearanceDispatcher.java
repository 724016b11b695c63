/*
 * Routes an untyped event object to an appearance callback.
 */
package com.dianping.shield.node.cellnode;

public interface AppearanceDispatcher {
    void dispatch(Object event, AppearanceCallback callback);
}
