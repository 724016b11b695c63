/*
 * Receives two remote Horn configurations and turns them into sampling switches and comparison
 * rules. getInstance creates the singleton and registers both callbacks once. The config callback
 * sets the static sample rates, active time, queue size, enabled flag and per-module delays from
 * the entry matching this Android app id. The rule callback parses rules with Gson, compiles each
 * group's anchor and dependent positions into ComputeNode chains through buildNodeList, then hands
 * the rules to CompareManager. The static volatile fields are shared with shouldCompare and
 * shouldComputeSample, which return false until a config enables sampling.
 */
package com.dianping.ELinkToLog.Compare.HornConfig;

import android.text.TextUtils;

import com.dianping.ELinkToLog.Compare.CompareManager;
import com.dianping.ELinkToLog.Compare.ComputeNode;
import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.config.IAppProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ElinkLog;
import unnamed.StringUtil;

public class HornCompareConfig {
    static {
        com.meituan.android.paladin.a.c(-9083255525401351287L);
    }

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    public static volatile HornCompareConfig instance = null;
    public Random random;
    public static volatile boolean enabled = false;
    public static volatile double compareSample;
    public static volatile double computeSample;
    public static volatile int activeTime;
    /**
     * Captures a name and a numeric index, so "items[2]" yields "items" and 2; find() also matches
     * inside a longer segment.
     */
    public static Pattern arrayIndexPattern = Pattern.compile("(\\w+)\\[(\\d+)\\]"); // 正则表达式匹配 field[0]

    /**
     * Module name to delay in milliseconds, rebuilt on every config change.
     */
    public static final ConcurrentHashMap<String, Integer> delayMap = new ConcurrentHashMap<>();


    /**
     * Counts ".." segments, so "../../price" gives 2; an empty path gives 0.
     */
    private static int countParentLevels(String path) {
        if (StringUtil.isEmpty(path)) {
            return 0;
        }
        // 分割字符串
        String[] parts = path.split("/");

        // 遍历每个部分，检查是否为 ".."，并增加计数
        int count = 0;
        for (String part : parts) {
            if (part.equals("..")) {
                count++;
            }
        }

        return count;
    }

    /**
     * Only the text after the last '/' is compiled, split on '.', so "data/list[*].name" becomes
     * an Array node "list" followed by a BaseObject node "name"; dependent positions are then
     * attached to nodes of this chain.
     */
    public static void buildNodeList(PositionInfo positionInfo, List<PositionInfo> restPositionInfos) {
        if (positionInfo != null) {
            if (StringUtil.isEmpty(positionInfo.position)) {
                return;
            }
            //build ComputeNodeList; splitPositionString
            String lastSegment = positionInfo.position.substring(positionInfo.position.lastIndexOf('/') + 1);
            //build node array
            if (lastSegment == null) {
                return;
            }
            // The array is empty only when the segment holds nothing but dots, such as "..",
            // because split drops trailing empty strings.
            String[] unitStrArray = lastSegment.split("\\.");
            if (unitStrArray.length == 0) {
                return;
            }
            List<ComputeNode> nodeList = new ArrayList<>();
            for (String unitStr : unitStrArray) {
                ComputeNode newNode = new ComputeNode();

                // Exact key() and value() are checked first, then the wildcard suffixes, whose
                // name is the text before the first bracket or brace.
                if ("key()".equals(unitStr)) {
                    newNode.mToComputeUnit.name = unitStr;
                    newNode.mToComputeUnit.type = ComputeUnitType.ComputeUnitTypeObjectKey;
                } else if ("value()".equals(unitStr)) {
                    newNode.mToComputeUnit.name = unitStr;
                    newNode.mToComputeUnit.type = ComputeUnitType.ComputeUnitTypeObjectValue;
                } else if (unitStr.endsWith("[*]")) {
                    newNode.mToComputeUnit.name = unitStr.substring(0, unitStr.indexOf("["));
                    newNode.mToComputeUnit.type = ComputeUnitType.ComputeUnitTypeArray;
                } else if (unitStr.endsWith("{*}")) {
                    newNode.mToComputeUnit.name = unitStr.substring(0, unitStr.indexOf("{"));
                    newNode.mToComputeUnit.type = ComputeUnitType.ComputeUnitTypeAllObject;
                } else {
                    // "list[3]" becomes name "list", index 3; anything else is kept whole as a
                    // plain field.
                    Matcher matcher = arrayIndexPattern.matcher(unitStr);
                    if (matcher.find()) {
                        newNode.mToComputeUnit.name = matcher.group(1);
                        newNode.mToComputeUnit.index = Integer.parseInt(matcher.group(2));
                        newNode.mToComputeUnit.type = ComputeUnitType.ComputeUnitTypeArrayIndex;
                    } else {
                        newNode.mToComputeUnit.name = unitStr;
                        newNode.mToComputeUnit.type = ComputeUnitType.ComputeUnitTypeBaseObject;
                    }
                }
                nodeList.add(newNode);
            }

            //找到依赖的positionInfo，以及在nodeList的位置
            if (restPositionInfos != null) {
                for (PositionInfo info : restPositionInfos) {
                    int level = countParentLevels(info.position);
                    if (level <= nodeList.size() - 1) {
                        // Passing null stops dependents from gathering dependents of their own; a
                        // dependent whose chain comes out empty is not attached.
                        buildNodeList(info, null);
                        if (info.nodeList != null && info.nodeList.size() > 0) {
                            ComputeNode node = nodeList.get(nodeList.size() - level - 1);
                            if (node.mRelatedPositionInfoList == null) {
                                node.mRelatedPositionInfoList = new ArrayList<>();
                            }
                            node.mRelatedPositionInfoList.add(info);
                        }
                    }
                }
            }

            // Assigned only after the chain is complete; the early returns leave any earlier
            // nodeList in place.
            positionInfo.nodeList = nodeList;
        }
    }

    public HornCompareConfig() {
        random = new Random();
    }

    /**
     * Registration happens inside the lock with the instance, so each Horn key is registered once
     * per process.
     */
    public static HornCompareConfig getInstance() {
        if (instance == null) {
            synchronized (HornCompareConfig.class) {
                if (null == instance) {
                    instance = new HornCompareConfig();
                    Horn.register("ELink_COMPARE_CONFIG", compareConfigCallback);
                    Horn.register("ELINK_CONSISTENCY_RULE", ruleCallback);
                }
            }
        }
        return instance;
    }

    /**
     * A NaN argument falls back to compareSample. The rate is scaled to millionths: 0.25 gives
     * 250000, so a draw in [0, 1000000) passes about 25% of the time; 1 or more always passes, 0
     * or less never. A missing config value is NaN, which returns false.
     */
    public boolean shouldCompare(Double sample) {
        if (Double.isNaN(sample)) {
            sample = compareSample;
        }
        if (enabled && !Double.isNaN(sample)) {
            int num = random.nextInt(1000000);
            return num < (int) (sample * 1000000);
        }
        return false;
    }

    /**
     * Same millionths scaling as shouldCompare, using computeSample only.
     */
    public boolean shouldComputeSample() {
        if (enabled && !Double.isNaN(computeSample)) {
            int num = random.nextInt(1000000);
            return num < (int) (computeSample * 1000000);
        }
        return false;
    }

    public int getActiveTime() {
        return activeTime;
    }

    public static ConcurrentHashMap getDelayMap() {
        return delayMap;
    }

    public boolean isEnabled() {
        return enabled;
    }


    public static final HornCallback compareConfigCallback = new HornCallback() {
        @Override
        public void onChanged(boolean b, String s) {
            // A failed fetch or empty payload leaves all previous values untouched.
            if (!b || TextUtils.isEmpty(s)) {
                return;
            }

            try {
                JSONObject configObject = new JSONObject(s);
                // Missing keys give 0 for activeTime and NaN for the samples, which turns sampling
                // off.
                HornCompareConfig.activeTime = configObject.optInt("activeTime");
                HornCompareConfig.compareSample = configObject.optDouble("compareSample");
                HornCompareConfig.computeSample = configObject.optDouble("computeSample");

                JSONArray switchDetail = configObject.optJSONArray("switch");
                int queueMaxSize = configObject.optInt("queueLength", 10);
                CompareManager.getInstance().setQueueMaxSize(queueMaxSize);
                // Cleared before the scan so modules dropped from the config lose their delay;
                // enabled is not reset, so it keeps its old value when no entry matches this app.
                HornCompareConfig.getDelayMap().clear();

                if (switchDetail != null && switchDetail.length() > 0) {
                    for (int i = 0; i < switchDetail.length(); i++) {

                        JSONObject switchObj = switchDetail.getJSONObject(i);
                        int appId = switchObj.optInt("appID");
                        String platform = switchObj.optString("platform");
                        int enable = switchObj.optInt("on");

                        IAppProvider appProvider = AppProvider.instance();
                        // Stays -1 without a provider, so only entries with appID -1 can match.
                        int curAppId = -1;
                        if (appProvider != null) {
                            curAppId = appProvider.getAppId();
                        }

                        // The first Android entry for this app wins because of the break below.
                        if ("android".equalsIgnoreCase(platform) && appId == curAppId) {

                            HornCompareConfig.enabled = enable != 0;
                            JSONArray dob = switchObj.optJSONArray("module");
                            if (dob != null) {
                                for (int ii = 0; ii < dob.length(); ii++) {
                                    JSONObject moduleObj = dob.optJSONObject(ii);
                                    if (moduleObj != null) {
                                        String moduleName = moduleObj.optString("name");
                                        // A missing delayMs defaults to -1 and, like any negative
                                        // value or empty name, is not stored.
                                        int moduleDelay = moduleObj.optInt("delayMs", -1);

                                        if (!TextUtils.isEmpty(moduleName) && moduleDelay >= 0) {
                                            getDelayMap().put(moduleName, moduleDelay);
                                        }
                                    }
                                }
                            }

                            break;
                        }
                    }
                }

            } catch (JSONException jsonException) {
                // Fields already assigned before the exception keep their new values, and the
                // delay map may be left partly filled.
                ElinkLog.logThrowable(jsonException);
            }

        }
    };

    public static final HornCallback ruleCallback = new HornCallback() {
        @Override
        public void onChanged(boolean b, String s) {
            if (!b || TextUtils.isEmpty(s)) {
                return;
            }

            try {
                JSONObject ruleObject = new JSONObject(s);
                JSONArray ruleArray = ruleObject.optJSONArray("rules");

                if (ruleArray != null && ruleArray.length() > 0) {
                    Gson gson = new Gson();
                    // Gson builds the whole array at once; the loop below then fills each
                    // position's nodeList in place, so CompareManager receives compiled rules.
                    ELinkCompareRule[] rules = gson.fromJson(ruleArray.toString(), ELinkCompareRule[].class);

                    for (ELinkCompareRule compareRule : rules) {
                        if (compareRule != null && compareRule.groups != null) {
                            for (ELinkCompareGroup compareGroup : compareRule.groups) {
                                buildNodeList(compareGroup.anchor, compareGroup.restComputeItems);
                            }
                        }
                    }

                    // Reached only for a non-empty "rules" array; otherwise the previously set
                    // rules stay active.
                    CompareManager.getInstance().setRules(rules);
                }

            } catch (JSONException jsonException) {
                ElinkLog.logThrowable(jsonException);
            }
        }
    };
}
