package unnamed;

import android.content.Context;

import com.meituan.android.knb.protocol.KnbModuleType;
import com.meituan.mtwebkit.MTValueCallback;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * The context of one KNB container: its page, its modules and its bridge, as the container's
 * parts see it.
 */
public interface KnbHost {
    Context getContext();

    WeakReference<Context> getContextRef();

    KnbRaptorReporter getEnvironment();

    /** The container's reporter (its load stages, errors and events): getEnvironment. */
    default KnbRaptorReporter getLoader() {
        return getEnvironment();
    }

    String getOriginUrl();

    String getName();

    String getVersion();

    BundleInfo3 getEnvInfo();

    /** The page this container loads (its web request): getEnvInfo. */
    default BundleInfo3 getPageInfo() {
        return getEnvInfo();
    }

    /** The URL the container was opened with: getOriginUrl. */
    default String getOriginalUrl() {
        return getOriginUrl();
    }

    String getChannelName();

    void setExtras(Map<String, Object> extras);

    Map<String, Object> getExtras();

    /** The page's parameters: getExtras. */
    default Map<String, Object> getParams() {
        return getExtras();
    }

    /** The page's parameters: setExtras. */
    default void setParams(Map<String, Object> params) {
        setExtras(params);
    }

    boolean isSecure();

    String getWebViewUrl();

    String getCurrentUrl();

    void setCurrentUrl(String url);

    String getSchemePrefix();

    KnbModule getModule(KnbModuleType moduleType);

    PrefetchCallback2 getBridgeConfig();

    /** The bridge callback of the page: getBridgeConfig. */
    default PrefetchCallback2 getBridge() {
        return getBridgeConfig();
    }

    /** The remote config of the class, or defaultValue when there is none. */
    <T> T getHornConfig(Class<T> targetConfigClass, T defaultValue);

    /** The remote config of the class, as getHornConfig. */
    default <T> T getService(Class<T> targetConfigClass, T defaultValue) {
        return getHornConfig(targetConfigClass, defaultValue);
    }

    AppInfoProvider11 getAppInfoProvider();

    void evaluateJavascript(String jsCode);

    void evaluateJavascript(String jsCode, MTValueCallback callback);

    KnbPageContainer getSessionManager();

    /** The page container, which opens and closes pages: getSessionManager. */
    default KnbPageContainer getNavigation() {
        return getSessionManager();
    }

    /** Loads the URL in the container's web view. */
    void loadUrl(String url);

    /** Loads the current page again. */
    void reload();

    /** Whether the web view has a page to go back to. */
    boolean canGoBack();

    /** The user agent the container's web view sends. */
    String getUserAgent();

    /** The title the page reported, or null before it has one. */
    String getTitle();

    /** Gives the web view the input focus (the page's focusWebView). */
    void focusWebView();

    void destroy();
}
