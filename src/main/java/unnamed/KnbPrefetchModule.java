package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The data prefetch of a KNB page. When the page starts, its prefetch config (the entry named by
 * the page's url set id in the offline bundle's prefetch.json of the page's origin) goes to the
 * data prefetch SDK under a new prefetch id, which the page url then carries, so that the page's
 * sync/async prefetch-data calls find the answers. The remote switch (android_knb_prefetch) turns
 * it off.
 */
public class KnbPrefetchModule extends KnbConfigHolder<PrefetchConfig> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** The query parameter of the page url that carries the prefetch id. */
    public static final String PREFETCH_ID_KEY = "knb_data_prefetch_id";
    /** The prefetch config file at the root of the page's origin in the offline bundle. */
    public static final String CONFIG_FILE = "prefetch.json";

    static {
        com.meituan.android.paladin.a.c(-4907383518272958012L);
    }

    public OfflineModule offlineModule;
    /** Set once the page's prefetch is registered; null while there is none. */
    public volatile String prefetchId;

    public KnbPrefetchModule(BridgeContext host, OfflineModule offlineModule) {
        super(host, "KnbPrefetchModule");
        this.offlineModule = offlineModule;
    }

    @Override
    public Class<PrefetchConfig> getConfigClass() {
        return PrefetchConfig.class;
    }

    /** Starts the data prefetch of the page at url, once per page. */
    public void onMessage(String url) {
        Object[] objArr = {url};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5093170)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5093170);
            return;
        }
        if (TextUtils.isEmpty(url) || prefetchId != null) {
            return;
        }
        if (config != null && !config.prefetchSwitch) {
            KnbLog.j("knb_prefetch", "KnbPrefetchModule", "prefetch switch is off");
            return;
        }
        BundleInfo3 pageInfo = host == null ? null : host.getPageInfo();
        if (pageInfo == null || TextUtils.isEmpty(pageInfo.getSetId()) || offlineModule == null) {
            return;
        }
        Uri uri = UriUtils.parseUri(url);
        if (uri == null || TextUtils.isEmpty(uri.getScheme()) || TextUtils.isEmpty(uri.getAuthority())) {
            return;
        }
        String configUrl = uri.getScheme() + "://" + uri.getAuthority() + "/" + CONFIG_FILE;
        RemoteConfig2 remoteConfig;
        InputStream inputStream = offlineModule.getOfflineResourceStream(configUrl, true);
        try {
            remoteConfig = PrefetchConfigUtils.findConfig(inputStream, pageInfo.getSetId());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
        if (remoteConfig == null) {
            KnbLog.j("knb_prefetch", "KnbPrefetchModule", "no prefetch config for " + pageInfo.getSetId());
            return;
        }
        String id = UniqueIdGenerator.generateId();
        Map<String, Object> params = new HashMap<>();
        PrefetchManager2.getInstance().registerPrefetch(uri, id, remoteConfig, params);
        prefetchId = id;
        KnbLog.j("knb_prefetch", "KnbPrefetchModule", "prefetch registered: " + id);
    }

    /** The url with the page's prefetch id added, or the url as it is when there is none. */
    public String appendPrefetchId(String url) {
        Object[] objArr = {url};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2206917)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2206917);
        }
        String id = prefetchId;
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(id)) {
            return url;
        }
        Uri uri = UriUtils.parseUri(url);
        if (uri == null || !uri.isHierarchical() || uri.getQueryParameter(PREFETCH_ID_KEY) != null) {
            return url;
        }
        return uri.buildUpon().appendQueryParameter(PREFETCH_ID_KEY, id).build().toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        String id = prefetchId;
        if (id != null) {
            PrefetchManager2.getInstance().removeManager(id);
            prefetchId = null;
        }
    }
}
