/*
 * Extends the default send panel so that a menu plugin can hide or show the other plugins.
 * createView keeps references to the menu plugin and to the container of the other plugins, both
 * found in the view the superclass builds. onPluginEvent uses them only after the superclass has
 * declined the event. createView has to run before menu events arrive, since the fields are set
 * only there.
 */
package com.sankuai.xm.imui.common.panel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.common.panel.plugin.Plugin;

public class MenuSendPanelAdapter extends DefaultSendPanelAdapter {
    /**
     * Hook checked by the PatchProxy calls in this class; when a patch applies to a method, the
     * call is handed to the patch and the code after the check is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Menu plugin looked up by id in the created view; it stays null until createView finds it.
     */
    private Plugin mMenu;
    private View mOtherPluginContainer;

    public MenuSendPanelAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f2fbe1bd406d33e821308d6e47b9dd5d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f2fbe1bd406d33e821308d6e47b9dd5d", new Class[0], Void.TYPE);
        }
    }

    @Override
    public View createView(Context context, ViewGroup container) {
        if (PatchProxy.isSupport(new Object[]{context, container}, this, changeQuickRedirect, false, "e913d8623c4260bedad84e930b618a04", 4611686018427387904L, new Class[]{Context.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context, container}, this, changeQuickRedirect, false, "e913d8623c4260bedad84e930b618a04", new Class[]{Context.class, ViewGroup.class}, View.class);
        }
        View contentView = super.createView(context, container);
        // If the superclass returns no view, both fields stay unset.
        if (contentView != null) {
            mOtherPluginContainer = contentView.findViewById(R.id.xm_sdk_other_plugin_container);
            // The view with this id is cast to Plugin, so the layout must hold a Plugin under
            // menu_plugin or the cast throws.
            mMenu = (Plugin) contentView.findViewById(R.id.menu_plugin);
        }
        return contentView;
    }

    @Override
    public boolean onPluginEvent(Plugin plugin, int event, Object value) {
        if (PatchProxy.isSupport(new Object[]{plugin, new Integer(event), value}, this, changeQuickRedirect, false, "1293f8c409fe8b92d2daeec75f37627c", 4611686018427387904L, new Class[]{Plugin.class, Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{plugin, new Integer(event), value}, this, changeQuickRedirect, false, "1293f8c409fe8b92d2daeec75f37627c", new Class[]{Plugin.class, Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        } else if (super.onPluginEvent(plugin, event, value)) {
            return true;
        } else {
            // Events from the menu plugin hide or show the container of the other plugins
            if (plugin != null && mMenu == plugin) {
                // Event code 65536 hides the container and 131072 shows it; any other code from
                // the menu leaves the container as it is.
                if (event == 65536) {
                    mOtherPluginContainer.setVisibility(View.GONE);
                } else if (event == 131072) {
                    mOtherPluginContainer.setVisibility(View.VISIBLE);
                }
            }
        }
        // Returns false even after toggling visibility, so a menu event is always reported as not
        // consumed.
        return false;
    }

    @Override
    public int getInputBarLayout(Context context) {
        // Always returns the menu variant of the input bar layout, whatever context is passed.
        return R.layout.xm_sdk_send_panel_input_bar_menu;
    }
}
