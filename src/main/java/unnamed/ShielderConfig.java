/*
 * Lazily created singleton holding defence settings, read from the remote "shielder_config" JSON
 * property. The constructor sets defaults and then calls parseConfig, which replaces them from the
 * JSON when the string is non-empty and differs from the last one parsed. Jank and text-ellipsize
 * checks are enabled per page: a random draw at parse time can switch a section off, and
 * loadBundleList then keeps or drops that section's bundle list. isJankEnabledFor and
 * isTextEllipsizeEnabledFor match a page's extracted label against those lists, and getSampleRate
 * looks the label up in sampleConfigs.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ShielderConfig - 防御类功能配置管理类
 */
public class ShielderConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile lets the double-checked locking in getInstance see a fully built instance.
     */
    public static volatile ShielderConfig instance;

    public boolean enabled;

    public int maxDumpsPerPage;

    public long dumpsInterval;

    public int minCnrCountReport;

    public long falseTouchCheckThreshold;

    /**
     * Maps a label to a sample level. Reparsing adds or overwrites entries but never removes them.
     */
    public Map<String, Integer> sampleConfigs;

    public Random random;

    public int jankMinCountPerFrame;
    public int jankUiMinCountPerFrame;
    public long jankTimePage;
    public long jankTimeInteraction;
    public long jankStartMonitorDelayPage;
    public long jankStartMonitorDelayInteraction;
    /**
     * Null means the jank check matches no page; loadBundleList sets it to null when the section
     * is off or its list is empty.
     */
    public List<String> jankBundleList;

    public List<String> textEllipsizeBundleList;
    public long textEllipsizeTime;
    public int textEllipsizeShowPercent;

    public int moduleKeyMaxLength;

    /**
     * Holds the last string passed to the JSON parser, so an unchanged remote value is skipped.
     */
    public String lastConfigJson;

    static {
        com.meituan.android.paladin.a.c(-7208965027419705786L);
    }

    /**
     * The first null check avoids locking once the instance exists; the second, made inside the
     * lock, stops two threads from each creating one.
     */
    public static ShielderConfig getInstance() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13100852)) {
            return (ShielderConfig) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13100852);
        }
        if (instance == null) {
            synchronized (ShielderConfig.class) {
                if (instance == null) {
                    instance = new ShielderConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Defaults are assigned before parseConfig, so any key that is missing or absent keeps these
     * values.
     */
    public ShielderConfig() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3723860)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3723860);
            return;
        }
        enabled = false;
        maxDumpsPerPage = 10;
        dumpsInterval = 1000;
        minCnrCountReport = 3;
        falseTouchCheckThreshold = 300;
        sampleConfigs = new HashMap<>();
        random = new Random();

        jankMinCountPerFrame = 50;
        jankUiMinCountPerFrame = 50;
        jankTimePage = 5000;
        jankTimeInteraction = 5000;
        jankStartMonitorDelayPage = 1000;//默认1s
        jankStartMonitorDelayInteraction = 0;
        jankBundleList = null;
        textEllipsizeBundleList = null;
        textEllipsizeTime = 5000;
        textEllipsizeShowPercent = 100;

        // -1 is the value used when the remote JSON gives no module_key_max_length.
        moduleKeyMaxLength = -1;

        parseConfig();
    }

    public long getJankStartMonitorDelayPage() {
        return jankStartMonitorDelayPage;
    }

    public long getJankStartMonitorDelayInteraction() {
        return jankStartMonitorDelayInteraction;
    }

    public long getJankTimePage() {
        return jankTimePage;
    }

    public long getJankTimeInteraction() {
        return jankTimeInteraction;
    }

    public int getJankUiMinCountPerFrame() {
        return jankUiMinCountPerFrame;
    }

    public int getJankMinCountPerFrame() {
        return jankMinCountPerFrame;
    }

    /**
     * 从远程配置中解析配置
     */
    public void parseConfig() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10764110)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10764110);
            return;
        }
        // RemoteConfig3.provider must already be set, because it is read without a null check.
        String shielderConfigStr = RemoteConfig3.provider.getConfigProperty("shielder_config");
        if (TextUtils.isEmpty(shielderConfigStr)) {
            return;
        }
        // The same string is not parsed twice; for example, calling parseConfig again with an
        // unchanged remote value returns here.
        if (TextUtils.equals(shielderConfigStr, lastConfigJson)) {
            return;
        }

        try {
            // This is stored before parsing, so malformed JSON is not retried until the remote
            // string changes; fields assigned before a JSONException keep their new values.
            lastConfigJson = shielderConfigStr;

            JSONObject json = new JSONObject(shielderConfigStr);
            enabled = json.optBoolean("enabled", false);
            maxDumpsPerPage = json.optInt("max_dumps_per_page", 10);
            dumpsInterval = json.optLong("dumps_interval", 1000);
            minCnrCountReport = json.optInt("min_cnr_count_report", 3);
            falseTouchCheckThreshold = json.optLong("false_touch_check_threshold", 300);

            JSONObject sampleConfigsJson = json.optJSONObject("sample_config");
            if (sampleConfigsJson != null) {
                Iterator<String> keys = sampleConfigsJson.keys();
                String keyName;
                while (keys.hasNext()) {
                    keyName = keys.next();
                    JSONObject singleSampleJson =  sampleConfigsJson.optJSONObject(keyName);
                    if (singleSampleJson != null) {
                        SampleDecider sampleDecider = new SampleDecider(singleSampleJson);
                        sampleConfigs.put(keyName, sampleDecider.chooseSampleLevel());
                    } else {
                        sampleConfigs.put(keyName, 1);
                    }
                }
            }

            moduleKeyMaxLength = json.optInt("module_key_max_length", -1);

            JSONObject jankJson = json.optJSONObject("jank_config");
            if (jankJson != null) {
                boolean jankEnabled = jankJson.optBoolean("jank_enable", true);
                // The default of 1000 keeps the section enabled, since nextInt(1000) never exceeds
                // 999.
                int jankSample = jankJson.optInt("jank_sample_percent", 1000);
                // nextInt(1000) returns 0..999, and any draw above the percent turns the section
                // off. For example, 300 keeps it on for draws 0..300, which is 301 of 1000, about
                // 30%.
                if (random.nextInt(1000) > jankSample) {
                    jankEnabled = false;
                }
                // These thresholds are updated even when the random draw turned the section off.
                jankMinCountPerFrame = jankJson.optInt("jank_min_count_per_frame", 50);
                jankUiMinCountPerFrame = jankJson.optInt("jank_ui_min_count_per_frame", 50);
                jankTimePage = jankJson.optLong("jank_time_page", 5000L);
                jankTimeInteraction = jankJson.optLong("jank_time_interaction", 5000L);

                jankStartMonitorDelayPage = jankJson.optLong("jank_start_monitor_delay_page", 1000);
                jankStartMonitorDelayInteraction = jankJson.optLong("jank_start_monitor_delay_interaction", 0);

                // The existing list is passed in so loadBundleList can add to it, or clear it and
                // return null.
                jankBundleList = loadBundleList(jankEnabled, jankJson, jankBundleList);
            }

            JSONObject textJson = json.optJSONObject("text_ellipsize_config");
            if (textJson != null) {
                boolean textEnable = textJson.optBoolean("text_ellipsize_enable", true);
                int textSample = textJson.optInt("text_ellipsize_sample_percent", 1000);
                if (random.nextInt(1000) > textSample) {
                    textEnable = false;
                }
                textEllipsizeTime = textJson.optLong("text_ellipsize_time", 5000L);
                textEllipsizeShowPercent = textJson.optInt("text_ellipsize_show_percent", 100);

                textEllipsizeBundleList = loadBundleList(textEnable, textJson, textEllipsizeBundleList);
            }
        } catch (JSONException e) {
            // ignore
        }
    }

    public int getModuleKeyMaxLength() {
        return moduleKeyMaxLength;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getMaxDumpsPerPage() {
        return maxDumpsPerPage;
    }

    public long getDumpsInterval() {
        return dumpsInterval;
    }

    public int getMinCnrCountReport() {
        return minCnrCountReport;
    }

    public long getFalseTouchCheckThreshold() {
        return falseTouchCheckThreshold;
    }

    /**
     * Only the extracted label is looked up, so module strings that share a label share a rate;
     * labels that are not configured get 1.
     */
    public int getSampleRate(String module) {
        Object[] args = {module};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13175666)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13175666)).intValue();
        }
        String key = PageLabels.extractLabel(module);
        if (sampleConfigs.containsKey(key)) {
            return sampleConfigs.get(key);
        }
        return 1;
    }

    public boolean isTextEllipsizeEnabledFor(String pageLabel) {
        Object[] args = {pageLabel};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9559601)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9559601)).booleanValue();
        }
        return matchesBundleList(pageLabel, textEllipsizeBundleList);
    }

    public long getTextEllipsizeTime() {
        return textEllipsizeTime;
    }

    public long getTextEllipsizeShowPercent() {
        return textEllipsizeShowPercent;
    }

    public boolean isJankEnabledFor(String pageLabel) {
        Object[] args = {pageLabel};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9145662)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9145662)).booleanValue();
        }
        return matchesBundleList(pageLabel, jankBundleList);
    }

    /**
     * Returns false for a null or empty list, an empty page label, or an empty extracted label.
     * Otherwise it checks for an exact match of the extracted label in the list.
     */
    private boolean matchesBundleList(String pageLabel, List<String> bundleList) {
        Object[] args = {pageLabel, bundleList};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3722134)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3722134)).booleanValue();
        }
        if (bundleList == null || bundleList.isEmpty()) {
            return false;
        }
        if (TextUtils.isEmpty(pageLabel)) {
            return false;
        }
        String pageBundle = PageLabels.extractLabel(pageLabel);
        if (TextUtils.isEmpty(pageBundle)) {
            return false;
        }
        return bundleList.contains(pageBundle);
    }

    /**
     * When the section is enabled and bundle_list is non-empty, its non-empty names are appended
     * to the current list, so names from earlier parses stay. Otherwise an existing list is
     * cleared and null is returned.
     */
    @SuppressWarnings("unchecked")
    private List<String> loadBundleList(boolean enabled, JSONObject configJson, List<String> current) {
        // The boolean is boxed as a byte in the arguments handed to PatchProxy.
        Object[] args = {Byte.valueOf(enabled ? (byte) 1 : (byte) 0), configJson, current};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12703313)) {
            return (List<String>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12703313);
        }
        // Both callers pass a non-null object, so this guard only matters for other callers.
        if (configJson == null) {
            return current;
        }
        try {
            JSONArray bundleArray = configJson.optJSONArray("bundle_list");
            if (enabled && bundleArray != null && bundleArray.length() > 0) {
                if (current == null) {
                    current = new ArrayList<>();
                }
                for (int i = 0; i < bundleArray.length(); i++) {
                    String bundleName = bundleArray.getString(i);
                    if (!TextUtils.isEmpty(bundleName)) {
                        current.add(bundleName);
                    }
                }
            } else if (current != null) {
                current.clear();
                current = null;
            }
        } catch (Throwable e) { //防止bundleList解析异常
        }
        return current;
    }
}
