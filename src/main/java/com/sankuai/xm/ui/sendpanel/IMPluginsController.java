/*
 * Wires the send panel's plugin entries to fragments without views that carry each plugin's
 * interaction. At construction it fills a map from plugin type to fragment. On a fresh start it
 * adds a new fragment for each PluginDetail that has a fragment factory; after a restore it finds
 * the fragments the FragmentManager brought back under each factory's tag. Clicks reported through
 * its own Callback are mapped by position to the plugin, reported to SessionClick, logged and
 * forwarded to that plugin's fragment.
 */
package com.sankuai.xm.ui.sendpanel;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;
import com.sankuai.xm.chatkit.panel.controller.DefaultPluginsController;
import com.sankuai.xm.chatkit.panel.entity.Plugin;
import com.sankuai.xm.log.MLog;
import com.sankuai.xm.monitor.ui.SessionClick;
import com.sankuai.xm.ui.sendpanel.plugins.AbstractPluginFragment;
import com.sankuai.xm.ui.sendpanel.plugins.PluginDetail;
import com.sankuai.xm.ui.session.SessionActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMPluginsController extends DefaultPluginsController implements DefaultPluginsController.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;

    private SessionActivity mActivity;
    private List<Plugin> mPlugins;

    public static final String PLUGINS_INTERACT_FRAGMENT_TAG_PREFIX
            = "PluginsInteract:";

    /**
     * Keyed by mPluginType; a later plugin with the same type replaces the earlier entry, so at
     * most one fragment per type receives clicks.
     */
    private Map<Integer, AbstractPluginFragment> mPluginInteracts = new HashMap<>();
    private FragmentManager fm;

    public IMPluginsController(SessionActivity activity, List<Plugin> plugins, Bundle savedInstanceState) {
        super(activity, plugins);
        if (PatchProxy.isSupport(new Object[]{activity, plugins, savedInstanceState}, this, changeQuickRedirect, false, "c69a2ff44d88640d954c0f55e3fac3fb", RobustBitConfig.DEFAULT_VALUE, new Class[]{SessionActivity.class, List.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, plugins, savedInstanceState}, this, changeQuickRedirect, false, "c69a2ff44d88640d954c0f55e3fac3fb", new Class[]{SessionActivity.class, List.class, Bundle.class}, Void.TYPE);
            return;
        }
        this.mActivity = activity;
        this.mPlugins = plugins;
        // The map is filled before this object registers as its own Callback.
        initPluginsInteractFragment(savedInstanceState);
        setCallback(this);
    }

    @Override
    public void onPluginClicked(DefaultPluginsController controller, int position) {
        if (PatchProxy.isSupport(new Object[]{controller, new Integer(position)}, this, changeQuickRedirect, false, "4246e9b200380d1a95549be80e423ce4", RobustBitConfig.DEFAULT_VALUE, new Class[]{DefaultPluginsController.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{controller, new Integer(position)}, this, changeQuickRedirect, false, "4246e9b200380d1a95549be80e423ce4", new Class[]{DefaultPluginsController.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // position indexes mPlugins directly, so it must fall within the list the controller was
        // built with; entries that are not PluginDetail are ignored.
        PluginDetail pluginDetail = mPlugins.get(position) instanceof PluginDetail ? (PluginDetail) mPlugins.get(position) : null;
        if (pluginDetail != null) {
            AbstractPluginFragment fragment = mPluginInteracts.get(pluginDetail.mPluginType);
            // Plugins without a mapped fragment (no factory, the factory gave none, or none was
            // restored) get no report and no action.
            if (fragment != null) {
                // The click is counted and logged before the fragment handles it.
                int sendPanelPluginId = SessionClick.getSendPanelPluginId(pluginDetail.mPluginType);
                SessionClick.reportSendPanelPlugin(sendPanelPluginId, pluginDetail.mName);
                MLog.i("session_click", "%s::onPluginClicked::%s %s", "IMPluginsController"
                        , sendPanelPluginId, pluginDetail.mName);
                fragment.onPluginClick();
            }
        }
    }

    private void initPluginsInteractFragment(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "602f5b13141ea9d4979a4b21cdcaf064", RobustBitConfig.DEFAULT_VALUE, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "602f5b13141ea9d4979a4b21cdcaf064", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // After a restore, no fragments are added; the restored ones are looked up by their tags.
        if (savedInstanceState != null) {
            fm = mActivity.getSupportFragmentManager();
            if (mPlugins != null) {
                for (Plugin plugin : mPlugins) {
                    if (plugin instanceof PluginDetail && ((PluginDetail) plugin).getFragmentFactory() != null) {
                        // The lookup uses the same factory tag the fresh path uses when adding, so
                        // a restored fragment is found only while its factory reports that tag.
                        AbstractPluginFragment restored = (AbstractPluginFragment) fm.findFragmentByTag(((PluginDetail) plugin).getFragmentFactory().getTag());
                        // Fragments missing after a restore stay out of the map, so their plugins
                        // ignore clicks.
                        if (restored != null) {
                            mPluginInteracts.put(((PluginDetail) plugin).mPluginType, restored);
                        }
                    }
                }
            }
            return;
        }

        fm = mActivity.getSupportFragmentManager();
        // Begun lazily, so no transaction is created when no plugin supplies a fragment.
        FragmentTransaction transaction = null;

        if (mPlugins != null && mPlugins.size() > 0) {
            Plugin plugin;
            for (int i = 0, count = mPlugins.size(); i < count; i++) {
                plugin = mPlugins.get(i);
                if(!(plugin instanceof PluginDetail)){
                    continue;
                }
                PluginDetail pluginDetail = (PluginDetail)plugin;
                if (pluginDetail.getFragmentFactory() != null) {
                    // Each plugin gets its own new fragment; a null result skips that plugin.
                    AbstractPluginFragment fragment = pluginDetail.getNewPluginFragment();
                    if (fragment != null) {
                        String tag = pluginDetail.getFragmentFactory().getTag();

                        if (transaction == null) {
                            transaction = fm.beginTransaction();
                        }

                        // Added without a container view, so the fragment shows no UI of its own
                        // and is found again by this tag.
                        transaction.add(fragment, tag);
                        mPluginInteracts.put(pluginDetail.mPluginType, fragment);
                    }
                }
            }
        }
        if (transaction != null) {
            // executePendingTransactions runs the commit at once, so the fragments are attached
            // before the constructor returns and before any click can reach them.
            transaction.commit();
            fm.executePendingTransactions();
        }

    }

    /**
     * MUST 通过菜单类型生成的唯一标识该插件的Fragment的Tag
     */
    public static String makeFragmentTag(int type) {
        // The tag is the prefix followed by the decimal type; for example, type 5 gives
        // "PluginsInteract:5".
        return PatchProxy.isSupport(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, "2e6ae82dd9dcc1dd1ff7bc4e2fe8285a", RobustBitConfig.DEFAULT_VALUE, new Class[]{Integer.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, "2e6ae82dd9dcc1dd1ff7bc4e2fe8285a", new Class[]{Integer.TYPE}, String.class) : (PLUGINS_INTERACT_FRAGMENT_TAG_PREFIX + String.valueOf(type));
    }
}
