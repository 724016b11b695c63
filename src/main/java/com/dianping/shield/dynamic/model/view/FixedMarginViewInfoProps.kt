/*
 * Declares a nullable fixed margin setting that view models can implement.
 */
package com.dianping.shield.dynamic.model.view

import com.dianping.shield.dynamic.model.extra.MarginInfo

interface FixedMarginViewInfoProps {
    var fixedMarginInfo: MarginInfo?
}
