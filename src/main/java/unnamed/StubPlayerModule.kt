/*
 * A player module that implements JsonEventHandler but plays nothing. handleData and the four
 * listener and message callbacks only log a fixed word under the tag DttStubPlayerModule.
 * setConfig ignores its callback, getType returns 0 and priority returns Int.MAX_VALUE. Apart from
 * getType, every method and the constructor first check PatchProxy for a replacement under their
 * own id and, when one exists, run it instead of the body.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class StubPlayerModule : JsonEventHandler {
    companion object {
        // Hot-patch redirect consulted at the start of each patchable method
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Runs once, when the class is first loaded and before any instance is created.
         */
        init {
            com.meituan.android.paladin.a.c(631208724747229542L)
        }
    }

    /**
     * Used as the log tag; it stays null if a patch replaces the constructor, because the
     * assignment sits in the else branch.
     */
    private var moduleName: String? = null

    init {
        val arrayOf = emptyArray<Any>()
        // Copying the static field into a local means isSupport and accessDispatch see the same
        // redirect, even if the field is reassigned between the two calls.
        val changeQuickRedirect = changeQuickRedirect
        if (PatchProxy.isSupport(arrayOf, this, changeQuickRedirect, 9447509)) {
            PatchProxy.accessDispatch(arrayOf, this, changeQuickRedirect, 9447509)
        } else {
            this.moduleName = "DttStubPlayerModule"
        }
    }

    override fun handleData(initJson: JSONObject) {
        val arrayOf = arrayOf(initJson)
        val changeQuickRedirect = changeQuickRedirect
        if (PatchProxy.isSupport(arrayOf, this, changeQuickRedirect, 9715184)) {
            PatchProxy.accessDispatch(arrayOf, this, changeQuickRedirect, 9715184)
        } else {
            ShieldLogger.instance.log(this.moduleName, "init")
        }
    }

    /**
     * Returns 0 directly, without the patch check that the other methods make.
     */
    override fun getType(): Int {
        return 0
    }

    /**
     * Only logs the word pause; the callback is neither stored nor called, so nothing is ever
     * delivered to it.
     */
    override fun addListener(requestContext: ResultCallback14?) {
        val arrayOf = arrayOf(requestContext)
        val changeQuickRedirect = changeQuickRedirect
        if (PatchProxy.isSupport(arrayOf, this, changeQuickRedirect, 1628321)) {
            PatchProxy.accessDispatch(arrayOf, this, changeQuickRedirect, 1628321)
        } else {
            ShieldLogger.instance.log(this.moduleName, "pause")
        }
    }

    /**
     * Only logs destroy; since addListener stores nothing, there is nothing to remove.
     */
    override fun removeListener(requestContext: ResultCallback14?) {
        val arrayOf = arrayOf(requestContext)
        val changeQuickRedirect = changeQuickRedirect
        if (PatchProxy.isSupport(arrayOf, this, changeQuickRedirect, 6699714)) {
            PatchProxy.accessDispatch(arrayOf, this, changeQuickRedirect, 6699714)
        } else {
            ShieldLogger.instance.log(this.moduleName, "destroy")
        }
    }

    /**
     * Does nothing unless patched; the callback is dropped.
     */
    override fun setConfig(callback: PlayerCallback) {
        val arrayOf = arrayOf(callback)
        val changeQuickRedirect = changeQuickRedirect
        if (PatchProxy.isSupport(arrayOf, this, changeQuickRedirect, 2946133)) {
            PatchProxy.accessDispatch(arrayOf, this, changeQuickRedirect, 2946133)
        }
    }

    /**
     * Both arguments are ignored; only resume is logged, and requestContext never receives a
     * result.
     */
    override fun onSend(argsJson: JSONObject, requestContext: ResultCallback14?) {
        val arrayOf = arrayOf(argsJson, requestContext)
        val changeQuickRedirect = changeQuickRedirect
        if (PatchProxy.isSupport(arrayOf, this, changeQuickRedirect, 5300039)) {
            PatchProxy.accessDispatch(arrayOf, this, changeQuickRedirect, 5300039)
        } else {
            ShieldLogger.instance.log(this.moduleName, "resume")
        }
    }

    /**
     * Logs play and nothing else; no playback starts and requestContext is not answered.
     */
    override fun onReceive(argsJson: JSONObject, requestContext: ResultCallback14?) {
        val arrayOf = arrayOf(argsJson, requestContext)
        val changeQuickRedirect = changeQuickRedirect
        if (PatchProxy.isSupport(arrayOf, this, changeQuickRedirect, 14489071)) {
            PatchProxy.accessDispatch(arrayOf, this, changeQuickRedirect, 14489071)
        } else {
            ShieldLogger.instance.log(this.moduleName, "play")
        }
    }

    /**
     * Returns Int.MAX_VALUE unless patched; a patch that returns null throws at the !! unboxing.
     */
    override fun priority(): Int {
        val arrayOf = emptyArray<Any>()
        val changeQuickRedirect = changeQuickRedirect
        return if (PatchProxy.isSupport(arrayOf, this, changeQuickRedirect, 11450748)) {
            (PatchProxy.accessDispatch(
                arrayOf,
                this,
                changeQuickRedirect,
                11450748
            ) as Int?)!!.toInt()
        } else {
            2147483647
        }
    }
}
