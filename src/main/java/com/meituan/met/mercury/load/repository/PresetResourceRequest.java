/*
 * Builds a load request that asks for one name-version pair, "allPreset" with an empty version.
 * Its constructors chain into BaseLoadRequest, fixing LOCAL_ONLY except in the tag-only one. Each
 * constructor and the override then let Robust's PatchProxy divert to a registered patch.
 */
package com.meituan.met.mercury.load.repository;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.a;
import com.meituan.met.mercury.load.bean.ResourceNameVersion;
import com.meituan.met.mercury.load.core.DDLoadParams;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.List;

import unnamed.DDLoadListener;
import unnamed.ResourceLoadCallback;

@Keep
public class PresetResourceRequest extends BaseLoadRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(2282657061886512905L);
    }

    /**
     * Unlike the other constructors, this one passes no strategy, so the strategy is whatever the
     * one-argument base constructor sets.
     */
    public PresetResourceRequest(String tag) {
        super(tag);
        // Robust hotfix dispatch
        Object[] args = {tag};
        ChangeQuickRedirect redirect = PresetResourceRequest.changeQuickRedirect;
        // The hook runs only after super() has finished and its result is discarded, so a patch
        // can add work but not skip base setup.
        if (PatchProxy.isSupport(args, this, redirect, 5772965)) {
            PatchProxy.accessDispatch(args, this, redirect, 5772965);
        }
    }

    public PresetResourceRequest(String tag, ResourceLoadCallback loadCallback) {
        // Passes null listener and params; the four-argument constructor's patch check runs before
        // this one's.
        this(tag, loadCallback, null, null);
        Object[] args = {tag, loadCallback};
        ChangeQuickRedirect redirect = PresetResourceRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3017962)) {
            PatchProxy.accessDispatch(args, this, redirect, 3017962);
        }
    }

    public PresetResourceRequest(String tag, ResourceLoadCallback loadCallback, DDLoadListener ddLoadListener, DDLoadParams loadParams) {
        // LOCAL_ONLY is fixed here regardless of the caller.
        super(tag, DDLoadStrategy.LOCAL_ONLY, loadParams, loadCallback, ddLoadListener);
        Object[] args = {tag, loadCallback, ddLoadListener, loadParams};
        ChangeQuickRedirect redirect = PresetResourceRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10188843)) {
            PatchProxy.accessDispatch(args, this, redirect, 10188843);
        }
    }

    @NonNull
    @Override
    public List<ResourceNameVersion> getRequestedResourceNameVersion() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = PresetResourceRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10436957)) {
            // A patch registered for this id replaces the preset list with its own cast result.
            return (List<ResourceNameVersion>) PatchProxy.accessDispatch(args, this, redirect, 10436957);
        }

        // Each call builds a new immutable one-element list, so callers cannot add or remove
        // entries.
        return Collections.singletonList(new ResourceNameVersion("allPreset", ""));
    }
}
