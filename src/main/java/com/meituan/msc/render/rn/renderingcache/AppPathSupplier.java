/*
 * Adapts a RenderingCacheRenderer to PathSupplier. getAppMeta returns
 * RenderingCacheRenderer.getBlinkToken for the held renderer, and RenderingCacheFileModule uses
 * that value as a fallback base directory.
 */
package com.meituan.msc.render.rn.renderingcache;

final class AppPathSupplier implements RenderingCacheFileModule.PathSupplier {
    private final RenderingCacheRenderer host;

    private AppPathSupplier(final RenderingCacheRenderer host) {
        this.host = host;
    }

    public static RenderingCacheFileModule.PathSupplier create(final RenderingCacheRenderer host) {
        return new AppPathSupplier(host);
    }

    @Override
    public String getAppMeta() {
        return RenderingCacheRenderer.getBlinkToken(host);
    }
}
