/*
 * Hosts a QR scan view inside a view-stub block and keeps it in step with a page mode shared
 * through the block host. onViewInit finds and configures the scan view and installs a result
 * handler that writes decode results, a preview mode and a bitmap into host services.
 * onViewCreated observes those keys and drives the view, mostly through updateView, and lifecycle
 * callbacks also call into the view. Every view call is null-safe, so anything that runs before
 * onViewInit assigns scanView does nothing.
 */
package unnamed

import android.graphics.Bitmap
import android.view.View
import com.meituan.android.edfu.mbar.view.QRScanView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.voucher.ScanToVerifyPageMode

class VoucherScanBlock : BaseViewStubFragment() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(4308225955084217374L)
        }
    }

    private var logTag: String = ""

    init {
        // As in the other guarded methods, a supported PatchProxy redirect leaves logTag empty.
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 12239927)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 12239927)
        } else {
            logTag = "VoucherQrScanViewBlock"
        }
    }

    private var scanView: QRScanView? = null

    /**
     * Last mode received from the host; updateView branches on this field, not on its argument.
     */
    private var pageMode: ScanToVerifyPageMode? = null
    /**
     * Set on the first SCAN_VOUCHER update and never cleared in this class. Later SCAN_VOUCHER
     * updates, including the re-application in onPause, take the other branch.
     */
    private var hasStartedDecode: Boolean = false

    private fun updateView(mode: ScanToVerifyPageMode?) {
        if (PatchProxy.isSupport(arrayOf(mode), this, changeQuickRedirect, 7527692)) {
            PatchProxy.accessDispatch(arrayOf(mode), this, changeQuickRedirect, 7527692)
            return
        }
        LogUtils.warnFormat("%s %s", logTag, "updateView CurrentPageMode:${mode?.name} hasStartDecode:${hasStartedDecode}")
        // Modes not listed here, such as PREVIEW_CAMERA_IMAGE_PAGE, change nothing and report no
        // event.
        when (pageMode) {
            ScanToVerifyPageMode.VIEW_RECOGNIZE_RESULT_PAGE -> {
                EventTracker4.report("b_merchant_i6wympsn_mv")
                scanView?.M()
                scanView?.O()
            }
            ScanToVerifyPageMode.SCAN_VOUCHER -> {
                EventTracker4.report("b_merchant_lommi3b5_mv")
                if (!hasStartedDecode) {
                    scanView?.M()
                    scanView?.N()
                    hasStartedDecode = true
                } else {
                    scanView?.M()
                    scanView?.R()
                }
            }
            ScanToVerifyPageMode.AI_RECOGNIZE_FAILED_PAGE, ScanToVerifyPageMode.SCAN_FAILED_PAGE -> {
                scanView?.L()
            }
            else -> {}
        }
    }

    override fun onViewCreated() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 247796)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 247796)
            return
        }
        super.onViewCreated()
        // pageMode is stored before updateView runs, because updateView reads the field.
        findService("scan_to_verify_page_mode_change", ScanToVerifyPageMode::class)?.observe {
            LogUtils.warnFormat("%s %s", logTag, "onChanged ${it?.name}")
            pageMode = it
            updateView(it)
        }
        findService("scan_to_verify_flash_light", Boolean::class)?.observe {
            scanView?.H()
        }
        findService("scan_to_verify_take_photo", Boolean::class)?.observe {
            scanView?.T()
        }
        // Any decode result, including one published by this block's own handler, triggers the
        // same call as the failed-page modes.
        findService("scan_to_verify_mbar_decode_result", ExecutionResult::class)?.observe {
            scanView?.L()
        }
    }

    override fun onStart() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 8529968)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 8529968)
            return
        }
        super.onStart()
        scanView?.K()
    }

    override fun onResume() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 11045591)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 11045591)
            return
        }
        super.onResume()
        scanView?.L()
    }

    override fun onPause() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 6194743)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 6194743)
            return
        }
        super.onPause()
        // Re-applies the stored mode. If no mode has been received yet, pageMode is null and
        // nothing happens.
        updateView(pageMode)
    }

    override fun onViewInit(view: View) {
        if (PatchProxy.isSupport(arrayOf(view), this, changeQuickRedirect, 6191328)) {
            PatchProxy.accessDispatch(arrayOf(view), this, changeQuickRedirect, 6191328)
            return
        }
        super.onViewInit(view)
        scanView = view.findViewById(R.id.voucherQrScanView)
        val config = ScanConfig.Builder()
            .setResourceId("dd-c6907e1ea64dc01a")
            .setOptionEnabled(false)
            .build()
        scanView?.setConfig(config)
        // Only c and d publish anything; a ignores its result.
        scanView?.setOnHandleScanResult(object : QRScanView.h {
            override fun a(result: FeatureFlag?) {}
            override fun c(bitmap: ExecutionResult?) {
                // Publishes under the same key that onViewCreated observes, so this block reacts
                // to its own decode results.
                getBlockHost()?.getOrCreate("scan_to_verify_mbar_decode_result", ExecutionResult::class)?.setValue(bitmap)
            }

            override fun d(bitmap: Bitmap?) {
                this@VoucherScanBlock.apply {
                    // The mode is published before the bitmap. The mode observer stores
                    // PREVIEW_CAMERA_IMAGE_PAGE, which updateView leaves unhandled.
                    getBlockHost()?.getOrCreate("scan_to_verify_page_mode_change", ScanToVerifyPageMode::class)?.setValue(ScanToVerifyPageMode.PREVIEW_CAMERA_IMAGE_PAGE)
                    getBlockHost()?.getOrCreate("scan_to_verify_ai_recognize_bitmap", Bitmap::class)?.setValue(bitmap)
                }
            }
        })
    }
}
