/*
 * Lets JS learn when a view inside an MCPage moves past a line near the page top, with a device
 * event on each crossing in either direction. register and unregister do their work in UI blocks
 * against the native view hierarchy. register resolves the view and the page from their React
 * tags, builds an AnchorConfig and attaches a layout listener and a scroll listener to the page,
 * and both listeners call checkAnchorReachAndEmitEvent. That check compares the view's top within
 * the page to a pixel threshold and flips the config's isReached flag on each crossing. Each flip
 * emits onAnchorReached with the config's fields. mAnchorConfigMap links register to unregister by
 * identifier.
 */
package com.dianping.maxnative.managers.anchor

import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.dianping.maxnative.components.mcpage.MCPage
import com.dianping.maxnative.components.mcpage.model.OnScrollChangeEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.UIManagerModule
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import unnamed.AnchorConfig
import unnamed.ArgumentReader
import unnamed.ViewOffsetUtils

/**
 *
 * 锚点事件分发
 */
@ReactModule(name = MCAnchorManager.NAME)
class MCAnchorManager(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        init {
            a.c(-5380427624001566537)
        }

        const val NAME = "MCAnchorManager"
        /**
         * Used for both directions of crossing; the payload's isReached field tells which.
         */
        const val ON_ANCHOR_REACHED_EVENT_NAME = "onAnchorReached"
    }

    /**
     * Keyed by identifier. A second register with the same identifier replaces the entry and
     * detaches the earlier entry's listeners.
     */
    private val mAnchorConfigMap: HashMap<String, AnchorConfig> = HashMap()
    init {
        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(reactContext), this, changeQuickRedirect, 12489572)) {
            PatchProxy.accessDispatch(arrayOf(reactContext), this, changeQuickRedirect, 12489572)
        }
    }

    override fun getName(): String {
        return if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 7047684)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 7047684) as String
        } else {
            NAME;
        }
    }

    @ReactMethod
    fun register(info: ReadableMap?) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(info), this, changeQuickRedirect, 7908879)) {
            PatchProxy.accessDispatch(arrayOf(info), this, changeQuickRedirect, 7908879)
        } else {
            // A null map or context drops the call without error, since register has no promise to
            // report failures.
            if (info == null || reactApplicationContext == null) return
            val uiManager: UIManagerModule = reactApplicationContext!!.getNativeModule(UIManagerModule::class.java) ?: return
            // The map and all listener attach and detach work are touched only inside UI blocks in
            // this class.
            uiManager.addUIBlock { nativeViewHierarchyManager ->
                val viewReactTag = ArgumentReader.getInt(info, "viewReactTag", -1)
                val pageReactTag = ArgumentReader.getInt(info, "pageReactTag", -1)
                val identifier = ArgumentReader.getString(info, "identifier", "")
                val view = nativeViewHierarchyManager.resolveView(viewReactTag)
                val pageView = nativeViewHierarchyManager.resolveView(pageReactTag)
                // Any failure here returns silently. No config is stored and no listeners are
                // attached, so earlier registrations stay untouched.
                if (view == null || pageView == null || pageView !is MCPage || identifier.isEmpty()) return@addUIBlock
                val offset = ArgumentReader.getDouble(info, "offset", 0.0)
                val autoInset = ArgumentReader.getBoolean(info, "autoInset", false)
                val anchorConfig = AnchorConfig(identifier, viewReactTag, pageReactTag, offset, autoInset)
                // Layout passes and scrolls both rerun the same check, so the anchor state also
                // updates when content moves without scrolling.
                val listener = ViewTreeObserver.OnGlobalLayoutListener { checkAnchorReachAndEmitEvent(anchorConfig, pageView, view) }
                val scrollChangeEventListener: OnScrollChangeEventListener = object : OnScrollChangeEventListener {
                    override fun onChange(scrollX: Int, scrollY: Int) {
                        checkAnchorReachAndEmitEvent(anchorConfig, pageView, view)
                    }
                }
                // Stored on the config so that unregister, or a later register with the same
                // identifier, can detach exactly these listener instances.
                anchorConfig.scrollListener = scrollChangeEventListener
                anchorConfig.layoutListener = listener
                mAnchorConfigMap.put(identifier, anchorConfig)?.let { previous ->
                    val previousPage = nativeViewHierarchyManager.resolveView(previous.pageReactTag)
                    if (previousPage is MCPage) {
                        previous.scrollListener?.let { previousPage.removeScrollListener(it) }
                        previous.layoutListener?.let { previousPage.removeGlobalLayoutListener(it) }
                    }
                }
                // No check runs at registration, so the first event waits for the next layout pass
                // or scroll.
                pageView.addGlobalLayoutListener(listener)
                (pageView as MCPage).addScrollListener(scrollChangeEventListener)
            }
        }
    }

    @ReactMethod
    fun unregister(info: ReadableMap?, promise: Promise?) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(info, promise), this, changeQuickRedirect, 14013863)) {
            PatchProxy.accessDispatch(arrayOf(info, promise), this, changeQuickRedirect, 14013863)
        } else {
            // Here, and when there is no UIManagerModule or info is null, the promise is never
            // settled.
            if (reactApplicationContext == null) {
                return;
            }
            val uiManager: UIManagerModule = reactApplicationContext!!.getNativeModule(UIManagerModule::class.java) ?: return
            uiManager.addUIBlock { nativeViewHierarchyManager ->
                if (info == null) return@addUIBlock
                val identifier = ArgumentReader.getString(info, "identifier", "")
                if (identifier.isEmpty()) {
                    promise?.reject("error", "identifier $identifier is invalid")
                    return@addUIBlock
                }
                // The entry is removed before the page is resolved, so the identifier is freed
                // even if the page is gone; an unknown identifier is rejected with the same
                // message as an empty one.
                val anchorConfig = mAnchorConfigMap.remove(identifier)
                if (anchorConfig == null) {
                    promise?.reject("error", "identifier $identifier is invalid")
                    return@addUIBlock
                }
                val pageView = nativeViewHierarchyManager.resolveView(anchorConfig.pageReactTag)
                if (pageView is MCPage) {
                    anchorConfig.scrollListener?.let {
                        pageView.removeScrollListener(it)
                    }
                    anchorConfig.layoutListener?.let {
                        pageView.removeGlobalLayoutListener(it)
                    }
                }
                // Resolves once the entry is removed, whether or not listeners could be detached.
                promise?.resolve(null)
            }
        }
    }

    /**
     * 检查锚点是否达到目标位置并发出事件
     */
    private fun checkAnchorReachAndEmitEvent(anchorConfig: AnchorConfig, pageView: MCPage, targetView: View) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(anchorConfig, pageView, targetView), this, changeQuickRedirect, 10378937)) {
            PatchProxy.accessDispatch(arrayOf(anchorConfig, pageView, targetView), this, changeQuickRedirect, 10378937)
        } else {
            // The threshold starts as offset converted from dp to pixels; 10 dp at density 3 gives
            // 30 px. With autoInset, the hover top container's bottom plus its bottom margin is
            // added, so a bottom of 150 with margin 0 gives 180 px.
            var offset = PixelUtil.toPixelFromDIP(anchorConfig.offset)
            if (anchorConfig.autoInset) {
                val topContainer = pageView.hoverManager.topContainer
                // The cast requires FrameLayout params on the top container, otherwise it throws.
                val layoutParams = topContainer.layoutParams as FrameLayout.LayoutParams
                offset += (topContainer.bottom + layoutParams.bottomMargin).toFloat()
            }
            val top = ViewOffsetUtils.calculateOffset(targetView, pageView).y
            // The anchor counts as reached at or above the threshold: with a threshold of 180, a
            // top of 180 is reached and a top of 181 is not.
            if (top <= offset) {
                // The isReached flag makes this edge-triggered. Repeated callbacks on the same
                // side emit nothing, and only a change of side emits one event.
                if (!anchorConfig.isReached) {
                    anchorConfig.isReached = true
                    emitAnchorEvent(anchorConfig)
                }
            } else {
                if (anchorConfig.isReached) {
                    anchorConfig.isReached = false
                    emitAnchorEvent(anchorConfig)
                }
            }
        }
    }

    private fun emitAnchorEvent(anchorConfig: AnchorConfig) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(anchorConfig), this, changeQuickRedirect, 15496083)) {
            PatchProxy.accessDispatch(arrayOf(anchorConfig), this, changeQuickRedirect, 15496083)
        } else {
            // Sends the flag value just set, so JS sees true on reaching and false on leaving.
            emitEvent(ON_ANCHOR_REACHED_EVENT_NAME, serializeEventData(anchorConfig, anchorConfig.isReached))
        }
    }

    private fun emitEvent(eventType: String, params: WritableMap) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(eventType,params), this, changeQuickRedirect, 2085062)) {
            PatchProxy.accessDispatch(arrayOf(eventType,params), this, changeQuickRedirect, 2085062)
        } else {
            if (reactApplicationContext == null) return
            val rctDeviceEventEmitter = reactApplicationContext!!.getJSModule(
                DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
            )
            rctDeviceEventEmitter?.emit(eventType, params)
        }
    }

    private fun serializeEventData(anchorConfig: AnchorConfig, isReached: Boolean): WritableMap {
        return if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(anchorConfig,isReached), this, changeQuickRedirect, 15903725)) {
            PatchProxy.accessDispatch(arrayOf(anchorConfig,isReached), this, changeQuickRedirect, 15903725) as WritableMap
        } else {
            // Echoes the registration fields so JS can match the event to its identifier; offset
            // stays in dp as registered, not the pixel threshold.
            val extraInfo = Arguments.createMap()
            extraInfo.putString("identifier", anchorConfig.identifier)
            extraInfo.putInt("viewReactTag", anchorConfig.viewReactTag)
            extraInfo.putInt("pageReactTag", anchorConfig.pageReactTag)
            extraInfo.putDouble("offset", anchorConfig.offset)
            extraInfo.putBoolean("autoInset", anchorConfig.autoInset)
            extraInfo.putBoolean("isReached", isReached)
            return extraInfo
        }
    }
}
