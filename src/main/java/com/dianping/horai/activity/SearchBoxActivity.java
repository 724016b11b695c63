/*
 * Sets the search box layout with the action bar hidden; its only other work is unregistering
 * itself from ActivityUtils when destroyed.
 */
package com.dianping.horai.activity;

import android.os.Bundle;

import com.dianping.horai.common.R;
import com.dianping.horai.utils.ActivityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.jetbrains.annotations.Nullable;

public class SearchBoxActivity extends BaseHoraiActivity {
    /**
     * Shared by both lifecycle overrides for their patch checks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A matching patch takes over before super.onCreate, so this body does not set the layout
        // in that case.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "05d2374b9c9ac2da1573521dabafc331", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "05d2374b9c9ac2da1573521dabafc331");
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_box_layout);
        hideActionBar();
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A matching patch skips both super.onDestroy and the removeActivity call below.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a512ad6b203b3ab2f62a9a59b279a8c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a512ad6b203b3ab2f62a9a59b279a8c2");
            return;
        }
        super.onDestroy();
        // ActivityUtils.removeActivity runs for this activity on every destroy, after the base class
        // teardown.
        ActivityUtils.INSTANCE.removeActivity(this);
    }

    @Override
    public String pageName() {
        return "search_box";
    }
}
