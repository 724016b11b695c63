/*
 * Supplies images to ImageViews, either from a bundled mipmap resource or from a URL, choosing by
 * a flag that Horn remote config can change. A single lazily created instance registers the Horn
 * listener when it is created. The listener writes loadFromNet and netSource, which load and
 * resolveUrl read later. load maps the given name back to a key through the default URL table,
 * then resolves a URL for that key (preferring netSource) or looks up the resource id under the
 * same key.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.squareup.picasso.DiskCacheStrategy;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片分两部分：
 * 默认图片，保证智能工作台完整显示
 * 通过 horn 更新的图片，进行 动态调整
 */
public class SmartResourceManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile SmartResourceManager instance;
    /**
     * Holds the fallback URL for each key; getDefaultUrls reads its fields on every call.
     */
    public ImageAssets defaults;

    static {
        com.meituan.android.paladin.a.c(6076378143295694466L);
    }

    public SmartResourceManager() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9013718)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9013718);
            return;
        }
        defaults = new ImageAssets();

    }

    /**
     * Linear scan returning the first key whose value equals value, or the empty string if none
     * matches; if several keys share a value, HashMap iteration order picks which one comes back.
     * For example, {dcLine: U} with value U gives dcLine.
     */
    public static String findKeyByValue(Map<String, String> map, Object value) {
        Object[] args = {map, value};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 16252818)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 16252818);
        }
        for (String key : map.keySet()) {
            if (map.get(key).equals(value)) {
                return key;
            }
        }
        return "";
    }

    /**
     * 单例模式 -- 线程安全的懒汉式
     * 双重检查
     *
     * @return instance SmartResourceManager实例
     */
    public static SmartResourceManager getInstance() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 4528579)) {
            return (SmartResourceManager) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 4528579);
        }

        // Reading the volatile field outside the lock keeps later calls lock-free;
        // registerHornConfig runs only in the thread that creates the instance.
        if (instance == null) {
            synchronized (SessionCache.class) {
                if (instance == null) {
                    instance = new SmartResourceManager();
                    instance.registerHornConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Latest key-to-URL object from Horn, or null until a config arrives; resolveUrl falls back to
     * the defaults for any key missing here.
     */
    public JSONObject netSource;
    /**
     * Starts false, so bundled resources are used until Horn delivers a config.
     */
    public boolean loadFromNet;

    private void registerHornConfig() {
        Object[] patchArgs = new Object[0];
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 2641133)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 2641133);
            return;
        }
        Map<String, Object> args = new HashMap<>();
        // AsgSmartManager must already hold a hostInfo before the first getInstance call.
        // Otherwise getViewType throws here.
        WebProviderBase host = AsgSmartManager.getInstance().hostInfo;
        // The appid parameter sent with the Horn registration comes from the host's view type.
        args.put("appid", host.getViewType());
        HornCallback hornCallback = new HornCallback() {
            @Override
            public void onChanged(boolean b, String ex) {
                // Only a true first argument applies the payload; if the string is not valid JSON
                // the constructor throws before either field is written, so both keep their
                // previous values.
                if (b) {
                    try {
                        JSONObject obj = new JSONObject(ex);
                        // Defaulting to true means any valid config without this flag switches
                        // loading to the network.
                        loadFromNet = obj.optBoolean("loadFromNet", true);
                        netSource = obj.optJSONObject("netSource");
                    } catch (JSONException e) {
                        SmartGuideLog.errorMessage("err load from net");
                        e.printStackTrace();
                    }
                }
            }
        };
        Horn.register("wme_smart_source", hornCallback, args);

    }

    public void load(ImageView imageView, String name) {
        Object[] args = {imageView, name};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16688585)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16688585);
            return;
        }
        // A null view is ignored; name is matched against the default URL values rather than the
        // keys, so for example passing defaults.lineUrl yields the key dcLine.
        if (imageView == null) return;
        String key = findKeyOf(name);
        if (loadFromNet) {
            // With netSource {"dcLine": X}, the key dcLine loads X, otherwise defaults.lineUrl;
            // the request uses RGB_565 (two bytes per pixel) and MemoryPolicy.NO_STORE.
            String url = resolveUrl(key);
            Picasso.L0(AsgManager.getInstance().getApplication()).x0(url).A(DiskCacheStrategy.SOURCE).b0(MemoryPolicy.NO_STORE)
                    .w(Bitmap.Config.RGB_565).Q(imageView);
        } else {
            // The same key picks a bundled mipmap, for example dcLine gives
            // img_daocan_line_vertical.
            int resId = getResourceId(key);
            Picasso.L0(AsgManager.getInstance().getApplication()).t0(resId).b0(MemoryPolicy.NO_STORE).w(Bitmap.Config.RGB_565).Q(imageView);

        }
    }

    public String resolveUrl(String key) {
        Object[] args = {key};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5267862)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5267862);
        }
        // A missing netSource, or a missing or empty entry for the key, falls back to the default
        // URL for that key.
        String source = netSource == null ? "" : netSource.optString(key);
        if (TextUtils.isEmpty(source)) {
            source = getDefaultUrls().get(key);
        }
        return source;
    }

    public Map<String, Integer> getResourceIds() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6042060)) {
            return (Map<String, Integer>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6042060);
        }
        // Builds a new map on each call; its 19 keys must match those of getDefaultUrls and the
        // Horn netSource keys character for character. Some images repeat, such as stand_bg_2x
        // under both partImageMain and standBg.
        Map<String, Integer> sources = new HashMap<>();
        sources.put("contentArrow", R.mipmap.smart_hand);
        sources.put("dcLine", R.mipmap.img_daocan_line_vertical);
        sources.put("dcLineTran", R.mipmap.img_daocan_line_horizontal);
        sources.put("imgLineDown", R.mipmap.img_line_down);
        sources.put("imgLineUp", R.mipmap.img_line_up);
        sources.put("partImageMain", R.mipmap.stand_bg_2x);
        sources.put("partImageXiaoDai", R.mipmap.stand_pic_actor);

        sources.put("sgDefaultBg", R.mipmap.asg_bg);
        sources.put("sgGreat", R.mipmap.sg_great);
        sources.put("sgPointDown", R.mipmap.sg_point_down);
        sources.put("sgPointUp", R.mipmap.sg_point_up);
        sources.put("sgXiaodai", R.mipmap.image_bg_2x);
        sources.put("sgXiaodaiBig", R.mipmap.stand_pic_actor);
        sources.put("sgXiaodaiLittle", R.mipmap.smart_small_person_2x);
        sources.put("standEntrnaceArrowDown", R.mipmap.stand_entrance_arrow_down);
        sources.put("standEntrnaceArrowUp", R.mipmap.stand_entrance_arrow_up);
        sources.put("standInternalArrowDown", R.mipmap.stand_internal_arrow_down);
        sources.put("standInternalArrowUp", R.mipmap.stand_internal_arrow_up);
        sources.put("standBg", R.mipmap.stand_bg_2x);
        return sources;
    }

    public Map<String, String> getDefaultUrls() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 880291)) {
            return (Map<String, String>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 880291);
        }
        // Rebuilt on each call from the defaults fields, so the next lookup sees any change to
        // them.
        Map<String, String> sources = new HashMap<>();
        sources.put("contentArrow", defaults.arrowUrl);
        sources.put("dcLine", defaults.lineUrl);
        sources.put("dcLineTran", defaults.lineTranUrl);
        sources.put("imgLineDown", defaults.lineDownUrl);
        sources.put("imgLineUp", defaults.lineUpUrl);
        sources.put("partImageMain", defaults.partImageMainUrl);
        sources.put("partImageXiaoDai", defaults.partImageXiaodaiUrl);

        sources.put("sgDefaultBg", defaults.defaultBgUrl);
        sources.put("sgGreat", defaults.greatUrl);
        sources.put("sgPointDown", defaults.pointDownUrl);
        sources.put("sgPointUp", defaults.pointUpUrl);
        sources.put("sgXiaodai", defaults.xiaodaiUrl);
        sources.put("sgXiaodaiBig", defaults.xiaodaiBigUrl);
        sources.put("sgXiaodaiLittle", defaults.xiaodaiLittleUrl);
        sources.put("standEntrnaceArrowDown", defaults.entranceArrowDownUrl);
        sources.put("standEntrnaceArrowUp", defaults.entranceArrowUpUrl);
        sources.put("standInternalArrowDown", defaults.internalArrowDownUrl);
        sources.put("standInternalArrowUp", defaults.internalArrowUpUrl);
        sources.put("standBg", defaults.starBgUrl);
        return sources;
    }

    public int getResourceId(String name) {
        Object[] args = {name};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7956763)) {
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7956763);
        }
        return getResourceIds().get(name);
    }

    public String findKeyOf(String name) {
        Object[] args = {name};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16152038)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16152038);
        }
        // Reverse lookup over a freshly built default URL map; it gives the empty string when name
        // is not one of the default URLs.
        return findKeyByValue(getDefaultUrls(), name);
    }
}
