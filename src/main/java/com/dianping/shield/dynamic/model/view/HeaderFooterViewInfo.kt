package com.dianping.shield.dynamic.model.view

import com.dianping.shield.dynamic.model.extra.MarginInfo

/**
 * A section's header or footer view, with its margins.
 */
class HeaderFooterViewInfo : ReusableViewInfo(), HeaderFooterViewInfoProps {
    override var autoMargin: Boolean? = null
    override var marginInfo: MarginInfo? = null
}
