package unnamed

import android.graphics.Bitmap
import android.view.View
import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.voucher.InputToVerifyNewActivity
import com.sankuai.merchant.voucher.ScanToVerifyPageMode
import com.sankuai.merchant.voucher.data.ScanPhotoTrackParamsData
import com.sankuai.merchant.voucher.view.VoucherScanImagePreviewLayerView

/**
 * The preview layer of the scan-to-verify page: the picture being recognized (a camera shot or an
 * album picture) with the codes recognized in it as labels. A label opens the input page with its
 * code; "retake" goes back to taking photos. Scanning or taking photos hides the layer.
 */
class VoucherInfoBlock : BaseViewStubFragment() {
    private var previewLayer: VoucherScanImagePreviewLayerView? = null
    private var pageMode: ScanToVerifyPageMode? = null
    private var shownBitmap: Bitmap? = null

    override fun onViewInit(view: View) {
        super.onViewInit(view)
        previewLayer = view.findViewById(R.id.voucherScanImagePreviewLayer)
        previewLayer?.setOnReTakePhotoClickListener {
            getBlockHost()?.getOrCreate("scan_to_verify_page_mode_change", ScanToVerifyPageMode::class)
                ?.setValue(ScanToVerifyPageMode.TAKE_PHOTO_PAGE)
        }
        previewLayer?.setOnLabelClickListener { code ->
            InputToVerifyNewActivity.startWithTrackParams(getContext(), code,
                ScanPhotoTrackParamsData(pageMode?.name, false, null, System.currentTimeMillis()))
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        findService("scan_to_verify_page_mode_change", ScanToVerifyPageMode::class)?.observe {
            pageMode = it
            when (it) {
                ScanToVerifyPageMode.SCAN_PAGE, ScanToVerifyPageMode.TAKE_PHOTO_PAGE -> previewLayer?.visibility = View.GONE
                ScanToVerifyPageMode.PREVIEW_CAMERA_IMAGE_PAGE -> previewLayer?.setReTakePhotoVisible(true)
                ScanToVerifyPageMode.PREVIEW_ALBUM_IMAGE_PAGE -> previewLayer?.setReTakePhotoVisible(false)
                else -> {}
            }
        }
        findService("scan_to_verify_handle_camera_album_bitmap", Bitmap::class)?.observe { show(it) }
        findService("scan_to_verify_ai_recognize_bitmap", Bitmap::class)?.observe { show(it) }
        findService("scan_to_verify_ai_recognize_result", List::class)?.observe {
            previewLayer?.setLabels(it?.filterIsInstance<String>())
        }
    }

    private fun show(bitmap: Bitmap?) {
        // The layer recycles the picture it replaces, so the same picture is never handed over twice.
        if (bitmap == null || bitmap === shownBitmap) {
            return
        }
        shownBitmap = bitmap
        previewLayer?.setLabels(null)
        previewLayer?.setImage(bitmap)
    }
}
