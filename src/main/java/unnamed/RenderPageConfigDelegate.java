/*
 * Acts as a single shared RenderPageMatcher that passes its three arguments unchanged to the
 * static MSCRenderPageConfig.matchesRenderPage. The private constructor makes getInstance the only
 * way to obtain it.
 */
package unnamed;

import com.meituan.msc.config.MSCRenderPageConfig;

final class RenderPageConfigDelegate implements MSCRenderPageConfig.RenderPageMatcher {

    private static final RenderPageConfigDelegate instance = new RenderPageConfigDelegate();

    private RenderPageConfigDelegate() {
    }

    public static MSCRenderPageConfig.RenderPageMatcher getInstance() {
        return instance;
    }

    @Override
    public boolean matches(int visibility, String husky, String jsEngineType) {
        return MSCRenderPageConfig.matchesRenderPage(visibility, husky, jsEngineType);
    }
}
