/*
 * Stateless singleton that implements MSCRenderPageConfig.a by passing its three arguments
 * unchanged to the static MSCRenderPageConfig.Z0 and returning that result.
 */
package unnamed;

import com.meituan.msc.config.MSCRenderPageConfig;

final class DefaultRenderPageConfig2 implements MSCRenderPageConfig.a {
    /**
     * Created once at class load, so getInstance needs no locking.
     */
    private static final DefaultRenderPageConfig2 instance = new DefaultRenderPageConfig2();

    private DefaultRenderPageConfig2() {
    }

    public static MSCRenderPageConfig.a getInstance() {
        return instance;
    }

    @Override
    public boolean a(int pagePathID, String pagePath, String abConfig) {
        return MSCRenderPageConfig.Z0(pagePathID, pagePath, abConfig);
    }
}
