/*
 * Chooses which fragment class to create from a load type: the value 2 gets an AlbumFragment and
 * every other value a CardFragment.
 */
package com.meituan.android.edfu.cardscanner.fragment;

import android.support.v4.app.Fragment;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FragmentFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register("1ef47a7063e4fffbf152ab36a2e386c1");
    }

    public static Fragment createFragment( int use, int kLoadTypeAlbum) {
        Object[] args = {new Integer(use), new Integer(kLoadTypeAlbum)};
        ChangeQuickRedirect changeQuickRedirect = FragmentFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "e848b4074237066ed14d093e0796139c",
                4611686018427387904L)) {
            return (Fragment) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "e848b4074237066ed14d093e0796139c");
        }
        Fragment fragment;
        // Only kLoadTypeAlbum equal to 2 selects AlbumFragment; 0, 1, 3, negatives and any other
        // value all get CardFragment. A new fragment instance is built on every call, so callers
        // own it and must attach it themselves.
        if (kLoadTypeAlbum == 2) {
            fragment = new AlbumFragment();
        } else {
            fragment = new CardFragment();
        }
        return fragment;
    }
}
