/*
 * Builds, when the class first loads, a shared list of 18 PluginInfo entries, each set through
 * exactly one of three setters: 2 item keys, 8 plugin keys and 8 view keys. Callers read the
 * public static list.
 */
package com.dianping.communication.plugins;

import com.dianping.parrot.kit.commons.model.PluginInfo;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

public class PluginInfoRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public, static and not final, so any code can replace the list or add to it. It is filled in
     * the static block below.
     */
    public static List<PluginInfo> pluginInfos;

    static {
        com.meituan.android.paladin.b.a("594e68e26fb58e3219005f953694bc54");
        pluginInfos = new ArrayList<PluginInfo>();
        // Each entry is added as whatever the setter returns. The setter chosen decides which kind
        // of key the entry carries.
        pluginInfos.add(new PluginInfo().setPluginItemKey("AddBlackList"));
        pluginInfos.add(new PluginInfo().setPluginKey("Card"));
        pluginInfos.add(new PluginInfo().setPluginKey("Case"));
        pluginInfos.add(new PluginInfo().setPluginViewKey("Knowledge"));
        pluginInfos.add(new PluginInfo().setPluginViewKey("NotificationTip"));
        pluginInfos.add(new PluginInfo().setPluginKey("Physician"));
        pluginInfos.add(new PluginInfo().setPluginKey("Picasso"));
        pluginInfos.add(new PluginInfo().setPluginViewKey("PicassoEmpty"));
        pluginInfos.add(new PluginInfo().setPluginItemKey("RemoveBlackList"));
        pluginInfos.add(new PluginInfo().setPluginKey("Report"));
        pluginInfos.add(new PluginInfo().setPluginKey("Subscription"));
        pluginInfos.add(new PluginInfo().setPluginKey("TaoCan"));
        pluginInfos.add(new PluginInfo().setPluginViewKey("TextTip"));
        pluginInfos.add(new PluginInfo().setPluginViewKey("TipCase"));
        pluginInfos.add(new PluginInfo().setPluginViewKey("TipTaoCan"));
        pluginInfos.add(new PluginInfo().setPluginViewKey("TipTuan"));
        pluginInfos.add(new PluginInfo().setPluginKey("Tuan"));
        // Appended last, so iteration sees this entry after the alphabetical run above it.
        pluginInfos.add(new PluginInfo().setPluginViewKey("RobotIntent"));
    }
}
