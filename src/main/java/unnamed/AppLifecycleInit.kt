package unnamed

import android.app.Activity
import android.app.Application
import com.dianping.parrot.kit.mvp.MessageStatusPresenter
import com.dianping.parrot.kit.mvp.PollingService
import com.meituan.android.aurora.ActivitySwitchCallbacks
import com.meituan.android.aurora.AuroraApplication
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.merchant.user.UserManager

class AppLifecycleInit : BaseLoader("AppLifecycleBusinessInit") {
    init {
        // Robust hot-patch dispatch
        val params = arrayOf<Any?>()
        // There is no else branch, so the constructor does the same work whether or not a patch
        // runs here.
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 4227559)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 4227559)
        }
    }
    /**
     * Always enabled, with no condition.
     */
    override fun isEnabled():Boolean {
        return true
    }
    override fun execute(application: Application?) {
        val params = arrayOf<Any?>(application)
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 4780837)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 4780837)
            return
        }
        // Callbacks are registered only on an AuroraApplication; any other application, or null,
        // returns without registering anything.
        if (application !is AuroraApplication<*>) {
            return
        }

        application.registerActivityLifecycleCallbacks(object : ActivitySwitchCallbacks() {
            public override fun onForeground() {
                // Every callback reads the login type when the event fires, not at registration,
                // so a login change applies from the next event. Only type 2 gets any work.
                if (UserManager.getInstance().getBgSource() == 2) {
                    MessageStatusPresenter.getInstance().getUnReadMessageNum()
                    // Polling starts on each foreground, right after the unread count request, and
                    // onBackground stops it.
                    PollingService.setUnreadMessagePollingTime(application, MessageStatusPresenter.getInstance())
                    ActivityTracker4.getInstance().requestFloatInfo(null, true, true)
                }
            }

            public override fun onBackground() {
                if (UserManager.getInstance().getBgSource() == 2) {
                    PollingService.stop(application)
                }
            }

            public override fun onActivityResumed(activity: Activity) {
                if (UserManager.getInstance().getBgSource() == 2) {
                    ActivityTracker4.getInstance().onActivityShown(activity)
                }
            }

            public override fun onActivityPaused(activity: Activity) {
                if (UserManager.getInstance().getBgSource() == 2) {
                    ActivityTracker4.getInstance().recordPage(activity)
                }
            }

            public override fun onActivityStopped(activity: Activity) {
                if (UserManager.getInstance().getBgSource() == 2) {
                    ActivityTracker4.getInstance().removeFloatView(activity)
                }
            }
        })
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-804525983841697559L)
        }
    }
}
