package com.dianping.shield.dynamic.model.view

/**
 * A background or mask view laid under or over a cell or tab bar.
 */
sealed class ExtraViewUnionType {
    data class ExtraViewInfo(
        val extraViewInfo: com.dianping.shield.dynamic.model.view.ExtraViewInfo
    ) : ExtraViewUnionType()
}
