/*
 * Stateless singleton implementing MSCRenderPageConfig.a, whose a method forwards the page mode,
 * URL and route params to the static MSCRenderPageConfig.P and returns its answer.
 */
package unnamed;

import com.meituan.msc.config.MSCRenderPageConfig;

final class DefaultRenderPageConfig implements MSCRenderPageConfig.a {
    private static final DefaultRenderPageConfig INSTANCE = new DefaultRenderPageConfig();

    public static MSCRenderPageConfig.a getInstance() {
        return INSTANCE;
    }

    private DefaultRenderPageConfig() {
    }


    @Override
    public boolean a(int pageMode, String url, String mscRouteParams) {
        return MSCRenderPageConfig.P(pageMode, url, mscRouteParams);
    }
}
