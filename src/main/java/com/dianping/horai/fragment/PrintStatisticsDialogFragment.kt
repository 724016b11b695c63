/*
 * Shows a dialog where staff pick a date or date range and a meal period (whole day, lunch or
 * dinner), then fetch statistics for that choice and send them to the connected printer. The views
 * are bound in onCreateDialog, wired to the single onClick handler in onActivityCreated, and
 * redrawn from the shared mealType and selectedDate fields. A network-change event bus
 * subscription hides or shows a no-network banner; while it is shown, the date is reset to today
 * and cannot be changed. Printing shows a progress dialog that the printer callbacks or the
 * data-error path dismiss. Nearly every method first asks PatchProxy.isSupport and, if it reports
 * a redirect, hands the call to PatchProxy.accessDispatch instead of running its own body.
 */
package com.dianping.horai.fragment

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AlertDialog
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate
import com.dianping.horai.common.R
import com.dianping.horai.dataservice.HoraiMapiException
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.mapimodel.OQWStatisticalDataResponse
import com.dianping.horai.mapimodel.StatisticalDataParam
import com.dianping.horai.printer.HoraiPrinterException
import com.dianping.horai.printer.PrintJob
import com.dianping.horai.printer.PrinterCallback
import com.dianping.horai.utils.DateUtils
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.NetworkUtils
import com.dianping.horai.view.ConfirmDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.merchant.aspectj.ClickAspect

import java.util.Calendar

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.functions.Action1

/**
 * Acts as its own click listener for every control and as the PrinterCallback for the print jobs
 * it starts, so both UI events and printer results land on this one instance.
 */
class PrintStatisticsDialogFragment : HoraiBaseDialogFragment(), View.OnClickListener, PrinterCallback {
    /**
     * All lateinit views are bound in onCreateDialog; touching any of them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var printBtn: Button
    private lateinit var dateTextView: TextView
    private lateinit var closeView: ImageView
    private lateinit var wholeDay: LinearLayout
    private lateinit var nooningItem: LinearLayout
    private lateinit var dinnerItem: LinearLayout
    private lateinit var wholeDayText: TextView
    private lateinit var nooningItemText: TextView
    private lateinit var nooningItemTimeText: TextView
    private lateinit var dinnerItemText: TextView
    private lateinit var dinnerItemTimeText: TextView
    /**
     * Its visibility doubles as the offline flag: onClick, startPrint and refreshNetworkStatus all
     * read VISIBLE as meaning no network.
     */
    private lateinit var textNoNetwork: View
    /**
     * Set to today in onActivityCreated, replaced by the range picker callback, and reset to today
     * by refreshNetworkStatus when offline; startDate and endDate feed both the label and the
     * request parameters.
     */
    private lateinit var selectedDate: SelectedDate
    // 0 = whole day, 1 = lunch, 2 = dinner
    private var mealType: Int = 0
    /**
     * Holds the last progress dialog shown; dismissProgressDialog does not clear it, so later
     * dismiss calls reach the same instance again.
     */
    private var progressDialog: Dialog? = null

    /**
     * Print start needs no UI change because the progress dialog is already showing from
     * startPrint.
     */
    override fun onPrintStart(jobID: Long) {
    }

    /**
     * A finished job closes the progress dialog that startPrint opened.
     */
    override fun onPrintSuccess(jobID: Long) {
        if (!PatchProxy.isSupport(arrayOf<Any?>(jobID), this, changeQuickRedirect, false, "ae69489e391408da5dfd8c332ef3060b", 4611686018427387904L)) {
            dismissProgressDialog()
            return
        }
        PatchProxy.accessDispatch(arrayOf<Any?>(jobID), this, changeQuickRedirect, false, "ae69489e391408da5dfd8c332ef3060b")
    }

    /**
     * A printer failure closes the progress dialog; the exception itself is not shown to the user.
     */
    override fun onPrintError(jobID: Long, e: HoraiPrinterException) {
        if (!PatchProxy.isSupport(arrayOf<Any?>(jobID, e), this, changeQuickRedirect, false, "5362871d2aa64abb4e4c8511de99fa52", 4611686018427387904L)) {
            dismissProgressDialog()
            return
        }
        PatchProxy.accessDispatch(arrayOf<Any?>(jobID, e), this, changeQuickRedirect, false, "5362871d2aa64abb4e4c8511de99fa52")
    }

    override fun onPrintCancel(jobID: Long) {
    }

    /**
     * Has no body of its own: log lines are dropped unless a redirect is present.
     */
    override fun onPrintLog(jobID: Long, log: String) {
        if (PatchProxy.isSupport(arrayOf<Any?>(jobID, log), this, changeQuickRedirect, false, "4a1256b9a1c8d4e4e3a322617d0ba202", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(jobID, log), this, changeQuickRedirect, false, "4a1256b9a1c8d4e4e3a322617d0ba202")
        }
    }

    /**
     * Sizes the dialog window after super.onStart has shown it, since the window layout set
     * earlier would be overridden.
     */
    override fun onStart() {
        if (!PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "948af9c66e6f1ac23aa5b8fcfd47d755", 4611686018427387904L)) {
            super.onStart()
            val dialog = dialog
            if (dialog != null) {
                // If the activity, window manager or display is missing, outMetrics keeps its
                // default width, which is then used as is.
                val outMetrics = DisplayMetrics()
                val activity = getActivity()
                if (activity != null) {
                    val windowManager = activity.windowManager
                    if (windowManager != null) {
                        val display = windowManager.defaultDisplay
                        display?.getMetrics(outMetrics)
                    }
                }
                // Width is 90% of the screen width, truncated to an int, e.g. 1080 px gives 972
                // px; the height argument is passed as -2.
                dialog.window!!.setLayout((outMetrics.widthPixels.toDouble() * 0.9).toInt(), -2)
                return
            }
            return
        }
        PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "948af9c66e6f1ac23aa5b8fcfd47d755")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (!PatchProxy.isSupport(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, "e3b55ab1281c3f56c30c2d92fcffc00d", 4611686018427387904L)) {
            // The dialog already exists here because DialogFragment builds it in onCreateDialog
            // before it inflates the view.
            dialog.requestWindowFeature(1)
            super.onCreateView(inflater, container, savedInstanceState)
        } else {
            PatchProxy.accessDispatch(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, "e3b55ab1281c3f56c30c2d92fcffc00d") as View?
        }
    }

    /**
     * Builds the AlertDialog around a custom layout and binds every view field; nothing is wired
     * yet, that waits for onActivityCreated.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (PatchProxy.isSupport(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "db2cf8d62e63a227b31c2ed7e5755ff9", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "db2cf8d62e63a227b31c2ed7e5755ff9") as Dialog
        }
        // Both non-null assertions throw if the fragment is not attached to an activity at this
        // point.
        val builder = AlertDialog.Builder(getActivity()!!)
        val contentView = activity!!.layoutInflater.inflate(R.layout.fragment_print_statistics_layout, null)
        builder.setView(contentView)
        this.printBtn = contentView.findViewById<View>(R.id.printBtn) as Button
        this.closeView = contentView.findViewById<View>(R.id.closeView) as ImageView
        this.dateTextView = contentView.findViewById<View>(R.id.dateTextView) as TextView
        this.wholeDay = contentView.findViewById<View>(R.id.wholeDay) as LinearLayout
        this.nooningItem = contentView.findViewById<View>(R.id.nooningItem) as LinearLayout
        this.dinnerItem = contentView.findViewById<View>(R.id.dinnerItem) as LinearLayout
        this.wholeDayText = contentView.findViewById<View>(R.id.wholeDayText) as TextView
        this.nooningItemText = contentView.findViewById<View>(R.id.nooningItemText) as TextView
        this.nooningItemTimeText = contentView.findViewById<View>(R.id.nooningItemTimeText) as TextView
        this.dinnerItemText = contentView.findViewById<View>(R.id.dinnerItemText) as TextView
        this.dinnerItemTimeText = contentView.findViewById<View>(R.id.dinnerItemTimeText) as TextView
        this.textNoNetwork = contentView.findViewById(R.id.text_no_network)
        return builder.create()
    }

    /**
     * Runs after onCreateDialog, so the bound views can be given listeners and initial state here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (!PatchProxy.isSupport(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "90c1c76a44e1e60087fa861564d11982", 4611686018427387904L)) {
            super.onActivityCreated(savedInstanceState)
            this.printBtn.setOnClickListener(this)
            this.wholeDay.setOnClickListener(this)
            this.nooningItem.setOnClickListener(this)
            this.dinnerItem.setOnClickListener(this)
            this.closeView.setOnClickListener(this)
            this.dateTextView.setOnClickListener(this)
            // Highlights the whole-day option first, since mealType starts at 0.
            updateMealButtons()
            // Starts with today as both start and end of the range, which makes updateDateText
            // show a single day with the today marker.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = System.currentTimeMillis()
            this.selectedDate = SelectedDate(calendar)
            updateDateText()
            // Checks connectivity once at start; later changes arrive through onEvent.
            refreshNetworkStatus()
            // Registered only once the views exist, so an event can never hit an unbound banner;
            // onDestroy unregisters.
            EventBus.getDefault().register(this)
            return
        }
        PatchProxy.accessDispatch(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "90c1c76a44e1e60087fa861564d11982")
    }

    /**
     * Resets all three options to the plain background and gray text, then highlights only the one
     * matching mealType.
     */
    private fun updateMealButtons() {
        if (!PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "785c4c3a0c6e2b8b71ec9bb34dfc85fe", 4611686018427387904L)) {
            // With no activity there are no resources, so the method does nothing rather than
            // fail.
            val res = if (getActivity() == null) null else getActivity()!!.resources
            if (res != null) {
                this.nooningItem.background = res.getDrawable(R.drawable.transparent_button_bg)
                this.wholeDay.background = res.getDrawable(R.drawable.transparent_button_bg)
                this.dinnerItem.background = res.getDrawable(R.drawable.transparent_button_bg)
                this.wholeDayText.setTextColor(res.getColor(R.color.middle_gray))
                this.nooningItemText.setTextColor(res.getColor(R.color.middle_gray))
                this.dinnerItemText.setTextColor(res.getColor(R.color.middle_gray))
                this.nooningItemTimeText.setTextColor(res.getColor(R.color.middle_gray))
                this.dinnerItemTimeText.setTextColor(res.getColor(R.color.middle_gray))
                when (this.mealType) {
                    1 -> {
                        this.nooningItem.background = res.getDrawable(R.drawable.btn_theme_border_normal)
                        this.nooningItemText.setTextColor(res.getColor(R.color.theme_color))
                        this.nooningItemTimeText.setTextColor(res.getColor(R.color.theme_color))
                        return
                    }
                    2 -> {
                        this.dinnerItem.background = res.getDrawable(R.drawable.btn_theme_border_normal)
                        this.dinnerItemText.setTextColor(res.getColor(R.color.theme_color))
                        this.dinnerItemTimeText.setTextColor(res.getColor(R.color.theme_color))
                        return
                    }
                    else -> {
                        this.wholeDay.background = res.getDrawable(R.drawable.btn_theme_border_normal)
                        this.wholeDayText.setTextColor(res.getColor(R.color.theme_color))
                        return
                    }
                }
            }
            return
        }
        PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "785c4c3a0c6e2b8b71ec9bb34dfc85fe")
    }

    /**
     * Receives bus events on the main thread, since the handler touches views; only the
     * "network_status_change" tag is acted on and every other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(tag: String) {
        if (!PatchProxy.isSupport(arrayOf<Any?>(tag), this, changeQuickRedirect, false, "107bb3c7289b9772b5ad70f3fdc6c6bd", 4611686018427387904L)) {
            when (tag) {
                "network_status_change" -> refreshNetworkStatus()
                else -> return
            }
        } else {
            PatchProxy.accessDispatch(arrayOf<Any>(tag), this, changeQuickRedirect, false, "107bb3c7289b9772b5ad70f3fdc6c6bd")
        }
    }

    /**
     * Closes any open progress dialog before teardown so it is not left behind the destroyed
     * fragment.
     */
    override fun onDestroy() {
        if (!PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "48feff7e91eb7779e9dcd2a114c75fe5", 4611686018427387904L)) {
            dismissProgressDialog()
            super.onDestroy()
            // Unregistering here pairs with the register call in onActivityCreated.
            EventBus.getDefault().unregister(this)
            return
        }
        PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "48feff7e91eb7779e9dcd2a114c75fe5")
    }

    /**
     * Shows the banner only when NetworkUtils reports no network.
     */
    private fun refreshNetworkStatus() {
        if (!PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "0f5289a6f3b9314fa2191bdfe362d109", 4611686018427387904L)) {
            val isNetworkAvailable = NetworkUtils.isNetworkAvailable()
            this.textNoNetwork.visibility = if (isNetworkAvailable) View.GONE else View.VISIBLE
            // Going offline forces the range back to today, and since date clicks are blocked
            // while the banner is visible the user can only print today's data until the network
            // returns.
            if (!isNetworkAvailable) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = System.currentTimeMillis()
                this.selectedDate = SelectedDate(calendar)
                updateDateText()
                return
            }
            return
        }
        PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "0f5289a6f3b9314fa2191bdfe362d109")
    }

    /**
     * One handler for every control: each click is first reported to the click aspect, then
     * dispatched by view id, and the meal highlight is redrawn afterwards for every id.
     */
    override fun onClick(v: View?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(v), this, changeQuickRedirect, false, "89f7d777bfdc75a046aa956057ca1cda", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(v), this, changeQuickRedirect, false, "89f7d777bfdc75a046aa956057ca1cda")
            return
        }
        // Builds the join point from the static part prepared once in the companion init, so click
        // tracking sees this method execution.
        val joinPoint = Factory.makeJP(clickStaticPart, this, this, v)
        ClickAspect.getInstance().onClick(joinPoint, v)
        // A null view yields a null id that matches no branch, so only the highlight redraw runs.
        val id = v?.id
        when (id) {
            R.id.closeView -> dismiss()
            R.id.dateTextView -> {
                // Offline the date stays fixed at today; returning here also skips the highlight
                // redraw.
                if (this.textNoNetwork.visibility == View.VISIBLE) {
                    return
                }
                // Passes the current start and end calendars to the picker so it opens on the
                // range already chosen.
                val rangePickerFragment = DateRangePickerFragment()
                val bundle = Bundle()
                bundle.putSerializable("startCal", this.selectedDate.startDate)
                bundle.putSerializable("endCal", this.selectedDate.endDate)
                rangePickerFragment.arguments = bundle
                rangePickerFragment.setListener(object : DateRangePickerFragment.DateRangePickerListener {
                    @JvmField
                    var changeQuickRedirect: ChangeQuickRedirect? = null

                    // The hour arguments are ignored; only the picked dates are kept, then the
                    // label is rebuilt through the companion helpers.
                    override fun onDateSelected(selectedDate: SelectedDate, hourOfDayStart: Int, hourOfDayEnd: Int) {
                        if (!PatchProxy.isSupport(arrayOf<Any>(selectedDate, hourOfDayStart, hourOfDayEnd), this, changeQuickRedirect, false, "f8f35d363564f2290daff3659c4174e0", 4611686018427387904L)) {
                            setSelectedDate(this@PrintStatisticsDialogFragment, selectedDate)
                            refreshDateText(this@PrintStatisticsDialogFragment)
                            return
                        }
                        PatchProxy.accessDispatch(arrayOf<Any>(selectedDate, hourOfDayStart, hourOfDayEnd), this, changeQuickRedirect, false, "f8f35d363564f2290daff3659c4174e0")
                    }

                    // Cancelling keeps the previous selection untouched.
                    override fun onCancel() {
                    }
                })
                rangePickerFragment.setStyle(1, 0)
                // The cast throws ClassCastException if the host activity is not a
                // FragmentActivity.
                rangePickerFragment.show((activity as FragmentActivity).supportFragmentManager, "SUBLIME_PICKER")
            }
            // Choosing a meal only updates mealType here; the redraw happens at the end of
            // onClick.
            R.id.wholeDay -> this.mealType = 0
            R.id.nooningItem -> this.mealType = 1
            R.id.dinnerItem -> this.mealType = 2
            // Printing leaves mealType as it was, so the redraw after it changes nothing visible.
            R.id.printBtn -> startPrint()
        }
        updateMealButtons()
    }

    /**
     * Compares the exact millisecond values: start and end equal gives one date, optionally with
     * the today marker; anything else, even two times on the same day, gives "start - end".
     */
    private fun updateDateText() {
        if (!PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "2ba18bd9437aeeb2d16b0014554ad60d", 4611686018427387904L)) {
            if (this.selectedDate.startDate.timeInMillis == this.selectedDate.endDate.timeInMillis) {
                this.dateTextView.text = DateUtils.calendarToYMD(this.selectedDate.startDate)
                // The marker is appended only when that single date is today by the device clock.
                if (android.text.format.DateUtils.isToday(this.selectedDate.startDate.timeInMillis)) {
                    this.dateTextView.append("(今天)")
                    return
                }
                return
            }
            // A range such as one start and a later end is shown as the two formatted dates joined
            // by " - ", with no today marker even if one end is today.
            this.dateTextView.text = "" + DateUtils.calendarToYMD(this.selectedDate.startDate) + " - " + DateUtils.calendarToYMD(this.selectedDate.endDate)
            return
        }
        PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "2ba18bd9437aeeb2d16b0014554ad60d")
    }

    /**
     * Skips the dismiss when the fragment is detached, not added or its activity is finishing, so
     * a late close cannot act on a dead fragment.
     */
    override fun dismiss() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "c6035cb17c112effb6bb23e3087a0fdc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "c6035cb17c112effb6bb23e3087a0fdc")
            return
        }
        val activity = getActivity()
        if (activity != null && isAdded && !activity.isFinishing) {
            super.dismiss()
        }
    }

    /**
     * Closes any previous progress dialog first, so at most one is tracked at a time.
     */
    fun showProgressDialog(msg: String?) {
        if (!PatchProxy.isSupport(arrayOf<Any?>(msg), this, changeQuickRedirect, false, "3b4bead812bf6fbbcbc1a537ba758f92", 4611686018427387904L)) {
            dismissProgressDialog()
            val dialog = ProgressDialog(getActivity())
            dialog.setCanceledOnTouchOutside(false)
            // A null message falls back to the built-in loading text.
            dialog.setMessage(if (msg != null) msg else "\u8f7d\u5165\u4e2d...")
            this.progressDialog = dialog
            dialog.show()
            return
        }
        PatchProxy.accessDispatch(arrayOf<Any?>(msg), this, changeQuickRedirect, false, "3b4bead812bf6fbbcbc1a537ba758f92")
    }

    /**
     * Only dismisses while an activity is attached; the reference itself is kept.
     */
    fun dismissProgressDialog() {
        if (!PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "2fa906aec72923d116d7976161a95a22", 4611686018427387904L)) {
            if (this.progressDialog != null && getActivity() != null) {
                this.progressDialog!!.dismiss()
            }
            return
        }
        PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "2fa906aec72923d116d7976161a95a22")
    }

    /**
     * Needs a connected printer first; otherwise it only shows the connect prompt. When connected
     * it shows progress, builds the request from the current date and meal choice, and prints the
     * result as it arrives.
     */
    private fun startPrint() {
        // Starts true and is cleared only when the no-network banner is visible, then passed to
        // DateUtils.getTodayData along with the request.
        var isDataLoading = true
        if (!PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "35d6b973c8a4463de5afef02b2596f89", 4611686018427387904L)) {
            val manager = HoraiInitApp.getInstance()
            if (!manager.getPrinterService().isConnected) {
                showConnectPrinterDialog()
                return
            }
            showProgressDialog("正在打印")
            // The job gets this fragment as its PrinterCallback, which is where the progress
            // dialog is closed on success or error.
            val job = PrintJob(this)
            val param = buildStatisticalDataParam()
            if (this.textNoNetwork.visibility == View.VISIBLE) {
                isDataLoading = false
            }
            DateUtils.getTodayData(param, isDataLoading).subscribe(object : Action1<OQWStatisticalDataResponse> {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun call(data: OQWStatisticalDataResponse) {
                    if (!PatchProxy.isSupport(arrayOf<Any>(data), this, changeQuickRedirect, false, "3075cd705954fff001118493438ca658", 4611686018427387904L)) {
                        // Reads selectedDate again when the data arrives, so the printed dates are
                        // the selection at that moment, formatted the same way as in the request.
                        HoraiInitApp.getInstance().getPrinterService().printTodayData(data, DateUtils.calendarToYMD(getSelectedDate(this@PrintStatisticsDialogFragment).startDate), DateUtils.calendarToYMD(getSelectedDate(this@PrintStatisticsDialogFragment).endDate), job)
                        return
                    }
                    PatchProxy.accessDispatch(arrayOf<Any>(data), this, changeQuickRedirect, false, "3075cd705954fff001118493438ca658")
                }
            }, object : Action1<Throwable> {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun call(throwable: Throwable) {
                    if (!PatchProxy.isSupport(arrayOf<Any>(throwable), this, changeQuickRedirect, false, "20730fe086afd2672d7123a7060b2da1", 4611686018427387904L)) {
                        // Once the fragment is no longer added, the error is dropped without a
                        // toast and without closing the progress dialog.
                        if (isAdded) {
                            // Service exceptions show their own message; every other error shows a
                            // fixed generic message.
                            if (throwable is HoraiMapiException) {
                                Toast.makeText(getActivity()?.applicationContext, throwable.message, Toast.LENGTH_LONG).show()
                            } else {
                                Toast.makeText(getActivity()?.applicationContext, "打印失败，请稍后重试", Toast.LENGTH_LONG).show()
                            }
                            throwable.printStackTrace()
                            dismissProgressDialog()
                            return
                        }
                        return
                    }
                    PatchProxy.accessDispatch(arrayOf<Any>(throwable), this, changeQuickRedirect, false, "20730fe086afd2672d7123a7060b2da1")
                }
            })
            return
        }
        PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "35d6b973c8a4463de5afef02b2596f89")
    }

    /**
     * Maps the meal choice to a time window on each day of the range: 0 gives 00:00:00 to
     * 23:59:59, 1 gives 10:00:00 to 15:00:00, and any other value gives 15:00:00 to 23:59:59.
     */
    private fun buildStatisticalDataParam(): StatisticalDataParam {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "f53a2d3071ab9b8e63402ecaed5bd0d8", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "f53a2d3071ab9b8e63402ecaed5bd0d8") as StatisticalDataParam
        }
        val startDate = DateUtils.calendarToYMD(this.selectedDate.startDate)
        val endDate = DateUtils.calendarToYMD(this.selectedDate.endDate)
        val mealType = this.mealType
        val orderStartTime: String
        val orderEndTime: String
        // Reads the local copy, so a click arriving during the build cannot mix two meal types;
        // mealType is also passed through unchanged in the result.
        when (mealType) {
            0 -> {
                orderStartTime = "00:00:00"
                orderEndTime = "23:59:59"
            }
            1 -> {
                orderStartTime = "10:00:00"
                orderEndTime = "15:00:00"
            }
            else -> {
                orderStartTime = "15:00:00"
                orderEndTime = "23:59:59"
            }
        }
        return StatisticalDataParam(startDate, endDate, mealType, orderStartTime, orderEndTime)
    }

    /**
     * Offers cancel or a jump to the printer settings screen; nothing is shown when the activity
     * is gone or finishing.
     */
    fun showConnectPrinterDialog() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "53160c26069e115862ddcf9d448817cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "53160c26069e115862ddcf9d448817cb")
            return
        }
        val activity = getActivity()
        if (activity != null && !activity.isFinishing) {
            val dialog = ConfirmDialog(activity)
            dialog.setTitle("您尚未连接打印机")
            dialog.setMessage("请检查打印机是否打开且已配对")
            dialog.setNegativeButton("取消") { dialog.dismiss() }
            dialog.setPositiveButton("前往设置") {
                // The "printerconnect" key is passed to DeviceUtils to choose which settings page
                // to open, and the prompt closes afterwards.
                DeviceUtils.openPrinterSettings(activity, "printerconnect")
                dialog.dismiss()
            }
            // Any exception from show is caught and only logged, so a failed prompt never crashes
            // the click.
            try {
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Holds the per-class redirect field read by every PatchProxy check, the click join point, and
     * accessors the anonymous listeners use to read and change the private selection.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // Static join point describing the execution of onClick, used for click tracking
        private var clickStaticPart: JoinPoint.StaticPart? = null

        /**
         * Builds the click static part once when the class is loaded, before any onClick can run.
         */
        init {
            initJoinPoints()
        }

        /**
         * Lets the data callback in startPrint read the current selection at the moment the data
         * arrives.
         */
        fun getSelectedDate(fragment: PrintStatisticsDialogFragment): SelectedDate = fragment.selectedDate

        /**
         * Used by the range picker callback; callers must follow it with refreshDateText so the
         * label matches.
         */
        fun setSelectedDate(fragment: PrintStatisticsDialogFragment, selectedDate: SelectedDate) {
            fragment.selectedDate = selectedDate
        }

        fun refreshDateText(fragment: PrintStatisticsDialogFragment) = fragment.updateDateText()

        private fun initJoinPoints() {
            val factory = Factory("PrintStatisticsDialogFragment.kt", PrintStatisticsDialogFragment::class.java)
            // Describes onClick as a public void method taking one View named v, so the click
            // aspect can identify the handler.
            clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dianping.horai.fragment.PrintStatisticsDialogFragment", "android.view.View", "v", "", "void"), 156)
        }
    }
}
