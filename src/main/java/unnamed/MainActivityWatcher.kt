/*
 * Listens for activity creation and, when one of two home activities is created, posts a preload
 * start or end event chosen by the current user's type. onActivityCreated matches the class name,
 * reads the type from UserManager and passes it to preloadByUserType, which posts the event
 * between two calls on the same preload object. Both methods first let an installed PatchProxy
 * redirect take the call, returning early when it does.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import com.dianping.main.MerchantMainActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.merchant.home.MainActivity
import com.sankuai.merchant.user.UserManager

/**
 * MainActivity的watcher.
 */
class MainActivityWatcher : LifecycleCallbacksAdapter() {

    /**
     * main activity类名.
     */
    private val mainActivityName: String = MainActivity::class.java.name
    private val merchantMainActivityName: String = MerchantMainActivity::class.java.name


    private fun preloadByUserType(type: Int) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(type),
                this,
                changeQuickRedirect,
                15746622
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(type),
                this,
                changeQuickRedirect,
                15746622
            )
            return
        }
        val preloadService = com.dianping.shield.preload.a.f
        preloadService.e()
        // Type 1 posts PreloadStartEvent; every other value, such as 0 or 2, posts
        // PreloadEndEvent.
        if (type == 1) {
            EventBus.instance.post(PreloadStartEvent())
        } else {
            EventBus.instance.post(PreloadEndEvent())

        }
        preloadService.f()

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(activity, savedInstanceState),
                this,
                changeQuickRedirect,
                15711177
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(activity, savedInstanceState),
                this,
                changeQuickRedirect,
                15711177
            )
            return
        }
        // The adapter's callback runs for every created activity, matched or not.
        super.onActivityCreated(activity, savedInstanceState)
        val activityName: String = activity.javaClass.name
        // Compares the created activity's class name with both stored names; any other activity is
        // ignored.
        if (activityName === mainActivityName || activityName === merchantMainActivityName) {
            UserManager.getInstance().apply {
                preloadByUserType(userType)
            }

        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-7049595970743415883L)
        }
    }
}
