/*
 * Describes one send panel plugin entry, pairing the title and icon resource passed to the base
 * Plugin with a plugin type and a factory for the entry's fragment. The factory is either supplied
 * directly or built around a template fragment. CompatPlugin reads the factory's tag and calls
 * create() when the entry is initialised.
 */
package com.sankuai.xm.ui.sendpanel.plugins;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.panel.entity.Plugin;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;

public class PluginDetail extends Plugin {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once in each constructor. The first constructor wraps a template fragment, and the
     * second stores the caller's factory as given.
     */
    private PluginsInteractFragmentFactory mFragmentFactory;
    /**
     * Public and read again on each getTag() call of the template-based factory, so a later change
     * alters the tag used for fragments added afterwards.
     */
    public int mPluginType;

    public PluginDetail(String title, int resId, final AbstractPluginFragment pluginFragment, int pluginType) {
        super(title, resId);
        if (PatchProxy.isSupport(new Object[]{title, new Integer(resId), pluginFragment, new Integer(pluginType)}, this, changeQuickRedirect, false, "dc8e74056a9e79a51486d0e985250046", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, AbstractPluginFragment.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title, new Integer(resId), pluginFragment, new Integer(pluginType)}, this, changeQuickRedirect, false, "dc8e74056a9e79a51486d0e985250046", new Class[]{String.class, Integer.TYPE, AbstractPluginFragment.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        mPluginType = pluginType;
        mFragmentFactory = new PluginsInteractFragmentFactory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public AbstractPluginFragment create() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "578e2f5af04b762f575e5e6818e65bdd", 4611686018427387904L, new Class[0], AbstractPluginFragment.class)) {
                    return (AbstractPluginFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "578e2f5af04b762f575e5e6818e65bdd", new Class[0], AbstractPluginFragment.class);
                }
                // Builds a fresh instance of the template fragment's class with its arguments; falls back to the template itself
                AbstractPluginFragment abstractPluginFragment = pluginFragment;
                // Instantiation goes through Class.newInstance, so the template's class needs an
                // accessible no-argument constructor. Any exception is reported under the imkit
                // tag and leaves the template as the result, so repeated calls can then return the
                // same fragment object.
                try {
                    Bundle args = pluginFragment.getArguments();
                    abstractPluginFragment = (AbstractPluginFragment) pluginFragment.getClass().newInstance();
                    abstractPluginFragment.setArguments(args);
                } catch (Exception e) {
                    ExceptionStatisticsContext.reportDaily("imkit", "PluginDetail::PluginDetail", e);
                }
                return abstractPluginFragment;
            }

            @Override
            public String getTag() {
                // The tag is the plugin type as text; for example, type 3 gives "3". Two entries
                // with the same type therefore share a fragment tag.
                return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1144c32b62007418fbcf03cfe0417fb", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1144c32b62007418fbcf03cfe0417fb", new Class[0], String.class) : String.valueOf(PluginDetail.this.mPluginType);
            }
        };
    }

    /**
     * Stores the caller's factory unchanged, so tag and instance creation are then entirely up to
     * that factory.
     */
    public PluginDetail(String title, int resId, PluginsInteractFragmentFactory factory, int pluginType) {
        super(title, resId);
        if (PatchProxy.isSupport(new Object[]{title, new Integer(resId), factory, new Integer(pluginType)}, this, changeQuickRedirect, false, "54b7f3f87d7efc5084ac38289e429c88", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, PluginsInteractFragmentFactory.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title, new Integer(resId), factory, new Integer(pluginType)}, this, changeQuickRedirect, false, "54b7f3f87d7efc5084ac38289e429c88", new Class[]{String.class, Integer.TYPE, PluginsInteractFragmentFactory.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        mFragmentFactory = factory;
        mPluginType = pluginType;
    }


    public AbstractPluginFragment getNewPluginFragment() {
        // Delegates to the factory on every call. With the template-based factory this normally
        // yields a new fragment each time; with a supplied factory it depends on that factory.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7bba0eafe09a7241f30dc5f510a34fee", 4611686018427387904L, new Class[0], AbstractPluginFragment.class) ? (AbstractPluginFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7bba0eafe09a7241f30dc5f510a34fee", new Class[0], AbstractPluginFragment.class) : mFragmentFactory.create();
    }

    public PluginsInteractFragmentFactory getFragmentFactory() {
        return mFragmentFactory;
    }
}
