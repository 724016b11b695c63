/*
 * Shows or hides the scan animation frame as page-mode events arrive. onViewInit looks up the
 * views, then onViewCreated subscribes to the page-mode and decode-result services; any decode
 * result hides the animation. The latest mode is cached so that onResume can replay it, while
 * onStart and onPause always hide the animation.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.widget.RelativeLayout
import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.voucher.ScanToVerifyPageMode
import com.sankuai.merchant.voucher.view.VoucherScanAnimationView

/**
 * 扫码验券页面的扫码动画区域，随页面模式切换显示或隐藏扫码动画。
 */
class ScanToVerifyFragment : BaseViewStubFragment() {

    private var scanAnimationView: VoucherScanAnimationView? = null
    private var frameContainer: RelativeLayout? = null
    /**
     * Last mode from the page-mode service, replayed on resume. Until the first event it
     * stays null and nothing changes.
     */
    private var pageMode: ScanToVerifyPageMode? = null

    override fun onViewInit(rootView: View) {
        super.onViewInit(rootView)
        scanAnimationView = rootView.findViewById(R.id.voucherScanAnimationView)
        frameContainer = rootView.findViewById(R.id.voucherScanAnimationFrameContainer)
    }

    override fun onViewCreated() {
        super.onViewCreated()

        // If findService returns null, no observer is attached, so pageMode stays null.
        findService("scan_to_verify_page_mode_change", ScanToVerifyPageMode::class)
            ?.observe(object : ValueCallback4<ScanToVerifyPageMode> {
                override fun accept(mode: ScanToVerifyPageMode?) {
                    pageMode = mode
                    applyPageMode(mode)
                }
            })

        findService("scan_to_verify_mbar_decode_result", ExecutionResult::class)
            ?.observe(object : ValueCallback4<ExecutionResult> {
                override fun accept(result: ExecutionResult?) {
                    hideScanAnimation()
                }
            })

    }

    override fun onStart() {
        super.onStart()
        hideScanAnimation()
    }

    override fun onResume() {
        super.onResume()
        // Replays the cached mode. If no event has arrived yet, null leaves visibility as it is,
        // for example still hidden from onStart.
        applyPageMode(pageMode)
    }

    override fun onPause() {
        super.onPause()
        hideScanAnimation()
    }

    private fun applyPageMode(mode: ScanToVerifyPageMode?) {
        when (mode) {
            // Only PAGE_RESUMED shows the animation; the three modes listed next hide it, and any
            // other mode does nothing.
            ScanToVerifyPageMode.PAGE_RESUMED -> showScanAnimation()
            ScanToVerifyPageMode.PAGE_DECODING,
            ScanToVerifyPageMode.PAGE_PAUSED,
            ScanToVerifyPageMode.PAGE_STOPPED -> hideScanAnimation()
            null -> { /*no-op*/
            }
            else -> {}
        }
    }

    private fun showScanAnimation() {
        frameContainer?.visibility = View.VISIBLE
        // Posting delays startScan until the view has been laid out, so width and height are
        // measured; the rect covers the whole view from its origin.
        scanAnimationView?.post {
            val rect = Rect(0, 0, scanAnimationView!!.width, scanAnimationView!!.height)
            scanAnimationView!!.startScan(rect)
        }
    }

    private fun hideScanAnimation() {
        frameContainer?.visibility = View.GONE
        scanAnimationView?.stopScan()
    }

}
