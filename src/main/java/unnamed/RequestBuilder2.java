/*
 * Gathers the pieces of a request through setters that return the same builder, so calls can be
 * chained: a RequestConfig, a name, a FilterProvider source, a listener and a list of ConfigBundle
 * items. Getters return the stored references, and getItems hands out the live list, so edits to
 * it change the builder's items.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class RequestBuilder2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    public RequestConfig config;
    public String name;
    public FilterProvider source;
    public RequestCallbacks.Listener listener;
    /**
     * Starts as an empty ArrayList in the constructor; addItem only appends to it.
     */
    public List<ConfigBundle> items;

    static {
        com.meituan.android.paladin.a.c(-4107242594331698951L);
    }

    public RequestBuilder2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4495391)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4495391);
            return;
        }
        items = new ArrayList<>();
    }

    /**
     * Equivalent to new RequestBuilder2(); its guard passes null as the target because the method
     * is static.
     */
    public static RequestBuilder2 create() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 8949923)) {
            return (RequestBuilder2) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 8949923);
        }
        return new RequestBuilder2();
    }

    public RequestConfig getConfig() {
        return config;
    }

    public String getName() {
        return name;
    }

    public FilterProvider getSource() {
        return source;
    }

    public RequestCallbacks.Listener getListener() {
        return listener;
    }

    public List<ConfigBundle> getItems() {
        return items;
    }

    public RequestBuilder2 setConfig(RequestConfig config) {
        this.config = config;
        return this;
    }

    public RequestBuilder2 setName(String name) {
        this.name = name;
        return this;
    }

    public RequestBuilder2 setSource(FilterProvider source) {
        this.source = source;
        return this;
    }

    public RequestBuilder2 setListener(RequestCallbacks.Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Appends in call order, so adding the same item twice keeps both entries, and returns this
     * for chaining.
     */
    public RequestBuilder2 addItem(ConfigBundle item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, 3208131)) {
            return (RequestBuilder2) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, 3208131);
        }
        this.items.add(item);
        return this;
    }
}
