/*
 * Supplies map logo bitmaps by integer type. It prefers a copy previously downloaded into the
 * map_sdk cache directory and falls back to a bundled drawable. The constructor starts a download
 * for each downloadable type through the starShip client. Each LogoResponse writes the returned
 * bytes to the matching cache file and records the URL in LogoCacheStore, so later constructions
 * skip URLs already stored. getLogo sends types 7, 11, 13 and 14 to combined images, drawn as two
 * single logos side by side, and the other accepted types to loadLogo. When built with
 * cached=true, decoded and combined bitmaps are kept in bitmapCache by type, so a file written
 * later is not re-read for a type already held there.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapfoundation.starship.StarShipCarrier;
import com.sankuai.meituan.mapsdk.mapcore.config.MapConfig;
import com.sankuai.meituan.mapsdk.mapcore.report.ReportManager;
import com.sankuai.meituan.mapsdk.mapcore.utils.LogUtil;
import com.sankuai.meituan.mapsdk.maps.MapsInitializer;
import com.sankuai.meituan.merchant.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 针对Logo图片进行下载、存储、获取等操作
 */
public class LogoImageProvider {

    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3850001939043680240L);
    }

    /**
     * Horizontal gap in pixels between the two logos of a small combined image, converted from
     * 2dp; large combined images use a fixed 20 instead.
     */
    public static final int logoGap = ScreenUtils10.dpToPx(2.0F);

    /**
     * Per-instance bitmap cache keyed by logo type. It is null when the instance was built with
     * cached=false, and then every getLogo call decodes again. Combined types 7, 11, 13 and 14 are
     * stored under their own keys next to the single types they are built from.
     */
    public Map<Integer, Bitmap> bitmapCache;
    /**
     * Stored as the application context, so the provider holds no reference to whatever Context
     * the caller passed in; it is used for resources and the reporter.
     */
    public Context context;

    /**
     * Request client created per instance in the constructor; downloadLogo sends every logo
     * request through it.
     */
    public com.sankuai.meituan.mapfoundation.starship.c starShip;
    /**
     * Static reporter configuration shared by all instances. The first constructed provider
     * creates it and later ones reuse it. It holds the application context, which is what the lint
     * suppression covers.
     */
    @SuppressLint("StaticFieldLeak")
    public static CatReporter starShipConfig;

    /**
     * Order matters here: the context is set before the reporter and client are built, and the
     * client must exist before downloadAllLogos sends requests through it. Downloads start on
     * every construction, but downloadLogo skips any type whose URL already matches the one
     * recorded in LogoCacheStore.
     */
    public LogoImageProvider(Context context, boolean cached) {
        Object[] args = {context, Byte.valueOf(cached ? (byte) 1 : (byte) 0)};
        // When PatchProxy reports a redirect for this call, the redirected implementation runs and
        // the body below is skipped. Every method in this file opens with the same guard.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12036744)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12036744);
            return;
        }
        this.context = context.getApplicationContext();
        if (cached) {
            this.bitmapCache = new HashMap<>();
        }

        // Built only while the static field is still null, so the version string and session
        // captured by the first instance are the ones every later instance uses.
        if(starShipConfig == null) {
            starShipConfig = new CatReporter(this.context, MapsInitializer.getCatAppId(), SessionManager.getSession(), "5.1249.201");
        }
        starShip = StarShipCarrier.c(true, starShipConfig, RequestTimingInterceptor.getInstance());

        downloadAllLogos();
    }

    /**
     * 获取Logo图片
     * @param logoType 地图类型
     */
    public Bitmap getLogo(int logoType) {
        Object[] args = {Integer.valueOf(logoType)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11175389)) {
            return (Bitmap) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11175389);
        }
        if (bitmapCache != null) {
            Bitmap bitmap = bitmapCache.get(logoType);
            if (bitmap != null) {
                return bitmap;
            }
        }

        // Accepted types are 1, 2, 3, 5, 7, 8, 9 and 11 through 18. Any other value, such as 4, 6
        // or 10, returns null without touching files or resources.
        if (logoType != 1
                && logoType != 2
                && logoType != 5
                && logoType != 3
                && logoType != 7
                && logoType != 8
                && logoType != 9
                && logoType != 12
                && logoType != 11
                && logoType != 13
                && logoType != 14
                && logoType != 15
                && logoType != 16
                && logoType != 17
                && logoType != 18) {
            return null;
        }

        // Type 7 combines types 1 and 5 and type 11 combines 8 and 9. Type 13 combines 15 and 17
        // and type 14 combines 16 and 18. Each combined getter caches its own result under its own
        // key.
        if (logoType == 7) {
            return getCombinedMtLogo(false);
        } else if (logoType == 11) {
            return getCombinedMtLogo(true);
        } else if (logoType == 13) {
            return getCombinedSatelliteLogo(false);
        } else if (logoType == 14) {
            return getCombinedSatelliteLogo(true);
        }

        return loadLogo(logoType);
    }

    /**
     * 根据Logo类型，从map_sdk/map_logo目录下读取Logo图片，或读取默认资源图片
     */
    private Bitmap loadLogo(int logoType) {
        Object[] args = {Integer.valueOf(logoType)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2019483)) {
            return (Bitmap) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2019483);
        }
        Bitmap bitmap = null;
        String fileName = null;
        if (bitmapCache != null) {
            bitmap = bitmapCache.get(logoType);
            if (bitmap != null) {
                return bitmap;
            }
        }

        // Maps a type to its path under the map_sdk cache directory. This table must stay in step
        // with the one in LogoResponse.saveBytes, which writes these same paths. Combined types
        // have no file of their own and return null here.
        if (logoType == 1) {
            fileName = "map_logo/mt_light";
        } else if (logoType == 2) {
            fileName = "map_logo/mt_dark";
        } else if (logoType == 5) {
            fileName = "map_logo/mapbox_light";
        } else if (logoType == 3) {
            fileName = "map_logo/here_light";
        } else if (logoType == 8) {
            fileName = "map_logo/mt_light_small";
        } else if (logoType == 9) {
            fileName = "map_logo/mapbox_light_small";
        } else if (logoType == 12) {
            fileName = "map_logo/here_light_small";
        } else if (logoType == 15) {
            fileName = "map_logo/satellite_light";
        } else if (logoType == 16) {
            fileName = "map_logo/satellite_light_small";
        } else if (logoType == 17) {
            fileName = "map_logo/mapbox_dark";
        } else if (logoType == 18) {
            fileName = "map_logo/mapbox_dark_small";
        } else {
            return null;
        }

        // The downloaded copy is used only when the file exists and is non-empty; a missing or
        // zero-length file goes straight to the bundled drawable.
        File logoFile = CacheFiles.getFile("map_sdk", fileName, false);
        if (logoFile != null && logoFile.exists() && logoFile.length() > 0) {
            bitmap = BitmapFactory.decodeFile(logoFile.getAbsolutePath());
            // A file that exists but does not decode is logged, and the bundled drawable below is
            // used instead.
            if (bitmap != null) {
                LogUtil.f("[LogoImageProvider] Read cache logo resource, type=" + getLogoName(logoType));
            } else {
                LogUtil.e("[LogoImageProvider] Read cache logo resource failed, type=" + getLogoName(logoType));
            }
        }

        if (bitmap == null) {
            Resources res = context.getResources();
            // getLogoResourceId returns null for types without a drawable, which leaves bitmap
            // null; decodeResource itself can also return null.
            Integer resId = getLogoResourceId(logoType);
            if (resId != null) {
                bitmap = BitmapFactory.decodeResource(res, resId);
                LogUtil.f("[LogoImageProvider] Read default logo resource, type=" + getLogoName(logoType));
            } else {
                LogUtil.g("[LogoImageProvider] No relative resource, type=" + getLogoName(logoType));
            }
        }

        // Only successful decodes are cached, so a null result is tried again on the next call.
        if (bitmapCache != null && bitmap != null) {
            bitmapCache.put(logoType, bitmap);
        }

        return bitmap;
    }

    private void downloadAllLogos() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7427110)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7427110);
            return;
        }

        // Type 2 and the combined types 7, 11, 13 and 14 are not requested; combined images are
        // built later from their downloaded parts.
        downloadLogo(1);

        if (!TextUtils.isEmpty("mt")) {
            downloadLogo(5);
            downloadLogo(3);
        }

        downloadLogo(8);
        downloadLogo(9);
        downloadLogo(12);
        downloadLogo(15);
        downloadLogo(16);
        downloadLogo(17);
        downloadLogo(18);
    }

    private void downloadLogo(int logoType) {
        Object[] args = {Integer.valueOf(logoType)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10091010)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10091010);
            return;
        }
        String url = null;
        // Each type reads its remote URL from MapConfig. Unknown types return without a request,
        // and an empty configured URL means that type is never downloaded.
        if (logoType == 1) {
            url = MapConfig.getMtLightLogoUrl();
        } else if (logoType == 2) {
            url = MapConfig.getMtDarkLogoUrl();
        } else if (logoType == 5) {
            url = MapConfig.getMapboxLightLogoUrl();
        } else if (logoType == 3) {
            url = MapConfig.getHereLightLogoUrl();
        } else if (logoType == 8) {
            url = MapConfig.getMtLightSmallLogoUrl();
        } else if (logoType == 9) {
            url = MapConfig.getMapboxLightSmallLogoUrl();
        } else if (logoType == 12) {
            url = MapConfig.getHereLightSmallLogoUrl();
        } else if (logoType == 15) {
            url = MapConfig.getSatelliteLightLogoUrl();
        } else if (logoType == 16) {
            url = MapConfig.getSatelliteLightSmallLogoUrl();
        } else if (logoType == 17) {
            url = MapConfig.getMapboxDarkLogoUrl();
        } else if (logoType == 18) {
            url = MapConfig.getMapboxDarkSmallLogoUrl();
        } else {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // add extra parameter
        url += "@3";

        // The suffixed URL is compared with the URL recorded for this type by the last successful
        // write. Equal strings mean the file on disk already came from this URL, so no request is
        // sent. Changing the suffix therefore forces one fresh download of every type.
        String cached = LogoCacheStore.getInstance().getCachedUrl(getLogoName(logoType));
        if (TextUtils.isEmpty(url) || url.equals(cached)) {
            return;
        }

        try {
            Uri uri = Uri.parse(url);
            String baseUrl = uri.getScheme() + "://" + uri.getAuthority() + uri.getPath();
            Map<String, Object> params = new HashMap<>();
            for (String key : uri.getQueryParameterNames()) {
                params.put(key, uri.getQueryParameter(key));
            }
            // The callback keeps the full suffixed URL, and saveBytes records that exact string on
            // success.
            LogoResponse logoResponse = new LogoResponse(logoType, url);

            starShip.f(baseUrl, null, params, logoResponse);
        } catch (Exception e) {
            LogUtil.e("[LogoImageProvider] Failed to download logo image, url=" + url
                    + ", logoType=" + logoType
                    + "\n errorMsg=" + Log.getStackTraceString(e));
        }
    }

    /**
     * 获取地图logo，与Mapbox logo合二为一
     *
     * @param small true,小logo; false，大logo
     * @return 组合后的图片对象
     */
    private Bitmap getCombinedMtLogo(boolean small) {
        Object[] args = {Byte.valueOf(small ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1620708)) {
            return (Bitmap) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1620708);
        }
        int cacheId = small ? 11 : 7;
        if (bitmapCache != null) {
            Bitmap bitmap = bitmapCache.get(cacheId);
            if (bitmap != null) {
                return bitmap;
            }
        }

        int logoType = 1;
        int mapboxLogoType = 5;
        if (small) {
            logoType = 8;
            mapboxLogoType = 9;
        }

        Bitmap logo = loadLogo(logoType);
        Bitmap mapboxLogo = loadLogo(mapboxLogoType);
        // If either part is missing, null is returned and nothing is stored under the combined
        // key, so the next call tries again. The parts themselves may already have been cached by
        // loadLogo.
        if (logo != null && mapboxLogo != null) {
            Bitmap bitmap = combineBitmaps(logo, mapboxLogo, small);
            if (bitmapCache != null) {
                bitmapCache.put(cacheId, bitmap);
            }
            return bitmap;
        }

        return null;
    }

    private Bitmap getCombinedSatelliteLogo(boolean small) {
        Object[] args = {Byte.valueOf(small ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5391467)) {
            return (Bitmap) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5391467);
        }
        // Mirrors getCombinedMtLogo: key 13 is built from types 15 and 17, key 14 from 16 and 18,
        // with the same combining and caching rules.
        int cacheId = small ? 14 : 13;
        if (bitmapCache != null) {
            Bitmap bitmap = bitmapCache.get(cacheId);
            if (bitmap != null) {
                return bitmap;
            }
        }

        int logoType = 15;
        int mapboxLogoType = 17;
        if (small) {
            logoType = 16;
            mapboxLogoType = 18;
        }

        Bitmap logo = loadLogo(logoType);
        Bitmap mapboxLogo = loadLogo(mapboxLogoType);
        if (logo != null && mapboxLogo != null) {
            Bitmap bitmap = combineBitmaps(logo, mapboxLogo, small);
            if (bitmapCache != null) {
                bitmapCache.put(cacheId, bitmap);
            }
            return bitmap;
        }

        return null;
    }

    /**
     * 横向拼接两个logo
     *
     * @param logo       左侧logo
     * @param mapboxLogo 右侧logo
     * @return 组合后的新bitmap
     */
    private Bitmap combineBitmaps(Bitmap logo, Bitmap mapboxLogo, boolean small) {
        Object[] args = {logo, mapboxLogo, Byte.valueOf(small ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1490109)) {
            return (Bitmap) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1490109);
        }
        int width = logo.getWidth();
        int height = logo.getHeight();

        int mapboxLogoWidth = mapboxLogo.getWidth();
        int mapboxLogoHeight = mapboxLogo.getHeight();
        // Width is both widths plus the gap, which is logoGap when small and 20 when large; height
        // is the taller of the two. For example, large logos of 100x30 and 80x40 give 200x40.
        int newWidth = 0;
        if(small) {
            newWidth = width + mapboxLogoWidth + logoGap;
        } else {
            newWidth = width + mapboxLogoWidth + 20;
        }
        int newHeight = Math.max(height, mapboxLogoHeight);

        // The area not covered by either logo stays transparent in the new ARGB_8888 bitmap.
        Bitmap newBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);

        // Each logo is centred vertically. With the 100x30 and 80x40 example, the left logo is
        // drawn at y=5 and the right one at y=0, starting at x=120, the left width plus the gap.
        canvas.drawBitmap(logo, 0, (newHeight - height) / 2f, null);
        canvas.drawBitmap(mapboxLogo, width + (small ? logoGap : 20), (newHeight - mapboxLogoHeight) / 2f, null);

        return newBitmap;
    }

    private Integer getLogoResourceId(int logoType) {
        Object[] args = {Integer.valueOf(logoType)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4355554)) {
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4355554);
        }
        // Types 1, 2 and 8 take ids from MapLogoResources fields, and the others listed take
        // drawable ids passed through a.d. Any type not listed, including the combined ones,
        // returns null.
        Integer resId = null;

        if (logoType == 5) {
            resId = com.meituan.android.paladin.a.d(R.drawable.mtmapsdk_mapbox_logo);
        } else if (logoType == 3) {
            resId = com.meituan.android.paladin.a.d(R.drawable.here_map_logo);
        } else if (logoType == 9) {
            resId = com.meituan.android.paladin.a.d(R.drawable.mtmapsdk_mapbox_logo_small);
        } else if (logoType == 12) {
            resId = com.meituan.android.paladin.a.d(R.drawable.here_map_logo_small);
        } else if (logoType == 1) {
            resId = MapLogoResources.mapLogoResId;
        } else if (logoType == 2) {
            resId = MapLogoResources.mapLogoPlaceholderId;
        } else if (logoType == 8) {
            resId = MapLogoResources.mapLogoSmallResId;
        } else if (logoType == 15) {
            resId = com.meituan.android.paladin.a.d(R.drawable.mtmapsdk_satellite_logo);
        } else if (logoType == 16) {
            resId = com.meituan.android.paladin.a.d(R.drawable.mtmapsdk_satellite_logo_small);
        } else if (logoType == 17) {
            resId = com.meituan.android.paladin.a.d(R.drawable.mtmapsdk_mapbox_dark_logo);
        } else if (logoType == 18) {
            resId = com.meituan.android.paladin.a.d(R.drawable.mtmapsdk_mapbox_dark_logo_small);
        }

        return resId;
    }

    /**
     * Alias of getLogoName; LogoResponse uses it for the LogoCacheStore key, which must match the
     * key downloadLogo reads.
     */
    public static String getLogoTypeName(int logoType) {
        return getLogoName(logoType);
    }

    /**
     * Gives the name used in log messages and as the LogoCacheStore key. Types without a name,
     * such as 4, give the empty string.
     */
    public static String getLogoName(int logoType) {
        Object[] args = {Integer.valueOf(logoType)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15135018)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15135018);
        }
        return logoType == 1 ? "mt_light" :
                (logoType == 2 ? "mt_dark" :
                        (logoType == 5 ? "mapbox_light" :
                                (logoType == 3 ? "here_light" :
                                        (logoType == 7 ? "mt_mapbox_light" :
                                                (logoType == 8 ? "mt_light_small" :
                                                        (logoType == 9 ? "mapbox_light_small" :
                                                                (logoType == 12 ? "here_light_small" :
                                                                        (logoType == 11 ? "mt_mapbox_light_small" :
                                                                                (logoType == 13 ? "satellite_mix" :
                                                                                        (logoType == 14 ? "satellite_mix_small" :
                                                                                                (logoType == 15 ? "satellite_geovis" :
                                                                                                        (logoType == 16 ? "satellite_geovis_small" :
                                                                                                                (logoType == 17 ? "satellite_mapbox" :
                                                                                                                        (logoType == 18 ? "satellite_mapbox_small" :
                                                                                                                                ""))))))))))))));
    }

    /**
     * Callback for one logo request. It carries the type and the full URL, so the bytes go to the
     * matching cache file and the URL can be recorded.
     */
    public static class LogoResponse implements com.sankuai.meituan.mapfoundation.starship.c.c_2<byte[]> {

        public static ChangeQuickRedirect changeQuickRedirect;

        public int logoType;
        public String url;

        public LogoResponse(int logoType, String url) {
            Object[] args = {Integer.valueOf(logoType), url};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1333448)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1333448);
                return;
            }
            this.logoType = logoType;
            this.url = url;
        }

        @Override
        public void onResponse(int code, Map<String, Object> header, final byte[] data) {
            Object[] args = {Integer.valueOf(code), header, data};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7032463)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7032463);
                return;
            }
            // Only code 200 is stored. Other codes are dropped silently, which leaves the previous
            // file and recorded URL as they were.
            if (code != 200) {
                return;
            }

            // The write runs in a Runnable posted through UiThreadUtils, not on the thread that
            // delivered the response.
            UiThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    saveBytes(data);
                }
            });
        }

        private void saveBytes(byte[] data) {
            Object[] args = {data};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13868082)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13868082);
                return;
            }
            // A null or empty body is reported and nothing is written, so the recorded URL stays
            // unchanged and the next construction requests it again.
            if (data == null || data.length == 0) {
                ReportManager.a(6, null, 3, "no_key", "LogoImageProvider$LogoResponse#writeToLocal", 1100,
                        "[LogoImageProvider] Response is empty, url=" + url);
                return;
            }

            // Checked again here because several instances may request the same URL before any
            // response arrives. The first successful write records the URL, and later responses
            // for it are skipped.
            String cachedUrl = LogoCacheStore.getInstance().getCachedUrl(getLogoTypeName(logoType));
            if (url.equals(cachedUrl)) {
                LogUtil.f("[LogoImageProvider] Repetitive download, url=" + url);
                return;
            }

            // Same type-to-path table as loadLogo; a file written to any other path would never be
            // read.
            String fileName = null;
            if (logoType == 1) {
                fileName = "map_logo/mt_light";
            } else if (logoType == 2) {
                fileName = "map_logo/mt_dark";
            } else if (logoType == 5) {
                fileName = "map_logo/mapbox_light";
            } else if (logoType == 3) {
                fileName = "map_logo/here_light";
            } else if (logoType == 8) {
                fileName = "map_logo/mt_light_small";
            } else if (logoType == 9) {
                fileName = "map_logo/mapbox_light_small";
            } else if (logoType == 12) {
                fileName = "map_logo/here_light_small";
            } else if (logoType == 15) {
                fileName = "map_logo/satellite_light";
            } else if (logoType == 16) {
                fileName = "map_logo/satellite_light_small";
            } else if (logoType == 17) {
                fileName = "map_logo/mapbox_dark";
            } else if (logoType == 18) {
                fileName = "map_logo/mapbox_dark_small";
            } else {
                return;
            }

            File out = CacheFiles.getFile("map_sdk", fileName, false);

            // The URL is recorded only after write returns without an IOException. A failed write
            // keeps the old URL, so the download is tried again later.
            try(FileOutputStream fos = new FileOutputStream(out)) {
                fos.write(data);

                LogoCacheStore.getInstance().putCachedUrl(getLogoTypeName(logoType), url);

                LogUtil.f("[LogoImageProvider] Write logo resource to local successfully, url=" + url);
            } catch (IOException e) {
                ReportManager.a(6, null, 3, "no_key", "LogoImageProvider$LogoResponse#writeToLocal", 1101,
                        "[LogoImageProvider] Download failed, url=" + url
                                + ", errorMsg=" + e);
                // After a failed write the file is removed, so loadLogo finds nothing for this
                // type and uses the bundled drawable.
                if (out.exists()) {
                    out.delete();
                }
            }
        }

        @Override
        public void onFailure(Exception e) {
            Object[] args = {e};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11215713)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11215713);
                return;
            }
            // A request failure is only reported. Nothing is recorded, so the type is requested
            // again on the next construction.
            ReportManager.a(6, null, 3, "no_key", "LogoImageProvider$LogoResponse#onFailure", 1100,
                    "[LogoImageProvider] Download failed, url=" + url
                            + ", errorMsg=" + e);
        }
    }
}
