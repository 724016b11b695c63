/*
 * Turns a scroll-row model into a configured ScrollView held by a CellViewHolder. createViewHolder
 * builds the bare view once per holder. bindViewHolder may run many times on the same holder: it
 * copies the settings of a ScrollPageConfig onto the view, then installs three forwarder listeners
 * that carry the config and click target into the view's item-click, page-selected and attach
 * callbacks. Both methods first hand off to PatchProxy when it reports a replacement on
 * changeQuickRedirect.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import com.dianping.picassomodule.widget.scroll.ScrollView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PicassoScrollViewBinder : ViewHolderBinder3<CellViewHolder> {
    companion object {
        /**
         * Shared by all instances. When PatchProxy.isSupport reports a replacement registered here
         * for a method's constant, that method returns what accessDispatch gives and skips its own
         * body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(4821046201202604823L)
        }
    }

    override fun createViewHolder(context: Context, parent: ViewGroup?, viewType: String?): CellViewHolder {
        val _parent: ViewGroup
        val _changeQuickRedirect = changeQuickRedirect
        if (PatchProxy.isSupport(
                arrayOf(context, parent, viewType),
                this,
                _changeQuickRedirect,
                10788025
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf(context, parent, viewType),
                this,
                _changeQuickRedirect,
                10788025
            ) as CellViewHolder
        }
        _parent = ScrollView(context)
        // Width -1 and height -2 are ViewGroup.LayoutParams.MATCH_PARENT and WRAP_CONTENT, so the
        // scroller fills the row's width and takes its height from its content.
        _parent.setLayoutParams(ViewGroup.LayoutParams(-1, -2))
        return CellViewHolder(_parent)
    }

    override fun bindViewHolder(holder: CellViewHolder, data: Any?, clickTarget: ClickTarget?) {
        val _changeQuickRedirect = changeQuickRedirect
        if (PatchProxy.isSupport(
                arrayOf(holder, data, clickTarget),
                this,
                _changeQuickRedirect,
                6010693
            )
        ) {
            PatchProxy.accessDispatch(arrayOf(holder, data, clickTarget), this, _changeQuickRedirect, 6010693)
            return
        }
        val scrollView = holder.contentView as? ScrollView
        val scrollRowHolder = data as? ShieldRowHolder
        val shieldRow = scrollRowHolder?.shieldRow
        // Each guard branch leaves the view untouched, so it keeps whatever the previous bind set.
        // The guards cover a holder whose content is not a ScrollView, data that is not a
        // ShieldRowHolder or has no context, a row that is not a ScrollPageConfig, and a config
        // with no items.
        when {
            scrollView == null || scrollRowHolder == null || scrollRowHolder.context == null -> Unit
            shieldRow === null || shieldRow !is ScrollPageConfig -> Unit
            shieldRow.items.size <= 0 -> Unit
            else -> {
                val _scrollView = scrollView as ScrollView
                val scrollPageConfig = shieldRow as ScrollPageConfig
                // With clipping off, children may draw into this view's padding and beyond its
                // bounds instead of being cut at them.
                _scrollView.setClipToPadding(false)
                _scrollView.setClipChildren(false)
                _scrollView.setScrollStyle(
                    scrollPageConfig.scrollStyle,
                    scrollPageConfig.isEnabled,
                    scrollPageConfig.isRefreshing,
                    scrollPageConfig.isLoadingMore
                )
                _scrollView.setLayoutConfig(scrollPageConfig.minPageSize, scrollPageConfig.maxPageSize)
                _scrollView.setExtraMargin(
                    scrollPageConfig.extraMarginLeft,
                    scrollPageConfig.extraMarginTop,
                    scrollPageConfig.extraMarginRight,
                    scrollPageConfig.extraMarginBottom
                )
                _scrollView.setPaddingLeftRight(scrollPageConfig.contentHeight, scrollPageConfig.offsetY)
                _scrollView.setItemPadding(
                    scrollPageConfig.contentHeight,
                    scrollPageConfig.offsetY,
                    scrollPageConfig.offsetX,
                    scrollPageConfig.contentWidth
                )
                _scrollView.setGap(scrollPageConfig.scrollRange, scrollPageConfig.scrollGap)
                _scrollView.setGalleryGap(scrollPageConfig.selectedIndex)
                _scrollView.setAttachTriggerDistance(scrollPageConfig.firstVisibleIndex)
                _scrollView.setScrollRow(scrollPageConfig)
                // ScrollPageSelectedForwarder writes lastVisibleIndex on every page change, so
                // binding the same config again selects the page last shown.
                _scrollView.setSelectedIndex(scrollPageConfig.lastVisibleIndex)
                _scrollView.setScrollEnable(scrollPageConfig.isVisible)
                _scrollView.setScrollEventDispatcher(scrollPageConfig.scrollEventDispatcher)
                _scrollView.setOnDidInterceptTouchListener(scrollPageConfig.onDidInterceptTouchListener)
                _scrollView.setAutoHeight(scrollPageConfig.isPagingEnabled, scrollPageConfig.pageIndexes)
                // Each bind builds new forwarders tied to this bind's config and clickTarget.
                _scrollView.setOnItemClickListener(ScrollItemClickForwarder(scrollPageConfig, clickTarget))
                _scrollView.setOnPageSelectedListener(ScrollPageSelectedForwarder(scrollPageConfig, clickTarget))
                _scrollView.setAttachedStatusChangedListener(ScrollAttachedStatusForwarder(scrollPageConfig, clickTarget))
                _scrollView.setOnFooterActionListener(scrollPageConfig.footerActionListener)
                // Autoplay is switched on only for a positive value. Zero or below switches it off,
                // so an autoplay setting from an earlier bind of this view does not stay in place.
                val scrollPosition = scrollPageConfig.scrollPosition
                if (scrollPosition > 0) {
                    _scrollView.setAutoPlay(true, scrollPosition)
                } else {
                    _scrollView.setAutoPlay(false, scrollPosition)
                }
            }
        }
    }
}
