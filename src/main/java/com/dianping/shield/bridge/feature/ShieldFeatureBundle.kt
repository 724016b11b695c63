/*
 * Joins login paging, container, view bounds, layout, item view and event callbacks, and section
 * recycler contracts into one interface that declares nothing itself.
 */
package com.dianping.shield.bridge.feature

import com.dianping.shield.feature.ShieldLayoutFeature
import com.dianping.shield.node.itemcallbacks.ItemEventCallback
import com.dianping.shield.node.itemcallbacks.ItemViewCallback
import com.dianping.shield.sectionrecycler.SectionRecyclerFeature

interface ShieldFeatureBundle :
        LoginPagerListener,
        ContainerFeature,
        ViewBoundsProvider,
        ShieldLayoutFeature,
        ItemViewCallback,
        ItemEventCallback,
        SectionRecyclerFeature {
}
