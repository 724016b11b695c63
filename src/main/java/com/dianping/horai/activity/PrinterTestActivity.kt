/*
 * Test screen with a single printText button. On each click it builds a fresh QueueInfo from fixed
 * sample values and the current time, and sets the shop name on ConfigManager.shopInfo. It extends
 * AppCompatActivity directly, so it has no layoutId, pageName or title of its own. It sets its
 * layout itself and finds the button after that. The init block and onCreate carry the same
 * PatchProxy guard as the other activities.
 */
package com.dianping.horai.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Button
import com.dianping.horai.R
import com.dianping.horai.manager.config.ConfigManager
import com.dianping.horai.model.QueueInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PrinterTestActivity : AppCompatActivity() {

    init {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "70869ec1e0d989eab8c82f3e3467e572", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "70869ec1e0d989eab8c82f3e3467e572", arrayOf<Class<*>>(), Void.TYPE)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "b628185de6ec3341322ce60f20421b19", 4611686018427387904L, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "b628185de6ec3341322ce60f20421b19", arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)
        } else {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_printer_test_layout)
            // This lookup must follow setContentView, because printText only exists once the
            // layout is inflated. Without the layout, findViewById returns null and the call
            // fails.
            findViewById<Button>(R.id.printText).setOnClickListener{
                val queueInfo = QueueInfo()
                // Writes the name on the object returned by ConfigManager.shopInfo, not on
                // queueInfo.
                ConfigManager.shopInfo.name = "测试"
                // addTime is epoch milliseconds at the moment of the click, so it is the only
                // field that differs between clicks.
                queueInfo.addTime = System.currentTimeMillis()
                // These fixed values give flag "G", number 32, an order id of eleven ones and
                // table type "大桌" on every click.
                queueInfo.flag = "G"
                queueInfo.num = 32
                queueInfo.orderViewId = "11111111111"
                queueInfo.tableTypeName = "大桌"
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
