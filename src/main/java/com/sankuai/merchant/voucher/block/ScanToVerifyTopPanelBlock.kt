/*
 * Builds the top bar of the scan-to-verify screen, with a back button, the store name, a flash
 * toggle and an add-widget entry. It observes the shared page mode and keeps the previous mode in
 * lastPageMode, so that back can leave a mode other than the two tabs. The flash toggle writes its
 * state into the shared "scan_to_verify_flash_light" value. The widget button opens a router URI
 * and reports view and click events through AppWidgetUtils.
 */
package com.sankuai.merchant.voucher.block

import android.graphics.Color
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.voucher.ScanToVerifyPageMode
import com.sankuai.merchant.voucher.view.VoucherScanIconButton
import unnamed.AppWidgetUtils
import unnamed.BaseViewStubFragment
import unnamed.ShieldLogger
import unnamed.UiUtils
import unnamed.UriRouter

class ScanToVerifyTopPanelBlock : BaseViewStubFragment() {

    private var pageMode: ScanToVerifyPageMode? = null
    private var lastPageMode: ScanToVerifyPageMode? = null

    private var topPanel: RelativeLayout? = null
    private var backButton: ImageView? = null
    private var poiNameText: TextView? = null
    private var flashButton: VoucherScanIconButton? = null
    private var addWidgetsButton: VoucherScanIconButton? = null

    override fun onViewCreated() {
        super.onViewCreated()

        // The shift keeps one step of history. For example, going from SCAN_PAGE to some other
        // mode X leaves lastPageMode as SCAN_PAGE and pageMode as X. Pressing back then writes
        // SCAN_PAGE, and this observer runs again, giving last=X and page=SCAN_PAGE.
        findService("scan_to_verify_page_mode_change", ScanToVerifyPageMode::class)?.observe {
            lastPageMode = pageMode
            pageMode = it

            updateForMode(pageMode)
        }
    }

    /**
     * The two tab modes show the same controls and differ only in the background. Any other
     * non-null mode hides the name, the flash and the widget button with GONE. A null mode changes
     * nothing.
     */
    private fun updateForMode(mode: ScanToVerifyPageMode?) {
        when (mode) {
            ScanToVerifyPageMode.SCAN_PAGE -> {
                topPanel?.setBackgroundColor(Color.TRANSPARENT)
                poiNameText?.visibility = View.VISIBLE
                flashButton?.visibility = View.VISIBLE
                addWidgetsButton?.let { AppWidgetUtils.updateTipButtonVisibility(it, View.VISIBLE) }
            }
            ScanToVerifyPageMode.TAKE_PHOTO_PAGE -> {
                topPanel?.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_4D000000))
                poiNameText?.visibility = View.VISIBLE
                flashButton?.visibility = View.VISIBLE
                addWidgetsButton?.let { AppWidgetUtils.updateTipButtonVisibility(it, View.VISIBLE) }
            }
            null -> {
            }
            else -> {
                topPanel?.setBackgroundColor(Color.TRANSPARENT)
                poiNameText?.visibility = View.GONE
                flashButton?.visibility = View.GONE
                addWidgetsButton?.let { AppWidgetUtils.updateTipButtonVisibility(it, View.GONE) }
            }
        }
    }

    override fun onViewInit(view: View) {
        super.onViewInit(view)

        poiNameText = view.findViewById(R.id.voucherPoiNameText)
        // The name is set only when it is non-empty, and otherwise the layout default stands. The
        // tab modes in updateForMode still force the view to VISIBLE.
        if (UiUtils.getPoiName().isNotEmpty()) {
            poiNameText?.visibility = View.VISIBLE
            poiNameText?.text = UiUtils.getPoiName()
        }

        topPanel = view.findViewById(R.id.voucherTopPanelContainer)

        backButton = view.findViewById(R.id.voucherScanVerifyBack)
        backButton?.setOnClickListener {
            // In either tab mode, back closes the activity. Otherwise it writes the remembered
            // mode back into the shared value instead of finishing, and the observers on both
            // panels restyle from it.
            if (pageMode == ScanToVerifyPageMode.SCAN_PAGE || pageMode == ScanToVerifyPageMode.TAKE_PHOTO_PAGE) {
                activity?.finish()
            } else {
                getBlockHost()?.getOrCreate("scan_to_verify_page_mode_change", ScanToVerifyPageMode::class)?.setValue(lastPageMode)
            }
        }

        flashButton = view.findViewById(R.id.voucherScanVerifyFlash)
        flashButton?.setOnSelectionChangeListener {
            // Forwards the toggle's selection state as the flash on/off flag.
            getBlockHost()?.getOrCreate("scan_to_verify_flash_light", Boolean::class)?.setValue(it)
        }

        addWidgetsButton = view.findViewById(R.id.voucherScanVerifyAddWidgets)
        addWidgetsButton?.setOnClickListener(AddWidgetsClickListener)
        addWidgetsButton?.also { button ->
            AppWidgetUtils.updateTipButtonVisibility(button, View.VISIBLE)
            // The exposure event is reported only if the button is visible after AppWidgetUtils
            // has applied its visibility rule.
            if (button.visibility == View.VISIBLE) {
                AppWidgetUtils.postMV("b_merchant_ifodq5pj_mv", "c_fivtj1w6")
            }
        }
    }

    private object AddWidgetsClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            // Any Throwable from routing is logged as a warning. If openUriDefault throws, the
            // click event on the next line is not reported.
            try {
                UriRouter.openUriDefault(view.context, Uri.parse("merchant://app.example/mrn?mrn_biz=mc&mrn_entry=merchant-biz-component&mrn_component=widgetGuideAndroid"))
                AppWidgetUtils.postMC("b_merchant_ifodq5pj_mc", "c_fivtj1w6")
            } catch (e: Throwable) {
                ShieldLogger.instance.logWarn("AddDesktopWidgetsButton", "startActivity error: ${e.message}")
            }
        }
    }

    companion object {
        init {
            com.meituan.android.paladin.a.c(6230578958809858327L)
        }
    }

}
