/*
 * Declares a nullable anchor index path and a nullable tab-selection status string.
 */
package com.dianping.shield.dynamic.model.view

import com.dianping.shield.entity.IndexPath

interface TabViewInfoProps {

    var anchorIndexPath: IndexPath?

    var onTabSelectedStatusChanged: String?
}
