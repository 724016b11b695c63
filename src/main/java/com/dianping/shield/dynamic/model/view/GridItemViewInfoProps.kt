/*
 * Extends the reusable view contract with a nullable grid item setting.
 */
package com.dianping.shield.dynamic.model.view

interface GridItemViewInfoProps : ReusableViewInfoProps {
        var gridItemInfo: GridItemInfo?
}
