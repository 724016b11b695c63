/*
 * Runs the client side of a multi-device queue setup: it fetches a master address from a remote
 * config request, connects to that host over the LAN, and copies the host's queue, table-type,
 * promotion, broadcast and custom voice data into the local data services. Control passes from
 * setupData to connectToServer, then to onReceiveAllData, which finally calls reloadTabs so the
 * parent fragment's own setupData runs on synced data. broadcastList, customVoiceInfo and the two
 * dialog fields are shared between the LAN callbacks, the download checks and the EventBus
 * handler. Most callbacks first return when the activity is null or finishing, or the fragment is
 * detached. onDestroy dismisses the dialogs, stops broadcast playback and disconnects.
 */
package com.dianping.horai.fragment

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import com.dianping.dataservice.mapi.MApiListener
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.horai.constants.HeartBeatEvent
import com.dianping.horai.constants.CustomVoiceDownloadEvent
import com.dianping.horai.dataservice.QueueDataService
import com.dianping.horai.dataservice.TableDataService
import com.dianping.horai.manager.OfflineResourceManger
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.mapimodel.OQWMultiLoginCfgReponse
import com.dianping.horai.model.BroadcastInfo
import com.dianping.horai.model.CustomVoiceInfo
import com.dianping.horai.model.PromotionInfo
import com.dianping.horai.model.QueueInfo
import com.dianping.horai.model.TableTypeInfo
import com.dianping.horai.sound.CustomVoiceDownloader
import com.dianping.horai.sound.QueueVoicePlayerManager
import com.dianping.horai.sound.broadcastplayer.BroadcastDownloader
import com.dianping.horai.sound.broadcastplayer.BroadcastPlayer
import com.dianping.horai.sound.broadcastplayer.OnPlayingListener
import com.dianping.horai.utils.AudioUtils
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.RequestUtils
import com.dianping.horai.utils.ThreadUtils
import com.dianping.horai.utils.lannet.ClientLanNeter
import com.dianping.horai.utils.lannet.business.API1Data
import com.dianping.horai.utils.lannet.business.BroadcastOption
import com.dianping.horai.utils.lannet.business.OnClientHandleActionListener
import com.dianping.horai.utils.lannet.core.OnServerConnectListener
import com.dianping.horai.view.CommonDialog
import com.dianping.horai.view.ConfirmDialog
import com.dianping.model.SimpleMsg
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QueueMainClientFragment : QueueMainFragment() {

    /**
     * Written only by onPlayBroadcast, with the latest option the host sent.
     */
    private var businessModel: BroadcastOption? = null
    /**
     * Stored by playCustomVoice so that onEvent can switch to this voice package once its download
     * finishes; null when the host sent no custom voice.
     */
    private var customVoiceInfo: CustomVoiceInfo? = null

    /**
     * Shared by showRetryDialog and logout; both check isShowing first, so at most one of their
     * dialogs is open through this field.
     */
    var retryDialog: ConfirmDialog? = null
        private set
    /**
     * Download prompt from OfflineResourceManger, shared by onReceiveAllData and
     * checkBroadcastHasDownload; its isShowing check keeps a second prompt from opening over the
     * first.
     */
    var broadcastDialog: CommonDialog? = null

    /**
     * Last broadcast list received from the host; null until the first onReceiveAllData or
     * onReceiveBroadcasts delivers a non-null list.
     */
    private var broadcastList: List<BroadcastInfo>? = null

    /**
     * Replaces the parent's setup with the connection flow; the parent's version runs only later,
     * through reloadTabs. Both Retry buttons re-enter here, so it must be safe to repeat.
     */
    override fun setupData() {
        val config = ShopConfigManager.getInstance()
        config.setClientLogin(true)

        // Clears local queue data so that nothing stale is shown before the host's data arrives.
        QueueDataService.getInstance().clear()
        showProgressDialog("查找主机地址...")
        RequestUtils.requestMultiLoginConfig(object : MApiListener<OQWMultiLoginCfgReponse> {
            override fun onRequestFinish(request: MApiRequest<OQWMultiLoginCfgReponse>?, response: OQWMultiLoginCfgReponse?) {
                // When activity is null, activity?.isFinishing is null and null != false is true,
                // so a detached or finishing fragment returns here before touching any dialog.
                if (activity?.isFinishing != false || !isAdded) {
                    return
                }
                dismissProgressDialog()
                // A null response, or any status code other than 2000, is treated as failure.
                if (response == null || response.statusCode != 2000) {
                    showRetryDialog()
                } else {
                    val serverIp = response.masterIp
                    // A successful response whose masterIp is null or empty also ends in the retry
                    // dialog.
                    if (!TextUtils.isEmpty(serverIp)) {
                        connectToServer(serverIp)
                    } else {
                        showRetryDialog()
                    }
                }
            }

            override fun onRequestFailed(request: MApiRequest<OQWMultiLoginCfgReponse>?, error: SimpleMsg?) {
                if (activity?.isFinishing != false || !isAdded) {
                    return
                }
                dismissProgressDialog()
                showRetryDialog()
            }
        })
    }

    /**
     * Calls the parent's setupData directly, since this class's own setupData starts the
     * connection flow instead.
     */
    private fun reloadTabs() {
        super.setupData()
    }

    /**
     * Cancel calls updateTabLabels, which turns audio off, and then finishes; Retry restarts from
     * setupData, including the config request.
     */
    private fun showRetryDialog() {
        val context = activity ?: return
        if (retryDialog?.isShowing == true) {
            return
        }
        retryDialog = ConfirmDialog(context)
        retryDialog?.setMessage("连接服务端失败，请重试")
        retryDialog?.setCanceledOnTouchOutside(false)
        retryDialog?.setNegativeButton("取消") {
            updateTabLabels()

            retryDialog?.dismiss()
            callFinish()
        }
        retryDialog?.setPositiveButton("重试") {
            retryDialog?.dismiss()
            setupData()
        }
        retryDialog?.show()
    }

    /**
     * Called from onServerLogout. It uses the same dialog field and guard as showRetryDialog, but
     * its Cancel does not turn audio off first.
     */
    private fun logout() {
        val context = activity ?: return
        if (retryDialog?.isShowing == true) {
            return
        }
        retryDialog = ConfirmDialog(context)
        retryDialog?.setMessage("取号机已退出登录了，叫号机无法使用，请检查")
        retryDialog?.setCanceledOnTouchOutside(false)
        retryDialog?.setNegativeButton("取消") {
            retryDialog?.dismiss()
            callFinish()
        }
        retryDialog?.setPositiveButton("重试") {
            retryDialog?.dismiss()
            setupData()
        }
        retryDialog?.show()
    }

    /**
     * Registers three listeners: one for the connection result, one for data pushed by the host,
     * and one for actions the host requests.
     */
    fun connectToServer(serverIp: String) {
        showProgressDialog("连接主机中...")
        ClientLanNeter.getInstance().connect(1, serverIp, 8338, object: OnServerConnectListener {
            override fun onConnectSuccess() {
                if (activity?.isFinishing != false || !isAdded) {
                    return
                }
                // Turns audio back on (updateTabLabels turns it off on cancel) and swaps the
                // progress text. The new dialog stays until onReceiveAllData or onReceiveQueueData
                // dismisses it.
                unmuteAudio()
                dismissProgressDialog()
                ThreadUtils.runOnMainThread(Runnable { showProgressDialog("同步数据中...") })
            }

            override fun onConnectFailed(msg: String?) {
                if (activity?.isFinishing != false || !isAdded) {
                    return
                }
                dismissProgressDialog()
                showRetryDialog()
            }
        }, object: ClientLanNeter.OnBroadcastReceiveListener {

            // Applies each non-null list; a null list leaves the local data as it was. reloadTabs
            // runs at the end, except on the early return below when a download prompt is already
            // open.
            override fun onReceiveAllData(serverQueueInfos: List<QueueInfo>?, serverTableTypeInfos: List<TableTypeInfo>?, serverTabInfos: List<PromotionInfo>?, broadcasts: List<BroadcastInfo>?, customVoiceInfo: CustomVoiceInfo?) {
                if (activity?.isFinishing != false || !isAdded) {
                    return
                }
                dismissProgressDialog()
                //处理队列数据
                if (serverQueueInfos != null) {
                    QueueDataService.getInstance().updateQueueData(serverQueueInfos)
                }
                //处理桌位类型数据
                if (serverTableTypeInfos != null) {
                    TableDataService.getInstance().updateTableList(serverTableTypeInfos)
                }
                //处理tab数据
                if (serverTabInfos != null) {
                    QueueDataService.getInstance().updatePromotion(serverTabInfos)
                }
                //播放语音
                if (broadcasts != null) {
                    this@QueueMainClientFragment.broadcastList = broadcasts
                    if (broadcastList != null) {
                        // Both checks look at the same list here because broadcastList was just
                        // set to broadcasts. If any TTS or mp3 file is missing, playCustomVoice is
                        // deferred until the download succeeds.
                        if (BroadcastDownloader.needDownloadTTSFile(broadcastList) || BroadcastDownloader.needDownloadMp3(broadcasts)) {
                            if (broadcastDialog?.isShowing == true) {
                                return
                            }
                            // The two empty lambdas pass no extra handling to the dialog; only the
                            // DownloadListener reacts.
                            broadcastDialog = OfflineResourceManger.showVoiceDialog(activity as Activity, broadcastList!!, {}, {}, object: OfflineResourceManger.DownloadListener{
                                override fun onSuccess(percent: Long) {
                                    playCustomVoice(customVoiceInfo)
                                }

                                override fun onError(msg: String?) {
                                    if (activity?.isFinishing != false || !isAdded) {
                                        return
                                    }
                                    shortToast(msg)
                                }

                                override fun onStart() {}

                                override fun onProgress(progress: Float) {}

                            })
                        } else {
                            // With everything downloaded, the voice player is initialised before
                            // the custom voice is applied.
                            QueueVoicePlayerManager.getInstance().init(DeviceUtils.getContext())
                            ThreadUtils.runOnMainThread(Runnable { playCustomVoice(customVoiceInfo) })
                        }
                    }
                } else {
                    // With no broadcasts, the custom voice is applied at once; a null info resets
                    // the voice package through playCustomVoice.
                    playCustomVoice(customVoiceInfo)
                }
                reloadTabs()
            }

            // Incremental update without broadcasts or voice data. Each call that passes the guard
            // posts HeartBeatEvent(true).
            override fun onReceiveQueueData(serverQueueInfos: List<QueueInfo>?, serverTableTypeInfos: List<TableTypeInfo>?, serverTabInfos: List<PromotionInfo>?) {
                if (activity?.isFinishing != false || !isAdded) {
                    return
                }
                dismissProgressDialog()
                //处理队列数据
                if (serverQueueInfos != null) {
                    QueueDataService.getInstance().updateQueueData(serverQueueInfos)
                }
                //处理桌位类型数据
                if (serverTableTypeInfos != null) {
                    TableDataService.getInstance().updateTableList(serverTableTypeInfos)
                }
                //处理tab数据
                if (serverTabInfos != null) {
                    QueueDataService.getInstance().updatePromotion(serverTabInfos)
                }
                EventBus.getDefault().post(HeartBeatEvent(true))
            }

            override fun onReceiveBroadcasts(broadcasts: List<BroadcastInfo>?) {
                if (activity?.isFinishing != false || !isAdded) {
                    return
                }
                dismissProgressDialog()
                // A null list returns here and keeps the previously stored list.
                this@QueueMainClientFragment.broadcastList = broadcasts ?: return
                checkBroadcastHasDownload(this@QueueMainClientFragment.broadcastList)
            }

            override fun onReceiveCutomVoiceinfo(info: CustomVoiceInfo?) {}

            override fun onReceivePrinterDate(data: API1Data?) {}

            // ClientLanNeter reports no errors through this listener.
            override fun onError(msg: String?) {}
        }, object: OnClientHandleActionListener {
            override fun onServerLogout() {
                if (activity?.isFinishing != false || !isAdded) {
                    return
                }
                logout()
            }

            // The text in the error parameter is both sent to playByClient and logged; a null
            // value does nothing.
            override fun onPlayAudio(error: String?) {
                if (activity?.isFinishing != false || !isAdded) {
                    return
                }
                if (error != null) {
                    QueueVoicePlayerManager.getInstance().playByClient(error)
                    Log.e("QueueMainClientFragment", error)
                }
            }

            // Stops any broadcast playback, then restarts the loop through resetTabs only when the
            // stored list is non-empty, so an empty list just leaves playback stopped.
            override fun onPlayBroadcast(model: BroadcastOption?) {
                if (activity?.isFinishing != false || !isAdded) {
                    return
                }
                businessModel = model
                if (broadcastList != null) {
                    BroadcastPlayer.getInstance().stopAll()
                    if (broadcastList!!.isNotEmpty()) {
                        resetTabs()
                    }
                }
            }

            override fun onQueueInfoChanged() {}

        })
    }

    /**
     * Only switches audio off, through AudioUtils.
     */
    private fun updateTabLabels() {
        AudioUtils.setAudioEnabled(false)
    }

    private fun unmuteAudio() {
        AudioUtils.setAudioEnabled(true)
    }

    /**
     * The download is asynchronous: its completion arrives as a CustomVoiceDownloadEvent in
     * onEvent, which dismisses the progress dialog and then checks out the package. c.id must be
     * non-null, or the !! throws.
     */
    fun playCustomVoice(c: CustomVoiceInfo?) {
        if (c != null) {
            customVoiceInfo = c
            ThreadUtils.runOnMainThread(Runnable {
                if (!CustomVoiceDownloader.isDownloaded(c.id!!.toLong())) {
                    showProgressDialog("下载自定义语音包...")
                    CustomVoiceDownloader.download(c.id!!.toLong())
                } else {
                    QueueVoicePlayerManager.getInstance().checkoutPackage(c.id!!.toLong(), c.tableNoVoiceStatus)
                }
            })
        } else {
            customVoiceInfo = null
            // A null info selects package 0 with status 0.
            QueueVoicePlayerManager.getInstance().checkoutPackage(0, 0)
        }
    }

    /**
     * Runs the download check first, then loops the stored list starting from position 0, 0. The
     * player can report missing TTS files, and the check then reruns with that list.
     */
    fun resetTabs() {
        checkBroadcastHasDownload(broadcastList)
        BroadcastPlayer.getInstance().playBroadCastLoop(broadcastList, 0, 0, object : OnPlayingListener<BroadcastInfo> {
            override fun onPlaying(info: BroadcastInfo?) {}

            override fun onNeedDownloadTTSFile(broadcasts: MutableList<BroadcastInfo>?) {
                if (activity?.isFinishing != false || !isAdded) {
                    return
                }
                checkBroadcastHasDownload(broadcasts)
            }

            override fun onErrorWithMsg(error: String?) {
                if (activity?.isFinishing != false || !isAdded) {
                    return
                }
                shortToast(error)
            }
        })
    }

    /**
     * Returns when there is no activity or no stored list. The TTS check always uses the stored
     * list; the argument affects only the mp3 check. For example, resetTabs passes the stored
     * list, while onNeedDownloadTTSFile passes the player's list.
     */
    fun checkBroadcastHasDownload(broadcasts: List<BroadcastInfo>?) {
        activity ?: return
        if (broadcastList == null) {
            return
        }
        if (!BroadcastDownloader.needDownloadTTSFile(broadcastList) && !BroadcastDownloader.needDownloadMp3(broadcasts)) {
            // Nothing is missing, so the voice player is prepared for playback.
            QueueVoicePlayerManager.getInstance().init(DeviceUtils.getContext())
        } else {
            if (broadcastDialog?.isShowing == true) {
                return
            }
            broadcastDialog = OfflineResourceManger.showVoiceDialog(activity as Activity, broadcastList!!, {}, {}, object: OfflineResourceManger.DownloadListener{
                // Unlike the prompt in onReceiveAllData, success here starts no further playback.
                override fun onSuccess(percent: Long) {}

                override fun onError(msg: String?) {
                    if (activity?.isFinishing != false || !isAdded) {
                        return
                    }
                    shortToast(msg)
                }

                override fun onStart() {}

                override fun onProgress(progress: Float) {}

            })
        }
    }

    fun setupExtras() {}

    /**
     * Delivered on the main thread. The progress dialog from playCustomVoice is dismissed even
     * when customVoiceInfo has since become null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CustomVoiceDownloadEvent) {
        if (activity?.isFinishing != false || !isAdded) {
            return
        }
        dismissProgressDialog()
        if (customVoiceInfo == null) {
            return
        }
        QueueVoicePlayerManager.getInstance().checkoutPackage(customVoiceInfo!!.id!!.toLong(), customVoiceInfo!!.tableNoVoiceStatus)
    }

    /**
     * Dismisses both dialogs and the progress dialog, stops broadcast playback and ends the
     * connection opened in connectToServer. The isAdded checks in the callbacks cover any calls
     * that still arrive after this.
     */
    override fun onDestroy() {
        super.onDestroy()
        retryDialog?.dismiss()
        broadcastDialog?.dismiss()
        dismissProgressDialog()
        BroadcastPlayer.getInstance().stopAll()
        ClientLanNeter.getInstance().disConnect()
    }
}
