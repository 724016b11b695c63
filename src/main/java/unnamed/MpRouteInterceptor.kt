/*
 * Hooks activity starts and activity creation and destruction through IntentInstrumentation, and
 * hands each one to a route dispatcher set up with MMP, MSC and KNB schemas. Creation is reported
 * to the dispatcher before the superclass handles it; destruction is reported after. Loading the
 * class also registers three mini-program ids with MscRoutingUtil.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.arbiter.hook.IntentInstrumentation

/**
 * Forwards every callback to a RouteDispatcher2 configured with this app's schemas. The dispatcher
 * is only built when the first callback arrives. As a link of ArbiterHook's chain it hands each
 * started intent, each created and each destroyed activity to that dispatcher.
 */
class MpRouteInterceptor : IntentInstrumentation {
    /**
     * Set in the constructor. Kotlin's default lazy is synchronized, so the builder runs at most
     * once even if callbacks arrive from several threads.
     */
    private lateinit var lazyDelegate: Lazy<RouteDispatcher2>

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-8785125558546603983L)
            // Runs once, when the class is first initialized; each id is passed as both arguments.
            MscRoutingUtil.register("MP_APP_ID_1", "MP_APP_ID_1")
            MscRoutingUtil.register("MP_APP_ID_2", "MP_APP_ID_2")
            MscRoutingUtil.register("MP_APP_ID_3", "MP_APP_ID_3")
        }
    }

    constructor(context: Context) : super(context) {
        val patchProxy = PatchProxy.isSupport(arrayOf<Any?>(context), this, changeQuickRedirect, 2397073)
        if (patchProxy) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context), this, changeQuickRedirect, 2397073)
            return
        }
        // The lambda captures the constructor's context. It turns MMP and KNB handling on and
        // strict mode off, and gives a schema for each of MMP, MSC and KNB pages.
        lazyDelegate = lazy {
            RouteDispatcher2.Builder(context)
                .setMmpEnabled(true)
                .setKnbEnabled(true)
                .setStrictMode(false)
                .setMmpSchema("merchant://app.example/mmp")
                .setSchema("merchant://app.example/msc")
                .setKnbSchema("merchant://app.example/webview").build()
        }
    }


    /**
     * The first call builds the dispatcher; callers use it only through the AbstractIntentHandler
     * type.
     */
    private fun getDelegate(): AbstractIntentHandler {
        val patchProxy = PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 1415827)
        return if (patchProxy) PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, 1415827) as AbstractIntentHandler else lazyDelegate.value
    }


    // The dispatcher may rewrite the intent in place; the start goes on with it either way.
    override fun processIntent(context: Context?, intent: Intent?): Boolean {
        // The result of handleIntent is discarded, and true is returned whatever it decides.
        interceptStartActivity(context, intent, true)
        return true
    }

    /**
     * The dispatcher sees the activity and its saved state before the superclass's creation path
     * runs.
     */
    override fun callActivityOnCreate(activity: Activity?, icicle: Bundle?) {
        onActivityCreated(activity, icicle)
        super.callActivityOnCreate(activity, icicle)
    }

    /**
     * Same order as the two-argument form; persistentState reaches only the superclass, not the
     * dispatcher.
     */
    override fun callActivityOnCreate(activity: Activity?, icicle: Bundle?, persistentState: PersistableBundle?) {
        onActivityCreated(activity, icicle)
        super.callActivityOnCreate(activity, icicle, persistentState)
    }

    /**
     * Reverse order to creation: the superclass handles destroy first, then the dispatcher is
     * told.
     */
    override fun callActivityOnDestroy(activity: Activity?) {
        super.callActivityOnDestroy(activity)
        onActivityDestroyed(activity)
    }

    fun onActivityCreated(activity: Activity?, icicle: Bundle?): Boolean {
        val patchProxy = PatchProxy.isSupport(arrayOf<Any?>(activity, icicle), this, changeQuickRedirect, 8025990)
        return if (patchProxy) PatchProxy.accessDispatch(arrayOf<Any?>(activity, icicle), this, changeQuickRedirect, 8025990) as Boolean else getDelegate().handleActivityCreate(activity, icicle)
    }

    fun onActivityDestroyed(activity: Activity?): Boolean {
        val patchProxy = PatchProxy.isSupport(arrayOf<Any?>(activity), this, changeQuickRedirect, 4594305)
        return if (patchProxy) PatchProxy.accessDispatch(arrayOf<Any?>(activity), this, changeQuickRedirect, 4594305) as Boolean else getDelegate().handleActivity(activity)
    }

    fun interceptStartActivity(context: Context?, originalIntent: Intent?, isStartActivity: Boolean): Boolean {
        // The Boolean goes into the PatchProxy arguments as a byte, 1 for true and 0 for false.
        val patchProxy = PatchProxy.isSupport(arrayOf<Any?>(context, originalIntent, (if (isStartActivity) 1 else 0).toByte()), this, changeQuickRedirect, 1412039)
        return if (patchProxy) PatchProxy.accessDispatch(arrayOf<Any?>(context, originalIntent, (if (isStartActivity) 1 else 0).toByte()), this, changeQuickRedirect, 1412039) as Boolean else getDelegate().handleIntent(context, originalIntent, isStartActivity)
    }
}
