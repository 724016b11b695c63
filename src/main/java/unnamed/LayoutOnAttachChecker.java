package unnamed;

import com.meituan.msc.config.MSCRenderPageConfig;

/**
 * A stateless singleton that passes every check straight to MSCRenderPageConfig.isLayoutOnAttachEnabled.
 */
final class LayoutOnAttachChecker implements MSCRenderPageConfig.ConfigChecker {
    private static final LayoutOnAttachChecker INSTANCE = new LayoutOnAttachChecker();

    @Override
    public boolean check(int pageId, String appId, String pagePath) {
        return MSCRenderPageConfig.isLayoutOnAttachEnabled(pageId, appId, pagePath);
    }

    private LayoutOnAttachChecker() {
    }

    public static MSCRenderPageConfig.ConfigChecker getInstance() {
        return INSTANCE;
    }
}
