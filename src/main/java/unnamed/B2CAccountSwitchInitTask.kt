/*
 * Startup task registered with BaseLoader under the name it passes up; isAsync reports true, and
 * execute only calls AccountSwitchManager.getInstance with the application and discards the
 * result. Each method first asks PatchProxy about its numeric id and, when a redirect exists,
 * hands the call to accessDispatch instead of running its own body.
 */
package unnamed

import android.app.Application
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class B2CAccountSwitchInitTask : BaseLoader("B2CAccountSwitchInitAsyncTask")
{

    companion object
    {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init
        {
            com.meituan.android.paladin.a.c(-4886718268673380738)
        }
    }

    init
    {
        // The constructor has no body of its own, so this check only does something when a
        // redirect is present.
        if (PatchProxy.isSupport(arrayOf(), this, B2CAccountSwitchInitTask.changeQuickRedirect, 3236720)) {
            PatchProxy.accessDispatch(arrayOf(), this, B2CAccountSwitchInitTask.changeQuickRedirect, 3236720)
        }
    }

    override fun isAsync(): Boolean
    {
        return true
    }

    override fun execute(application: Application?)
    {
        if (!PatchProxy.isSupport(arrayOf(application), this, B2CAccountSwitchInitTask.changeQuickRedirect, 316268)) {
            AccountSwitchManager.getInstance(application)
        } else {
            PatchProxy.accessDispatch(arrayOf(application), this, B2CAccountSwitchInitTask.changeQuickRedirect, 316268)
        }
    }
}
