/*
 * Runs a coupon scan-and-verify screen in which block services, keyed by strings, act as shared
 * channels between this activity and its blocks. Album picks come back through onActivityResult
 * and are decoded. The page mode is published, followed by either a decode result or a bitmap.
 * Observers registered in onBlockReady send decode results to handleDecode, which starts
 * verification through CouponVerifyDelegate. They send bitmaps to scanImageWithAi, which
 * recognizes text and opens InputToVerifyNewActivity. The shared state lastTimestamp marks the
 * start of each timing window reported to EventTracker, and pageMode selects which tracking event
 * fires.
 */
package com.sankuai.merchant.voucher

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import com.meituan.android.paladin.Paladin
import com.sankuai.meituan.ditto.base.platform.block.BaseBlockActivity
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog
import com.sankuai.merchant.platform.fast.baseui.basedialog.LoadingDialogFactory
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog
import com.sankuai.merchant.voucher.data.PhotoConfigData
import com.sankuai.merchant.voucher.data.ScanPhotoTrackParamsData
import com.sankuai.meituan.merchant.R
import unnamed.BlockViewModel
import unnamed.BundleListCallback
import unnamed.CouponVerifyDelegate
import unnamed.EmptyExtrasProvider
import unnamed.EventTracker4 as EventTracker
import unnamed.ExecutionResult
import unnamed.ImageRecognitionHelper
import unnamed.LoadingView2
import unnamed.LogUtils.debugWithFormat
import unnamed.LogUtils.warnFormat
import unnamed.MerchantStatistics
import unnamed.PermissionHelper4 as PermissionHelper
import unnamed.PermissionStateListener
import unnamed.RecognitionHelper
import unnamed.ToastUtils
import unnamed.UiUtils
import unnamed.UriRouter
import unnamed.ViewBlockHost
import unnamed.VoucherBlockRegistry
import unnamed.VoucherImageRecognizer

class ScanToVerifyNewV2Activity : BaseBlockActivity(){
    /**
     * Last mode seen on the page-mode channel. It is null until the first emission, and each
     * handler receives a snapshot of it to choose its tracking branch.
     */
    private var pageMode: ScanToVerifyPageMode? = null
    private var progressDialog: BaseDialog? = null
    private lateinit var verifyCoreDelegate: CouponVerifyDelegate
    private lateinit var imageAIRecognizerDelegate: VoucherImageRecognizer
    /**
     * Set only by parseIntentParams and passed to every EventTracker report and to the track
     * params.
     */
    private var isDaocan = false
    /**
     * Start of the current timing window in epoch milliseconds. It is reset on resume, on album
     * clicks, when leaving scan or take-photo mode, and after each successful decode or
     * recognition.
     */
    private var lastTimestamp = 0L
    /**
     * Assigned only in the album-preview branches and never cleared. A later scan-page
     * verification therefore still carries the last album picture type, or null if no album image
     * was handled yet.
     */
    private var picType: String? = null
    private val logTag = "ScanToVerifyNewV2Activity"

    companion object {

        init {
            Paladin.record(-1074168642183824349L)
        }

        /**
         * Opens the page through UriRouter, so the activity's intent data comes from this URI.
         */
        @JvmStatic
        fun launch(context: Context) {
            UriRouter.openUriDefault(
                context,
                Uri.parse("merchant://app.example/verify/scanVerify")
            )
        }
    }

    override fun createBlock(): BlockViewModel {
        return EmptyExtrasProvider()
    }

    override fun onBlockReady() {
        super.onBlockReady()

        // The check reads the previous mode before it is overwritten. For example, SCAN_PAGE
        // switching to PREVIEW_ALBUM_IMAGE_PAGE restarts the timer at the moment of the switch.
        findService("scan_to_verify_page_mode_change", ScanToVerifyPageMode::class)?.observe {
            if (pageMode == ScanToVerifyPageMode.SCAN_PAGE || pageMode== ScanToVerifyPageMode.TAKE_PHOTO_PAGE) {
                lastTimestamp = System.currentTimeMillis()
            }
            pageMode = it
        }

        // Every decode result, from any source, is funnelled here together with the mode current
        // at delivery.
        findService("scan_to_verify_mbar_decode_result", ExecutionResult::class)?.observe {
            handleDecode(it, pageMode)
        }

        findService("scan_to_verify_ai_recognize_bitmap", Bitmap::class)?.observe {
            scanImageWithAi(it, pageMode)
        }

        // The Boolean value is ignored; only the time of the click is recorded.
        findService("scan_to_verify_photo_album_click", Boolean::class)?.observe {
            lastTimestamp = System.currentTimeMillis()
        }
    }

    override fun getLayoutId(): Int = Paladin.trace(R.layout.voucher_activity_scan_verify_new_v2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        parseIntentParams()
        checkPoiData()
        imageAIRecognizerDelegate = VoucherImageRecognizer()
        imageAIRecognizerDelegate.setActivity(this)
        verifyCoreDelegate = CouponVerifyDelegate()
        // Adapter that lets the verify delegate drive this activity's loading dialog. getProgress
        // always reports 1.
        verifyCoreDelegate.attach(this, object : LoadingView2 {
            override fun showProgressDialog(message: String?) {
                this@ScanToVerifyNewV2Activity.showProgressDialog(message)
            }

            override fun hide() {
                this@ScanToVerifyNewV2Activity.hideProgressDialog()
            }

            override fun getProgress(): Int {
                return 1
            }

            // 扫码/拍照模式下重新下发当前页面模式
            override fun show() {
                // Republishing the current scan or take-photo mode sends it to the page-mode
                // observer again, which also restarts lastTimestamp because the mode is one of
                // those two.
                if (pageMode == ScanToVerifyPageMode.SCAN_PAGE || pageMode == ScanToVerifyPageMode.TAKE_PHOTO_PAGE) {
                    this@ScanToVerifyNewV2Activity.block
                        .getOrCreate("scan_to_verify_page_mode_change", ScanToVerifyPageMode::class)
                        .setValue(pageMode)
                }
            }
        })

        // 初始化页面模式默认为扫码模式
        this@ScanToVerifyNewV2Activity.block
            .getOrCreate("scan_to_verify_page_mode_change", ScanToVerifyPageMode::class)
            .setValue(ScanToVerifyPageMode.SCAN_PAGE)

        // 初始化拍照配置
        val photoConfigData = imageAIRecognizerDelegate.getPhotoConfig()
        // Needs imageAIRecognizerDelegate to exist, which is why the recognizer is created before
        // this point.
        block
            .getOrCreate("scan_to_verify_horn_config", PhotoConfigData::class)
            .setValue(photoConfigData)

        // onCreate does not wait for the permission result. A denial only shows a dialog that
        // either opens system settings or finishes the activity.
        requestCameraPermission()
        EventTracker.report("b_merchant_9u2cry2l_mv", "c_fivtj1w6", isDaocan)
    }

    /**
     * The dialog is dismissed directly because hideProgressDialog does nothing while isFinishing
     * is true, which is the usual state during destroy.
     */
    override fun onDestroy() {
        verifyCoreDelegate.clearCallback()
        progressDialog?.dismissExclusiveDialog()
        progressDialog = null
        super.onDestroy()
    }

    override fun createPresenter(): ViewBlockHost {
        return VoucherBlockRegistry()
    }

    private fun requestCameraPermission() {
        if (!PermissionHelper.hasPermission(this, Manifest.permission.CAMERA)) {
            warnFormat("%s %s", logTag, "requestCameraPermission")
            PermissionHelper.requestPermission(this, "Camera",
                "YOUR_PRIVACY_TOKEN",
                object : PermissionStateListener {
                    override fun onDenied(i: Int, s: String) {
                        debugWithFormat("%s %s", logTag, "onCameraPermissionDenied")
                        //无相机权限弹窗
                        MTAlertDialog.Builder(this@ScanToVerifyNewV2Activity)
                            .setMessage(getString(R.string.voucher_scan_verify_camera_permission_tip))
                            .setPositiveButton(
                                getString(R.string.voucher_scan_verify_permission_go_to_setting),
                                { dialog, which ->
                                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    // A package: URI makes the settings intent open this app's own
                                    // details page.
                                    val uri = Uri.parse("package:${this@ScanToVerifyNewV2Activity.packageName}")
                                    intent.data = uri
                                    startActivity(intent)
                                })
                            .setNegativeButton(
                                getString(R.string.voucher_scan_verify_permission_not_now),
                                { dialog, which ->
                                    this@ScanToVerifyNewV2Activity.finish()
                                })
                            .showWithTransition(false)


                    }

                    override fun onGranted(s: String) {
                        warnFormat("%s %s", logTag, "onCameraPermissionGranted")
                    }

                })
        } else {
            warnFormat("%s %s", logTag, "requestCameraPermission hasPermission")
        }
    }

    /**
     * Returns quietly when there is no intent or no data URI, leaving isDaocan false.
     */
    private fun parseIntentParams() {
        val intent = this.intent ?: return
        val uri = intent.data ?: return

        val bizType = uri.getQueryParameter("bizType")
        if (bizType == "widget_core_daocan") {
            //到餐券据此打点
            isDaocan = true
        }

    }

    /**
     * Null or empty text is ignored without touching lastTimestamp. Otherwise costTime is now
     * minus lastTimestamp; with lastTimestamp at 1000 and now at 3500, the reported time is 2500
     * ms. Only album-preview and scan-page modes send a tracking event, while every valid decode
     * logs the statistics event and starts verification. The track params carry the freshly reset
     * timestamp.
     */
    private fun handleDecode(result: ExecutionResult?, pageMode: ScanToVerifyPageMode?) {
        warnFormat("%s %s", logTag, "handleDecode: ${result?.text}")
        if (result != null && !result.text.isNullOrEmpty()) {
            val costTime = System.currentTimeMillis() - lastTimestamp
            lastTimestamp = System.currentTimeMillis()
            if (pageMode == ScanToVerifyPageMode.PREVIEW_ALBUM_IMAGE_PAGE) {
                picType = "qr_code"
                EventTracker.report("b_merchant_f914xzgx_mc", "c_fivtj1w6", isDaocan,
                    mutableMapOf<String, Any>("time" to costTime, "pic_type" to "qr_code"))
            } else if (pageMode == ScanToVerifyPageMode.SCAN_PAGE) {
                EventTracker.report("b_merchant_0xrjavcb_mc", "c_fivtj1w6", isDaocan,
                    mutableMapOf<String, Any>("time" to costTime))
            }
            MerchantStatistics.sendEventLog("coupon_qrcode_success", "coupon_qrcode_success", null, "coupon_qrcode_success", null, null)
            UiUtils.saveInputMethod(1)
            verifyCoreDelegate.verifyCodeWithTrack(result.text, ScanPhotoTrackParamsData(pageMode?.name, isDaocan, picType, lastTimestamp))
        }
    }

    /**
     * Skips recognition entirely when the bitmap is null, so no timing or result is published.
     */
    private fun scanImageWithAi(
        bitmap: Bitmap?, pageMode: ScanToVerifyPageMode?) {
        if (bitmap == null) {
            debugWithFormat("%s %s", logTag, "scanCodeImageWithAIModel bitmap null")
            return
        }
        imageAIRecognizerDelegate.recognize(bitmap, object : BundleListCallback {

            // Failure only logs, so lastTimestamp keeps running and the page stays as it is.
            override fun onFailure(errorCode: String?, msg: String?) {
                debugWithFormat("%s %s", logTag, "scanCodeImageWithAIModel fail")
            }

            // Timing is computed and reset even when the list is null or empty. The album branch
            // records the hand-copied picture type, and the camera-preview branch sends its own
            // event.
            override fun onSuccess(list: MutableList<String>?) {
                warnFormat("%s %s", logTag, "scanCodeImageWithAIModel textList: ${list?.size}")

                val costTime = System.currentTimeMillis() - lastTimestamp
                lastTimestamp = System.currentTimeMillis()
                if (pageMode == ScanToVerifyPageMode.PREVIEW_ALBUM_IMAGE_PAGE) {
                    picType = "hand_copy_code"
                    EventTracker.report("b_merchant_f914xzgx_mc", "c_fivtj1w6", isDaocan, mutableMapOf<String, Any>("time" to costTime, "pic_type" to "hand_copy_code"))
                } else if (pageMode == ScanToVerifyPageMode.PREVIEW_CAMERA_IMAGE_PAGE) {
                    EventTracker.report("b_merchant_69jcjtzx_mc", "c_fivtj1w6", isDaocan, mutableMapOf<String, Any>("time" to costTime))
                }

                // The whole list, possibly null, is published so blocks can show the recognition
                // result.
                this@ScanToVerifyNewV2Activity.block
                    .getOrCreate("scan_to_verify_ai_recognize_result", List::class)
                    .setValue(list)
                // Only the first recognized string is used. With no text, no screen is opened.
                val text = list?.firstOrNull()
                if (text != null) {
                    InputToVerifyNewActivity.startWithTrackParams(this@ScanToVerifyNewV2Activity, text, ScanPhotoTrackParamsData(pageMode?.name, isDaocan, picType, lastTimestamp))
                }
            }

        })
    }


    //相册选择 回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 10001 with RESULT_OK is handled, and only the first URI in the
        // returned list is used. A missing URI shows a toast.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) { //相册显示
            val uriList =
                data?.getParcelableArrayListExtra<Uri>("result_photos_uri_list")
            val uri = uriList?.firstOrNull()
            if (uri != null) {
                val path = uri.path
                warnFormat("%s %s", logTag, "chooseImage path: $path")
                RecognitionHelper.decodeImage(
                    path,
                    object : RecognitionHelper.RecognitionCallback {
                        // The bitmap is loaded from the same path for display or for AI
                        // recognition.
                        override fun onDecoded(result: ExecutionResult?) {
                            warnFormat("%s %s", logTag, "chooseImage scanCode ${result?.text}")
                            val bitmap = ImageRecognitionHelper.loadBitmap(this@ScanToVerifyNewV2Activity, path)
                            // The album preview mode is published before any result, so the
                            // handlers find the mode in place when the result arrives. Leaving
                            // scan mode this way also restarts the timer.
                            this@ScanToVerifyNewV2Activity.block
                                .getOrCreate("scan_to_verify_page_mode_change", ScanToVerifyPageMode::class)
                                .setValue(ScanToVerifyPageMode.PREVIEW_ALBUM_IMAGE_PAGE)

                            // Readable decoded text goes down the decode path along with the
                            // bitmap. Anything else falls back to AI recognition of the bitmap.
                            if (result != null && !result.text.isNullOrEmpty()) {
                                // 相册图片 bitmap
                                this@ScanToVerifyNewV2Activity.block.getOrCreate("scan_to_verify_handle_camera_album_bitmap", Bitmap::class).setValue(bitmap)
                                // 解码结果和耗时打点 result
                                this@ScanToVerifyNewV2Activity.block
                                    .getOrCreate("scan_to_verify_mbar_decode_result", ExecutionResult::class)
                                    .setValue(result)
                            } else {
                                this@ScanToVerifyNewV2Activity.block
                                    .getOrCreate("scan_to_verify_ai_recognize_bitmap", Bitmap::class)
                                    .setValue(bitmap)
                            }
                        }
                    },
                    this@ScanToVerifyNewV2Activity
                )
            } else {
                ToastUtils.showToast(
                    this,
                    getString(R.string.voucher_scan_verify_choose_image_empty)
                )
            }
        }
    }

    /**
     * Any existing dialog is hidden first so only one is ever held. When the activity is
     * finishing, the call does nothing.
     */
    private fun showProgressDialog(message: String?) {
        if (!isFinishing) {
            hideProgressDialog()
            progressDialog = LoadingDialogFactory.createLoadingDialog(
                this,
                message
            )
        }
    }

    private fun hideProgressDialog() {
        if (!isFinishing) {
            if (progressDialog != null) {
                progressDialog?.dismissExclusiveDialog()
                progressDialog = null
            }
        }
    }

    /**
     * The timer restarts here so time spent away from the page is not counted toward the first
     * decode.
     */
    override fun onResume() {
        MerchantStatistics.setPageInfo(
            "merchant", this,
            "c_fivtj1w6"
        )
        super.onResume()
        lastTimestamp = System.currentTimeMillis()
        MerchantStatistics.sendEventLog("coupon_qrcode_scan", "coupon_qrcode_scan", null, "coupon_qrcode_scan", null, null)
    }

    /**
     * finish() does not stop onCreate, so the remaining setup still runs after the toast when the
     * POI id is missing.
     */
    private fun checkPoiData() {
        val poiId = UiUtils.getPoiId()

        if (poiId.isNullOrEmpty()) {
            ToastUtils.showToast(this, getString(R.string.voucher_wrong_poi_data_tips))
            finish()
        }

    }

}
