/*
 * Defines the emotion (sticker) service contract: build a path for a package or sticker resource
 * of a given kind, fetch packages and stickers through callbacks, and supply the panel view and
 * extra view adapter. The int constants 1 to 5 name the resource kinds and bound the type
 * arguments. EmotionPackage and EmotionSticker are plain public-field holders. QueryParams carries
 * the package ids and cache settings passed to fetchPackages. Every concrete method and
 * constructor first asks PatchProxy whether a redirect is installed for it and, if so, uses the
 * dispatched result instead of running its own body.
 */
package com.sankuai.xm.ui.service;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.imui.common.panel.plugin.EmotionPlugin;
import com.sankuai.xm.imui.session.view.adapter.IExtraViewAdapter;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

public interface EmotionService {
    /**
     * Resource kinds: 1 and 2 address a package, 3 to 5 a sticker inside it; makePath accepts all
     * five, while both fetchSticker overloads accept only 3 to 5.
     */
    int PACKAGE_INFO = 1;
    int PACKAGE_ICON = 2;
    int STICKER_INFO = 3;
    int STICKER_PRIMARY = 4;
    int STICKER_THUMB = 5;

    /**
     * One day in milliseconds, 24*60*60*1000 = 86,400,000, which still fits in an int; QueryParams
     * uses it as its default cache validity.
     */
    int DEFAULT_PERIOD_OF_CACHE_VALIDITY = 24 * 60 * 60 * 1000;; //24h

    String makePath(@NonNull String packageId, @Nullable String stickerId, @IntRange(from = EmotionService.PACKAGE_INFO, to = EmotionService.STICKER_THUMB) int type);

    int fetchPackages(QueryParams queryParams);

    int fetchPackages(QueryParams queryParams, final Callback<List<? extends EmotionPackage>> callback);

    int fetchSticker(@NonNull String packageId, @NonNull String stickerId, @IntRange(from = EmotionService.STICKER_INFO, to = EmotionService.STICKER_THUMB) int type, final Callback<EmotionSticker> callback);

    int fetchSticker(@NonNull String packageId, @NonNull String stickerId, @IntRange(from = EmotionService.STICKER_INFO, to = EmotionService.STICKER_THUMB) int type, String gif, final Callback<EmotionSticker> callback);

    View createPanelView(@NonNull Context context, ViewGroup parent, EmotionPlugin plugin);

    IExtraViewAdapter getCustomEmotionViewAdapter();

    /**
     * Package metadata kept in public fields; stickers holds the package's sticker entries and
     * extInfo the primary and thumb size values, all as strings.
     */
    class EmotionPackage {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String packageId;
        public String name;
        public String type;
        public String iconMediaId;
        public String ver;
        public String baseUrl;

        public List<EmotionSticker> stickers;

        public ExtInfo extInfo;

        /**
         * Non-static inner class, so each instance is tied to an enclosing EmotionPackage and must
         * be built as pkg.new ExtInfo(); that outer instance is the only argument handed to the
         * redirect check.
         */
        public class ExtInfo {
            public static ChangeQuickRedirect changeQuickRedirect;

            public String primaryW;
            public String primaryH;
            public String thumbW;
            public String thumbH;

            public ExtInfo() {
                Object[] os = {EmotionPackage.this};
                ChangeQuickRedirect changeQuickRedirect = ExtInfo.changeQuickRedirect;
                if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6829332)) {
                    PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6829332);
                }
            }
        }

        public JSONObject toJson() {
            Object[] os = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = EmotionPackage.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10503881)) {
                return (JSONObject) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10503881);
            }
            return new JSONObject();
        }
    }

    /**
     * Sticker entry: packageId links it back to its package, and each of the two images (primary
     * and thumb) has a media id, a URL field and a path field.
     */
    class EmotionSticker {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String stickerId;
        public String packageId;
        public String keyword;
        public String primaryMediaId;
        public String thumbMediaId;

        public ExtInfo extInfo;

        /**
         * Inner class like the package one: an instance needs an enclosing EmotionSticker and is
         * built as sticker.new ExtInfo().
         */
        public class ExtInfo {
            public static ChangeQuickRedirect changeQuickRedirect;

            public String params;

            public ExtInfo() {
                Object[] os = {EmotionSticker.this};
                ChangeQuickRedirect changeQuickRedirect = ExtInfo.changeQuickRedirect;
                if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10021035)) {
                    PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10021035);
                }
            }
        }

        public String primaryMediaUrl;
        public String thumbMediaUrl;

        public String primaryMediaPath;
        public String thumbMediaPath;

        public JSONObject toJson() {
            Object[] os = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = EmotionSticker.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15959048)) {
                return (JSONObject) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15959048);
            }
            return new JSONObject();
        }
    }

    /**
     * Request for fetchPackages: which package ids, how many milliseconds cached data stays valid,
     * and whether to preload into cache; equals and hashCode treat two requests with the same
     * settings and the same id set as equal.
     */
    class QueryParams {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Collection<String> packageIds;
        public long mPeriodOfCacheValidity;
        public boolean mPreloadIntoCache;

        public QueryParams() {
            Object[] os = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = QueryParams.changeQuickRedirect;
            // The early return skips the defaults below, so a redirected constructor leaves the
            // period at 0 and preload at false unless the redirect sets them itself.
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 14608243)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 14608243);
                return;
            }
            mPeriodOfCacheValidity = DEFAULT_PERIOD_OF_CACHE_VALIDITY;
            mPreloadIntoCache = false;
        }

        /**
         * Starts from the defaults (one day, no preload) and stores the caller's collection
         * reference as given, so later changes the caller makes to that collection show through
         * this request.
         */
        public static QueryParams obtain(Collection<String> packageIds) {
            Object[] os = {packageIds};
            ChangeQuickRedirect changeQuickRedirect = QueryParams.changeQuickRedirect;
            if (PatchProxy.isSupport(os, null, changeQuickRedirect, 15352730)) {
                return (QueryParams) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 15352730);
            }
            QueryParams queryParams = new QueryParams();
            queryParams.packageIds = packageIds;
            return queryParams;
        }

        /**
         * Reuses the one-argument obtain and then overrides only the period, leaving preload
         * false; for example obtain(ids, 60000) yields a one-minute validity.
         */
        public static QueryParams obtain(Collection<String> packageIds, long periodOfCacheValidity) {
            // The long is boxed so it can sit in the Object[] argument array.
            Object[] os = {packageIds, new Long(periodOfCacheValidity)};
            ChangeQuickRedirect changeQuickRedirect = QueryParams.changeQuickRedirect;
            if (PatchProxy.isSupport(os, null, changeQuickRedirect, 2036913)) {
                return (QueryParams) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 2036913);
            }
            QueryParams queryParams = obtain(packageIds);
            queryParams.mPeriodOfCacheValidity = periodOfCacheValidity;
            return queryParams;
        }

        @Override
        public boolean equals(Object o) {
            Object[] os = {o};
            ChangeQuickRedirect changeQuickRedirect = QueryParams.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8541874)) {
                return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8541874);
            }
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            QueryParams params = (QueryParams) o;

            // The cheap scalar fields are compared first; the id collections are only examined
            // when both match.
            if (mPeriodOfCacheValidity != params.mPeriodOfCacheValidity) {
                return false;
            }
            if (mPreloadIntoCache != params.mPreloadIntoCache) {
                return false;
            }
            // When both id collections are empty the id check is skipped and the requests are
            // equal. Otherwise the sizes must match and this side must contain every id of the
            // other. Order is ignored, and with duplicates [a,a,b] and [a,b,b] compare equal
            // because only size and membership are checked.
            if (!CollectionUtils.isEmpty(packageIds) || !CollectionUtils.isEmpty(params.packageIds)) {
                // at least one side is non-empty here, so a null side cannot be equal
                if (packageIds == null || params.packageIds == null
                        || packageIds.size() != params.packageIds.size() || !packageIds.containsAll(params.packageIds)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            Object[] os = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = QueryParams.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11740941)) {
                return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11740941);
            }
            // Hashes the id count rather than the ids, so requests that compare equal (same size)
            // always share a hash, and a null collection and an empty one both contribute 0.
            return Arrays.hashCode(new Object[]{packageIds == null ? 0 : packageIds.size(), mPeriodOfCacheValidity, mPreloadIntoCache});
        }

        @Override
        public String toString() {
            Object[] os = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = QueryParams.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6944955)) {
                return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6944955);
            }
            // The collection's own toString prints the ids, or null when packageIds is unset.
            return "QueryParams{" +
                    "packageIds=" + packageIds +
                    ", mPeriodOfCacheValidity=" + mPeriodOfCacheValidity +
                    ", mPreloadIntoCache=" + mPreloadIntoCache +
                    '}';
        }
    }
}
