/*
 * Contract for listing proxy endpoints by tunnel type and setting the retry interval in
 * milliseconds.
 */
package com.dianping.nvlbservice;

import java.util.List;

import unnamed.ProxyEndpoint;

public interface TunnelRegistry {
    interface StateListener {
        /**
         * Receives true when the registry becomes ready and false when it stops being ready.
         */
        void onStateChanged(boolean ready);
    }

    List<ProxyEndpoint> getTunnelList(TunnelType type);

    void setRetryInterval(long ms);
}
