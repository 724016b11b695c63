package com.dianping.shield.dynamic.model.view

interface ReusableViewInfoProps {
    var willDisplayCallback: String?
    var didEndDisplayingCallback: String?
    var reuseIdentifier: String?
    var estimatedHeight: Int?
    var skeletonData: Any?
}
