/*
 * Builds a scroll FPS log entry from an average frame rate, a page name, a tech stack and an
 * extras map, and flattens all of it into the inherited params map during construction. The order
 * of the puts matters. Derived page keys go in first, then the caller's extras overwrite any key
 * with the same name, and techStack and pageName are written last so they win. fillJson later
 * writes the type, the value and the page identity fields into a JSON object, while getType,
 * getValue and getDescription report the fixed metric type, the average and the page name.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.metrics.config.MetricsConfigManager;
import com.meituan.metrics.config.MetricsRemoteConfigV2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScrollFpsMetric extends BaseLogEntry {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String techStack;

    public String pageName;

    /**
     * getValue widens this to a double.
     */
    public float fpsAverage;

    /**
     * The caller's map as given; its entries are also copied into params.
     */
    public Map<String, Object> extras2;

    /**
     * Set only when biz, entry_name and component_name are all Strings; otherwise it stays null.
     */
    public String pageBundle;

    /**
     * Built from the three rn extras, or else taken from a "pageNickname" extra; null when neither
     * is present.
     */
    public String pageNickname;

    static {
        com.meituan.android.paladin.a.c(1038614298739729381L);
    }

    public ScrollFpsMetric(float fps, String pageName, String techStack, Map<String, Object> extras) {
        super();
        Object[] args = {fps, pageName, techStack, extras};
        ChangeQuickRedirect redirect = ScrollFpsMetric.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13680512)) {
            PatchProxy.accessDispatch(args, this, redirect, 13680512);
            return;
        }
        this.fpsAverage = fps;
        this.pageName = pageName;
        this.techStack = techStack;
        this.extras2 = extras;
        // Keeps any params map the superclass already created and only creates one when none
        // exists.
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        if (extras != null) {
            Object biz = extras.get("biz");
            Object entryName = extras.get("entry_name");
            Object componentName = extras.get("component_name");
            if (componentName instanceof String && biz instanceof String && entryName instanceof String) {
                // With biz "b", entry_name "e" and component_name "c", this gives the nickname
                // "rn|b|e|c" and the bundle "rn_b_e".
                this.pageNickname = "rn|" + biz + "|" + entryName + "|" + componentName;
                this.pageBundle = "rn_" + biz + "_" + entryName;

            }
            // Falls back to an explicit "pageNickname" extra only when the three-part nickname was
            // not built.
            if (TextUtils.isEmpty(pageNickname)) {
                Object mNickname = extras.get("pageNickname");
                if (mNickname instanceof String) {
                    this.pageNickname = (String) mNickname;
                }
            }

            // Written only when extras is non-null, and may hold null when no nickname or bundle
            // was derived.
            this.params.put("pageNickname", pageNickname);
            this.params.put("pageBundle", pageBundle);
            this.params.put("gatherSource", "js");
            MetricsRemoteConfigV2 config = MetricsConfigManager.getInstance().getConfig();
            if (config != null && config.scrollHitchConfig != null) {
                // The page's sample rate is added only when a remote config with a scroll-hitch
                // section is present.
                this.params.put("$sr", config.getScrollHitchPageSR(pageName));
            }
        }
        if(extras != null) {
            // Caller extras replace same-named keys put above, such as pageNickname, gatherSource
            // or "$sr".
            this.params.putAll(extras);
        }
        // Written after putAll, so these two values override any same-named extras.
        this.params.put("techStack", this.techStack);
        this.params.put("pageName", this.pageName);
        // Recent scroll history is attached only when it has at least one item.
        JSONArray scrollHitHistory = BizPageTracker.getInstance().buildScrollHitHistoryJson();
        if (scrollHitHistory != null && scrollHitHistory.length() > 0) {
            this.params.put("touchInfo", scrollHitHistory);
        }
    }

    @Override
    public void fillJson(JSONObject jsonObject) throws JSONException {
        Object[] args = {jsonObject};
        ChangeQuickRedirect redirect = ScrollFpsMetric.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15542902)) {
            PatchProxy.accessDispatch(args, this, redirect, 15542902);
            return;
        }
        // Writes only the metric type, value and page identity fields; this method does not write
        // params.
        jsonObject.put("type", getType());
        jsonObject.put("value", getValue());
        jsonObject.put("pageName", pageName);
        jsonObject.put("pageBundle", pageBundle);
        jsonObject.put("techStack", techStack);
        jsonObject.put("pageNickname", pageNickname);
    }

    @Override
    public String getType() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ScrollFpsMetric.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15193910)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 15193910);
        }
        return "mobile.fps.scroll.avg.v2.n";
    }

    @Override
    public double getValue() {
        return fpsAverage;
    }

    @Override
    public String getDescription() {
        return pageName;
    }
}
