/*
 * Wraps a JSONObject parsed from a string so that, when the JSON carries a "sharkABTest" key,
 * reads through optBoolean, optInt, optLong and optJSONArray can be redirected. The constructor
 * works out once whether the key is present, when the object was built, when the test expires and
 * whether this app version is listed. Each overridden getter asks isOldValueActive, which decides
 * from those fields alone. When it returns true, a "<name>_old" key wins, a "<name>_invalid" key
 * forces the fallback or null, and otherwise the plain key is read.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dianping.nvnetwork.NVGlobal;
import com.meituan.android.paladin.Paladin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 增加了SharkAB控制服务端字段读取的JSONObject
 */
public class ExtendedJsonObject extends JSONObject {
    /**
     * When false, every overridden getter behaves like the plain JSONObject one, whatever "_old"
     * or "_invalid" keys exist.
     */
    public boolean hasSharkABTest;   // 是否存在Shark字段
    public long loadTime;            // 实例化时间
    public boolean versionValid;     // client版本是否支持
    public long abTestExpires;       // 过期时间

    static {
        Paladin.record(-4231290574034503731L);
    }

    public ExtendedJsonObject(@NonNull String json) throws JSONException {
        super(json);
        hasSharkABTest = false;
        // Expiry is compared against this construction time, not the time of each read, so an
        // instance never changes which keys it reads after it is built.
        loadTime = System.currentTimeMillis();
        versionValid = false;
        hasSharkABTest = has("sharkABTest");
        if (hasSharkABTest) {
            // With no expiry key the value is Long.MAX_VALUE, so loadTime can never exceed it and
            // the test never expires.
            abTestExpires = super.optLong("sharkABTestExpires", Long.MAX_VALUE);
            try {
                JSONArray clientVersions = super.optJSONArray("sharkABTestClientVersion");
                if (clientVersions != null) {
                    for (int i = 0; i < clientVersions.length(); i++) {
                        String version = clientVersions.getString(i);
                        // Matching is exact string equality; the first match marks the version
                        // valid and ends the constructor.
                        if (version.equals(NVGlobal.appVersion())) {
                            versionValid = true;
                            return;
                        }
                    }
                    // A present list with no match, including an empty list, leaves versionValid
                    // false, which makes every getter prefer "_old" values.
                    return;
                }
                // 未配置版本列表时视为支持
                versionValid = true;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.warn("isVersionValid has some error: " + e.getMessage());
                // Any error while reading the list is treated as a supported version, so the new
                // values stay in use.
                versionValid = true;
            }
        }
    }

    @Override
    public boolean optBoolean(@Nullable String name, boolean fallback) {
        // Example: with
        // {"sharkABTest":1,"sharkABTestClientVersion":["x"],"flag":false,"flag_old":true} on an
        // app whose version is not "x", optBoolean("flag", false) returns true; with only
        // "flag_invalid" instead of "flag_old" it returns the fallback.
        if (isOldValueActive()) {
            String keyOld = name + "_old";
            if (has(keyOld)) {
                return super.optBoolean(keyOld, fallback);
            } else if (has(name + "_invalid")) {
                return fallback;
            }
        }
        return super.optBoolean(name, fallback);
    }

    @Override
    public int optInt(@Nullable String name, int fallback) {
        boolean oldWillFormServer = isOldValueActive();
        if (oldWillFormServer) {
            String keyOld = name + "_old";
            if (has(keyOld)) {
                return super.optInt(keyOld, fallback);
            } else if (has(name + "_invalid")) {
                return fallback;
            }
        }
        return super.optInt(name, fallback);
    }

    @Nullable
    @Override
    public JSONArray optJSONArray(@Nullable String name) {
        if (isOldValueActive()) {
            String keyOld = name + "_old";
            if (has(keyOld)) {
                return super.optJSONArray(keyOld);
            } else if (has(name + "_invalid")) {
                // The "_invalid" marker yields null here, since this getter has no fallback
                // parameter.
                return null;
            }
        }
        return super.optJSONArray(name);
    }

    @Override
    public long optLong(@Nullable String name, long fallback) {
        if (isOldValueActive()) {
            String keyOld = name + "_old";
            if (has(keyOld)) {
                return super.optLong(keyOld, fallback);
            } else if (has(name + "_invalid")) {
                return fallback;
            }
        }
        return super.optLong(name, fallback);
    }


    /***
     * @return true 读取 "_old" 字段, false 读取原字段
     */
    private boolean isOldValueActive() {

        // 无shark字段, 读取原字段
        if (!hasSharkABTest) {
            return false;
        }
        // 如果版本不一致
        if (!versionValid) {
            return true;
        }
        // 逻辑到了这了, 说明:
        //  - hasSharkABTest = true (有Shark字段)
        //  - Android版本支持

        // 过期则读取 "_old" 字段
        if (loadTime > abTestExpires) {
            // The comparison is strict, so a loadTime exactly equal to abTestExpires still reads
            // the original fields.
            return true;

        }

        // 客户端支持, 且没过期, 读Shark
        return false;
    }
}
