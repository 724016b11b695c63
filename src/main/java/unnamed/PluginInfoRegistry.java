/*
 * Builds a fixed, shared list of eighteen PluginInfo entries when the class is first loaded. Each
 * entry sets exactly one kind of key, an item, plugin or view key, through a single setter call.
 * The list is a public static ArrayList, so any code can read it and its contents can be changed
 * after loading.
 */
package unnamed;

import com.dianping.parrot.kit.commons.model.PluginInfo;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

public class PluginInfoRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static List<PluginInfo> plugins;
    static {
        com.meituan.android.paladin.a.c(4633702052346802790L);
        // Each setter returns a PluginInfo, which lets every entry be built and added in one
        // expression; the list keeps this insertion order.
        plugins = new ArrayList<>();
        plugins.add(new PluginInfo().setPluginItemKey("AddBlackList"));
        plugins.add(new PluginInfo().setPluginKey("Card"));
        plugins.add(new PluginInfo().setPluginKey("Case"));
        plugins.add(new PluginInfo().setPluginViewKey("Knowledge"));
        plugins.add(new PluginInfo().setPluginViewKey("NotificationTip"));
        plugins.add(new PluginInfo().setPluginKey("Physician"));
        plugins.add(new PluginInfo().setPluginKey("Picasso"));
        plugins.add(new PluginInfo().setPluginViewKey("PicassoEmpty"));
        plugins.add(new PluginInfo().setPluginItemKey("RemoveBlackList"));
        plugins.add(new PluginInfo().setPluginKey("Report"));
        plugins.add(new PluginInfo().setPluginKey("Subscription"));
        plugins.add(new PluginInfo().setPluginKey("TaoCan"));
        plugins.add(new PluginInfo().setPluginViewKey("TextTip"));
        plugins.add(new PluginInfo().setPluginViewKey("TipCase"));
        plugins.add(new PluginInfo().setPluginViewKey("TipTaoCan"));
        plugins.add(new PluginInfo().setPluginViewKey("TipTuan"));
        plugins.add(new PluginInfo().setPluginKey("Tuan"));
        plugins.add(new PluginInfo().setPluginViewKey("RobotIntent"));
    }
}
