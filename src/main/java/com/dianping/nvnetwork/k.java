package com.dianping.nvnetwork;

/**
 * The NV network service under the short name part of the callers use: what
 * {@link NVDefaultNetworkService.a#a()} builds and the call factories take.
 */
public interface k extends NVNetworkService {
}
