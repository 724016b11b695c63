/*
 * Shows a printer-connection step inside a guide: the child NewPrinterConnectFragment is embedded
 * in the connectFragment container, and a finish button posts the "finish_guide_action" string to
 * the default EventBus. Below it, a tip line ends in a clickable "learn more" span that opens an
 * ExplainDialog. Confirming the dialog starts a request through RequestUtils, registered with
 * addAutoAbortRequest, whose error callback shows a message only while the fragment is still
 * attached. Page views and clicks are reported through PageTracker.
 */
package com.dianping.horai.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dianping.horai.common.R
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.PageTracker
import com.dianping.horai.utils.RequestUtils
import com.dianping.horai.view.ExplainDialog

import kotlinx.android.synthetic.main.fragment_guide_printer_connect_layout.*

import org.greenrobot.eventbus.EventBus

class GuidePrinterConnectFragment : HoraiBaseFragment() {

    override fun onBaseCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_guide_printer_connect_layout, container, false)
    }

    override fun initActionBar() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onBaseViewCreated(view: View, savedInstanceState: Bundle?) {
        this.initView()
        PageTracker.trackPageView(this, "queue_setting_guide_printing")
    }

    private fun initView() {
        val printerFragment = NewPrinterConnectFragment.newInstance(false)
        if (printerFragment != null) {
            val manager = this.getChildFragmentManager()
            // The lookup by container id stops a second child from being added when the view is
            // rebuilt while the child manager still holds the earlier one.
            if (manager != null && manager.findFragmentById(R.id.connectFragment) == null) {
                val transaction = manager.beginTransaction()
                if (transaction != null) {
                    val addTransaction = transaction.add(R.id.connectFragment, printerFragment)
                    if (addTransaction != null) {
                        addTransaction.commit()
                    }
                }
            }
        }

        finishSettingBtn.setOnClickListener {
            EventBus.getDefault().post("finish_guide_action")
            PageTracker.trackClick(this, "queue_setting_guide_printing", "queue_setting_guide_printing_donebtn")
        }
        val tipText = "如当前无可连接的小票打印机，可跳过此步并完成。点此了解 >"
        val spannable = SpannableString(tipText as CharSequence)
        val learnMoreSpan = LearnMoreSpan()
        val colorSpan = ForegroundColorSpan(this.getResources().getColor(R.color.theme_color))
        // only the trailing "learn more" part is colored and clickable
        spannable.setSpan(colorSpan, "如当前无可连接的小票打印机，可跳过此步并完成。".length, tipText.length, 18)
        // The flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; the clickable range is the same as the
        // colored range.
        spannable.setSpan(learnMoreSpan, "如当前无可连接的小票打印机，可跳过此步并完成。".length, tipText.length, 33)
        tipTextView.text = spannable as CharSequence
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        tipTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    inner class LearnMoreSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            // The span can still receive a click after the fragment is detached, when activity and
            // resources are no longer usable.
            if (this@GuidePrinterConnectFragment.isAdded) {
                PageTracker.trackClick(this, "c_hlylxy1q", "b_90mfmih4")
                val dialog = ExplainDialog(this@GuidePrinterConnectFragment.activity as Context?)
                dialog.setOnConfirmListener {
                    PageTracker.trackClick(this, "c_hlylxy1q", "b_uujq1zkx")
                    val request = RequestUtils.createRequest({ }, {
                        // The error can arrive after the fragment has left its activity, so both
                        // conditions are checked before the non-null assertion on activity.
                        if (this@GuidePrinterConnectFragment.activity != null && this@GuidePrinterConnectFragment.isAdded) {
                            DeviceUtils.showErrorMessage(this@GuidePrinterConnectFragment.activity!!, it, Handler())
                        }
                    })
                    this@GuidePrinterConnectFragment.addAutoAbortRequest(request)
                }

                dialog.show()
            }
        }

        /**
         * Replaces the default link look with the theme color, no underline and no shadow. This
         * runs on every redraw of the span.
         */
        override fun updateDrawState(textPaint: TextPaint) {
            super.updateDrawState(textPaint)
            textPaint.color = this@GuidePrinterConnectFragment.getResources().getColor(R.color.theme_color)
            textPaint.setUnderlineText(false)
            textPaint.clearShadowLayer()
            val tipView = this@GuidePrinterConnectFragment.tipTextView as TextView
            // 去掉 tip 被点击时的高亮背景色
            tipView.setHighlightColor(this@GuidePrinterConnectFragment.getResources().getColor(android.R.color.transparent))
        }
    }
}
