/*
 * Drives one dynamic page that runs Picasso JavaScript. It turns the chassis host name into a url,
 * a fetch path and a page name, fetches the scripts through PicassoClient, stores each script
 * under a short file name, and passes the page's script to the callback. When the app is
 * debuggable, debug script from PicassoJsCache or live debug events can replace it. The lifecycle
 * hooks forward to a PicassoStatReporter, which initialize creates only if attachContext has
 * already set the context.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.dianping.picasso.PicassoManager
import com.dianping.picassoclient.model.PicassoJsResultModel
import com.dianping.picassoclient.model.PicassoRequestParameter
import com.dianping.picassocontroller.vc.PicassoVCInput
import com.dianping.shield.monitor.ShieldSpeedStep
import org.json.JSONObject
import rx.Observable
import rx.Subscription
import rx.functions.Action1

class PicassoDynamicPresenter(dynamicChassis: CellManager) : DynamicPageInterface, PicassoStatReporter.StatListener {

    companion object {
        init {
            com.meituan.android.paladin.a.c(-8368430179654976181L)
        }
    }

    private var chassis: CellManager
    private var callback: ListenerRef? = null
    val jsContentMap: MutableMap<String, String>
    var url: String? = null
        private set
    var pageName: String? = null
        private set
    private var context: Context? = null
    private var path: String? = null
    var picassoController: PicassoStatReporter? = null
        private set
    private var foreground: Boolean = false
    private var loadSubscription: Subscription? = null
    private var debugSubscription: Subscription? = null
    /**
     * Works as an in-flight flag despite its name: startLoad sets it, and a finished fetch, a
     * failed fetch or release clears it, so overlapping startLoad calls start one fetch.
     */
    private var loadCompleted = false
    private val cacheEnabled = true
    val picassoModule: PicassoVcFactory

    init {
        this.chassis = dynamicChassis
        this.jsContentMap = HashMap()

        picassoModule = PicassoVcFactory(dynamicChassis.hostContext!!, dynamicChassis, jsContentMap)
    }

    override fun onStart() {
        picassoController?.startVersionTiming()
    }



    private fun dispatchDebugData(debugData: LayoutConfig2) {
        val layoutName = debugData.layoutName
        if (!TextUtils.isEmpty(layoutName)) {
            val content = debugData.content
            // Debug layouts meant for other pages are ignored; only a layoutName equal to this
            // page's name reaches the callback.
            if (this.pageName == layoutName) {
                this.callback?.notifyLoad(content,this.pageName)
            }
        }
    }

    private fun loadPicassoJs(useCache: Boolean) {
        var obs: Observable<PicassoJsResultModel>? = null
        // With no path or an empty one, nothing is fetched, but a chassis that implements
        // LoadCallback7 is still told loading finished.
        if (if (path != null) {
            path!!.isNotEmpty()
        } else {
            false
        }) {
            val pageRecord: PageRecord = PageRecord.obtain(ShieldGaNameUtil.getGaNameWithSpecific(chassis, "queryJS"), 2).start()
            if (useCache) {
                obs = PicassoClient.getInstance().getPicassoJsAsync(PicassoRequestParameter(path, null, null))
            } else {
                obs = PicassoClient.getInstance().getPicassoJs(PicassoRequestParameter(path, null, null))
            }
            if (obs != null) {
                loadSubscription = obs.subscribe(Action1<PicassoJsResultModel> {
                    // Reports the first speed step, tagged with the result's sourceType so cache
                    // hits and network fetches can be told apart.
                    pageRecord.recordStep(ShieldSpeedStep.SHIELD_STEP_FIRST.step).addExtra("cache" , it.sourceType.toString()).report()
                    cacheJsContent(it.js)
                    // Looks the page up by the same short name that cacheJsContent derives, so the
                    // path's page name and the map key have to match.
                    var js: String? = jsContentMap[this.pageName]

                    this.picassoController?.onFetchJs()
                    if (PicassoManager.isDebuggable()) {
                        val debugJs: String? = PicassoJsCache.getInstance().getDebugJs(this.pageName)
                        if (!TextUtils.isEmpty(debugJs)) {
                            js = debugJs
                        }
                    }
                    this.callback?.notifyLoad(js, this.pageName)
                    // Clearing the flag here lets a later startLoad fetch again.
                    this.loadCompleted = false
                }, Action1<Throwable> {
                    this.loadCompleted = false
                    (chassis as? LoadCallback7)?.onLoadCompleted()
                    "pmlog--load failed:" + path + " ---" + it.message
                })
            }
        } else {
            var tmpDynamicChassis: LoadCallback7? = chassis as? LoadCallback7
            tmpDynamicChassis?.onLoadCompleted()
        }
    }

    // Page names of imported modules carry two trailing segments before the last one, separated by "___".
    private fun loadImportedModule() {
        val list = pageName?.split("___")
        if ((list?.size ?: 0) >= 4) {
            // subList excludes its end index, so the last segment is skipped. For example,
            // "a___b___c___d" gives ["b","c"], fieldName "b" and hostName "c". A hostName that is
            // not an integer makes toInt throw.
            val versionList = list?.subList(list.lastIndex - 2, list.lastIndex)
            if (!versionList.isNullOrEmpty() && versionList?.size == 2) {
                val fieldName = versionList[0]
                val hostName = versionList[1]

                this.callback?.notifyLoad(pageName, fieldName, hostName.toInt())
            }
        }
    }

    private fun parseHostName(str: String) {
        // Worked example: a sanitized url "x.y.Home/index&v=1" gives path "x.y.Home/index" and
        // pageName "Home", the last dotted part of the first slash segment.
        url = DeviceUtils4.sanitize(str)
        path = url
        path = path?.substringBefore("&")
        this.pageName = path?.split("/")?.firstOrNull()?.split(".")?.lastOrNull()
    }

    private fun joinErrors(errorSet: Set<String>): String {
        // Joins the entries with "|" in the set's iteration order, so {"a","b"} becomes "a|b". The
        // trailing separator is cut, and an empty set gives "".
        val errorBuffer = StringBuffer()
        for (error in errorSet) {
            errorBuffer.append(error)
            errorBuffer.append("|")
        }
        if (errorBuffer.isNotEmpty()) {
            errorBuffer.setLength(errorBuffer.length - 1)
        }
        return errorBuffer.toString()
    }


    override fun onError(url: String) {
        picassoController?.onRequestFailed(url)
    }

    fun cacheJsContent(picassoJsNameContentMap: Map<String, String>) {
        for (path in picassoJsNameContentMap.keys) {
            val nameSegments = path.split("/")
            // Key "x.y.Home/index.js" is stored as "Home". A key that yields no name, such as "",
            // is skipped, and keys that reduce to the same name overwrite each other, with the
            // later one kept.
            val nameComponent = nameSegments.dropLastWhile { it.isEmpty() }.firstOrNull()
            val fileName = nameComponent?.split(".")?.dropLastWhile { it.isEmpty() }?.lastOrNull()
            if (fileName != null) {
                val content = picassoJsNameContentMap.get(path)
                if (content != null) {
                    jsContentMap.put(fileName, content)
                }
            }
        }
    }

    override fun startLoad() {
        if (!loadCompleted) {
            loadCompleted = true
            loadPicassoJs(cacheEnabled)
        }
    }

    override fun attachContext() {
        context = chassis.hostContext
        // initialize builds the reporter only when context is non-null, so this must run first or
        // every reporter call becomes a no-op.
        PicassoModuleLoader.loadPicassoModule(context)
    }

    override fun showErrors(errorSet: Set<String>) {
        if (errorSet.isNotEmpty()) {
            picassoController?.onPaintFinished(joinErrors(errorSet))
        } else {
            picassoController?.onPaintSuccess()
        }
    }

    override fun getSubModules(): ArrayList<FallbackRequestHandler> {
        val subModules = ArrayList<FallbackRequestHandler>()
        // Sub-modules are returned in the order diff renderer, speech renderer, imported cell; any
        // module the factory does not find is left out.
        val diffRender = picassoModule.findModule(PicassoDiffRenderer::class.java)
        if (diffRender != null) {
            subModules.add(diffRender)
        }
        val speechVc = picassoModule.findModule(SpeechVcRenderer::class.java)
        if (speechVc != null) {
            subModules.add(speechVc)
        }
        val importedVc = picassoModule.findModule(PicassoImportedCell::class.java)
        if (importedVc != null) {
            subModules.add(importedVc)
        }
        return subModules
    }

    override fun onHide() {
        // foreground gates the debug-event handler set up in initialize.
        foreground = false
    }

    override fun onShow() {
        foreground = true
    }

    /**
     * This hook and the ones below only forward to the reporter and do nothing before it exists.
     * For example, onPageCreate reports onRenderFailed and onPause reports onRenderComplete.
     */
    override fun onRefresh() {
        picassoController?.onPaintStart()
    }


    override fun onStop() {
        picassoController?.flush()
    }


    override fun onPageCreate() {
        picassoController?.onRenderFailed()
    }

    override fun onPause() {
        picassoController?.onRenderComplete()
    }

    override fun onFinish() {
        picassoController?.onRefresh()
    }

    override fun onResult(url: String) {
        picassoController?.onRequestStart(url)
    }

    override fun setCallback(listener: ListenerRef?) {
        callback = listener
    }

    override fun initialize() {
        parseHostName(chassis.hostName)
        // An empty url stops initialization here: no reporter, no fetch and no debug subscription.
        if (TextUtils.isEmpty(url)) {
            return
        }
        context?.let {
            picassoController = PicassoStatReporter(it, pageName, path)
        }
        picassoController?.startTiming()
        // Imported-module pages hand the name segments to the callback and never call startLoad,
        // so no script is fetched for them.
        if (url?.contains("GCPicassoImportedModule") == true) {
            loadImportedModule()
        } else {
            startLoad()
        }
        if (PicassoManager.isDebuggable()) {
            // Events that arrive while the page is in the background are dropped and are not
            // stored in PicassoJsCache.
            debugSubscription = DebugEventSource.getInstance().debugEvents.subscribe(Action1<JSONObject> { it ->
                val debugData = LayoutConfig2.fromJson(it)
                if (foreground) {
                    dispatchDebugData(debugData)
                    PicassoJsCache.getInstance().addDebugData(debugData)
                }
            })
        }
    }

    /**
     * Undoes initialize and startLoad: both subscriptions are cancelled, cached scripts are
     * cleared and the load flag is reset. The reporter is kept, so a later initialize reuses it
     * unless attachContext runs again.
     */
    override fun release() {
        picassoModule.refreshInputs()
        if (loadSubscription != null) {
            loadSubscription!!.unsubscribe()
        }
        loadSubscription = null
        loadCompleted = false
        if (debugSubscription != null) {
            debugSubscription!!.unsubscribe()
        }
        debugSubscription = null
        jsContentMap.clear()
        context = null
    }

    override fun onUrlLoaded(url: String) {
        picassoController?.onRequestSucceeded(url)
    }
    /**
     * Only components that are PicassoVCInput receive the event's "method" string and "data"
     * object; for any other component the event is ignored.
     */
    override fun onViewEvent(viewItem: DiffViewItem, viewSendEventInfo: JSONObject) {
        ((viewItem.viewInfo?.viewState?.component) as? PicassoVCInput)?.d(viewSendEventInfo.optString("method"), viewSendEventInfo.optJSONObject("data"))
    }

}
