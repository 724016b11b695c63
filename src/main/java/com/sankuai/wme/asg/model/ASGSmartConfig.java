/*
 * Holds configuration fields: feature switches, web-text matching scripts, retry settings, preload
 * entries, a script list and string-keyed maps of Priority and ScriptInfo. All fields are public
 * and are set from outside. toString is the only method with logic, and a PatchProxy patch can
 * replace its result.
 */
package com.sankuai.wme.asg.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.wme.asg.event.Priority;
import com.sankuai.wme.asg.event.ScriptInfo;

import java.util.List;
import java.util.Map;

@Keep
public class ASGSmartConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean smartEnable;

    public boolean dialogInterrupt;

    public boolean flutterDialogInterrupt;

    public String matchWebTextJs;
    public String matchWebTextReferJs;

    // 是否开启截图
    public boolean aiEnable;

    // 默认空白像素点占比
    public float noDrawCoverPercent;

    // 重试机制
    public int noResponseTimeout;

    // 重试机制
    public int maxTryCount;

    public int trySpaceTime;

    public List<PreloadScript> preloadScripts;

    public boolean filter;

    public List<String> filterURLBlackList;

    public List<Script> scriptItem;

    public Map<String, Priority> priorityInfos;

    public Map<String, ScriptInfo> scriptInfos;

    // 解析Flutter 容器页的URL
    public boolean parseURLFormFlutterContiner;

    // 模版密度
    public Float templateDensityScale;

    /**
     * Boxed like templateDensityScale, so it stays null when no value is assigned.
     */
    public Float srcDensityScale;

    /**
     * Per-asgId preload entry: a delay plus flags choosing first-image, all-image or video
     * preloading.
     */
    @Keep
    public static class PreloadScript {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int delay;
        public String asgId;
        public boolean firstImagePreload;
        public boolean allImagePreload;
        public boolean videoPreload;
    }

    /**
     * Pairs an integer script type code with its script content.
     */
    @Keep
    public static class Script {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int scriptType;
        public String scriptContent;
    }

    @Override
    public String toString() {
        // A matching patch returns its own string in place of the one built below.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 15631206)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 15631206);
        }
        // Only a subset of fields is printed, and aiEnable appears under the label screenEnable.
        // Script defines no toString, so scriptItem elements print in the default Object form.
        return "ASGSmartConfig{" +
                "smartEnable=" + smartEnable +
                ", dialogInterrupt=" + dialogInterrupt +
                ", flutterDialogInterrupt=" + flutterDialogInterrupt +
                ", screenEnable=" + aiEnable +
                ", matchWebTextJs='" + matchWebTextJs + '\'' +
                ", matchWebTextReferJs='" + matchWebTextReferJs + '\'' +
                ", scriptItem=" + scriptItem +
                '}';
    }

    static {
        a.c(7535796038086667999L);
    }
}
