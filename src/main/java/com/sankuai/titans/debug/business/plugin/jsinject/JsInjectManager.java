/*
 * Keeps the process-wide state that decides which debug scripts JsInjectPlugin loads into a page.
 * That state is a vConsole flag, a master flag for custom injection, and a set of label ids that
 * are switched on. It also holds the JavaScript templates that get loaded. All of it lives in one
 * lazily created singleton, which callers reach through getInstance().
 */
package com.sankuai.titans.debug.business.plugin.jsinject;

import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;
import java.util.Set;

public class JsInjectManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The two flags gate separate things and both start false. vConsole is loaded whenever its own
     * flag is set, even if custom injection is off.
     */
    public boolean isVConsolable;
    public boolean isDebugInjectable;
    /**
     * Label ids of injection entries that are switched on. Empty and null ids are never added, so
     * enableInject is the only test callers need.
     */
    public Set<String> mInjectIdSet;

    static {
        a.c(-718589423615777179L);
    }

    private static class SingleTonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final JsInjectManager INSTANCE = new JsInjectManager();
    }

    public static JsInjectManager getInstance() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8752860)) {
            return (JsInjectManager) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8752860);
        }
        return SingleTonHolder.INSTANCE;
    }

    private JsInjectManager() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7443847)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7443847);
            return;
        }
        isVConsolable = false;
        isDebugInjectable = false;
        mInjectIdSet = new HashSet<>();
    }

    /**
     * Empty or null ids are ignored. Because this is a set, adding the same id twice keeps one
     * entry.
     */
    public void addInjectId(String id) {
        Object[] args = {id};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1100130)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1100130);
            return;
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }
        mInjectIdSet.add(id);
    }

    /**
     * Removing an id that was never added changes nothing.
     */
    public void removeInjectId(String id) {
        Object[] args = {id};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3837968)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3837968);
            return;
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }
        mInjectIdSet.remove(id);
    }

    /**
     * An entry is injected only if its label id was added earlier; an empty or null id is always
     * refused.
     */
    public boolean enableInject(String injectId) {
        Object[] args = {injectId};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11787800)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11787800);
        }
        if (TextUtils.isEmpty(injectId)) {
            return false;
        }
        return mInjectIdSet.contains(injectId);
    }

    public boolean enableVConsole() {
        return isVConsolable;
    }

    public boolean enableDebugInject() {
        return isDebugInjectable;
    }

    /**
     * The Boolean parameter is unboxed on assignment, so passing null throws a
     * NullPointerException.
     */
    public void enableVConsole(Boolean enable) {
        Object[] args = {enable};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12131246)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12131246);
            return;
        }
        this.isVConsolable = enable;
    }

    public void enableDebugInject(Boolean enable) {
        Object[] args = {enable};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16736116)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16736116);
            return;
        }
        this.isDebugInjectable = enable;
    }

    /**
     * Written as a javascript: URL so it can be loaded directly. It appends a script tag for
     * vConsole and creates a VConsole once that script has loaded.
     */
    public static final String JS_INJECT_VCONSOLE = "javascript:(function(){\n"
            + "var script = document.createElement('script');\n"
            + "script.src = 'https://static.example/bs/vconsole/3.3.4/vconsole.min.js';\n"
            + "script.onload=function(){var vConsole = new VConsole()};\n"
            + "document.head.appendChild(script);\n"
            + "})();";

    /**
     * Unlike the other templates, this is plain script with no javascript: prefix or function
     * wrapper. JsInjectPlugin loads it when bitmap monitoring is enabled in the plugin config.
     */
    public static final String JS_BITMAP = "var a = document.createElement('script');\n"
            + "a.src = \'https://portal.example/knb/proxy.js\';\n"
            + "document.head.appendChild(a);";

    /**
     * A format template: String.format replaces %s with an entry's script value. For example, a
     * script of a.js yields a new script tag whose src is a.js.
     */
    public static final String JS_INJECT_BY_SRC = "javascript:(function(){\n"
            + "var script = document.createElement('script');\n"
            + "script.src = '%s';\n"
            + "document.head.appendChild(script);\n"
            + "})();";

}
