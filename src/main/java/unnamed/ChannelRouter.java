/*
 * Maps a business channel name to a URL using providers found through MetaServiceLoader. On first
 * use, resolveUrl fills two registries, one of ChannelUrlProvider and one of RouteUrlProvider.
 * When both hold the same name, the channel provider is preferred over the route provider. A
 * shared instance is exposed through the static instance field, and each method first asks
 * PatchProxy whether a redirect is installed.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelRouter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4739487500885186150L);
    }

    public static ChannelRouter instance = new ChannelRouter();
    /**
     * Filled only inside initChannels, which is synchronized, and read by resolveUrl after
     * initChannels returns.
     */
    public Map<String, ChannelUrlProvider> channelHandlers;//key->业务

    public Map<String, RouteUrlProvider> routeHandlers; //key->业务
    /**
     * Names no provider may register under; Arrays.asList gives a fixed-size list.
     */
    public List<String> reservedKeys; //保留的key，不能被覆盖
    /**
     * Stays false while MetaServiceLoader is not yet loaded, so each resolveUrl call tries
     * registration again. Once it is true, providers that appear later are never added.
     */
    public boolean initialized;

    public ChannelRouter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6013002)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6013002);
            return;
        }
        this.initialized = false;
        this.channelHandlers = new HashMap();
        this.routeHandlers = new ConcurrentHashMap();
        this.reservedKeys = Arrays.asList("KNB", "MC", "URL", "CUSTOM", "JS");
    }

    private synchronized void initChannels() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13660125)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13660125);
        } else if (!this.initialized && MetaServiceLoader.isLoaded()) {
            List<ChannelUrlProvider> queryChannelServices = MetaServiceLoader.loadServices(ChannelUrlProvider.class, null);
            if (queryChannelServices != null && !queryChannelServices.isEmpty()) {
                for (ChannelUrlProvider provider : queryChannelServices) {
                    String businessChannel = provider.businessChannel();
                    // A provider is kept only when its name is non-empty, not reserved and not
                    // already taken. For duplicates, the first one the loader returns wins and
                    // later ones are only logged.
                    if (!TextUtils.isEmpty(businessChannel) && !this.reservedKeys.contains(businessChannel) && !this.channelHandlers.containsKey(businessChannel)) {
                        this.channelHandlers.put(provider.businessChannel(), provider);
                    } else {
                        PrefetchLogger.logInfo(provider.getClass().getName() + " businessChannel() 不能为空,重名和内置关键字");
                    }
                }
            }
            // Route providers follow the same rules in their own map, so one name may appear in
            // both registries.
            List<RouteUrlProvider> queryRouteChannels = MetaServiceLoader.loadServices(RouteUrlProvider.class, null);
            if (queryRouteChannels != null && !queryRouteChannels.isEmpty()) {
                for (RouteUrlProvider routeProvider : queryRouteChannels) {
                    String businessChannel2 = routeProvider.businessChannel();
                    if (!TextUtils.isEmpty(businessChannel2) && !this.reservedKeys.contains(businessChannel2) && !this.routeHandlers.containsKey(businessChannel2)) {
                        this.routeHandlers.put(routeProvider.businessChannel(), routeProvider);
                    } else {
                        PrefetchLogger.logInfo(routeProvider.getClass().getName() + " businessChannel() 不能为空,重名和内置关键字");
                    }
                }
            }
            this.initialized = true;
        }
    }

    /**
     * Returns the channel provider's URL when channel has one. Otherwise it returns the route
     * provider's URL, built with a UriConfig that carries uri, and otherwise null. Example: with
     * "shop" registered in both maps, getUrl(pageName) answers and the route provider is never
     * called.
     */
    public String resolveUrl(String channel, String pageName, Uri uri) {
        Object[] objArr = {channel, pageName, uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3144187)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3144187);
        }
        initChannels();
        ChannelUrlProvider provider = this.channelHandlers.get(channel);
        RouteUrlProvider routeProvider = this.routeHandlers.get(channel);
        if (provider != null) {
            return provider.getUrl(pageName);
        }
        if (routeProvider != null) {
            UriConfig config = new UriConfig();
            config.uri = uri;
            return routeProvider.getRouteUrl(pageName, config);
        }
        return null;
    }

}
