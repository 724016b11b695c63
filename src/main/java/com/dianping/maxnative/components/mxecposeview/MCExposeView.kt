/*
 * Turns a React view group into an exposure target that is tracked by the exposure manager of the
 * page containing it. On each attach the view registers with that manager and queues one delayed
 * check of its rectangle in page coordinates. Layout passes that really move it also notify the
 * manager. The manager answers through onAppear and onDisappear, which become script-side events.
 * Dropping the view unregisters it.
 */
package com.dianping.maxnative.components.mxecposeview

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import com.dianping.maxnative.components.mcpage.MCPage
import com.dianping.maxnative.components.mxecposeview.event.ExposeEventType
import com.dianping.maxnative.components.mxecposeview.event.MCExposeViewHelper
import com.facebook.react.uimanager.IReactMountListener
import com.facebook.react.views.view.ReactViewGroup
import unnamed.MCPageUtils
import unnamed.RemoteConfig3
import unnamed.ViewOffsetUtils

class MCExposeView(context: Context) : ReactViewGroup(context), IExposeCallback, IReactMountListener {

    //曝光点位检测时间间隔
    private var positionCheckInterval: Long
    //记录上次Layout时View的位置
    private var lastKnownRect = Rect()

    //记录曝光时View在Page中的位置
    private var lastRectInPage = Rect()

    /**
     * Reset to false by onDrop; this class does not set it anywhere else.
     */
    var isExposed: Boolean = false

    init {
        positionCheckInterval = getPositionCheckInterval()
    }

    /** Mounted once attached to a window: the enclosing page can be found from here on. */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onMount()
    }

    /**
     * Runs on every attach, so removing the pending runnable first keeps at most one delayed check
     * queued; a negative interval turns the check off.
     */
    override fun onMount() {
        MCPageUtils.findPage(this)?.exposeViewManager?.register(this)
        if (positionCheckInterval >= 0) {
            removeCallbacks(positionCheckRunnable)
            postDelayed(positionCheckRunnable, positionCheckInterval)
        }
    }

    private fun getPositionCheckInterval(): Long {
        // Falls back to 100 ms when the key is missing, empty or not a valid long: "250" gives
        // 250, while "abc" gives 100.
        val interval = RemoteConfig3.provider.getConfigProperty("expose_check_interval") ?: return 100
        if (TextUtils.isEmpty(interval)) {
            return 100
        }
        try {
            return interval.toLong()
        } catch (e: Exception) {
            return 100
        }
    }

    private fun checkPositionInPage() {
        //initialLayout has not completed yet
        if (width <= 0) {
            return
        }
        val page: MCPage = MCPageUtils.findPage(this) ?: return
        val rectInPage = ViewOffsetUtils.getRectInPage(this, page)
        // lastRectInPage starts empty, so the first check on a laid-out view notifies unless its
        // page rectangle is empty too; set copies the values, so the next comparison uses this
        // snapshot.
        if ( lastRectInPage != rectInPage) {
            lastRectInPage.set(rectInPage)
            page.exposeViewManager.onViewPositionChanged(this)
        }
    }

    private val positionCheckRunnable = Runnable {
        checkPositionInPage()
    }

    override fun onAppear() {
        MCExposeViewHelper.emitOnAppearEvent(this, ExposeEventType.ON_APPEAR, ExposeEventType.AppearType.Appear)
    }

    override fun onDisappear() {
        MCExposeViewHelper.emitOnDisappearEvent(this, ExposeEventType.ON_DISAPPEAR, ExposeEventType.DisappearType.Disappear)
    }

    fun onDrop() {
        isExposed = false
        MCPageUtils.findPage(this)?.exposeViewManager?.unregister(this)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Notifies only when the bounds differ from the last ones stored; lastKnownRect starts at
        // all zeros, so the first non-empty layout always notifies.
        if (changed) {
            if (left != lastKnownRect.left
                    || top != lastKnownRect.top
                    || right != lastKnownRect.right
                    || bottom != lastKnownRect.bottom) {
                lastKnownRect.set(left, top, right, bottom)
                MCPageUtils.findPage(this)?.exposeViewManager?.onViewPositionChanged(this)
            }
        }
    }

    /**
     * Equal only for objects of exactly this class with the same view id, which keeps equals
     * consistent with hashCode in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other != null && MCExposeView::class.java == other.javaClass) {
            val that = other as MCExposeView
            return id == that.id
        }
        return false
    }

    override fun hashCode(): Int {
        return id
    }
}
