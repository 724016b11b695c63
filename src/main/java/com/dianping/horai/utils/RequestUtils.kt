package com.dianping.horai.utils

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.ValueCallback
import com.dianping.dataservice.mapi.MApiListener
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.dataservice.mapi.ModelRequestHandler
import com.dianping.horai.manager.config.ConfigManager
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.mapimodel.OQWAdvertisingDetail
import com.dianping.horai.mapimodel.OQWMessageDetailResult
import com.dianping.horai.mapimodel.OQWMultiLoginCfgReponse
import com.dianping.horai.mapimodel.OQWQueueStatisticsDetail
import com.dianping.horai.mapimodel.OQWResponse
import com.dianping.horai.mapimodel.OQWShopInfoAllResponse
import com.dianping.horai.model.BroadcastInfo
import com.dianping.horai.model.MediaInfo
import com.dianping.horai.model.MessageInfo
import com.dianping.horai.model.PageInfo
import com.dianping.horai.model.QueueInfo
import com.dianping.horai.model.TableTypeInfo
import com.dianping.horai.utils.tvconnect.TVConnectInfo
import com.dianping.model.SimpleMsg
import rx.Observable

/**
 * The screens' names for the queueing requests and helpers of BusinessUtil.kt. Listeners given as
 * MApiListener are handed on through a ModelRequestHandler.
 */
object RequestUtils {

    private fun <T> handlerOf(listener: MApiListener<T>): ModelRequestHandler<T> =
        object : ModelRequestHandler<T>() {
            override fun onRequestFinish(request: MApiRequest<T>?, result: T?) {
                listener.onRequestFinish(request, result)
            }

            override fun onRequestFailed(request: MApiRequest<T>?, message: SimpleMsg?) {
                listener.onRequestFailed(request, message)
            }
        }

    /** The list group (sub index) of the row that was last acted on; 0 until a row is. */
    private var currentIndex = 0

    /** Notes the group (sub index) of the row the user acts on, read back by getCurrentIndex. */
    @JvmStatic
    fun report(subIndex: Int) {
        currentIndex = subIndex
    }

    @JvmStatic
    fun getCurrentIndex(): Int = currentIndex

    /** Switches the shop's call-number voice to the package (0: the default voice). */
    @JvmStatic
    fun switchVoice(voicePacketId: Long, failHandler: () -> Unit = {}, finishHandler: () -> Unit = {}): MApiRequest<*> =
        selectCustomVoice(voicePacketId, failHandler, finishHandler)

    @JvmStatic
    fun formatNum(num: Int): String = numberFormat(num)

    @JvmStatic
    fun createQueueInfo(info: TableTypeInfo): QueueInfo = generateNewQueueInfo(info)

    @JvmStatic
    fun createQueueInfo(info: TableTypeInfo, peopleCount: Int, phoneNo: String?): QueueInfo =
        generateNewQueueInfo(info, peopleCount, phoneNo)

    @JvmStatic
    fun uploadQueue(queueInfo: QueueInfo) = pushNewOrder(queueInfo)

    @JvmStatic
    fun onHeartBeat() = postDeviceInfoByBeatHeart()

    @JvmStatic
    fun getShopName(): String = ShopConfigManager.getInstance().shopName ?: ""

    @JvmStatic
    fun updateMessageStatus(info: MessageInfo, status: Int): MApiRequest<OQWResponse> =
        com.dianping.horai.utils.updateMessageStatus(info, status)

    @JvmStatic
    fun toMessagePageInfo(result: OQWMessageDetailResult): PageInfo<MessageInfo> = convertMessagePage(result)

    @JvmStatic
    fun getMessageList(pageNum: Int, pageSize: Int, type: Int, status: Int,
                       finishHandler: (OQWMessageDetailResult) -> Unit = {}): MApiRequest<*>? =
        com.dianping.horai.utils.getMessageList(pageNum, pageSize, type, status, finishHandler)

    @JvmStatic
    fun requestMessageList(pageNum: Int, pageSize: Int, type: Int, status: Int,
                           finishHandler: (OQWMessageDetailResult) -> Unit): MApiRequest<*>? =
        getMessageList(pageNum, pageSize, type, status, finishHandler)

    @JvmStatic
    fun getCustomVoiceList(failHandler: () -> Unit = {}, finishHandler: () -> Unit = {}) =
        getCustomVoiceInfo(failHandler, finishHandler)

    @JvmStatic
    fun fetchShopInfoAll(failHandler: () -> Unit = {},
                         finishHandler: (OQWShopInfoAllResponse?) -> Unit = {}) =
        getShopAllInfo(failHandler, finishHandler)

    @JvmStatic
    fun uploadMultiLoginConfig(): MApiRequest<OQWResponse>? = updatemultilogincfg()

    @JvmStatic
    fun requestMultiLoginConfig(listener: MApiListener<OQWMultiLoginCfgReponse>) =
        getMultiLoginCfg(handlerOf(listener))

    @JvmStatic
    fun saveBroadcastSettings(list: List<BroadcastInfo>, repeat: Int, repeatInterval: Int,
                              listener: MApiListener<OQWResponse>): MApiRequest<OQWResponse>? =
        updateBroadcastSetting(list, repeat, repeatInterval, handlerOf(listener))

    @JvmStatic
    fun deleteBroadcast(item: BroadcastInfo, listener: MApiListener<OQWResponse>): MApiRequest<OQWResponse>? =
        deleteBroadcastSetting(item, handlerOf(listener))

    @JvmStatic
    fun queueStatistics(onFailure: () -> Unit = {}, onSuccess: (OQWQueueStatisticsDetail?) -> Unit = {}) =
        getQueueStatics(onFailure, onSuccess)

    @JvmStatic
    fun advertising(onFailure: () -> Unit = {}, onSuccess: (OQWAdvertisingDetail?) -> Unit = {}) =
        getAppConfig(onFailure, onSuccess)

    @JvmStatic
    fun shopInfo(onFailure: () -> Unit = {}, onSuccess: (OQWShopInfoAllResponse?) -> Unit = {}) =
        getShopAllInfo(onFailure, onSuccess)

    /** Fetches the media list, then gives the sorted whole list (also when the fetch fails). */
    @JvmStatic
    fun syncMediaList(info: TVConnectInfo?, callback: ValueCallback<List<MediaInfo>>?) =
        getSortedAllListSyncCache(info, callback)

    /** Gives the sorted whole list from what info already holds. */
    @JvmStatic
    fun reloadMediaList(info: TVConnectInfo?, callback: ValueCallback<List<MediaInfo>>?) =
        getSortedAllList(info, callback)

    @JvmStatic
    fun saveMediaList(info: TVConnectInfo?, list: List<MediaInfo>, needReset: Boolean): HashMap<String, Int> =
        recoverOrder(info, list, needReset)

    /** Whether the shop has recommended content (dishes, reviews, labels) to show on the TVs. */
    @JvmStatic
    fun isCloudEnabled(): Boolean = hasDPContent()

    /** The recommendation labels appended to the TVs' tips. */
    @JvmStatic
    fun getTipsSuffix(): String = getQueueRecommand()

    /** Saves how many tables a skipped number is delayed by (the skip-delay setting). */
    @JvmStatic
    fun updateSkipCallNum(skipCallNum: Int, listener: MApiListener<OQWResponse>): MApiRequest<OQWResponse>? =
        updateSkipDelaySetting(skipCallNum, handlerOf(listener))

    /**
     * Runs the table-type check before a change that resets the queue: inQueue when numbers are
     * still queued, cancel when the user backs out, confirm once the queue may be reset.
     */
    @JvmStatic
    fun runAfterCheck(inQueue: () -> Unit, cancel: () -> Unit, confirm: () -> Unit, context: Context): Boolean =
        commonTableTypeCheck(inQueue, cancel, confirm, context)

    /** Applies for the DP entrance; success gets the server's message. */
    @JvmStatic
    fun requestSafely(onFailure: () -> Unit, onSuccess: (String) -> Unit): MApiRequest<*>? =
        applyDpOpen(onFailure, onSuccess)

    /**
     * Uploads the table types set in the guide. onError gets a message to show when the upload
     * fails; the types stay marked unsynced and go up again with the next sync.
     */
    @JvmStatic
    fun createRequest(onSuccess: () -> Unit = {}, onError: (String) -> Unit = {}): MApiRequest<OQWResponse> =
        updateTableType({ onError("桌型保存失败，请检查网络后重试") }, onSuccess)

    /** Uploads the table types that are still marked unsynced. */
    @JvmStatic
    fun syncTables(): MApiRequest<OQWResponse> = updateTableType()

    /** Adds (isCreate) or edits a broadcast of the given type: 1 text, 2 voice url. */
    @JvmStatic
    fun saveBroadcast(isCreate: Boolean, title: String, content: String, item: BroadcastInfo?, type: Int,
                      handler: ModelRequestHandler<OQWResponse>): MApiRequest<OQWResponse>? =
        editBroadcastSetting(isCreate, title, content, item, type, handler)

    /** Reports this device to the server; type 3 carries the serial number and the account. */
    @JvmStatic
    fun syncData(type: Int) = postDeviceInfo(type)

    /** Fetches the shop's whole config, which carries its table types. */
    @JvmStatic
    fun fetchTables(): MApiRequest<OQWShopInfoAllResponse>? = getShopAllInfo()

    /**
     * Pulls the shop's queue orders from the server and stores them (see getQueueOrder) when
     * subscribed; emits whether that succeeded. The request runs on the subscribing thread;
     * messages go to the activity through the main thread.
     */
    @JvmStatic
    fun fetchOrders(activity: Activity): Observable<Boolean> =
        Observable.fromCallable { getQueueOrder(activity, Handler(Looper.getMainLooper())) }

    /** Fetches the shop's whole config; see [com.dianping.horai.utils.getShopConfig]. */
    @JvmStatic
    fun getShopConfig(failHandler: () -> Unit = {},
                      finishHandler: (OQWShopInfoAllResponse?) -> Unit = {}): MApiRequest<OQWShopInfoAllResponse>? =
        com.dianping.horai.utils.getShopConfig(failHandler, finishHandler)
}

/**
 * Fetches the shop's whole config and stores it (see getShopAllInfo); the MIS id and whether it may
 * be changed here are kept in ConfigManager for the about page.
 */
fun getShopConfig(failHandler: () -> Unit = {},
                  finishHandler: (OQWShopInfoAllResponse?) -> Unit = {}): MApiRequest<OQWShopInfoAllResponse>? =
    getShopAllInfo(failHandler) { result ->
        result?.oQWShopConfigDetail?.let {
            ConfigManager.misId = it.misId ?: ""
            ConfigManager.isMisEnable = it.addMisEnable
        }
        finishHandler(result)
    }
