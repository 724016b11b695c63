/*
 * Finds the custom pull-loading icon for a page. It first looks for an entry for the page in the
 * pages config, keyed by the path without its extension, and falls back to the top-bar config.
 * Either source counts only if it holds an mtCustomPullLoadingIcon object with a non-empty src.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.msc.modules.update.AppConfigModule;

import org.json.JSONObject;

public class PullLoadingIconConfig {
    public String src;
    public JSONObject size;
    public int width;
    public int height;

    /**
     * Returns null when data is null, when it has no mtCustomPullLoadingIcon object, or when src
     * is empty. size is optional; optInt makes width and height 0 when size or either key is
     * missing.
     */
    private static PullLoadingIconConfig parse(JSONObject data) {
        if (data == null) {
            return null;
        }
        JSONObject customPullLoadingIconJson = data.optJSONObject("mtCustomPullLoadingIcon");
        if (customPullLoadingIconJson == null) return null;
        PullLoadingIconConfig config = new PullLoadingIconConfig();
        config.src = customPullLoadingIconJson.optString("src");
        if (TextUtils.isEmpty(config.src)) {
            return null;
        }
        config.size = customPullLoadingIconJson.optJSONObject("size");
        if (config.size != null) {
            config.width = config.size.optInt("width");
            config.height = config.size.optInt("height");
        }
        return config;
    }

    public static PullLoadingIconConfig load(String url, AppConfigModule config) {
        if (null == config) {
            return null;
        }
        JSONObject topBarConfig = config.getTopBarConfig();
        JSONObject pagesConfig = config.getPagesConfig();
        if (null == topBarConfig && null == pagesConfig) {
            return null;
        }
        PullLoadingIconConfig customPullLoadingIconConfig = null;
        if (pagesConfig != null) {
            // The page entry is looked up by the route without its extension, so a url for a page
            // file finds the key for its bare path.
            String relativeRoute = PageKeys.getPathWithoutExtension(url);
            customPullLoadingIconConfig = parse(pagesConfig.optJSONObject(relativeRoute));
            if (null != customPullLoadingIconConfig) {
                return customPullLoadingIconConfig;
            }
        }
        // Reached when there is no pages config, or when the page's entry is missing or fails
        // parse.
        if (topBarConfig != null) {
            customPullLoadingIconConfig = parse(topBarConfig);
        }
        return customPullLoadingIconConfig;
    }

    @Override
    public String toString() {
        return "PullLoadingIconConfig, src:" + src + ", width:" + width + ", height:" + height;
    }
}
