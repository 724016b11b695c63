package unnamed;

import android.content.Context;
import android.support.annotation.UiThread;

import com.meituan.android.knb.protocol.KnbModuleType;
import com.meituan.mtwebkit.MTValueCallback;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Gives bridge handlers access to their host page: modules by type, parameters, page identity and
 * title, navigation, services and JavaScript evaluation. getCurrentUrl is meant for UI-thread
 * callers only.
 */
public interface BridgeContext extends KnbHost {
    KnbModule getModule(KnbModuleType knbModuleType);

    AppInfoProvider getJsHandler();

    PluginBridge getBridge();

    Map<String, Object> getParams();

    void setParams(Map<String, Object> map);

    BundleInfo2 getPageInfo();

    void evaluateJavascript(String str, MTValueCallback mTValueCallback);

    Context getContext();

    WeakReference<Context> getContextRef();

    String getUserAgent();

    @UiThread
    String getCurrentUrl();

    String getAppId();

    String getVersion();

    String getTag();

    String getOriginalUrl();

    String getTitle();

    void setTitle(String str);

    void reload();

    void loadUrl(String str);

    KnbPageContainer getNavigation();

    KnbRaptorReporter getLoader();

    <T> T getService(Class<T> cls, T t);

    boolean canGoBack();
}
