/*
 * Eager, single-instance implementation of MSCRenderPageConfig.a that forwards each a(widgetType,
 * options, library) call unchanged to the static MSCRenderPageConfig.J0 and returns its answer.
 */
package unnamed;

import com.meituan.msc.config.MSCRenderPageConfig;

final class RenderPageConfigProvider implements MSCRenderPageConfig.a {
    private static final RenderPageConfigProvider instance = new RenderPageConfigProvider();

    private RenderPageConfigProvider() {
    }

    public static MSCRenderPageConfig.a getInstance() {
        return instance;
    }

    @Override
    public boolean a(int widgetType, String options, String library) {
        return MSCRenderPageConfig.J0(widgetType, options, library);
    }
}
