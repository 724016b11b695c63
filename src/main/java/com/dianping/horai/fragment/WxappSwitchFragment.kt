/*
 * Shows a switch that turns the shop's scan-to-queue opening status on or off on the server, and
 * the shop's QR code image with actions to enlarge it or save it to the gallery. On view creation
 * the switch is set from the cached shop config, then loadQrCode fetches the code's URL into
 * picUrl and draws the image. The enlarge and save actions both read picUrl, so they have nothing
 * to use until that request has succeeded. The save action runs on a worker thread and posts its
 * results back through handler.
 */
package com.dianping.horai.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.dianping.dataservice.mapi.CacheType
import com.dianping.dataservice.mapi.MApiListener
import com.dianping.dataservice.mapi.ModelRequestHandler
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.dataservice.mapi.MApiRequestBuilder
import com.dianping.horai.common.R
import com.dianping.horai.common.event.PasswordStateEvent
import com.dianping.horai.constants.TvConnectEvent
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.mapimodel.OQWResponse
import com.dianping.horai.mapimodel.OQWShopQrCodeUrlResponse
import com.dianping.horai.utils.AudioUtils
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.ImageLoadUtils
import com.dianping.horai.utils.RequestExecutor
import com.dianping.horai.view.QrCodeDialog
import com.dianping.horai.view.SwitchView
import com.dianping.horai.view.ToastUtils2
import com.dianping.model.SimpleMsg

import java.io.File
import java.io.FileOutputStream

import org.greenrobot.eventbus.EventBus

class WxappSwitchFragment : HoraiBaseFragment(){

    /**
     * 设置内容区域布局
     *
     * @param inflater           LayoutInflater
     * @param container          container
     * @param savedInstanceState
     * @return rootView
     */
    override fun onBaseCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_wxapp_switch, container, false)

    }

    override fun initActionBar() {
        // Only the action bar style depends on the device; the title text is the same in both
        // branches.
        if (DeviceUtils.isCenterTitleStyle()) {
            addCenterActionBar("扫码自助取号")
        } else {
            addCustomActionbar("扫码自助取号")
        }
    }

    /**
     * view创建完成回调.
     *
     * @param view               rootView
     * @param savedInstanceState
     */
    override fun onBaseViewCreated(view: View, savedInstanceState: Bundle?) {
        val shopConfigManager = ShopConfigManager.getInstance()
        // Only the value 1 counts as opened; any other stored value shows the switch closed.
        val isOpened = shopConfigManager.getShopConfig().open == 1
        requireView().findViewById<SwitchView>(R.id.switchButton).setOpened(isOpened)
        // The QR request starts before any listener is set, and picUrl stays empty until its
        // response arrives.
        loadQrCode()
        requireView().findViewById<SwitchView>(R.id.switchButton).setOnClickListener {

            // In offline mode no request is sent and the shop config is left unchanged; the switch
            // is simply forced off and a tip is shown.
            if (HoraiInitApp.getInstance().isOfflineMode()) {
                requireView().findViewById<SwitchView>(R.id.switchButton).setOpened(false)
                HoraiInitApp.getInstance().showOfflineModeTip(activity!!)

            } else {
                // The vararg list holds the key "status" followed by its value: "1" if the switch
                // reads opened when the listener runs, otherwise "0".
                val cs: MutableList<String> = mutableListOf()
                cs.add("status")
                cs.add(if (requireView().findViewById<SwitchView>(R.id.switchButton).isOpened()) "1" else "0")
                val request: MApiRequest<OQWResponse> = MApiRequestBuilder.createRequest("http://api.example/mapi/queue/updateshopopenstatus.oqw", OQWResponse.DECODER, *cs.toTypedArray())
                RequestExecutor.getInstance().exec(request, object : ModelRequestHandler<OQWResponse>() {
                    override fun onRequestFailed(request: MApiRequest<OQWResponse>?, msg: SimpleMsg?) {
                        if (activity != null) {
                            if (isAdded) {
                                ToastUtils2.show(activity!!, "设置失败，请稍后重试")
                                // On failure the switch is inverted so the display drops the state
                                // the server did not accept; the cached config was never touched.
                                requireView().findViewById<SwitchView>(R.id.switchButton).setOpened(!requireView().findViewById<SwitchView>(R.id.switchButton).isOpened())
                                return
                            }
                        }
                    }

                    override fun onRequestFinish(request: MApiRequest<OQWResponse>?, rsp: OQWResponse?) {
                        if (activity != null && isAdded) {
                            // Only status code 2000 counts as success. In that case the new state
                            // is written to the cached config, persisted, and announced through
                            // PasswordStateEvent. Any other response shows the server's
                            // errorDescription, or the default text when that is null.
                            if (rsp != null && rsp.statusCode == 2000) {
                                val configManager = ShopConfigManager.getInstance()
                                configManager.getShopConfig().open = if (requireView().findViewById<SwitchView>(R.id.switchButton).isOpened()) 1 else 0
                                ShopConfigManager.getInstance().resaveShopConfig()
                                EventBus.getDefault().post(PasswordStateEvent())
                                // The opened branch is empty, so only switching off posts the
                                // TvConnectEvent "event_tv_qrcode_close".
                                if(requireView().findViewById<SwitchView>(R.id.switchButton).isOpened()){
                                }else{
                                    EventBus.getDefault().post(TvConnectEvent("event_tv_qrcode_close", "", "",false))
                                }
                            } else {
                                ToastUtils2.show(activity!!, rsp?.errorDescription ?: "设置失败，请稍后重试")
                            }

                        }
                    }
                })
                addAutoAbortRequest(request)
            }

        }

        requireView().findViewById<TextView>(R.id.downloadText).setOnClickListener {
            if (HoraiInitApp.getInstance().isOfflineMode()) {
                requireView().findViewById<SwitchView>(R.id.switchButton).setOpened(false)
                HoraiInitApp.getInstance().showOfflineModeTip(activity!!)

            } else {
                val qrDialog = QrCodeDialog(context!!)
                // An empty picUrl means the QR request has not succeeded yet. In that case the
                // user gets a toast instead of a dialog showing no image.
                if(TextUtils.isEmpty(picUrl)){
                    ToastUtils2.show(activity,"获取二维码失败")
                }else{
                    qrDialog.setQrCodeUrl(picUrl)
                    qrDialog.show()
                }
            }

        }
        // On devices where saving images is disabled, the save entry is hidden, so its listener
        // can never fire.
        if (DeviceUtils.isSaveImageDisabled()) {
            requireView().findViewById<TextView>(R.id.saveText).visibility = View.GONE
        }

        requireView().findViewById<TextView>(R.id.saveText).setOnClickListener {
            if (HoraiInitApp.getInstance().isOfflineMode()) {
                requireView().findViewById<SwitchView>(R.id.switchButton).setOpened(false)
                HoraiInitApp.getInstance().showOfflineModeTip(activity!!)

            } else {
                // The progress dialog is shown on the main thread. The bitmap fetch and file write
                // run on a new thread so they do not block the UI.
                showProgressDialog("保存中...")
                Thread(Runnable {
                    // The file name is fixed, and FileOutputStream truncates an existing file, so
                    // each save replaces the previous one in the images storage directory.
                    val file = File(AudioUtils.getStorageDir("images"), "扫码排队二维码.jpg")
                    var t: Bitmap? = null
                    try {
                        t = ImageLoadUtils.getImageUriBitmap(activity, picUrl)
                        val out = FileOutputStream(file)
                        try {
                            // JPEG quality 100 gives the least compression, at the cost of a
                            // larger file.
                            t.compress(Bitmap.CompressFormat.JPEG, 100, out)
                            out.flush()
                        } finally {
                            out.close()
                        }
                    } catch (e: Exception) {
                        DeviceUtils.logError(WxappSwitchFragment::class.java, "save bitmap error", "picUrl:${picUrl}\r\n${e.message}")
                        e.printStackTrace()
                        // UI calls are posted to handler rather than made from the worker thread.
                        // The activity and isAdded check skips them once the fragment has been
                        // detached.
                        handler.post {
                            if (activity != null && isAdded) {
                                ToastUtils2.show(activity!!, "保存失败")
                                dismissProgressDialog()
                            }
                        }
                        return@Runnable
                    }
                    handler.post {
                        if (activity != null && isAdded) {
                            try {
                                // The file is copied into the MediaStore image collection, and a
                                // scan broadcast for its Uri is sent so that gallery apps pick it
                                // up.
                                MediaStore.Images.Media.insertImage(
                                        activity?.contentResolver,
                                        file.absolutePath, file.name, null
                                )
                                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                                val uri = Uri.fromFile(file)
                                intent.data = uri
                                context?.sendBroadcast(intent)
                                ToastUtils2.show(activity!!, "成功保存至相册")
                            } catch (e: Throwable) {
                                Log.e(">>>>horai", file.absolutePath)
                                ToastUtils2.show(activity!!, "保存失败")
                                e.printStackTrace()
                            }

                            // The progress dialog is dismissed after both the success and the
                            // failure toast.
                            dismissProgressDialog()

                        }
                    }
                }).start()
            }

        }
    }

    /**
     * 加载二维码地址
     */
    private fun loadQrCode() {
        // Caching is disabled, so every view creation asks the server for the current URL. The
        // progress dialog is dismissed in both callbacks.
        showProgressDialog("加载中...")
        val request: MApiRequest<OQWShopQrCodeUrlResponse> = MApiRequestBuilder.createRequestWithCacheType("http://api.example/mapi/queue/getqrcodeurl.oqw", CacheType.DISABLED, OQWShopQrCodeUrlResponse.DECODER)
        RequestExecutor.getInstance().exec(request, object : ModelRequestHandler<OQWShopQrCodeUrlResponse>() {
            override fun onRequestFinish(request: MApiRequest<OQWShopQrCodeUrlResponse>?, rsp: OQWShopQrCodeUrlResponse?) {
                // On a non-2000 status, picUrl keeps its previous value and no image is loaded.
                // The safe call on view covers the view already being gone when the response
                // arrives.
                if (rsp != null && rsp.statusCode == 2000) {
                    picUrl = rsp.qrCodeUrl
                    ImageLoadUtils.loadImageWithUri(activity, view?.findViewById<ImageView>(R.id.qrCode), picUrl)
                }
                dismissProgressDialog()
            }

            override fun onRequestFailed(request: MApiRequest<OQWShopQrCodeUrlResponse>?, msg: SimpleMsg?) {
                dismissProgressDialog()
            }

        })
        addAutoAbortRequest(request)
    }


    /**
     * 二维码图片链接地址
     */
    private var picUrl: String = ""
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. The
     * save thread posts its results to that looper.
     */
    private var handler: Handler = Handler()

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
