/*
 * Bridges a VarargsInvoker callback to RenderingCacheRenderer.onCacheRendered, forwarding the
 * renderer and AtomicBoolean captured at creation along with the callback arguments. The flag
 * instance is shared with the creator, so either side sees updates made by the other.
 */
package com.meituan.msc.render.rn.renderingcache;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.VarargsInvoker;

final class AtomicFlagCallback implements VarargsInvoker {
    private final RenderingCacheRenderer host;
    private final AtomicBoolean flag;

    private AtomicFlagCallback(final RenderingCacheRenderer host, final AtomicBoolean flag) {
        this.host = host;
        this.flag = flag;
    }

    public static VarargsInvoker create(final RenderingCacheRenderer host, final AtomicBoolean flag) {
        return new AtomicFlagCallback(host, flag);
    }

    @Override
    public void invoke(final Object[] args) {
        RenderingCacheRenderer.onCacheRendered(host, flag, args);
    }
}
