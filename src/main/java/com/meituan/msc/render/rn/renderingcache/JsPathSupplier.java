/*
 * Adapts a RenderingCacheRenderer to PathSupplier. getAppMeta returns
 * RenderingCacheRenderer.getBlinkKey for the held renderer, and RenderingCacheFileModule uses that
 * value as a fallback base directory.
 */
package com.meituan.msc.render.rn.renderingcache;

final class JsPathSupplier implements RenderingCacheFileModule.PathSupplier {
    private final RenderingCacheRenderer host;

    private JsPathSupplier(final RenderingCacheRenderer host) {
        this.host = host;
    }

    public static RenderingCacheFileModule.PathSupplier create(final RenderingCacheRenderer host) {
        return new JsPathSupplier(host);
    }

    @Override
    public String getAppMeta() {
        return RenderingCacheRenderer.getBlinkKey(host);
    }
}
