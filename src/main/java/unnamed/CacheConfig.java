/*
 * Holds image-cache settings whose JSON keys are set by Gson's SerializedName. They are an active
 * cache size, a nested per-tier size strategy, and blacklist and whitelist maps from string to
 * integer, with a switch for the whitelist. The getters return the stored fields as they are,
 * including the same map objects rather than copies.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class CacheConfig {
    @SerializedName("activeCacheSize")
    public int activeCacheSize;
    @SerializedName("activeModelStrategy")
    public ActiveModelStrategy strategy;
    @SerializedName("blacklist")
    public HashMap<String, Integer> blacklist;
    @SerializedName("whitelistEnable")
    public boolean whitelistEnabled;
    @SerializedName("whitelist")
    public HashMap<String, Integer> whitelist;

    static {
        Paladin.record(1357179532616815072L);
    }

    public CacheConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CacheConfig.changeQuickRedirect;
        // If PatchProxy reports a patch for this constructor, the patch runs instead and the
        // default below is not set here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1898484)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1898484);
        } else {
            // When built through this constructor, activeCacheSize starts at 11 and keeps that
            // value unless the JSON supplies activeCacheSize.
            this.activeCacheSize = 11;
        }
    }

    public int getActiveCacheSize() {
        return this.activeCacheSize;
    }

    public HashMap<String, Integer> getBlacklist() {
        return this.blacklist;
    }

    public ActiveModelStrategy getStrategy() {
        return this.strategy;
    }

    public HashMap<String, Integer> getWhitelist() {
        return this.whitelist;
    }

    public boolean isWhitelistEnabled() {
        return this.whitelistEnabled;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds four cache sizes, one per tier, under the JSON keys shown. It has no constructor of
     * its own, so each size is 0 when its key is absent.
     */
    public static class ActiveModelStrategy {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("active32BitCacheSize")
        public int bit32CacheSize;
        @SerializedName("activeHeightCacheSize")
        public int heightCacheSize;
        @SerializedName("activeLowCacheSize")
        public int lowCacheSize;
        @SerializedName("activeMiddleCacheSize")
        public int middleCacheSize;

        public int get32BitCacheSize() {
            return this.bit32CacheSize;
        }

        public int getHeightCacheSize() {
            return this.heightCacheSize;
        }

        public int getLowCacheSize() {
            return this.lowCacheSize;
        }

        public int getMiddleCacheSize() {
            return this.middleCacheSize;
        }
    }
}
