/*
 * Turns MtTabLayout tab selections into calls to a static handler on PxeMockContainerFragment,
 * passing along the fragment bound at creation.
 */
package com.meituan.android.uitool.biz.mock;

import com.meituan.android.uitool.view.MtTabLayout;

public final class MockTabListener implements MtTabLayout.OnTabSelectedListener {
    public final PxeMockContainerFragment fragment;

    private MockTabListener(PxeMockContainerFragment pxeMockContainerFragment) {
        this.fragment = pxeMockContainerFragment;
    }

    /**
     * The constructor is private, so listeners are built only here.
     */
    public static MtTabLayout.OnTabSelectedListener create(PxeMockContainerFragment pxeMockContainerFragment) {
        return new MockTabListener(pxeMockContainerFragment);
    }

    @Override
    public void onTabSelected(MtTabLayout.Tab tab, int position, int previousPosition) {
        // Passes the tab and both positions on unchanged, with the stored fragment first.
        PxeMockContainerFragment._lambda$onActivityCreated$22(this.fragment, tab, position, previousPosition);
    }
}
