/*
 * Shows the bundle download screen. On each view creation it builds a fresh
 * AlitaBundleDownloadViewContainer from the fragment's context and returns it as the fragment's
 * whole view.
 */
package com.sankuai.waimai.alita.assistant.bundle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AlitaDownloadFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AlitaBundleDownloadViewContainer alitaBundleDownloadViewContainer;

    static {
        com.meituan.android.paladin.b.a("c78552114d935317f831d951bd639d1f");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, (AlitaDownloadFragment) this, changeQuickRedirect, false, "fc1bd3b19b713d93ae59a15f9a8ddff9", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "fc1bd3b19b713d93ae59a15f9a8ddff9");
        }
        // The container is rebuilt every time the view is recreated, so the field always points at
        // the view currently shown, not at an earlier one.
        alitaBundleDownloadViewContainer = AlitaBundleDownloadViewContainer.create(getContext());
        return alitaBundleDownloadViewContainer;
    }
}
