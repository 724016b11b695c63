/*
 * Holds lookup tables that turn Shield enum constants into small consecutive integers, one
 * IntArray per enum type, so branching on these enums can use an int. Each array is sized from its
 * enum's values() and indexed by ordinal. A listed constant maps to its 1-based position in the
 * listing, and any unlisted constant keeps the default 0, which matches no case. All tables are
 * filled once in the companion's init, before any code can read them.
 */
package unnamed

import com.dianping.shield.entity.CellType
import com.dianping.shield.entity.DividerTheme
import com.dianping.shield.entity.ExposeControlActionType
import com.dianping.shield.entity.ScrollDirection
import com.dianping.shield.lifecycle.PageAppearType
import com.dianping.shield.lifecycle.PageDisappearType
import com.meituan.robust.ChangeQuickRedirect

/**
 * kotlin中的when判断扩展
 */
class ShieldEnumMappings {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Sized at declaration from DividerTheme.values(), unlike the other tables, which are
         * allocated inside init just before being filled.
         */
        @JvmField
        val `$SwitchMap$com$dianping$shield$entity$DividerTheme`: IntArray = IntArray(DividerTheme.values().size)

        /**
         * Maps NORMAL, HEADER and FOOTER to 1, 2 and 3. It is declared without a value, so init
         * must assign it.
         */
        @JvmField
        val `$SwitchMap$com$dianping$shield$entity$CellType`: IntArray

        /**
         * The five exposure actions map to 1 through 5 in the order start, finish, resume, pause
         * and reset history.
         */
        @JvmField
        val `$SwitchMap$com$dianping$shield$entity$ExposeControlActionType`: IntArray

        /**
         * Only PAGE_BACK (1) and BECOME_ACTIVE (2) are listed, so any other PageAppearType
         * constant reads 0.
         */
        @JvmField
        val `$SwitchMap$com$dianping$shield$lifecycle$PageAppearType`: IntArray

        /**
         * GO_AHEAD, GO_BACK and RESIGN_ACTIVE map to 1, 2 and 3.
         */
        @JvmField
        val `$SwitchMap$com$dianping$shield$lifecycle$PageDisappearType`: IntArray

        /**
         * The order differs from PageDisappearType: GO_AHEAD is 1, RESIGN_ACTIVE is 2 and GO_BACK
         * is 3. Numbers from the two tables therefore cannot be used interchangeably.
         */
        @JvmField
        val `$SwitchMap$com$dianping$shield$entity$ScrollDirection`: IntArray

        /**
         * Example: looking up DividerTheme.ENABLE_DIVIDER reads index ENABLE_DIVIDER.ordinal and
         * gets 15, its place among the seventeen entries set below.
         */
        init {
            `$SwitchMap$com$dianping$shield$entity$DividerTheme`[DividerTheme.DEFAULT_LEFT_OFFSET.ordinal] = 1
            `$SwitchMap$com$dianping$shield$entity$DividerTheme`[DividerTheme.DEFAULT_DIVIDER.ordinal] = 2
            `$SwitchMap$com$dianping$shield$entity$DividerTheme`[DividerTheme.DEFAULT_RIGHT_OFFSET.ordinal] = 3
            `$SwitchMap$com$dianping$shield$entity$DividerTheme`[DividerTheme.DEFAULT_SECTION_DIVIDER.ordinal] = 4
            `$SwitchMap$com$dianping$shield$entity$DividerTheme`[DividerTheme.DEFAULT_SECTION_DIVIDER_OFFSET.ordinal] = 5
            `$SwitchMap$com$dianping$shield$entity$DividerTheme`[DividerTheme.DEFAULT_SECTION_TOP_DIVIDER.ordinal] = 6
            `$SwitchMap$com$dianping$shield$entity$DividerTheme`[DividerTheme.DEFAULT_SECTION_BOTTOM_DIVIDER.ordinal] = 7
            `$SwitchMap$com$dianping$shield$entity$DividerTheme`[DividerTheme.DEFAULT_HEADER_HEIGHT.ordinal] = 8
            `$SwitchMap$com$dianping$shield$entity$DividerTheme`[DividerTheme.DEFAULT_FOOTER_HEIGHT.ordinal] = 9
            `$SwitchMap$com$dianping$shield$entity$DividerTheme`[DividerTheme.NEED_ADD_FIRST_HEADER.ordinal] = 10
            `$SwitchMap$com$dianping$shield$entity$DividerTheme`[DividerTheme.NEED_ADD_LAST_FOOTER.ordinal] = 11
            `$SwitchMap$com$dianping$shield$entity$DividerTheme`[DividerTheme.FIRST_HEADER_EXTRA_HEIGHT.ordinal] = 12
            `$SwitchMap$com$dianping$shield$entity$DividerTheme`[DividerTheme.LAST_FOOTER_EXTRA_HEIGHT.ordinal] = 13
            `$SwitchMap$com$dianping$shield$entity$DividerTheme`[DividerTheme.DEFAULT_SPACE_DRAWABLE.ordinal] = 14
            `$SwitchMap$com$dianping$shield$entity$DividerTheme`[DividerTheme.ENABLE_DIVIDER.ordinal] = 15
            `$SwitchMap$com$dianping$shield$entity$DividerTheme`[DividerTheme.DEFAULT_HEADER_BACKGROUND_COLOR.ordinal] = 16
            `$SwitchMap$com$dianping$shield$entity$DividerTheme`[DividerTheme.DEFAULT_FOOTER_BACKGROUND_COLOR.ordinal] = 17
            // Each later table is allocated from its enum's current constant count, so a newly
            // added constant never causes an out-of-bounds write, but it reads as 0 until it is
            // listed.
            `$SwitchMap$com$dianping$shield$entity$CellType` = IntArray(CellType.values().size)
            `$SwitchMap$com$dianping$shield$entity$CellType`[CellType.NORMAL.ordinal] = 1
            `$SwitchMap$com$dianping$shield$entity$CellType`[CellType.HEADER.ordinal] = 2
            `$SwitchMap$com$dianping$shield$entity$CellType`[CellType.FOOTER.ordinal] = 3
            `$SwitchMap$com$dianping$shield$entity$ExposeControlActionType` = IntArray(ExposeControlActionType.values().size)
            `$SwitchMap$com$dianping$shield$entity$ExposeControlActionType`[ExposeControlActionType.ACTION_START_EXPOSE.ordinal] = 1
            `$SwitchMap$com$dianping$shield$entity$ExposeControlActionType`[ExposeControlActionType.ACTION_FINISH_EXPOSE.ordinal] = 2
            `$SwitchMap$com$dianping$shield$entity$ExposeControlActionType`[ExposeControlActionType.ACTION_RESUME_EXPOSE.ordinal] = 3
            `$SwitchMap$com$dianping$shield$entity$ExposeControlActionType`[ExposeControlActionType.ACTION_PAUSE_EXPOSE.ordinal] = 4
            `$SwitchMap$com$dianping$shield$entity$ExposeControlActionType`[ExposeControlActionType.ACTION_RESET_AGENT_EXPOSE_HISTORY.ordinal] = 5
            `$SwitchMap$com$dianping$shield$lifecycle$PageAppearType` = IntArray(PageAppearType.values().size)
            `$SwitchMap$com$dianping$shield$lifecycle$PageAppearType`[PageAppearType.PAGE_BACK.ordinal] = 1
            `$SwitchMap$com$dianping$shield$lifecycle$PageAppearType`[PageAppearType.BECOME_ACTIVE.ordinal] = 2
            `$SwitchMap$com$dianping$shield$lifecycle$PageDisappearType` = IntArray(PageDisappearType.values().size)
            `$SwitchMap$com$dianping$shield$lifecycle$PageDisappearType`[PageDisappearType.GO_AHEAD.ordinal] = 1
            `$SwitchMap$com$dianping$shield$lifecycle$PageDisappearType`[PageDisappearType.GO_BACK.ordinal] = 2
            `$SwitchMap$com$dianping$shield$lifecycle$PageDisappearType`[PageDisappearType.RESIGN_ACTIVE.ordinal] = 3
            `$SwitchMap$com$dianping$shield$entity$ScrollDirection` = IntArray(ScrollDirection.values().size)
            `$SwitchMap$com$dianping$shield$entity$ScrollDirection`[ScrollDirection.GO_AHEAD.ordinal] = 1
            `$SwitchMap$com$dianping$shield$entity$ScrollDirection`[ScrollDirection.RESIGN_ACTIVE.ordinal] = 2
            `$SwitchMap$com$dianping$shield$entity$ScrollDirection`[ScrollDirection.GO_BACK.ordinal] = 3
        }
    }
}
