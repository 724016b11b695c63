/*
 * Implements the printer callback by writing each print stage to the debug log and doing nothing
 * else with the task. None of the five methods reads taskId, and the PrintResult passed to the
 * finished, failed and success calls is ignored. Only onPrintLog logs text supplied by the caller;
 * the others log a fixed message naming their method. Each method first lets a registered patch
 * take the call and skips its own body when one does.
 */
package com.dianping.horai.fragment

import android.util.Log
import com.dianping.znct.holy.printer.core.listener.DPPosPrintCallback
import com.dianping.znct.holy.printer.core.model.PrintResult
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PrintLogCallback : DPPosPrintCallback {

    /**
     * All messages share this tag, so every print stage can be filtered together in the log.
     */
    private val TAG = "check"

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    override fun onPrePrint(taskId: Long) {
        if (PatchProxy.isSupport(arrayOf<Any?>(taskId), this, patchRedirect, false, "abb17b60cf28350655f812b2a48bb19f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(taskId), this, patchRedirect, false, "abb17b60cf28350655f812b2a48bb19f")
            return
        }
        Log.d(TAG, "onPrePrint")

    }

    override fun onPrintLog(taskId: Long, content: String?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(taskId, content), this, patchRedirect, false, "eb569d313ffd5c3c114f3c4367fe61bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(taskId, content), this, patchRedirect, false, "eb569d313ffd5c3c114f3c4367fe61bb")
            return
        }
        // The content is passed to the log exactly as the printer library supplies it.
        Log.d(TAG, content)

    }

    override fun onPrintFinished(taskId: Long, result: PrintResult?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(taskId, result), this, patchRedirect, false, "27e047f3b61dee41bd37a75246d84406", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(taskId, result), this, patchRedirect, false, "27e047f3b61dee41bd37a75246d84406")
            return
        }
        Log.d(TAG, "onPrintFinished")

    }

    /**
     * A failure is logged at debug level, just like a success, so only the message text tells the
     * two apart.
     */
    override fun onPrintFailed(taskId: Long, result: PrintResult?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(taskId, result), this, patchRedirect, false, "a1643a06d70ab98d506a5bed7d15b851", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(taskId, result), this, patchRedirect, false, "a1643a06d70ab98d506a5bed7d15b851")
            return
        }
        Log.d(TAG, "onPrintFailed")

    }

    override fun onPrintSuccess(taskId: Long, result: PrintResult?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(taskId, result), this, patchRedirect, false, "4a6e0ef83c6eb34326cf719924926fdd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(taskId, result), this, patchRedirect, false, "4a6e0ef83c6eb34326cf719924926fdd")
            return
        }
        Log.d(TAG, "onPrintSuccess")

    }

}
