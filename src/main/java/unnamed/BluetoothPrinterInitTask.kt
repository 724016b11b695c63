/*
 * A startup task that passes the name "BTPrinterInitTask" to BaseLoader and, when executed,
 * initializes the printer status manager singleton with the application context.
 */
package unnamed

import android.app.Application
import com.meituan.android.paladin.Paladin
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.merchant.platform.base.bluetooth.print.PrinterStatusManager

class BluetoothPrinterInitTask: BaseLoader("BTPrinterInitTask") {

    init {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1746287)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1746287)
        }
    }

    /**
     * Reports ready unconditionally, so no condition holds this task back.
     */
    override fun isReady(): Boolean {
        return true
    }

    override fun execute(application: Application?) {
        val args = arrayOf<Any?>(application)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4151315)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4151315)
            return
        }
        // A null application passes a null context to initialize instead of failing here.
        PrinterStatusManager.getLazyInstance().initialize(application?.applicationContext)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            Paladin.record(6639031638389991054L)
        }
    }
}
