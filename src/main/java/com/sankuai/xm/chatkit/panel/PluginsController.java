/*
 * Abstract base for a controller that supplies the plugin list shown by a plugins panel. It also
 * receives that panel's click and long-click callbacks through the two PluginsPanel listener
 * interfaces it implements, so subclasses must provide getPluginList as well as both listener
 * methods.
 */
package com.sankuai.xm.chatkit.panel;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.panel.entity.Plugin;

import java.util.List;

/**
 * 插件辅助类
 */
public abstract class PluginsController extends Controller implements PluginsPanel.OnPluginClickListener, PluginsPanel.OnPluginLongClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PluginsController(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "6fc82901a50ec79828772cacf5005155", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "6fc82901a50ec79828772cacf5005155", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * 返回要显示的插件列表
     */
    public abstract List<Plugin> getPluginList();
}
