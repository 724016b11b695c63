/*
 * Declares nullable margin settings for header and footer views: an auto-margin flag and margin
 * info.
 */
package com.dianping.shield.dynamic.model.view

import com.dianping.shield.dynamic.model.extra.MarginInfo

interface HeaderFooterViewInfoProps {
    var autoMargin: Boolean?

    var marginInfo: MarginInfo?
}
