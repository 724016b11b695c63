package com.dianping.horai.utils

import android.webkit.ValueCallback
import com.dianping.dataservice.mapi.MApiListener
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.dataservice.mapi.ModelRequestHandler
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
    fun getShopName(): String? = ShopConfigManager.getInstance().shopName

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
}
