/*
 * Shows one existing queue entry in a dialog and lets staff edit its remark and party size, toggle
 * its keep state, delete it, or reprint its ticket. onCreate parses the fragment arguments,
 * including a JSON QueueInfo, into fields. onCreateDialog then inflates the layout, binds every
 * view and fills it from those fields. onClick writes edits back into the same queueInfo instance
 * and reports them through the Callback2 listener. A reprint hands the printer service a PrintJob
 * with this dialog as its PrinterCallback, so onPrintSuccess and onPrintError come back here; most
 * methods first let PatchProxy redirect the call and run their own body only when it does not.
 */
package com.dianping.horai.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.dianping.horai.common.R
import com.dianping.horai.constants.HeartBeatEvent
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.QueueManager
import com.dianping.horai.model.PrintInfo
import com.dianping.horai.model.QueueInfo
import com.dianping.horai.printer.HoraiPrinterException
import com.dianping.horai.printer.PrintJob
import com.dianping.horai.printer.PrinterCallback
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.KeyboardUtils
import com.dianping.horai.utils.RequestUtils
import com.dianping.horai.view.AddMinusView
import com.dianping.horai.view.ConfirmDialog
import com.dianping.horai.view.TakeNumView
import com.dianping.znct.holy.printer.core.PrinterManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Implements PrinterCallback so that print results for a reprint started in printReceipt are
 * delivered back to this same instance.
 */
open class QueueInfoFragmentDialog : HoraiBaseDialogFragment(), View.OnClickListener, PrinterCallback {

    /**
     * All lateinit view fields are bound only in onCreateDialog, so touching any of them before
     * the dialog is built throws UninitializedPropertyAccessException.
     */
    private lateinit var rootView: View
    private lateinit var closeView: ImageView
    private lateinit var flagNumTv: TextView
    private lateinit var mobileNumTv: TextView
    private lateinit var peopleNumTv: TextView
    private lateinit var editNumTv: TextView
    private lateinit var orderRemarkEt: EditText
    private lateinit var confirmBtn: TextView
    private lateinit var textScannedQrcode: TextView

    private var tableType: Int = 0

    /**
     * Stepper bounds read from the arguments; a missing key reads as 0, and either being 0 keeps
     * the people stepper hidden.
     */
    private var minPeople = 0
    private var maxPeople = 0

    /**
     * Each entry becomes one line of the promotion text; an empty list hides the promotion section
     * entirely.
     */
    private var promotions: ArrayList<String> = arrayListOf()

    private lateinit var addMinusViewParent: View
    private lateinit var promotionLayout: View
    private lateinit var promotionTv: TextView

    private lateinit var deleteBtn: View
    private lateinit var keepBtn: TextView
    private lateinit var textKeep: TextView

    /**
     * onSave always receives the same queueInfo instance this dialog mutates, after confirm,
     * print, keep toggle and a successful print; onDelete gets it with ignoreQueue already set to
     * 1.
     */
    interface Callback2 {
        fun onDismissed()

        fun onSave(queueInfo: QueueInfo)

        fun onDelete(queueInfo: QueueInfo)
    }

    /**
     * Assigned only when the queue_info argument parses; otherwise onCreate dismisses and leaves
     * it uninitialized, which onCreateDialog checks before reading it.
     */
    lateinit var queueInfo: QueueInfo

    /**
     * The setter is protected, so only this class or a subclass can replace the button reference.
     */
    lateinit var printBtn: TextView
        protected set
    private lateinit var addMinusView: AddMinusView
    /**
     * Stays empty when onCreate bails out early, and an empty label leaves flagNumTv with its
     * layout text.
     */
    private var queueLabel = ""
    private var phoneNo: String? = null
    var listener: Callback2? = null

    /**
     * Not shown in this dialog; it is only passed into PrintInfo when a ticket is reprinted.
     */
    private var queueWaitNum = 0


    /**
     * Cleared by clearCache when the view is destroyed; while null, that clear is a no-op.
     */
    private var cache: HashMap<*, *>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // When PatchProxy reports a redirect for this method, the call is dispatched through it
        // and the body in the else branch does not run; the same pattern guards the other methods
        // below.
        if (PatchProxy.isSupport(arrayOf<Any?>(savedInstanceState), this, QueueInfoFragmentDialog.redirectParams, false, "78667958126d3eb38f07d43df57ea804", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(savedInstanceState), this, QueueInfoFragmentDialog.redirectParams, false, "78667958126d3eb38f07d43df57ea804")
        } else {
            super.onCreate(savedInstanceState)
            // A missing or empty argument closes the dialog before any field is set, so queueInfo
            // stays uninitialized.
            if (TextUtils.isEmpty(arguments?.getString("queue_info"))) {
                dismiss()
                return
            }
            // Gson can still return null here, for example for a JSON null literal, hence the
            // second check.
            val info = DeviceUtils.gson().fromJson(arguments?.getString("queue_info"), QueueInfo::class.java)
            if (info == null) {
                dismiss()
                return
            }
            queueInfo = info
            tableType = queueInfo.tableType
            // The label is the flag text followed by whatever RequestUtils.formatNum returns for
            // num, and it is built once here rather than on each display.
            queueLabel = queueInfo.flag + RequestUtils.formatNum(queueInfo.num).toString()
            phoneNo = queueInfo.phoneNo
            // Bundle getters give null or 0 for absent keys, and the elvis defaults also cover a
            // null arguments bundle.
            promotions = arguments?.getStringArrayList("promotion") ?: arrayListOf()
            queueWaitNum = arguments?.getInt("queue_waitnumm") ?: 0
            maxPeople = arguments?.getInt("table_max_people") ?: 0
            minPeople = arguments?.getInt("table_min_people") ?: 0
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (PatchProxy.isSupport(arrayOf(inflater, container, savedInstanceState), this, QueueInfoFragmentDialog.redirectParams, false, "f8cb6222b99b9b6ee5a4e1ac239687db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(inflater, container, savedInstanceState), this, QueueInfoFragmentDialog.redirectParams, false, "f8cb6222b99b9b6ee5a4e1ac239687db") as View?
        } else {
            // Removes the dialog title bar; DialogFragment creates the dialog in onCreateDialog
            // before onCreateView, so getDialog() is set at this point.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE)
            return super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return if (PatchProxy.isSupport(arrayOf(savedInstanceState), this, QueueInfoFragmentDialog.redirectParams, false, "f5e5476e3578fe39e3510a4df5eb30ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(savedInstanceState), this, QueueInfoFragmentDialog.redirectParams, false, "f5e5476e3578fe39e3510a4df5eb30ee") as Dialog
        } else {
            // activity!! throws if the fragment is not attached; the layout is inflated with no
            // parent because the AlertDialog supplies the window.
            val builder = AlertDialog.Builder(activity!!)
            val view = activity!!.layoutInflater.inflate(R.layout.dialog_fragment_queueinfo, null)
            builder.setView(view)
            rootView = view.findViewById(R.id.rootView)
            closeView = view.findViewById(R.id.closeView)
            flagNumTv = view.findViewById(R.id.flagNumTv)
            mobileNumTv = view.findViewById(R.id.mobileNumTv)
            peopleNumTv = view.findViewById(R.id.peopleNumTv)
            editNumTv = view.findViewById(R.id.editNumTv)
            orderRemarkEt = view.findViewById(R.id.orderRemarkEt)

            printBtn = view.findViewById(R.id.printBtn)
            confirmBtn = view.findViewById(R.id.confirmBtn)
            addMinusView = view.findViewById(R.id.addMinusView)
            addMinusViewParent = view.findViewById(R.id.addMinusViewParent)
            promotionLayout = view.findViewById(R.id.promotionLayout)
            promotionTv = view.findViewById(R.id.promotionTv)
            deleteBtn = view.findViewById(R.id.deleteBtn)
            keepBtn = view.findViewById(R.id.keepBtn)
            textKeep = view.findViewById(R.id.textKeep)
            textScannedQrcode = view.findViewById(R.id.textScannedQrcode)
            // An empty phone number shows a dash placeholder instead of a blank field.
            if (queueLabel.isNotEmpty()) flagNumTv.setText(queueLabel)
            if (!TextUtils.isEmpty(phoneNo)) mobileNumTv.setText(phoneNo)
            else mobileNumTv.text = "— —"
            // The cursor stays hidden until the field is tapped; together with clearFocus and the
            // posted keyboard hide below, the dialog opens without the keyboard up.
            orderRemarkEt.isCursorVisible = false
            orderRemarkEt.setOnClickListener {
                if (PatchProxy.isSupport(arrayOf(it), this, QueueInfoFragmentDialog.redirectParams, false, "06a569e514481cce1a51b599b2395092", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(arrayOf(it), this, QueueInfoFragmentDialog.redirectParams, false, "06a569e514481cce1a51b599b2395092")
                } else {
                    orderRemarkEt.isCursorVisible = true
                }
            }
            orderRemarkEt.addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (PatchProxy.isSupport(arrayOf(s, start, before, count), this, QueueInfoFragmentDialog.redirectParams, false, "65195a3e74dbfb62e678b8e1fa6dced2", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(arrayOf(s, start, before, count), this, QueueInfoFragmentDialog.redirectParams, false, "65195a3e74dbfb62e678b8e1fa6dced2")
                    } else {
                        try {
                            val temp = s
                            // The counter shows the current length against the limit, e.g. seven
                            // characters give "7/20".
                            editNumTv.text = "${temp!!.length}/20"
                            // Typing a 21st character makes the length 21; the setText below
                            // re-enters this listener with length 20, which only refreshes the
                            // counter to "20/20".
                            if (temp.isNotEmpty() && temp.length > 20) {
                                // Remarks are limited to 20 characters: cut the rest and put the cursor at the end
                                orderRemarkEt.setText(temp.subSequence(0, 20).toString())
                                orderRemarkEt.setSelection(20)
                            }
                        } catch (e: Exception) {
                            // A null s makes temp!! throw; that or any other exception is only
                            // printed and the text is left unchanged.
                            e.printStackTrace()
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
            // The entry's views and all button listeners are wired only when onCreate produced a
            // queueInfo; otherwise the dialog is dismissed, so onClick never runs against an
            // uninitialized entry.
            if (this::queueInfo.isInitialized) {
                if (!TextUtils.isEmpty(queueInfo.orderRemark)) {
                    // Setting the saved remark fires onTextChanged, so the counter is filled in
                    // and a saved remark longer than 20 characters is cut on load.
                    orderRemarkEt.setText(queueInfo.orderRemark)
                    orderRemarkEt.setSelection(orderRemarkEt.text.length)
                }
                orderRemarkEt.clearFocus()
                // The hide is posted so it runs after the current layout pass; activity is
                // rechecked because the fragment may have detached by then.
                orderRemarkEt.post(object : Runnable {
                    override fun run() {
                        if (PatchProxy.isSupport(emptyArray<Any>(), this, QueueInfoFragmentDialog.redirectParams, false, "dd25c04b09aceb6d35f375eb3affcbd5", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(emptyArray<Any>(), this, QueueInfoFragmentDialog.redirectParams, false, "dd25c04b09aceb6d35f375eb3affcbd5")
                        } else if (activity != null)
                            KeyboardUtils.hideKeyboard(activity, orderRemarkEt)
                    }
                })

                // A count of zero or less hides the label; a count of 4 shows "4人".
                if (queueInfo.peopleCount <= 0) {
                    peopleNumTv.visibility = View.GONE
                } else {
                    peopleNumTv.text = String.format("%d人", queueInfo.peopleCount)
                }
                // Both keep indicators are driven by the same keepQueue flag, and the keep click
                // handler refreshes them together.
                updateKeepButton(queueInfo.keepQueue)
                updateTextKeep(queueInfo.keepQueue)
                textScannedQrcode.visibility = if (queueInfo.scannedQrcode > 0) View.VISIBLE else View.GONE

                printBtn.setOnClickListener(this)
                confirmBtn.setOnClickListener(this)
                closeView.setOnClickListener(this)
                deleteBtn.setOnClickListener(this)
                keepBtn.setOnClickListener(this)
            } else dismiss()

            // The stepper appears only with positive bounds and a positive current count, e.g. max
            // 10, min 1 and 4 people start it at 4.
            if (maxPeople > 0 && minPeople > 0 && this::queueInfo.isInitialized && queueInfo.peopleCount > 0) {
                addMinusView.setupInfo(maxPeople, minPeople, queueInfo.peopleCount)
                addMinusViewParent.visibility = View.VISIBLE
            } else addMinusViewParent.visibility = View.GONE

            // Promotions are joined with CRLF between items, so ["A", "B"] becomes "A\r\nB" with
            // no trailing break.
            if (promotions.size == 0) {
                promotionLayout.visibility = View.GONE
            } else {
                promotionLayout.visibility = View.VISIBLE
                var promotionStr = ""
                var first = true
                for (promotion in promotions) {
                    if (!first) promotionStr += "\r\n"
                    promotionStr += promotion
                    first = false
                }
                promotionTv.text = promotionStr
            }
            // All views are already bound and filled before the AlertDialog is created from the
            // builder.
            builder.create()
        }
    }

    /**
     * Only the exact value 1 shows the keep marker; any other value hides it.
     */
    fun updateTextKeep(keepQueue: Int) {
        if (PatchProxy.isSupport(arrayOf(keepQueue), this, QueueInfoFragmentDialog.redirectParams, false, "4e18e27852ddb1c7e642dd3aacc59ca1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(keepQueue), this, QueueInfoFragmentDialog.redirectParams, false, "4e18e27852ddb1c7e642dd3aacc59ca1")
        } else {
            textKeep.visibility = if (keepQueue == 1) View.VISIBLE else View.GONE
        }
    }

    override fun onClick(v: View) {
        if (PatchProxy.isSupport(arrayOf(v), this, QueueInfoFragmentDialog.redirectParams, false, "b6f4c3cfe66cd56138807e1deb314c68", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(v), this, QueueInfoFragmentDialog.redirectParams, false, "b6f4c3cfe66cd56138807e1deb314c68")
        } else when (v.id) {
            // With an empty orderViewId the print button does nothing; otherwise edits are written
            // and saved through onSave before printReceipt runs.
            R.id.printBtn -> if (TextUtils.isEmpty(queueInfo.orderViewId)) {
            } else {
                queueInfo.orderRemark = orderRemarkEt.text.toString().trim()
                // The party size is taken from the stepper only when it is visible, and a negative
                // stepper value is stored as 0.
                if (addMinusViewParent.visibility == View.VISIBLE) queueInfo.peopleCount = if (addMinusView.current >= 0) addMinusView.current else 0
                listener?.onSave(queueInfo)
                printReceipt()
            }
            // Applies the same remark and party-size write as print, saves, then closes without
            // printing.
            R.id.confirmBtn -> {
                queueInfo.orderRemark = orderRemarkEt.text.toString().trim()
                if (addMinusViewParent.visibility == View.VISIBLE) queueInfo.peopleCount = if (addMinusView.current >= 0) addMinusView.current else 0
                listener?.onSave(queueInfo)
                dismiss()
            }
            R.id.closeView -> dismiss()
            // The question embeds the raw flag and num, e.g. flag "A" and num 12 give "A12";
            // context!! throws if the fragment is detached.
            R.id.deleteBtn -> ConfirmDialog("提示", "是否删除${queueInfo.flag}${queueInfo.num}排队号码？", context!!).also { dialog ->
                dialog.setPositiveButton("是") {
                    if (PatchProxy.isSupport(arrayOf(it), this, QueueInfoFragmentDialog.redirectParams, false, "235b4cbd0dadf588ea5f619adb104f60", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(arrayOf(it), this, QueueInfoFragmentDialog.redirectParams, false, "235b4cbd0dadf588ea5f619adb104f60")
                    } else {
                        // ignoreQueue is set before onDelete so the listener receives the entry
                        // already marked; a HeartBeatEvent(true) is then posted on the default
                        // EventBus and both the confirmation and this dialog close.
                        queueInfo.ignoreQueue = 1
                        listener?.onDelete(queueInfo)
                        org.greenrobot.eventbus.EventBus.getDefault().post(HeartBeatEvent(true))
                        dialog.dismiss()
                        dismiss()
                    }
                }
                dialog.setNegativeButton("否") {
                    if (PatchProxy.isSupport(arrayOf(it), this, QueueInfoFragmentDialog.redirectParams, false, "51a6c801a290fe493f402f098e88ba74", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(arrayOf(it), this, QueueInfoFragmentDialog.redirectParams, false, "51a6c801a290fe493f402f098e88ba74")
                    } else {
                        dialog.dismiss()
                    }
                }
            }.show()
            R.id.keepBtn -> {
                // Flips the flag arithmetically, so 0 becomes 1 and 1 becomes 0; it is saved at
                // once and both keep views are refreshed to match.
                queueInfo.keepQueue = 1 - queueInfo.keepQueue
                listener?.onSave(queueInfo)
                updateKeepButton(queueInfo.keepQueue)
                updateTextKeep(queueInfo.keepQueue)
            }
            else -> {
            }
        }
    }

    /**
     * The listener is told only after the base class has handled the dismissal, and on every
     * dismissal, including the early ones from onCreate.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        if (PatchProxy.isSupport(arrayOf(dialog), this, QueueInfoFragmentDialog.redirectParams, false, "d358e4ded473439dca3420315a3ee78b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(dialog), this, QueueInfoFragmentDialog.redirectParams, false, "d358e4ded473439dca3420315a3ee78b")
        } else {
            super.onDismiss(dialog)
            listener?.onDismissed()
        }
    }

    /**
     * A value of 1 labels the button to cancel keeping; any other value labels it to keep the
     * number.
     */
    fun updateKeepButton(keepQueue: Int) {
        if (PatchProxy.isSupport(arrayOf(keepQueue), this, QueueInfoFragmentDialog.redirectParams, false, "60158e57db3baa9172fb2068b7ca4d11", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(keepQueue), this, QueueInfoFragmentDialog.redirectParams, false, "60158e57db3baa9172fb2068b7ca4d11")
        } else {
            keepBtn.text = if (keepQueue == 1) "取消保留" else "保留排号"
        }
    }

    private fun printReceipt() {
        if (PatchProxy.isSupport(emptyArray<Any>(), this, QueueInfoFragmentDialog.redirectParams, false, "e0a38c21fd15d1df148eec4e98ea0356", 4611686018427387904L)) {
            PatchProxy.accessDispatch(emptyArray<Any>(), this, QueueInfoFragmentDialog.redirectParams, false, "e0a38c21fd15d1df148eec4e98ea0356")
        } else {
            // Printing is attempted only while the printer service reports a connection; the job
            // carries this dialog so results arrive in the PrinterCallback methods.
            val printerService = HoraiInitApp.getInstance().getPrinterService()
            if (printerService.isConnected()) {
                val job = PrintJob(this@QueueInfoFragmentDialog)
                val receiptBytes = QueueManager.formatReceipt(queueInfo)
                // The receipt bytes are formatted before the increment, and the increment happens
                // before the print outcome is known.
                queueInfo.rePrintCount++
                val printInfo = PrintInfo(queueInfo, queueWaitNum, receiptBytes).also { it.rePrint = true }
                // The PrintInfo carries the entry, the waiting count from the arguments and the
                // receipt bytes, and is flagged as a reprint.
                HoraiInitApp.getInstance().getPrinterService().print(activity, printInfo, job)
            } else {
                // Without a connected printer only a toast is shown, no job is created and the
                // dialog stays open.
                Toast.makeText(DeviceUtils.currentActivity(), "请连接打印机", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onPrintStart(printId: Long) {}

    /**
     * The success log is wrapped in a try with an empty catch, so a logging failure still lets the
     * toast, onSave and dismiss run.
     */
    override fun onPrintSuccess(printId: Long) {
        if (PatchProxy.isSupport(arrayOf(printId), this, QueueInfoFragmentDialog.redirectParams, false, "9546e3f23183b4e5ab2264608816be05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(printId), this, QueueInfoFragmentDialog.redirectParams, false, "9546e3f23183b4e5ab2264608816be05")
        } else {
            try {
                val logData = TakeNumView.LogData(queueInfo.orderViewId, 0L, DeviceUtils.channelName(DeviceUtils.currentActivity()), PrinterManager.getConnectedPrinterType())
                DeviceUtils.logEvent(QueueInfoFragmentDialog::class.java, "print_succ", logData.toString())
            } catch (e: Exception) {
            }

            Toast.makeText(DeviceUtils.currentActivity(), "打印成功", Toast.LENGTH_SHORT).show()
            // Saves again after printing, so the listener receives the incremented rePrintCount.
            listener?.onSave(queueInfo)
            dismiss()
        }
    }

    /**
     * Dismisses only while the activity exists, the fragment is added and the activity is not
     * finishing; otherwise the call is ignored, which covers print callbacks arriving after the
     * dialog is gone.
     */
    override fun dismiss() {
        if (PatchProxy.isSupport(emptyArray<Any>(), this, QueueInfoFragmentDialog.redirectParams, false, "c18ee29a2bce880c07188569f46696d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(emptyArray<Any>(), this, QueueInfoFragmentDialog.redirectParams, false, "c18ee29a2bce880c07188569f46696d1")
        } else {
            val activity = activity
            if (activity != null && isAdded && !activity.isFinishing) {
                super.dismiss()
            }
        }
    }

    /**
     * A failed print only shows a toast; the dialog stays open so the user can press print again.
     */
    override fun onPrintError(printId: Long, error: HoraiPrinterException) {
        if (PatchProxy.isSupport(arrayOf(printId, error), this, QueueInfoFragmentDialog.redirectParams, false, "3b2dc3e6f274c938ad5a919598c999ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(printId, error), this, QueueInfoFragmentDialog.redirectParams, false, "3b2dc3e6f274c938ad5a919598c999ef")
        } else {
            Toast.makeText(DeviceUtils.currentActivity(), "打印失败", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onPrintEnd(printId: Long) {}

    /**
     * Apart from the redirect check, this callback does nothing with the log.
     */
    override fun onPrintLog(printId: Long, log: String) {
        if (PatchProxy.isSupport(arrayOf(printId, log), this, QueueInfoFragmentDialog.redirectParams, false, "ec74cf2e6b34a57d4fb622133ce15d27", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(printId, log), this, QueueInfoFragmentDialog.redirectParams, false, "ec74cf2e6b34a57d4fb622133ce15d27")
        }
    }

    /**
     * Open so a subclass can clear more state; it runs from onDestroyView after the base class
     * tears down the view.
     */
    open fun clearCache() {
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * Every PatchProxy check in this class passes this same shared static field.
     */
    companion object {
        // Hot-patch redirect consulted by PatchProxy
        @JvmField
        var redirectParams: ChangeQuickRedirect? = null
    }
}
