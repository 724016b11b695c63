/*
 * Diffs the optional background view of a dynamic section. Once computing finishes, it hands the
 * resulting wrapper view and its pixel height to the section item. Calls come in pairs: diff
 * stores the item it worked on in backgroundItem, then onComputingComplete consumes that item,
 * keeps it as cachedItem and clears it. cachedItem survives between passes and is what identifier
 * lookups return. Every method first defers to PatchProxy under its own method number.
 */
package unnamed

import com.dianping.shield.dynamic.diff.view.ExtraViewInfoDiff
import com.dianping.shield.dynamic.items.paintingcallback.DynamicWrapperView
import com.dianping.shield.dynamic.items.viewitems.c
import com.dianping.shield.dynamic.model.section.SectionInfo
import com.dianping.shield.dynamic.model.view.ExtraViewInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SectionBackgroundDiffer : InfoDiffer<SectionInfo.BaseSectionInfo> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(7337954592526203810L)
        }
    }

    /**
     * Set by diff and cleared by onComputingComplete. It is non-null only between those two calls,
     * and only when the section has background info.
     */
    @JvmField
    var backgroundItem: c<ExtraViewInfo>? = null

    /**
     * Holds the item from the last completed pass. diff reads it for reuse and
     * findPicassoViewItemByIdentifier returns it.
     */
    @JvmField
    var cachedItem: c<ExtraViewInfo>? = null

    @JvmField
    var wrapperView: DynamicWrapperView? = null

    override val id: String? = null

    lateinit var hostChassis: CellManager

    lateinit var sectionItem: com.dianping.shield.node.useritem.a

    constructor(hostChassis: CellManager, sectionItem: com.dianping.shield.node.useritem.a) {
        val iArr = arrayOf<Any?>(hostChassis, sectionItem)
        val changeQuickRedirect: ChangeQuickRedirect? = changeQuickRedirect
        if (PatchProxy.isSupport(iArr, this, changeQuickRedirect, 7279927)) {
            PatchProxy.accessDispatch(iArr, this, changeQuickRedirect, 7279927)
            return
        }
        this.hostChassis = hostChassis
        this.sectionItem = sectionItem
    }

    override fun diff(newInfo: SectionInfo.BaseSectionInfo, diffResult: ArrayList<DiffResultItem>, suggestWidth: Int?, suggestHeight: Int?) {
        val iArr = arrayOf<Any?>(newInfo, diffResult, suggestWidth, suggestHeight)
        val changeQuickRedirect: ChangeQuickRedirect? = changeQuickRedirect
        if (PatchProxy.isSupport(iArr, this, changeQuickRedirect, 15151939)) {
            PatchProxy.accessDispatch(iArr, this, changeQuickRedirect, 15151939)
        } else {
            // Cleared up front so a section that no longer has background info leaves nothing for
            // onComputingComplete to apply.
            backgroundItem = null
            val backgroundViewInfo = newInfo.backgroundViewInfo
            if (backgroundViewInfo != null) {
                // The host's content width, run through DisplayUtils2.px2dp, is passed on as the
                // suggested width. This method's own suggestWidth and suggestHeight are not used,
                // and null is passed as the height.
                val px2dp = DisplayUtils2.px2dp(hostChassis.hostContext, DynamicViewUtils.getContentWidth(hostChassis))
                val identifier = backgroundViewInfo.identifier
                // Reuse the cached item only when the identifier is unchanged
                val findHubById = if (identifier != null) {
                    if (identifier == id) cachedItem else null
                } else {
                    c(ExtraViewInfoDiff(hostChassis))
                }
                // Whenever no cached item is picked, a new one is built around an
                // ExtraViewInfoDiff for the same host.
                val backgroundViewItem = findHubById
                    ?: c(
                        ExtraViewInfoDiff(
                            hostChassis
                        )
                    )
                backgroundViewItem.diff(backgroundViewInfo, diffResult, px2dp, null)
                backgroundItem = if (backgroundViewItem is c<*>) backgroundViewItem else null
            }
        }
    }

    override fun onComputingComplete() {
        val iArr = arrayOf<Any>()
        val changeQuickRedirect: ChangeQuickRedirect? = changeQuickRedirect
        if (PatchProxy.isSupport(
                iArr,
                this,
                changeQuickRedirect,
                5587891
            )
        ) {
            PatchProxy.accessDispatch(iArr, this, changeQuickRedirect, 5587891)
        } else {
            // Both are reset before the check, so a pass without a background item leaves p and
            // wrapperView null.
            sectionItem.p = null
            wrapperView = null
            val diffView = backgroundItem
            if (diffView != null) {
                // The item finishes its own computation before its view holder is read.
                diffView.onComputingComplete()
                cachedItem = diffView
                val sectionBackgroundViewHolder = diffView.c(hostChassis.hostContext)
                val bv = sectionBackgroundViewHolder?.b
                // Only a DynamicWrapperView is kept, and any other view leaves wrapperView null.
                wrapperView = if (bv is DynamicWrapperView) bv else null
                // The height comes from the item's view state and is converted with
                // DisplayUtils2.dp2px. It falls back to 0 when the item's c is not an ItemView or
                // has no view state.
                sectionItem.p = ViewHeightHolder(wrapperView, DisplayUtils2.dp2px(hostChassis.hostContext, (diffView.c as? ItemView)?.viewState?.getHeight() ?: 0))
                // Cleared so a second call without a new diff does not apply the same item again.
                backgroundItem = null
            }
        }
    }

    override fun findPicassoViewItemByIdentifier(str: String): DiffViewItem? {
        val iArr = arrayOf<Any?>(str)
        val changeQuickRedirect: ChangeQuickRedirect? = changeQuickRedirect
        if (PatchProxy.isSupport(
                iArr,
                this,
                changeQuickRedirect,
                8702736
            )
        ) {
            return PatchProxy.accessDispatch(
                iArr,
                this,
                changeQuickRedirect,
                8702736
            ) as DiffViewItem?
        }
        // Returns cachedItem only when str equals id, otherwise null.
        return if (str == id) cachedItem else null
    }
}
