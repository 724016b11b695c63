/*
 * Decides, per scene id, whether a time-windowed skin bundle should be shown, preloaded or left at
 * the default, and pushes the resulting SkinState to the callbacks registered for that scene.
 * Pages call bindPage to register a scene and trigger an evaluation. Views register through
 * bindView and receive states on the main thread through notifyViews. An evaluation reads the
 * active bundle from SkinConfigRepository, compares the current epoch-second time with the
 * bundle's preload, start and end times, and uses SkinResourceManager to check for or download
 * files. On first access the object loads the config and adds an app lifecycle listener that
 * re-evaluates every bound scene whenever the app returns to the foreground.
 */
package com.sankuai.merchant.platform.base.skin

import com.meituan.robust.ChangeQuickRedirect
import unnamed.SkinState

public object SkinLogicManager {
    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call below, together with that
     * method's own numeric id. When isSupport returns true, the method returns right after
     * accessDispatch and skips its own body.
     */
    @JvmField
    public var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Init blocks and property initializers run in source order, so this block runs before the
     * sets and maps below exist. Only the init block at the end of the object may use them.
     */
    init {
        com.meituan.android.paladin.a.c(2892050419858676682L)
    }

    /**
     * Scene ids currently bound by a page. bindPage adds to it, unbindPage removes from it, and
     * the foreground listener re-evaluates each entry. Binding the same id twice keeps a single
     * entry.
     */
    private val boundSceneIds = java.util.concurrent.CopyOnWriteArraySet<String>()
    /**
     * Registered callbacks per scene id. A list is created on the first bindView and dropped by
     * unbindView once it is empty. unbindPage leaves the list in place, so a view stays subscribed
     * until it is unbound itself.
     */
    private val sceneViews = java.util.concurrent.ConcurrentHashMap<String, java.util.concurrent.CopyOnWriteArrayList<unnamed.TtsSynthesisCallback>>()

    /**
     * Chooses a state from the bundle's timestamps, checked in this order: expired, started,
     * preload window, otherwise too early. Example with preload 100, start 200 and end 300: now 50
     * gives Idle, 150 starts a download and gives Idle, 250 applies the skin, 300 still applies
     * because the end check is strict, and 301 gives Idle.
     */
    private fun evaluateAndApplySkin(sceneId: String?) {
        if (com.meituan.robust.PatchProxy.isSupport(
                arrayOf<Any?>(sceneId),
                this,
                changeQuickRedirect,
                107584
            )
        ) {
            com.meituan.robust.PatchProxy.accessDispatch(
                arrayOf<Any?>(sceneId),
                this,
                changeQuickRedirect,
                107584
            )
            return
        }
        unnamed.Logger22.warnFormat("%s %s", "SkinLogicManager", "evaluateAndApplySkin: $sceneId")
        // A null or empty id ends here, before any notification and before the bulk preload at the
        // end.
        if (sceneId.isNullOrEmpty()) return
        // bundle times are in epoch seconds
        val now = System.currentTimeMillis() / 1000

        val activeBundle = com.sankuai.merchant.platform.base.skin.repository.SkinConfigRepository.getActiveBundle(sceneId)
        
        if (activeBundle == null) {
            unnamed.Logger22.warnFormat("%s %s", "SkinLogicManager", "No valid skin bundle found for sceneId: $sceneId, using default skin")
            notifyViews(sceneId, SkinState.Idle)
        } else when {
            // Expiry is tested first, so a bundle past its end is never applied, even though now
            // is also past its start.
            now > activeBundle.endTime -> {
                unnamed.Logger22.warnFormat("%s %s", "SkinLogicManager", "Skin bundle expired for sceneId: $sceneId, using default skin")
                notifyViews(sceneId, SkinState.Idle)
            }
            now >= activeBundle.startTime -> {
                unnamed.Logger22.warnFormat("%s %s", "SkinLogicManager", "Skin start time reached for sceneId: $sceneId, applying skin resource")
                applySkinBundle(activeBundle)
            }
            now >= activeBundle.preloadTime -> {
                unnamed.Logger22.warnFormat("%s %s", "SkinLogicManager", "Preload time reached for sceneId: $sceneId, pre-downloading skin resource")
                preloadResource(activeBundle)
                // The download runs, but views still get Idle and show the default until a later
                // evaluation reaches the start time.
                notifyViews(sceneId, SkinState.Idle)
            }
            else -> {
                unnamed.Logger22.warnFormat("%s %s", "SkinLogicManager", "Skin not yet ready for sceneId: $sceneId, using default skin")
                notifyViews(sceneId, SkinState.Idle)
            }
        }
        // Runs after every evaluation with a non-empty id, whatever branch was taken. Each bind,
        // refresh and foreground therefore also schedules downloads for all valid bundles.
        preloadAllBundles()
    }

    /**
     * Fetches every valid bundle on a DttExecutor worker and starts a download for each one not
     * yet ready. No result is reported to views.
     */
    private fun preloadAllBundles() {
        if (com.meituan.robust.PatchProxy.isSupport(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                4269736
            )
        ) {
            com.meituan.robust.PatchProxy.accessDispatch(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                4269736
            )
            return
        }
        unnamed.DttExecutor.getInstance().execute {
            val allBundles = com.sankuai.merchant.platform.base.skin.repository.SkinConfigRepository.getValidBundles()
            allBundles.forEach { bundle ->
                preloadResource(bundle)
            }
        }
    }

    /**
     * Absolute paths of Lottie files already passed to LottieCompositionFactory. A path is added
     * only after that call returns without throwing, so a file that failed is tried again on the
     * next warm-up.
     */
    private val preloadedLottieKeys = java.util.concurrent.ConcurrentHashMap<String, Boolean>()

    /**
     * Runs on a DttExecutor worker and walks the bundle's items, skipping any whose type is not
     * LOTTIE. Each file under the bundle's resource directory is parsed at most once per absolute
     * path, and missing files are logged and skipped.
     */
    private fun preloadLottieAssets(bundle: com.sankuai.merchant.protocol.skin.model.SkinBundle) {
        if (com.meituan.robust.PatchProxy.isSupport(
                arrayOf<Any?>(bundle),
                this,
                changeQuickRedirect,
                6564923
            )
        ) {
            com.meituan.robust.PatchProxy.accessDispatch(
                arrayOf<Any?>(bundle),
                this,
                changeQuickRedirect,
                6564923
            )
            return
        }
        unnamed.DttExecutor.getInstance().execute {
            // The outer catch covers getResourceDir and the item walk, so such a failure stops the
            // rest of this bundle without escaping the worker task. The inner catch limits a parse
            // failure to one file.
            try {
                val resourceDir = com.sankuai.merchant.platform.base.skin.repository.SkinResourceManager.getResourceDir(bundle)
                bundle.items.forEach { item ->
                    if (item.type == com.sankuai.merchant.protocol.skin.model.ResourceType.LOTTIE) {
                        val resourceFile = java.io.File(resourceDir, item.name)
                        val cacheKey = resourceFile.absolutePath
                        if (preloadedLottieKeys.containsKey(cacheKey)) {
                            unnamed.Logger22.warnFormat("%s %s", "SkinLogicManager", "preloadLottieAssets: Lottie asset already cached: ${item.name}")
                        } else if (resourceFile.exists()) {
                            try {
                                // The absolute path is passed as the Lottie cache key, so later
                                // loads with the same key can reuse this composition.
                                com.airbnb.lottie.LottieCompositionFactory.fromJsonInputStream(java.io.FileInputStream(resourceFile), cacheKey)
                                preloadedLottieKeys[cacheKey] = true
                            } catch (e: Exception) {
                                unnamed.Logger22.verboseFormat("%s %s", "SkinLogicManager", "preloadLottieAssets: Failed to preload lottie asset ${item.name}: ${e.message}")
                            }
                        } else {
                            unnamed.Logger22.verboseFormat("%s %s", "SkinLogicManager", "preloadLottieAssets: Lottie resource file not found: ${resourceFile.absolutePath}")
                        }
                    }
                }
            } catch (e: Exception) {
                unnamed.Logger22.debugWithFormat("%s %s", "SkinLogicManager", "preloadLottieAssets: Error preloading lottie assets: ${e.message}")
            }
        }
    }
    /**
     * The skin config is loaded before the listener is added. This runs once, from the init block
     * at the end of the object.
     */
    private fun initLifecycleListener() {
        if (com.meituan.robust.PatchProxy.isSupport(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                9029862
            )
        ) {
            com.meituan.robust.PatchProxy.accessDispatch(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                9029862
            )
            return
        }
        unnamed.Logger22.warnFormat("%s %s", "SkinLogicManager", "Initializing lifecycle listener")
        com.sankuai.merchant.platform.base.skin.repository.SkinConfigRepository.loadConfig()
        com.sankuai.meituan.ditto.base.platform.lifecycle.AppLifecycleMonitor.addListener(object :
                unnamed.AppStateListener {
            override fun onAppForeground() {
                unnamed.Logger22.debugFormat("%s %s", "SkinLogicManager", "App moved to foreground, evaluating skin for all active scenes: $boundSceneIds")
                // The copy-on-write set iterates over a snapshot, so pages that bind or unbind
                // during this loop do not disturb it.
                boundSceneIds.forEach { sceneId ->
                    evaluateAndApplySkin(sceneId)
                }
            }
            // Moving to the background changes nothing, and scenes keep their last state.
            override fun onAppBackground() {
            }
        })
    }
    /**
     * Returns early, without posting, when no callback is registered for the scene. Otherwise the
     * state goes to the main thread, where the list is looked up again. A view unbound before the
     * post runs is not called, and one bound in between is.
     */
    private fun notifyViews(sceneId: String, state: SkinState) {
        if (com.meituan.robust.PatchProxy.isSupport(
                arrayOf<Any?>(sceneId, state),
                this,
                changeQuickRedirect,
                8597828
            )
        ) {
            com.meituan.robust.PatchProxy.accessDispatch(
                arrayOf<Any?>(
                    sceneId,
                    state
                ), this, changeQuickRedirect, 8597828)
            return
        }
        val viewList = sceneViews[sceneId]
        if (viewList.isNullOrEmpty()) {
            unnamed.Logger22.warnFormat("%s %s", "SkinLogicManager", "notifyUI: no registered views for sceneId=$sceneId, skip")
            return
        }
        unnamed.Logger22.warnFormat("%s %s", "SkinLogicManager", "notifyUI: sceneId=$sceneId, state=${state::class.simpleName}, viewCount=${viewList.size}")
        unnamed.DttExecutor.postToMain {
            sceneViews[sceneId]?.forEach { view ->
                view.onSynthesisEvent(state)
            }
        }
    }
    /**
     * A bundle whose files are ready is applied at once. Otherwise views hear nothing until
     * prepareResource reports success, and a failed download sends no state, leaving views on
     * whatever they last received.
     */
    private fun applySkinBundle(activeBundle : com.sankuai.merchant.protocol.skin.model.SkinBundle) {
        if (com.meituan.robust.PatchProxy.isSupport(
                arrayOf<Any?>(activeBundle),
                this,
                changeQuickRedirect,
                5600987
            )
        ) {
            com.meituan.robust.PatchProxy.accessDispatch(
                arrayOf<Any?>(activeBundle),
                this,
                changeQuickRedirect,
                5600987
            )
            return
        }
        if (com.sankuai.merchant.platform.base.skin.repository.SkinResourceManager.isResourceReady(activeBundle)) {
            unnamed.Logger22.warnFormat("%s %s", "SkinLogicManager", "Skin resource ready for sceneId: ${activeBundle.sceneId}, applying immediately")
            notifyViews(activeBundle.sceneId, SkinState.Active(activeBundle))
        } else {
            unnamed.Logger22.warnFormat("%s %s", "SkinLogicManager", "Skin resource not ready for sceneId: ${activeBundle.sceneId}, downloading")
            com.sankuai.merchant.platform.base.skin.repository.SkinResourceManager.prepareResource(activeBundle) { result ->
                if (result) {
                    unnamed.Logger22.warnFormat("%s %s", "SkinLogicManager", "Skin resource downloaded for sceneId: ${activeBundle.sceneId}, applying")
                    notifyViews(activeBundle.sceneId, SkinState.Active(activeBundle))
                }
            }
        }
    }

    /**
     * Starts a download only for a bundle that is not yet ready, with no completion callback, so
     * views are not notified from here.
     */
    private fun preloadResource(activeBundle: com.sankuai.merchant.protocol.skin.model.SkinBundle) {
        if (com.meituan.robust.PatchProxy.isSupport(
                arrayOf<Any?>(activeBundle),
                this,
                changeQuickRedirect,
                12024674
            )
        ) {
            com.meituan.robust.PatchProxy.accessDispatch(
                arrayOf<Any?>(activeBundle),
                this,
                changeQuickRedirect,
                12024674
            )
            return
        }
        if (!com.sankuai.merchant.platform.base.skin.repository.SkinResourceManager.isResourceReady(activeBundle)) {
            com.sankuai.merchant.platform.base.skin.repository.SkinResourceManager.prepareResource(activeBundle)
        }
    }

    /**
     * Records the scene for foreground re-evaluation and evaluates it now. Views bound with
     * bindView before this call receive the resulting state. Binding a view does not trigger an
     * evaluation by itself.
     */
    public fun bindPage(sceneId: String) {
        if (com.meituan.robust.PatchProxy.isSupport(
                arrayOf<Any?>(sceneId),
                this,
                changeQuickRedirect,
                12964998
            )
        ) {
            com.meituan.robust.PatchProxy.accessDispatch(
                arrayOf<Any?>(sceneId),
                this,
                changeQuickRedirect,
                12964998
            )
            return
        }
        unnamed.Logger22.warnFormat("%s %s", "SkinLogicManager", "bindPage: $sceneId")
        boundSceneIds.add(sceneId)
        evaluateAndApplySkin(sceneId)
    }

    /**
     * A null view is ignored. The scene's list is created on first use, and a view already in it
     * is not added again, so it receives each state once.
     */
    public fun bindView(sceneId: String, view: unnamed.TtsSynthesisCallback?) {
        if (com.meituan.robust.PatchProxy.isSupport(
                arrayOf<Any?>(sceneId, view),
                this,
                changeQuickRedirect,
                1596669
            )
        ) {
            com.meituan.robust.PatchProxy.accessDispatch(
                arrayOf<Any?>(
                    sceneId,
                    view
                ), this, changeQuickRedirect, 1596669)
            return
        }
        view ?: return
        val viewList = sceneViews.getOrPut(sceneId) {
            java.util.concurrent.CopyOnWriteArrayList()
        }
        if (view !in viewList) {
            viewList.add(view)
        }
    }

    /**
     * Builds asset entries for items whose tag matches exactly, each with an absolute path under
     * the bundle's resource directory. Files are not checked for existence, and no match yields an
     * empty asset list. For example, tag "bg" with two matching items gives two assets.
     */
    public fun resolveResource(skinBundle: com.sankuai.merchant.protocol.skin.model.SkinBundle, tag : String) : com.sankuai.merchant.protocol.skin.model.SkinBundleResource {
        if (com.meituan.robust.PatchProxy.isSupport(
                arrayOf<Any?>(skinBundle, tag),
                this,
                changeQuickRedirect,
                3182289
            )
        ) {
            return com.meituan.robust.PatchProxy.accessDispatch(
                arrayOf<Any?>(skinBundle, tag),
                this,
                changeQuickRedirect,
                3182289
            ) as com.sankuai.merchant.protocol.skin.model.SkinBundleResource
        }
        val resources = skinBundle.items.filter { it.tag == tag }
        val resourceDir = com.sankuai.merchant.platform.base.skin.repository.SkinResourceManager.getResourceDir(skinBundle)
        val assets = resources.map { item ->
            val file = java.io.File(resourceDir, item.name)
            com.sankuai.merchant.protocol.skin.model.ResourceAsset(
                name = item.name,
                type = item.type,
                path = file.absolutePath
            )
        }
        return com.sankuai.merchant.protocol.skin.model.SkinBundleResource(tag, assets)
    }

    /**
     * Stops foreground re-evaluation for the scene only. Registered views stay in sceneViews and
     * still receive states from later refreshes or from pending downloads.
     */
    public fun unbindPage(sceneId: String) {
        if (com.meituan.robust.PatchProxy.isSupport(
                arrayOf<Any?>(sceneId),
                this,
                changeQuickRedirect,
                5470706
            )
        ) {
            com.meituan.robust.PatchProxy.accessDispatch(
                arrayOf<Any?>(sceneId),
                this,
                changeQuickRedirect,
                5470706
            )
            return
        }
        unnamed.Logger22.warnFormat("%s %s", "SkinLogicManager", "unBindPage: $sceneId")
        boundSceneIds.remove(sceneId)
    }

    /**
     * Removes the view, then drops the scene's list if it became empty, so the next bindView
     * creates a fresh list.
     */
    public fun unbindView(sceneId: String, view: unnamed.TtsSynthesisCallback?) {
        if (com.meituan.robust.PatchProxy.isSupport(
                arrayOf<Any?>(sceneId, view),
                this,
                changeQuickRedirect,
                16316304
            )
        ) {
            com.meituan.robust.PatchProxy.accessDispatch(
                arrayOf<Any?>(
                    sceneId,
                    view
                ), this, changeQuickRedirect, 16316304)
            return
        }
        view ?: return
        unnamed.Logger22.warnFormat("%s %s", "SkinLogicManager", "unBindView: sceneId=$sceneId")
        sceneViews[sceneId]?.remove(view)
        sceneViews[sceneId]?.takeIf { it.isEmpty() }?.let {
            sceneViews.remove(sceneId)
        }
    }

    /**
     * Runs the same evaluation as bindPage without adding the scene to the bound set, so the
     * foreground listener does not pick it up.
     */
    public fun refreshSkin(sceneId: String) {
        if (com.meituan.robust.PatchProxy.isSupport(
                arrayOf<Any?>(sceneId),
                this,
                changeQuickRedirect,
                8698927
            )
        ) {
            com.meituan.robust.PatchProxy.accessDispatch(
                arrayOf<Any?>(sceneId),
                this,
                changeQuickRedirect,
                8698927
            )
            return
        }
        evaluateAndApplySkin(sceneId)
    }

    /**
     * Warms up only a bundle inside its active window, with both bounds strict. With start 200 and
     * end 300, now 250 proceeds, while 200 and 300 log and return. Files are downloaded if needed
     * and Lottie assets are parsed afterwards, and no state is sent to views.
     */
    public fun warmUpSkin(sceneId : String) {
        if (com.meituan.robust.PatchProxy.isSupport(
                arrayOf<Any?>(sceneId),
                this,
                changeQuickRedirect,
                3867924
            )
        ) {
            com.meituan.robust.PatchProxy.accessDispatch(
                arrayOf<Any?>(sceneId),
                this,
                changeQuickRedirect,
                3867924
            )
            return
        }
        unnamed.Logger22.warnFormat("%s %s", "SkinLogicManager", "warmUpSkin: sceneId=$sceneId")

        val activeBundle = com.sankuai.merchant.platform.base.skin.repository.SkinConfigRepository.getActiveBundle(sceneId)
        if (activeBundle == null) {
            unnamed.Logger22.warnFormat("%s %s", "SkinLogicManager", "warmUpSkin: No valid skin bundle found for sceneId: $sceneId")
            return
        }

        val now = System.currentTimeMillis() / 1000
        if (now > activeBundle.startTime && now < activeBundle.endTime) {
            if (!com.sankuai.merchant.platform.base.skin.repository.SkinResourceManager.isResourceReady(activeBundle)) {
                // Lottie parsing waits for a successful download result. A failed download is
                // logged and nothing is parsed.
                com.sankuai.merchant.platform.base.skin.repository.SkinResourceManager.prepareResource(activeBundle) { result ->
                    if (result) {
                        unnamed.Logger22.warnFormat("%s %s", "SkinLogicManager", "warmUpSkin: Resource downloaded for sceneId: $sceneId, preloading lottie assets")
                        preloadLottieAssets(activeBundle)
                    } else {
                        unnamed.Logger22.debugWithFormat("%s %s", "SkinLogicManager", "warmUpSkin: Failed to download resource for sceneId: $sceneId")
                    }
                }
            } else {
                preloadLottieAssets(activeBundle)
            }
            return
        }
        unnamed.Logger22.warnFormat("%s %s", "SkinLogicManager", "warmUpSkin: Skin bundle not in valid time range for sceneId: $sceneId")
    }

    /**
     * Placed after every property, so the listener and its callbacks find the sets and maps
     * already initialized. It runs on the object's first access.
     */
    init {
        initLifecycleListener()
    }
}
