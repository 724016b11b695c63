/*
 * Holds one A/B test assignment as public fields: experiment, layer and strategy ids, group name,
 * key, version, and per-parameter extras in the map shape getParamValueByKey reads.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.abtestv2.mode.ABTestStrategyExtraBean;

import java.util.HashMap;

public class ABTestConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2778064054652430271L);
    }

    public String expId;
    public String layerId;
    public HashMap<String, ABTestStrategyExtraBean> extras;
    public String key;
    public int version;
    public String strategyId;
    public String groupName;
}
