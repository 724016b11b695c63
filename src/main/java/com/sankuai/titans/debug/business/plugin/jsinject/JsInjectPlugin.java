/*
 * Debug plugin that injects scripts into a page after it finishes loading. The lifecycle hook
 * onWebPageFinish and the older onPageFinish both gather entries with getJsInjectEntityList and
 * pass them to jsInject. jsInject loads the bitmap script, then vConsole, then one script tag per
 * enabled entry, each only when its flag allows. Entries come from the plugin config's debug list,
 * or from PluginManager's old list when that list is empty, plus PluginManager's added list.
 * setJsInjectEntityList replaces the old list, and the debug item opens a dialog over the same
 * entries.
 */
package com.sankuai.titans.debug.business.plugin.jsinject;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.titans.debug.adapter.old.ILoadJs;
import com.sankuai.titans.debug.adapter.old.IOldJsInject;
import com.sankuai.titans.debug.adapter.plugin.ITitansDebugPluginConfig;
import com.sankuai.titans.debug.adapter.plugin.JsInjectEntity;
import com.sankuai.titans.debug.business.PluginManager;
import com.sankuai.titans.debug.business.dialog.TitansJsInjectDialog;
import com.sankuai.titans.protocol.context.ITitansContainerContext;
import com.sankuai.titans.protocol.context.ITitansContext;
import com.sankuai.titans.protocol.context.ITitansWebPageContext;
import com.sankuai.titans.protocol.lifecycle.IContainerLifeCycle;
import com.sankuai.titans.protocol.lifecycle.ITitansPlugin;
import com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle;
import com.sankuai.titans.protocol.lifecycle.WebPageLifeCycleAdapter;
import com.sankuai.titans.protocol.lifecycle.annotation.TitansPlugin;

import java.util.ArrayList;
import java.util.List;

@TitansPlugin(name = "JsInjectPlugin", version = "2.0.1", events = {})
public class JsInjectPlugin implements ITitansPlugin, IOldJsInject {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-870897452846854583L);
    }

    // There are no container-level hooks; injection is driven only by page events.
    @Override
    public IContainerLifeCycle getContainerLifeCycle() {
        return null;
    }

    @Override
    public IWebPageLifeCycle getWebPageLifeCycle() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5869771)) {
            return (IWebPageLifeCycle) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5869771);
        }
        return new WebPageLifeCycleAdapter() {
            @Override
            public void onWebPageFinish(final ITitansWebPageContext webPageContext) {
                super.onWebPageFinish(webPageContext);

                // The container context is captured so the ILoadJs callback can run each script in
                // this page's container.
                final ITitansContainerContext containerContext = webPageContext.getContainerContext();
                // Bitmap monitoring stays off when no plugin config is registered.
                boolean isDebug = false;
                ITitansDebugPluginConfig config = PluginManager.getInstance().getPluginConfig();
                if (config != null) {
                    isDebug = config.bitmapMonitorEnable();
                }

                // The list is rebuilt on every page finish, so changes to the config or to
                // PluginManager's lists take effect on the next page.
                List<JsInjectEntity> jsInjectEntityList = getJsInjectEntityList();

                jsInject(isDebug, jsInjectEntityList, new ILoadJs() {
                    @Override
                    public void loadJs(String jsStr) {
                        containerContext.loadJs(jsStr, null);
                    }
                });
            }
        };
    }

    // The debug view and the debug item share one entry.
    @Override
    public View getDebugView(Activity activity) {
        Object[] args = {activity};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7161695)) {
            return (View) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7161695);
        }
        return getDebugItem(activity);
    }

    @Override
    public View getDebugItem(final Activity activity) {
        Object[] args = {activity};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11089403)) {
            return (View) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11089403);
        }
        if (activity == null) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(a.d(R.layout.titans_js_inject_plugin), null);
        TextView plugin = (TextView) v.findViewById(R.id.txt_js_inject_plugin);
        plugin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entries are read at tap time, not when the view is built, so the dialog shows
                // the current lists.
                List<JsInjectEntity> entityList = getJsInjectEntityList();
                TitansJsInjectDialog jsInjectDialog = new TitansJsInjectDialog(activity);
                jsInjectDialog.setJsInjectEntityList(entityList).show();
            }
        });
        return plugin;
    }

    // The order is fixed: bitmap script, then vConsole, then custom entries. The two global
    // scripts load even when custom injection is off, because the enableDebugInject check comes
    // after them.
    private void jsInject(boolean isDebug, List<JsInjectEntity> jsInjectEntityList, ILoadJs loadJs) {
        // The boolean is passed in the dispatch argument array as a Byte of 1 or 0.
        Object[] args = {new Byte(isDebug ? (byte) 1 : (byte) 0), jsInjectEntityList, loadJs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1988158)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1988158);
            return;
        }
        if (isDebug) {
            String bitmapScript = JsInjectManager.JS_BITMAP;
            loadJs.loadJs(bitmapScript);
        }

        if (JsInjectManager.getInstance().enableVConsole()) {
            String vConsoleScript = JsInjectManager.JS_INJECT_VCONSOLE;
            loadJs.loadJs(vConsoleScript);
        }

        if (!JsInjectManager.getInstance().enableDebugInject()) {
            return;
        }

        // A null list only ends custom injection; the global scripts have already been loaded by
        // this point.
        if (jsInjectEntityList == null) {
            return;
        }

        // An entry is loaded only if it is non-null, its labelId is switched on in
        // JsInjectManager, and its script is non-empty. For example, if only id x is switched on
        // and the entries are x and y, only x's script is injected.
        for (JsInjectEntity jsInjectEntity : jsInjectEntityList) {
            if (jsInjectEntity == null) {
                continue;
            }

            if (!JsInjectManager.getInstance().enableInject(jsInjectEntity.labelId)) {
                continue;
            }

            if (TextUtils.isEmpty(jsInjectEntity.script)) {
                continue;
            }

            // The entry's script value becomes the src of a new script tag; it is not run inline.
            String jsSrcInjectScript = String.format(JsInjectManager.JS_INJECT_BY_SRC, jsInjectEntity.script);
            loadJs.loadJs(jsSrcInjectScript);
        }

    }

    // Older entry point where the caller supplies the debug flag and the loader instead of a
    // container context.
    @Override
    public void onPageFinish(boolean debug, ILoadJs loadJs) {
        Object[] args = {new Byte(debug ? (byte) 1 : (byte) 0), loadJs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14055875)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14055875);
            return;
        }
        List<JsInjectEntity> entityList = getJsInjectEntityList();
        jsInject(debug, entityList, loadJs);
    }

    // Returns a new ArrayList on each call, so changing the result leaves PluginManager's lists
    // untouched.
    private List<JsInjectEntity> getJsInjectEntityList() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16112164)) {
            return (List<JsInjectEntity>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16112164);
        }

        ITitansDebugPluginConfig config = PluginManager.getInstance().getPluginConfig();

        List<JsInjectEntity> configInjectList = null;
        if (config != null) {
            configInjectList = config.getDebugInjectList();
        }

        List<JsInjectEntity> allList = new ArrayList<>();

        // Injection list from the plugin config takes precedence over the old list
        if (configInjectList != null && configInjectList.size() > 0) {
            allList.addAll(configInjectList);
        } else {
            allList.addAll(PluginManager.getInstance().getOldJsInjectList());
        }
        // Added entries are appended after either source list, and duplicates are kept.
        allList.addAll(PluginManager.getInstance().getAddJsInjectList());
        return allList;
    }

    @Override
    public void setJsInjectEntityList(List<JsInjectEntity> jsInjectList) {
        Object[] args = {jsInjectList};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1982988)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1982988);
            return;
        }
        // A null or empty list is ignored, so this method cannot clear the stored old list.
        if (jsInjectList == null
                || jsInjectList.size() == 0) {
            return;
        }
        // Clearing before adding makes this call a replacement rather than an append.
        PluginManager.getInstance().clearOldJsInjectList();
        PluginManager.getInstance().addOldJeInjectList(jsInjectList);
    }

    // There is nothing to do when Titans is ready.
    @Override
    public void onTitansReady(ITitansContext titansContext) {
    }
}
