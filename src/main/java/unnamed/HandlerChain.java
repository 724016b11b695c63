/*
 * Holds one page's context for its event handlers and lets handlers look each other up by name.
 * addHandler skips a named handler whose name is already in the list. getValue and getExtra read
 * the two maps and fall back to a default given by the caller. describeHandlers lists handler
 * classes only when TraceSampler reports debug. release empties the handler list and both maps and
 * drops the view references.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared state of one page (the url it opened, its activity and config) for its chain of event
 * handlers, plus two key-value maps that handlers use to pass data along: values holds the page's
 * flags, extras the page's parameters that its events report.
 */
public class HandlerChain {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7558408930008265792L);
    }

    /**
     * Set by the constructor. getUrl does not read this field; it asks the web view for its
     * current url.
     */
    public String url;
    public Bundle bundle;
    /**
     * Null until assigned from outside. While it is null, getUrl returns an empty string.
     */
    public WebView webView;
    public JsonElement json;
    public Activity activity;
    public ViewGroup container;
    /**
     * Kept in insertion order. Nameable handlers with a non-null name are unique by name; others,
     * even the same object, can be added again.
     */
    public List<EventHandler> handlers;
    public Map<String, Object> values;
    public Map<String, Object> extras;
    /** When this page context was made, in milliseconds since the epoch. */
    public long timestamp;

    public HandlerChain(String url, Activity activity, Bundle bundle) {
        Object[] args = {url, activity, bundle};
        ChangeQuickRedirect changeQuickRedirect = HandlerChain.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2112257)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2112257);
            return;
        }
        // The maps and the list are created here and, within this class, only ever cleared, never
        // replaced. A map taken through getValues therefore stays the live one after release.
        values = new HashMap<>();
        extras = new HashMap<>();
        this.url = url;
        this.activity = activity;
        this.bundle = bundle;
        handlers = new ArrayList<>();
        timestamp = System.currentTimeMillis();
    }

    private boolean isRegistered(EventHandler handler) {
        Object[] args = {handler};
        ChangeQuickRedirect changeQuickRedirect = HandlerChain.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10261201)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10261201);
        }
        // Only a Nameable handler can be detected as a duplicate. For example, adding two handlers
        // both named "share" keeps the first and ignores the second.
        return (handler instanceof Nameable) && containsHandler(((Nameable) handler).name());
    }

    public void addHandler(EventHandler handler) {
        Object[] args = {handler};
        ChangeQuickRedirect changeQuickRedirect = HandlerChain.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2706061)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2706061);
            return;
        }
        if (!isRegistered(handler)) {
            handlers.add(handler);
        }
    }

    public void clearValues() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HandlerChain.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14782170)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14782170);
            return;
        }
        values.clear();
        extras.clear();
    }

    public String getUrl() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HandlerChain.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13877663)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13877663);
        }
        return webView != null ? webView.getUrl() : "";
    }

    public <T> T getValue(String key, T defval) {
        Object[] args = {key, defval};
        ChangeQuickRedirect changeQuickRedirect = HandlerChain.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8446219)) {
            return (T) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8446219);
        }
        try {
            // A missing key and a key mapped to null both return defval. The cast is unchecked
            // under erasure, so a value of another type is returned as is and fails only where the
            // caller uses it as T.
            Object i = values.get(key);
            if (i != null) {
                return (T) values.get(key);
            }
        } catch (Exception e) {
        }
        return defval;
    }

    public <T> T getExtra(String key, T defval) {
        Object[] args = {key, defval};
        ChangeQuickRedirect changeQuickRedirect = HandlerChain.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11202511)) {
            return (T) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11202511);
        }
        try {
            // Same rules as getValue, applied to extras, the map that getPageId reads "ehid" from.
            Object i = extras.get(key);
            if (i != null) {
                return (T) extras.get(key);
            }
        } catch (Exception e) {
        }
        return defval;
    }

    public boolean containsHandler(String name) {
        Object[] args = {name};
        ChangeQuickRedirect changeQuickRedirect = HandlerChain.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14469390)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14469390);
        }
        // A null name never matches, and handlers that do not implement Nameable are skipped.
        for (int i = 0; i < handlers.size(); i++) {
            if (!(handlers.get(i) instanceof Nameable)) {
                continue;
            }
            Nameable nameable = (Nameable) this.handlers.get(i);
            if (name != null && name.equals(nameable.name())) {
                return true;
            }
        }
        return false;
    }

    public String describeHandlers() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HandlerChain.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7650669)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7650669);
        }
        // Outside debug, the list is not built and a fixed hint string is returned.
        if (TraceSampler.getInstance().isDebug()) {
            StringBuilder sb = new StringBuilder();
            List<EventHandler> hs = handlers;
            if (hs != null) {
                for (EventHandler h : hs) {
                    // Every entry, the last included, gets a trailing separator: handlers A and B
                    // give "A, B, ".
                    sb.append(h.getClass().getSimpleName()).append(", ");
                }
            }
            return sb.toString();
        }
        return "please use debug";
    }

    public void clearHandlers() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HandlerChain.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10138768)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10138768);
            return;
        }
        handlers.clear();
    }

    public Map<String, Object> getValues() {
        // Returns the live map, not a copy. Changes made through it are seen by getValue and
        // erased by clearValues.
        return values;
    }

    public void putValue(String key, Object value) {
        Object[] args = {key, value};
        ChangeQuickRedirect changeQuickRedirect = HandlerChain.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16333856)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16333856);
            return;
        }
        // Storing null makes later getValue calls return their default for that key.
        values.put(key, value);
    }

    public void putExtra(String key, Object value) {
        Object[] args = {key, value};
        ChangeQuickRedirect changeQuickRedirect = HandlerChain.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7825905)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7825905);
            return;
        }
        extras.put(key, value);
    }

    /** The page's id, the "ehid" parameter set when its config loads; "" before that. */
    public String getPageId() {
        return String.valueOf(getExtra("ehid", ""));
    }

    /** Ends the page: drops its handlers, both maps and its views. */
    public void release() {
        // After release the list and maps are empty but still usable, so addHandler and putValue
        // keep working on this object.
        clearHandlers();
        clearValues();
        webView = null;
        container = null;
    }
}
