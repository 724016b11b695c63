/*
 * Supplies the album screen as a fragment whose root UI block is a MediaAlbumBlock built around
 * this fragment. newInstance creates it with an empty argument Bundle, and
 * onCreateFragmentRootBlock hands the block to BaseFragment. Each method first asks PatchProxy
 * whether a patch is registered under its numeric id; if so, the patched result is returned and
 * the local body is skipped.
 */
package com.sankuai.waimai.ugc.creator.ability.album;

import android.os.Bundle;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.ugc.creator.framework.BaseFragment;

import unnamed.FragmentRootBlock;
import unnamed.MediaAlbumBlock;

public class AlbumFragment extends BaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(5118553302454939167L);
    }

    public static AlbumFragment newInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10216082)) {
            return (AlbumFragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10216082);
        }
        Bundle args = new Bundle();
        AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a new block on every call; a registered patch can supply the block instead.
     */
    @Override
    public FragmentRootBlock onCreateFragmentRootBlock() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14547624) ? (FragmentRootBlock) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14547624) : new MediaAlbumBlock(this);
    }
}
