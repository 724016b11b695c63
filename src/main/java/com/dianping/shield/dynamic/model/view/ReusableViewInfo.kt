package com.dianping.shield.dynamic.model.view

/**
 * A view that can be recycled among views of the same reuseIdentifier; open so the grid item and
 * header/footer views can extend it. Every field stays null until assigned.
 */
open class ReusableViewInfo : ViewInfo(), ReusableViewInfoProps {
    override var willDisplayCallback: String? = null
    override var didEndDisplayingCallback: String? = null
    override var reuseIdentifier: String? = null
    override var estimatedHeight: Int? = null
    override var skeletonData: Any? = null
}
