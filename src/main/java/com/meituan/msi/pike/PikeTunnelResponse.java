package com.meituan.msi.pike;

import com.meituan.msi.annotations.MsiSupport;

/**
 * Whether the Pike tunnel of a business is ready.
 */
@MsiSupport
public class PikeTunnelResponse {
    public boolean isReady;
}
