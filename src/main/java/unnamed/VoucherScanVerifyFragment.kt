/*
 * Shows or hides a voucher scan hint, and sets its text, from two observed services: the scan page
 * mode and the AI recognition result. `onViewInit` binds the hint view, and `onViewCreated`
 * subscribes to both services. All uses of the view are null-safe, so a callback that arrives
 * before binding does nothing. Mode changes go through `updatePageModeHint`. An empty recognition
 * result only forces the hint visible.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.voucher.ScanToVerifyPageMode

class VoucherScanVerifyFragment : BaseViewStubFragment() {
    /**
     * Stays null until `onViewInit` binds it from the root view.
     */
    private var hintView: TextView? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-1857658765718562388L)
        }
    }

    override fun onViewCreated() {
        val patchRedirect: ChangeQuickRedirect? = changeQuickRedirect
        if (PatchProxy.isSupport(emptyArray<Any>(), this, patchRedirect, 9119352)) {
            PatchProxy.accessDispatch(emptyArray<Any>(), this, patchRedirect, 9119352)
            return
        }
        super.onViewCreated()
        // If the service lookup returns null, no observer is registered and the hint never reacts
        // to mode changes.
        val pageModeChangePService: BlockLiveData<ScanToVerifyPageMode>? =
            findService("scan_to_verify_page_mode_change", ScanToVerifyPageMode::class)
        pageModeChangePService?.observe(object : ValueCallback4<ScanToVerifyPageMode> {
            override fun accept(t: ScanToVerifyPageMode?) {
                updatePageModeHint(t)
            }
        })
        val pdAiRecognitionRet: BlockLiveData<List<*>>? = findService("scan_to_verify_ai_recognize_result", List::class)
        pdAiRecognitionRet?.observe(object : ValueCallback4<List<*>> {
            override fun accept(t: List<*>?) {
                // A null or empty result shows the hint again; a non-empty result leaves
                // visibility unchanged.
                if (t.isNullOrEmpty()) {
                    hintView?.visibility = View.VISIBLE
                }
            }
        })
    }

    override fun onViewInit(rootView: View) {
        val patchRedirect: ChangeQuickRedirect? = changeQuickRedirect
        if (PatchProxy.isSupport(arrayOf<Any>(rootView), this, patchRedirect, 2666932)) {
            PatchProxy.accessDispatch(arrayOf<Any>(rootView), this, patchRedirect, 2666932)
            return
        }
        super.onViewInit(rootView)
        hintView = rootView.findViewById(R.id.voucherScanVerifyHintText)
    }

    /**
     * The two idle modes show the hint with an instruction text. The two downgrade modes hide it
     * but still set a failure text, which becomes visible if an empty recognition result later
     * shows the hint.
     */
    private fun updatePageModeHint(scanPageMode: ScanToVerifyPageMode?) {
        val patchRedirect: ChangeQuickRedirect? = changeQuickRedirect
        if (PatchProxy.isSupport(
                arrayOf<Any?>(scanPageMode),
                this,
                patchRedirect,
                10266696
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(scanPageMode),
                this,
                patchRedirect,
                10266696
            )
            return
        }
        when (scanPageMode) {
            // A null mode changes nothing.
            null -> Unit
            ScanToVerifyPageMode.SCAN_QRCODE_IDLE -> {
                hintView?.let { it.visibility = View.VISIBLE }
                hintView?.let { it.text = getContext().getString(R.string.voucher_scan_verify_scan_qrcode_tip) }
            }
            ScanToVerifyPageMode.SCAN_WRITTEN_CODE_IDLE -> {
                hintView?.let { it.visibility = View.VISIBLE }
                hintView?.let { it.text = getContext().getString(R.string.voucher_scan_verify_identify_written_code_tip) }
            }
            ScanToVerifyPageMode.DOWNGRADE_MODE_CAMERA -> {
                // Visibility is set before the text, so the hint is already hidden when the
                // failure text is assigned.
                hintView?.let { it.visibility = View.GONE }
                hintView?.let { it.text = getContext().getString(R.string.voucher_scan_verify_take_photo_identify_fail) }
            }
            ScanToVerifyPageMode.DOWNGRADE_MODE_GALLERY -> {
                hintView?.let { it.visibility = View.GONE }
                hintView?.let { it.text = getContext().getString(R.string.voucher_scan_verify_choose_image_identify_fail) }
            }
            else -> {
            }
        }
    }
}
