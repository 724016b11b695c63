/*
 * Tracks whether a React Native modules page is visible and forwards appear and disappear events,
 * each with a chosen type, to the page view. Two paths feed it: container callbacks filtered by
 * root-view tag, and navigation callbacks whose payload action type decides between going ahead
 * and going back. Host lifecycle callbacks refresh feature flags, the stopped flag and a
 * created-count snapshot. All paths share appearanceType, which drops a repeated appear or
 * disappear, and lastSeq, compared with ForegroundMonitor's created count. A disappear posted to a
 * Handler can race with onStop, which reads appearPending set by that posted work.
 */
package unnamed

import android.os.Bundle
import android.os.Handler
import com.dianping.gcmrnmodule.wrapperviews.items.modules.MRNModulesVCPageView
import com.dianping.gcmrnmodule.wrapperviews.items.modules.PageAppearanceType
import com.dianping.shield.lifecycle.ForegroundMonitor
import com.dianping.shield.lifecycle.PageAppearType
import com.dianping.shield.lifecycle.PageDisappearType
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.meituan.android.paladin.Paladin

class MRNPageLifecycle(vcPage: MRNModulesVCPageView, reactContext: ThemedReactContext) : MRNLifecycleObserver {
    private var vcPage: MRNModulesVCPageView = vcPage
    private var reactContext: ThemedReactContext = reactContext
    /**
     * Last state reported to vcPage: None before any event, Appear, Disappear, or ActiveChanged
     * after a disappear seen while in the background; it picks APPEAR, PAGE_BACK or BECOME_ACTIVE
     * and suppresses duplicates.
     */
    private var appearanceType = PageAppearanceType.None
    /**
     * Snapshot of ForegroundMonitor.getCreatedCount(); if it still matches when a posted container
     * disappear runs, that disappear is GO_BACK, otherwise GO_AHEAD.
     */
    private var lastSeq = 0
    /**
     * Set by a posted container disappear while not stopped; cleared by onStop, or after 500 ms
     * when fixMultiTabLifecycle is on.
     */
    private var appearPending = false
    private var stopped = false
    private var appObserverEnabled = false
    private var fixMultiTabLifecycle = true

    fun containerDidAppear(containerTag: Int) {
        val reactRoot = reactContext.reactRoot
        val rootViewTag = reactRoot.rootViewTag
        logEvent("Appearance", "containerDidAppear ${vcPage.id} $containerTag $rootViewTag")
        // Callbacks for other root views are ignored, so only the container hosting this page
        // reacts.
        if (rootViewTag != containerTag) return
        if (vcPage.canAppear()) {
            // In the foreground, previous ActiveChanged gives BECOME_ACTIVE, None gives APPEAR,
            // and Appear or Disappear gives PAGE_BACK; in the background it is always
            // BECOME_ACTIVE.
            val type = if (ForegroundMonitor.isForeground()) {
                when (appearanceType) {
                    PageAppearanceType.ActiveChanged -> PageAppearType.BECOME_ACTIVE
                    PageAppearanceType.None -> PageAppearType.APPEAR
                    else -> PageAppearType.PAGE_BACK
                }
            } else {
                PageAppearType.BECOME_ACTIVE
            }
            appearanceType = PageAppearanceType.Appear
            logEvent("AppearanceEvent", "containerDidAppear ${vcPage.id} $type true ${ForegroundMonitor.isForeground()}")
            vcPage.onPageAppear(type)
        }
    }

    fun containerDidDisappear(containerTag: Int) {
        val reactRoot = reactContext.reactRoot
        val rootViewTag = reactRoot.rootViewTag
        logEvent("Appearance", "containerDidDisappear, reactTag=${vcPage.id} rootTag=$containerTag realRootTag=$rootViewTag")
        if (rootViewTag != containerTag) return
        // In the background the disappear is reported at once as RESIGN_ACTIVE instead of being
        // deferred.
        if (!ForegroundMonitor.isForeground()) {
            appearanceType = PageAppearanceType.ActiveChanged
            logEvent("AppearanceEvent", "containerDidDisappear ${vcPage.id} ${PageDisappearType.RESIGN_ACTIVE} ${ForegroundMonitor.isForeground()}")
            vcPage.onPageDisappear(PageDisappearType.RESIGN_ACTIVE)
            return
        }

        // Handler() binds to the calling thread's looper, so the work below runs after messages
        // already queued and reads foreground and stopped state at that later moment.
        val handler = Handler()
        handler.post(Runnable {
            if (!stopped) {
                appearPending = true
                // Keeps appearPending true for at most 500 ms, so only an onStop arriving within
                // that window treats it as pending.
                if (fixMultiTabLifecycle) handler.postDelayed({
                    appearPending = false
                }, 500)
            }
            if (ForegroundMonitor.isForeground()) {
                // A disappear already reported, for example by willDisappear, is not sent again.
                if (appearanceType == PageAppearanceType.Disappear) return@Runnable
                appearanceType = PageAppearanceType.Disappear
                val eventType = when {
                    // With lastSeq 3 and a created count still 3 this is GO_BACK; a count of 4
                    // gives GO_AHEAD.
                    lastSeq == ForegroundMonitor.getCreatedCount() -> PageDisappearType.GO_BACK
                    else -> PageDisappearType.GO_AHEAD
                }
                logEvent("AppearanceEvent", "containerDidDisappear ${vcPage.id} $eventType")
                vcPage.onPageDisappear(eventType)
            } else {
                appearanceType = PageAppearanceType.ActiveChanged
                val eventType = PageDisappearType.RESIGN_ACTIVE
                logEvent("AppearanceEvent", "containerDidDisappear ${vcPage.id} $eventType")
                vcPage.onPageDisappear(eventType)
            }
        })
    }

    fun willAppear(payload: ReadableMap?) {
        logEvent("Appearance", "willAppear ${vcPage.id} ${getActionType(payload)}")
        // The snapshot is taken before the duplicate check, so even an ignored appear refreshes
        // it.
        lastSeq = ForegroundMonitor.getCreatedCount()
        if (appearanceType == PageAppearanceType.Appear) return
        if (vcPage.canAppear()) {
            val actionType = getActionType(payload)
            var eventType = PageAppearType.APPEAR
            if (appearanceType == PageAppearanceType.Disappear) {
                eventType = PageAppearType.PAGE_BACK
            }
            logEvent("AppearanceEvent", "willAppear ${vcPage.id} $actionType $eventType ${if (payload == null) "fromNative" else ""}")
            appearanceType = PageAppearanceType.Appear
            vcPage.onPageAppear(eventType)
        }
    }

    fun willDisappear(payload: ReadableMap?) {
        logEvent("Appearance", "willDisappear ${vcPage.id} ${getActionType(payload)}")
        lastSeq = ForegroundMonitor.getCreatedCount()
        if (appearanceType == PageAppearanceType.Disappear) return
        val actionType = getActionType(payload)
        // Only PUSH, NAVIGATE and INIT count as going ahead; any other type, including the empty
        // string from a null payload, gives GO_BACK.
        val eventType = when (actionType) {
            "Navigation/PUSH" -> PageDisappearType.GO_AHEAD
            "Navigation/NAVIGATE" -> PageDisappearType.GO_AHEAD
            "Navigation/INIT" -> PageDisappearType.GO_AHEAD
            else -> PageDisappearType.GO_BACK
        }
        logEvent("AppearanceEvent", "willDisappear ${vcPage.id} $actionType $eventType")
        appearanceType = PageAppearanceType.Disappear
        vcPage.onPageDisappear(eventType)
    }

    /**
     * Same rules as willAppear; whichever of the pair arrives first is reported and the second is
     * dropped by the Appear check.
     */
    fun didAppear(payload: ReadableMap?) {
        logEvent("Appearance", "didAppear ${vcPage.id} ${getActionType(payload)} ${if (payload == null) "fromNative" else ""}")
        lastSeq = ForegroundMonitor.getCreatedCount()
        if (appearanceType == PageAppearanceType.Appear) return
        if (vcPage.canAppear()) {
            val actionType = getActionType(payload)
            var eventType = PageAppearType.APPEAR
            if (appearanceType == PageAppearanceType.Disappear) {
                eventType = PageAppearType.PAGE_BACK
            }
            logEvent("AppearanceEvent", "didAppear ${vcPage.id} $actionType $eventType ${if (payload == null) "fromNative" else ""}")
            appearanceType = PageAppearanceType.Appear
            vcPage.onPageAppear(eventType)
        }
    }

    /**
     * Same rules as willDisappear; after one of them sets Disappear, the other returns early.
     */
    fun didDisappear(payload: ReadableMap?) {
        logEvent("Appearance", "didDisappear ${vcPage.id} ${getActionType(payload)} ${if (payload == null) "fromNative" else ""}")
        lastSeq = ForegroundMonitor.getCreatedCount()
        if (appearanceType == PageAppearanceType.Disappear) return
        val actionType = getActionType(payload)
        val eventType = when (actionType) {
            "Navigation/PUSH" -> PageDisappearType.GO_AHEAD
            "Navigation/NAVIGATE" -> PageDisappearType.GO_AHEAD
            "Navigation/INIT" -> PageDisappearType.GO_AHEAD
            else -> PageDisappearType.GO_BACK
        }
        logEvent("AppearanceEvent", "didDisappear ${vcPage.id} $actionType $eventType")
        appearanceType = PageAppearanceType.Disappear
        vcPage.onPageDisappear(eventType)
    }

    override fun onCreate(bundle: Bundle?) {
    }

    override fun onDestroy() {
    }

    override fun onResume() {
        // Both switches are read again on every resume, so a change takes effect from the next
        // resume.
        appObserverEnabled = FeatureSwitch2.getInstance().isEnabled("appObserverSwitch")
        fixMultiTabLifecycle = FeatureSwitch2.getInstance().isEnabled("fixMultiTabLifecycle")
        if (appObserverEnabled) lastSeq = ForegroundMonitor.getCreatedCount()
        stopped = false
    }

    override fun onPause() {
        if (appObserverEnabled) lastSeq = ForegroundMonitor.getCreatedCount()
        stopped = false
    }

    override fun onStart() {
        stopped = false
    }

    /**
     * Marks the page stopped so later posted disappears do not set appearPending; a pending one
     * seen while in the background is reported here as RESIGN_ACTIVE.
     */
    override fun onStop() {
        stopped = true
        if (appearPending) {
            appearPending = false
            if (!ForegroundMonitor.isForeground()) {
                appearanceType = PageAppearanceType.ActiveChanged
                vcPage.onPageDisappear(PageDisappearType.RESIGN_ACTIVE)
            }
        }
    }

    /**
     * Returns the payload's action.type, or an empty string when the payload, the action map or
     * the type is missing.
     */
    private fun getActionType(payload: ReadableMap?): String {
        payload?.getMap("action")?.getString("type")?.let {
            return it
        }
        return ""
    }

    private fun logEvent(biz: String, msg: String) {
    }

    companion object {
        init {
            Paladin.record(-545103762857827883L)
        }
    }
}
