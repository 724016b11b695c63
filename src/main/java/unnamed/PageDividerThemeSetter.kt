package unnamed

import com.dianping.shield.entity.PageDividerThemeParams

/**
 * Implemented by anything whose page divider theme can be set.
 */
interface PageDividerThemeSetter {
    /**
     * set page divider theme
     *
     * @param divider page divider
     */
    fun setPageDividerTheme(divider: PageDividerThemeParams)
}
