/*
 * Wraps a Picasso JS controller so that it can act as the cell manager and paint listener for a
 * dynamic module chassis. Most getters delegate to the wrapped chassis, and painting and events go
 * to the supplied listener. Hosts form a tree: in init a child looks up its parent by id in
 * ControllerRegistry and registers in the parent's childHosts under its vcId. The child's
 * controller calls then travel up through the parent. Child view items live in the root host's
 * vcViewItemMap and are painted once their inputs load. Destroy runs the registered callbacks,
 * such as unsubscribes, and unregisters the child from its parent.
 */
package com.dianping.picassomodule.hostwrapper

import android.content.Context
import android.support.v4.app.Fragment
import com.dianping.agentsdk.agent.HoloAgent
import com.dianping.jscore.Value
import com.dianping.jscore.model.JSONBuilder
import com.dianping.picasso.PicassoView
import com.dianping.picassocontroller.vc.PicassoController
import com.dianping.picassocontroller.widget.NavigatorBarView
import com.dianping.picassomodule.model.module.toContainerModuleInfo
import com.dianping.picassomodule.model.module.toModuleInfo
import com.dianping.picassomodule.model.module.toScrollTabModuleInfo
import com.dianping.picassomodule.model.module.toTabModuleInfo
import com.dianping.picassomodule.model.vc.toModulesVCInfo
import com.dianping.picassomodule.objects.PicassoImportedInput
import com.dianping.shield.dynamic.agent.DynamicAgent
import com.dianping.shield.dynamic.agent.DynamicContainerAgent
import com.dianping.shield.dynamic.agent.DynamicScrollTabAgent
import com.dianping.shield.dynamic.agent.DynamicTabAgent
import com.dianping.shield.dynamic.fragments.DynamicModulesFragment
import com.dianping.shield.dynamic.model.DiffableInfo
import com.dianping.shield.lifecycle.PageAppearType
import com.dianping.shield.lifecycle.PageDisappearType
import com.dianping.shield.monitor.ShieldSpeedStep
import java.io.Serializable
import java.util.Arrays
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONException
import org.json.JSONObject
import rx.Subscription
import rx.functions.Action1
import unnamed.AppEnv
import unnamed.CacheListener
import unnamed.CellManager
import unnamed.CompositeFeatures
import unnamed.ControllerRegistry
import unnamed.DestinationBuilder
import unnamed.DiffViewItem
import unnamed.DynamicPageInterface
import unnamed.FallbackRequestHandler
import unnamed.HoloAgentContract
import unnamed.LoadCallback7
import unnamed.LoadingState
import unnamed.MetricsHub
import unnamed.ModulePaintListener
import unnamed.PageContainer2
import unnamed.PageRecord
import unnamed.PicassoDynamicPresenter
import unnamed.PicassoNavBar
import unnamed.PicassoVcInputLoader
import unnamed.ResultListener4
import unnamed.ShieldGAInfo
import unnamed.ShieldGaNameUtil
import unnamed.TitleBarHost
import unnamed.VcInputLoader

/**
 * The controller is built from the chassis' hostContext plus content, data and alias. vcId
 * defaults to -1, the same value the JSON handlers use when "vcId" is absent.
 */
open class PicassoHostWrapper(
    content: String,
    data: JSONObject?,
    alias: String?,
    private val dynamicChassis: CellManager,
    private val paintingCallback: ModulePaintListener<out DiffableInfo>,
    private var parentHostId: String? = null,
    private var vcId: Int = -1
) : PicassoController(
    dynamicChassis.hostContext,
    content,
    data,
    null,
    alias,
    true
), DestinationBuilder, CellManager, ModulePaintListener<DiffableInfo>

{
    private var navBar: NavigatorBarView? = null
    /**
     * Grows through addComputeCount and is sent once, in onDestroy, as the MFPicassoPV metric
     * tagged with the chassis alias.
     */
    private var computeCount = 0
    /**
     * Run in insertion order and then cleared in onDestroy. addSubscription also adds unsubscribe
     * callbacks here.
     */
    private var destroyCallbacks: ArrayList<ResultListener4> = ArrayList()
    private var parentHost: PicassoHostWrapper? = null

    /**
     * Keyed by each child's vcId. The map itself is concurrent, but LazyThreadSafetyMode.NONE
     * leaves its first creation unsynchronized.
     */
    val childHosts: ConcurrentHashMap<Int, PicassoHostWrapper> by lazy(LazyThreadSafetyMode.NONE) {
        ConcurrentHashMap<Int, PicassoHostWrapper>()
    }
    /**
     * Only the root host's map is written, through putViewItem, and paintChildVC reads it on the
     * root.
     */
    val vcViewItemMap: ConcurrentHashMap<Int, DiffViewItem> by lazy(LazyThreadSafetyMode.NONE) {
        ConcurrentHashMap<Int, DiffViewItem>()
    }

    init {
        // This is the default bar, and setNavBar replaces it.
        navBar = PicassoNavBar(dynamicChassis.hostContext, dynamicChassis.bridge)
        if (parentHostId != null) {
            parentHost = ControllerRegistry.get(parentHostId!!) as? PicassoHostWrapper
            // If the registry returns this host as its own parent, the link is dropped. Otherwise
            // callControllerMethodSync would call itself without end.
            if (parentHost === this) {
                parentHost = null
                AppEnv.instance.getLogger().warn(
                    PicassoHostWrapper::class.java,
                    "The ParentHost equals this. The Key is ${ShieldGaNameUtil.getGaName(dynamicChassis)}"
                )
            } else {
                // The parent keeps this child in childHosts from construction until removeChildVC
                // runs in onDestroy.
                registerChildVC()
            }
        }

        // stepRecorder is inherited and may be null, in which case no timing listener is added.
        stepRecorder?.addListener(object : CacheListener() {
            override fun onEvent(
                event: String?, id: Long, timeStamp: Long, params: HashMap<String, String?>?
            ) {
                when (event) {
                    "controller_create" -> {
                        // On controller creation, a page record is started at the event id and the
                        // first speed step is stamped with the event time.
                        PageRecord.instance.create(
                            ShieldGaNameUtil.getGaNameWithSpecific(
                                dynamicChassis,
                                "loadJS"
                            ), 2
                        ).startAt(id).addStep(
                            ShieldSpeedStep.SHIELD_STEP_FIRST.step, timeStamp
                        ).report()
                    }
                }
            }
        })
    }

    private fun registerChildVC() {
        parentHost?.childHosts?.put(vcId, this)
    }

    /**
     * Unregisters from the parent and asks the parent's JS controller to run destroyChildVC for
     * this vcId. It does nothing for a root host.
     */
    private fun removeChildVC() {
        parentHost?.let {
            it.childHosts.remove(vcId)
            val params = JSONBuilder().put("vcId", vcId).toJSONObject()
            it.callControllerMethod("destroyChildVC", params)
        }
    }

    private fun reportComputeCount() {
        MetricsHub.instance.newMetrics().addValues("MFPicassoPV", Arrays.asList(computeCount.toFloat()))
            .addTags("business", dynamicChassis.aliasName).send()
    }

    /**
     * A child wraps the call in an envelope and sends it to its parent's syncCallChildVCByNative.
     * For example, vcId 3, method "foo" and params {a:1} become
     * {"__vcid__":3,"__method__":"foo","params":{"a":1}}. A parent that is itself a child wraps
     * the envelope again, so nested calls reach the root. The host falls back to its own
     * controller when there is no parent or the parent returns null.
     */
    override fun callControllerMethodSync(methodName: String?, vararg params: Any?): Value {
        parentHost?.let {
            val childParams = JSONObject()
            try {
                childParams.put("__vcid__", vcId)
                childParams.put("__method__", methodName)
                // Only the first argument is forwarded, and only if it is a JSONObject. Any other
                // first argument is sent as null.
                val packageParam = if (params.isNotEmpty()) params[0] as? JSONObject else null
                childParams.put("params", packageParam)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val value = it.callControllerMethodSync("syncCallChildVCByNative", childParams)
            if (value != null) {
                return value
            }
        }
        return super.callControllerMethodSync(methodName, *params)
    }

    /**
     * Storing the item in the root lets any host in the tree reach it, because paintChildVC reads
     * from the map on the root.
     */
    fun putViewItem(index: Int, viewItem: DiffViewItem) {
        val rootHost = getRootHost()
        rootHost.vcViewItemMap[index] = viewItem
    }

    /**
     * Walks parentHost links upward and returns the first host that has no parent.
     */
    fun getRootHost(): PicassoHostWrapper {
        return if (parentHost === this) {
            this
        } else parentHost?.getRootHost() ?: this
    }

    fun paintChildVC(index: Int) {
        ((vcViewItemMap[index])?.let { vcViewItem ->
            val executor = dynamicChassis.dynamicExecutor ?: return
            val picassoModule = (executor as? PicassoDynamicPresenter)?.picassoModule
            val inputLoader: FallbackRequestHandler? =
                picassoModule?.get(
                    PicassoVcInputLoader::class.java
                )
            val vcInputLoader =
                if (inputLoader == null)
                    null
                else VcInputLoader(inputLoader)
            val observable =
                vcInputLoader?.loadInputs(ArrayList<DiffViewItem>().also { it.add(vcViewItem) })
            // The subscription is tied to this host's lifetime: addSubscription unsubscribes it
            // when the host is destroyed.
            if (vcViewItem.viewInfo.viewState.component != null && observable != null) {
                addSubscription(
                    observable.subscribe(
                        ViewItemPaintAction(vcViewItem, this, index)
                    )
                )
            }
        })
    }

    /**
     * On each emission, paints the item's model into the view found for index. getPicassoView also
     * searches child hosts for that view.
     */
    private class ViewItemPaintAction(
        val viewItem: DiffViewItem,
        val host: PicassoHostWrapper,
        val index: Int
    ) : Action1<Any> {
        override fun call(any: Any?) {
            // Assumes the component is a PicassoImportedInput. Any other non-null component type
            // throws ClassCastException here.
            val model = (viewItem.viewInfo.viewState.component as PicassoImportedInput).model
            host.paintPicassoView(model, index, host.getPicassoView(index))
        }
    }

    fun onPaintChildVC(argument: JSONObject) {
        // When vcId is missing, index is -1 and the lookup on the root finds no item unless one is
        // stored under -1.
        val index = argument.optInt("vcId", -1)
        getRootHost().paintChildVC(index)
    }

    fun onChildLoadCompleted(argument: JSONObject) {
        val index = argument.optInt("vcId", -1)
        // Only a direct child whose chassis implements LoadCallback7 is notified. Unknown ids are
        // ignored.
        childHosts[index]?.let {
            (it.getDynamicChassis() as? LoadCallback7)?.onLoadCompleted()
        }
    }

    fun onChildPaintData(vcInfo: JSONObject) {
        val vcId = vcInfo.optInt("vcId", -1)
        val data = vcInfo.optJSONObject("data")
        val childHost = childHosts[vcId]
        if (childHost != null && data != null) {

            // The data is converted to the info model that matches the child chassis' kind. A
            // chassis of any other kind receives nothing.
            when (childHost.dynamicChassis) {
                is DynamicAgent -> childHost.painting(data.toModuleInfo())
                is DynamicTabAgent -> childHost.painting(data.toTabModuleInfo())
                is DynamicContainerAgent -> childHost.painting(data.toContainerModuleInfo())
                is DynamicModulesFragment -> childHost.painting(data.toModulesVCInfo())
                is DynamicScrollTabAgent -> childHost.painting(data.toScrollTabModuleInfo())
            }

        }
    }

    /**
     * 返回dynamicChassis，由于命名不合理改名使用
     */
    @Deprecated("use #{getDynamicChassis} instead")
    override fun getHoloAgent(): HoloAgent? {
        return dynamicChassis as? HoloAgent
    }

    /**
     * Searches only this host and its direct children. An unknown id returns this host.
     */
    override fun setIndex(vcId: Int): DestinationBuilder {
        return if (vcId == this.vcId) {
            this
        } else childHosts[vcId] ?: this
    }

    override fun getPicassoView(childVCId: Int): PicassoView? {
        // Checks this controller first, then each child recursively. ConcurrentHashMap iteration
        // order is unspecified, so when several children match, any one of them may be returned.
        return super.getPicassoView(childVCId) ?: run {
            var view: PicassoView? = null
            for ((_, value) in childHosts) {
                val view2 = value.getPicassoView(childVCId)
                if (view2 != null) {
                    view = view2
                    break
                }
            }
            view
        }
    }

    /**
     * Each callback runs inside try/catch, so one failing callback is logged and the rest still
     * run. The host unregisters from its parent before the superclass tears down the controller.
     */
    override fun onDestroy() {
        reportComputeCount()
        destroyCallbacks.forEach {

            try {
                it.onResult(this)
            } catch (e: Exception) {
                var msg =
                    "HostDestroyCallback: $it AgentName: " + "$hostName Activity: $hostContext message: ${e.message}"
                AppEnv.instance.getLogger().error(PicassoHostWrapper::class.java, msg, "HostDestroyNPE")
            }

        }
        destroyCallbacks.clear()
        removeChildVC()
        navBar = null
        super.onDestroy()
    }

    override fun callControllerMethod(methodName: String?, vararg params: Any?) {
        // With no parent, the call goes to this controller. With a parent, it is routed through
        // callChildVCMethod with only the first JSONObject argument, and falls back to this
        // controller only if that call yields null.
        parentHost?.callChildVCMethod(vcId, methodName, if (params.isNotEmpty()) params[0] as? JSONObject else null)
            ?: super.callControllerMethod(methodName, *params)
    }

    private class UnsubscribeCallback(val subscription: Subscription) : ResultListener4 {
        override fun onResult(host: HoloAgentContract) {
            subscription.unsubscribe()
        }
    }

    /**
     * Only items whose component is a PicassoImportedInput are stored. They are keyed by the
     * input's vcId in the root host's map.
     */
    override fun refreshHostViewItem(viewItem: DiffViewItem) {
        val input = viewItem.viewInfo.viewState?.component
        if (input is PicassoImportedInput) {
            putViewItem(input.vcId, viewItem)
        }
    }

    override fun setNavBar(bar: NavigatorBarView) {
        navBar = bar
    }

    override fun getNavBar(): NavigatorBarView? {
        return navBar
    }

    fun addComputeCount(count: Int) {
        computeCount += count
    }

    override fun getDynamicChassis(): CellManager {
        return dynamicChassis
    }

    /**
     * The dispatch methods all go through callMethod and callControllerMethod, so in a child host
     * they are routed via the parent.
     */
    override fun dispatchOnPaintSuccess() {
        callMethod("dispatchOnPaintSuccess")
    }

    override fun callMethod(methodName: String, vararg params: Any?) {
        callControllerMethod(methodName, *params)
    }

    override fun dispatchOnPageAppear() {
        callMethod("dispatchOnPageAppear")
    }

    override fun dispatchOnModuleAppear(vararg params: Any?) {
        callMethod("dispatchOnModuleAppear", *params)
    }

    override fun dispatchRetryForLoadingFail() {
        callMethod("dispatchRetryForLoadingFail")
    }

    override fun dispatchOnModuleDisappear(vararg params: Any?) {
        callMethod("dispatchOnModuleDisappear", *params)
    }

    override fun addSubscription(subscription: Subscription?) {
        if (subscription != null) {
            addHostDestroyCallback(UnsubscribeCallback(subscription))
        }
    }

    /**
     * Always returns false, whatever the JS side does with the refresh.
     */
    override fun dispatchOnRefresh(vararg params: Any?): Boolean {
        callMethod("dispatchOnRefresh", *params)
        return false
    }

    override fun dispatchNeedLoadMore() {
        callMethod("dispatchNeedLoadMore")
    }

    override fun dispatchOnPageDisappear() {
        callMethod("dispatchOnPageDisappear")
    }

    override fun addHostDestroyCallback(f: ResultListener4?) {
        if (f != null) {
            destroyCallbacks.add(f)
        }
    }

    /**
     * The appear and disappear type is not forwarded; both handlers send only the dispatch name.
     */
    override fun onPageAppear(type: PageAppearType) {
        callMethod("dispatchOnPageAppear")
    }

    override fun onPageDisappear(type: PageDisappearType) {
        callMethod("dispatchOnPageDisappear")
    }

    override fun painting(info: DiffableInfo?) {
        // The cast removes the out-projection so that any DiffableInfo can be passed. Its actual
        // type is not checked here.
        @Suppress("UNCHECKED_CAST")
        (paintingCallback as ModulePaintListener<DiffableInfo>).painting(info)
    }

    override fun sendEvent(obj: JSONObject?) {
        paintingCallback.sendEvent(obj)
    }

    /**
     * The getters from here on return the wrapped chassis' values unchanged.
     */
    override fun getAliasName(): String {
        return dynamicChassis.aliasName
    }

    override fun getBridge(): TitleBarHost {
        return dynamicChassis.bridge
    }

    override fun getChassisArguments(): HashMap<String, Serializable?>? {
        return dynamicChassis.chassisArguments
    }

    override fun getContainerThemePackage(): LoadingState {
        return dynamicChassis.containerThemePackage
    }

    override fun getDynamicExecutor(): DynamicPageInterface? {
        return dynamicChassis.dynamicExecutor
    }

    override fun getDynamicHost(): HoloAgentContract? {
        return dynamicChassis.dynamicHost
    }

    override fun getFeature(): CompositeFeatures? {
        return dynamicChassis.feature
    }

    override fun getHostContext(): Context? {
        return dynamicChassis.hostContext
    }

    override fun getHostFragment(): Fragment {
        return dynamicChassis.hostFragment
    }

    override fun getHostName(): String {
        return dynamicChassis.hostName
    }

    override fun getPageContainer(): PageContainer2<*>? {
        return dynamicChassis.pageContainer
    }

    override fun getShieldGAInfo(): ShieldGAInfo {
        return dynamicChassis.shieldGAInfo
    }
}
