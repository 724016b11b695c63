package com.sankuai.meituan.merchant.data;

import android.support.v4.app.Fragment;

/**
 * The fragments that {@link MerchantURI#generateFragment} builds for a merchant:// path (the tabs
 * of a SwitchActivity). The target declares a static newInstance(Bundle); sourceKeys[i] is copied
 * into the argument targetKeys[i]. As in {@link ActivityRoute}, the fragments are named, not
 * linked; a route whose fragment isn't in the app answers no path.
 */
public enum FragmentRoute {
    BILLS("/bills", "com.sankuai.meituan.merchant.bills.BillsFragment");

    public final String path;
    public final Class<? extends Fragment> target;
    public final String[] sourceKeys;
    public final String[] targetKeys;

    FragmentRoute(String path, String target) {
        this(path, target, MerchantURI.EMPTY, MerchantURI.EMPTY);
    }

    FragmentRoute(String path, String target, String[] sourceKeys, String[] targetKeys) {
        this.path = path;
        this.target = load(target);
        this.sourceKeys = sourceKeys;
        this.targetKeys = targetKeys;
    }

    /** The route of a uri path, or null when no fragment answers it. */
    public static FragmentRoute fromPath(String path) {
        if (path == null) {
            return null;
        }
        for (FragmentRoute route : values()) {
            if (route.path.equals(path)) {
                return route.target != null ? route : null;
            }
        }
        return null;
    }

    private static Class<? extends Fragment> load(String name) {
        try {
            return Class.forName(name).asSubclass(Fragment.class);
        } catch (ClassNotFoundException | ClassCastException e) {
            return null;
        }
    }
}
