/*
 * A loader task named "DttKNBRuntimeInitTask" that reports itself initialized once KNBWebManager
 * returns a nonzero cat app id. Its execute method hands the Application to the subclass's
 * initRuntime. Each constructor and method first asks PatchProxy whether a hot patch applies to
 * it. If one does, accessDispatch runs the patched code instead of the normal body.
 */
package unnamed

import android.app.Application
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.android.knb.KNBWebManager

abstract class KnbRuntimeInitTask : BaseLoader {

    companion object {
        // Set by the Robust hot-patch runtime when a patch for this class is loaded
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    constructor() : super("DttKNBRuntimeInitTask") {
        val args = arrayOfNulls<Any>(0)
        val chang = changeQuickRedirect
        if (PatchProxy.isSupport(args, this, chang, 14250229)) {
            PatchProxy.accessDispatch(args, this, chang, 14250229)
        }
    }

    /**
     * The priority is boxed into the args array, so a patch receives the same value that was
     * passed to the superclass.
     */
    constructor(priority: Int) : super("DttKNBRuntimeInitTask", priority) {
        val args = arrayOf<Any>(priority)
        val chang = changeQuickRedirect
        if (PatchProxy.isSupport(args, this, chang, 4726106)) {
            PatchProxy.accessDispatch(args, this, chang, 4726106)
        }
    }

    override fun isInitialized(): Boolean {
        val args = arrayOfNulls<Any>(0)
        val chang = changeQuickRedirect
        return if (PatchProxy.isSupport(args, this, chang, 14722067)) {
            // The patched result is cast to Boolean, so a patch that returns anything else makes
            // this throw ClassCastException.
            PatchProxy.accessDispatch(args, this, chang, 14722067) as Boolean
        } else KNBWebManager.getCatAppId() != 0
    }

    override fun execute(app: Application) {
        val args = arrayOf<Any>(app)
        val chang = changeQuickRedirect
        if (PatchProxy.isSupport(args, this, chang, 9927958)) {
            PatchProxy.accessDispatch(args, this, chang, 9927958)
        } else {
            // Runs only when no patch handles execute, and the subclass supplies the actual
            // runtime setup.
            initRuntime(app)
        }
    }

    abstract fun initRuntime(application: Application)
}
