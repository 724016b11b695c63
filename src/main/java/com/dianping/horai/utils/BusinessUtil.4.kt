package com.dianping.horai.utils

import android.net.Uri
import com.dianping.dataservice.mapi.BasicMApiRequest
import com.dianping.dataservice.mapi.CacheType
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.dataservice.mapi.ModelRequestHandler
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.mapimodel.OQWCallNoVoiceResponse
import com.dianping.horai.mapimodel.OQWGetMessageListResponse
import com.dianping.horai.mapimodel.OQWMessageDetailResult
import com.dianping.horai.mapimodel.OQWResponse
import com.dianping.horai.mapimodel.OQWSilentAuthCodeResponse
import com.dianping.horai.model.CustomVoiceInfo
import com.dianping.horai.model.CustomVoiceInfoDao
import com.dianping.horai.model.MessageInfo
import com.dianping.horai.model.PageInfo
import com.dianping.horai.sound.QueueVoicePlayerManager
import com.dianping.horai.sound.QueueVoiceUtils
import com.dianping.model.SimpleMsg

fun getCustomVoiceInfo(
    failHandler: () -> Unit = {},
    finishHandler: () -> Unit = {}
): MApiRequest<OQWCallNoVoiceResponse>? {
    // Without a positive shop id no request is sent, neither handler runs, and the caller gets
    // null.
    if (getShopId() <= 0) {
        return null
    }

    val url = "http://mapi.queue.example/mapi/queue/getcallnovoice.oqw"
    val request =
        BasicMApiRequest.mapiGet(url, CacheType.DISABLED, OQWCallNoVoiceResponse.DECODER)

    mapiService().exec(request, object : ModelRequestHandler<OQWCallNoVoiceResponse?>() {
        override fun onRequestFailed(
            request: MApiRequest<OQWCallNoVoiceResponse?>?,
            msg: SimpleMsg?
        ) {
            failHandler()
        }

        override fun onRequestFinish(
            request: MApiRequest<OQWCallNoVoiceResponse?>?,
            response: OQWCallNoVoiceResponse?
        ) {
            // 2000 is the only success code. A null or other status goes to failHandler and leaves
            // the local table untouched.
            if (response == null || response.statusCode != 2000) {
                failHandler()
                return
            }
            ShopConfigManager.getInstance()
                .setCustomVoiceMaxSize(response.content.voicePacketCountLimit)
            // Clearing the table first makes it mirror the server's list exactly, so an empty
            // packet list leaves no local packages.
            customVoiceInfoDao().deleteAll()
            for (detail in response.content.voicePacket) {
                // Table-number voices are stored as a JSON array string
                var tableNoVoiceContent = "["
                // The separator is skipped after the last entry. For example, two entries give
                // "[a,b]" and none gives "[]".
                detail.voicePacketContent.tableNoVoice.forEachIndexed { index, oqwTableNoVoiceDetail ->
                    tableNoVoiceContent += oqwTableNoVoiceDetail.toJson()
                    if (index != detail.voicePacketContent.tableNoVoice.size - 1) {
                        tableNoVoiceContent += ","
                    }
                }
                tableNoVoiceContent += "]"

                val customVoiceInfo = CustomVoiceInfo(
                    detail.voicePacketId,
                    detail.voicePacketName,
                    detail.status,
                    detail.voicePacketContent.callNoInstruct.url,
                    tableNoVoiceContent,
                    0,
                    detail.voicePacketContent.tableNoVoiceStatus
                )
                // The row is saved first with downloadComplete 0, then rewritten below once the
                // download check has run.
                customVoiceInfoDao().insert(customVoiceInfo)

                //判断语音包音频是否全部下载完成
                customVoiceInfo.downloadComplete =
                    if (QueueVoiceUtils.checkoutVoiceFilesComplete(detail.voicePacketId)) 1 else 0
                // Overwrites the row just inserted, now carrying the real download flag.
                customVoiceInfoDao().insertOrReplace(customVoiceInfo)
            }

            val list =
                customVoiceInfoDao().queryBuilder().where(CustomVoiceInfoDao.Properties.Status.eq(1))
                    .list()
            // The first stored package with status 1 becomes the active one in the player.
            if (list != null && list.size > 0) {
                QueueVoicePlayerManager.getInstance()
                    .checkoutPackage(list[0].id, list[0].tableNoVoiceStatus)
                // Only the first enabled package stays enabled
                if (list.size > 1) {
                    // Any other enabled rows are switched to 0 in the local table only. Nothing is
                    // sent back to the server.
                    list.forEachIndexed { index, customVoiceInfo ->
                        if (index > 0 && customVoiceInfo.status == 1) {
                            customVoiceInfo.status = 0
                            customVoiceInfoDao().update(customVoiceInfo)
                        }
                    }
                }
            } else {
                // With no enabled package, the player falls back to the package id kept in the
                // shop config, with tableNoVoiceStatus 0.
                QueueVoicePlayerManager.getInstance().checkoutPackage(ShopConfigManager.getInstance().customVoicePackageId, 0)
            }

            finishHandler()
        }
    })
    return request
}

/**
 * 选择自定义语音包
 */
fun selectCustomVoice(
    voicePacketId: Long,
    failHandler: () -> Unit = {},
    finishHandler: () -> Unit = {}
) {
    // mapiPost takes its parameters as alternating name and value strings.
    val paramList = ArrayList<String>()
    paramList.add("voicepacketid")
    paramList.add(voicePacketId.toString())
    val request =
        BasicMApiRequest.mapiPost("http://mapi.queue.example/mapi/queue/selectcallnovoice.oqw", OQWResponse.DECODER, *paramList.toTypedArray())

    mapiService().exec(request, object : ModelRequestHandler<OQWResponse?>() {
        override fun onRequestFailed(request: MApiRequest<OQWResponse?>?, msg: SimpleMsg?) {
            failHandler()
        }

        override fun onRequestFinish(
            request: MApiRequest<OQWResponse?>?,
            response: OQWResponse?
        ) {
            if (response == null || response.statusCode != 2000) {
                failHandler()
            } else {
                finishHandler()
            }
        }
    })
}

//获取消息列表
fun getMessageList(
    pageNum: Int,
    pageSize: Int,
    type: Int,
    status: Int,
    finishHandler: (OQWMessageDetailResult) -> Unit = {}
): MApiRequest<*>? {
    // In free-login mode no request is made and null is returned.
    if (HoraiInitApp.getInstance().isFreeLogin) {
        return null
    }

    val paramList = ArrayList<String>()
    paramList.add("pageNum")
    paramList.add(pageNum.toString())

    paramList.add("pageSize")
    paramList.add(pageSize.toString())

    paramList.add("type")
    paramList.add(type.toString())

    paramList.add("status")
    paramList.add(status.toString())

    // This is a GET, so the parameters travel in the query string.
    val url = Uri.parse("http://mapi.queue.example/mapi/queue/getmessagelist.oqw").buildUpon()
        .appendQueryParameter("pageNum", pageNum.toString())
        .appendQueryParameter("pageSize", pageSize.toString())
        .appendQueryParameter("type", type.toString())
        .appendQueryParameter("status", status.toString())
        .build().toString()
    val request = BasicMApiRequest.mapiGet(url, CacheType.DISABLED, OQWGetMessageListResponse.DECODER)

    // Failures and non-2000 responses are dropped silently, so finishHandler runs only on success.
    mapiService().exec(request, object : ModelRequestHandler<OQWGetMessageListResponse?>() {
        override fun onRequestFailed(
            request: MApiRequest<OQWGetMessageListResponse?>?,
            msg: SimpleMsg?
        ) {
        }

        override fun onRequestFinish(
            request: MApiRequest<OQWGetMessageListResponse?>?,
            response: OQWGetMessageListResponse?
        ) {
            if (response == null || response.statusCode != 2000) {
                return
            }
            finishHandler(response.messageListDetailResult)
        }
    })

    return request
}

/**
 * Copies the paging fields and maps each message one to one. An empty messageList gives a page
 * with an empty list.
 */
fun convertMessagePage(result: OQWMessageDetailResult): PageInfo<MessageInfo> {
    val page = PageInfo<MessageInfo>()
    page.setTotal(result.total)
    page.setPageNum(result.pageNum)
    page.setTotalPage(result.totalPage)
    page.setPageSize(result.pageSize)
    val list = ArrayList<MessageInfo>()
    result.messageList.forEach {
        val item = MessageInfo()
        item.setId(it.messageId)
        item.setTitle(it.title)
        item.setContent(it.content)
        item.setStatus(it.status)
        item.setUrl(it.url)
        item.setType(it.type)
        item.setCreateTime(it.createTime)
        item.setAgainPushCount(it.againPushCount)
        list.add(item)
    }
    page.setList(list)
    return page
}

/**
 * 更新消息状态
 */
fun updateMessageStatus(info: MessageInfo, status: Int): MApiRequest<OQWResponse> {

    // The current againPushCount is sent back unchanged along with the new status.
    val paramList = ArrayList<String>()
    paramList.add("messageId")
    paramList.add(info.getId().toString())

    paramList.add("status")
    paramList.add(status.toString())

    paramList.add("againPushCount")
    paramList.add(info.getAgainPushCount().toString())

    val request = BasicMApiRequest.mapiPost("http://mapi.queue.example/mapi/queue/updatemessagestatus.oqw", OQWResponse.DECODER, *paramList.toTypedArray())

    // Neither success nor failure is reported to the caller. Only the request is returned.
    mapiService().exec(request, object : ModelRequestHandler<OQWResponse?>() {
        override fun onRequestFailed(request: MApiRequest<OQWResponse?>?, msg: SimpleMsg?) {
        }

        override fun onRequestFinish(
            request: MApiRequest<OQWResponse?>?,
            response: OQWResponse?
        ) {
            if (response == null || response.statusCode != 2000) {
                return
            }
        }
    })

    return request
}

/**
 * 获取静默登录授权码
 */
fun getSilentAuthCode(
    snCode: String,
    deviceType: String,
    finish: (String) -> Unit = {}
): MApiRequest<*>? {
    val url = Uri.parse("http://mapi.queue.example/mapi/queue/getsilentauthcode.oqw").buildUpon()
        .appendQueryParameter("sncode", snCode)
        .appendQueryParameter("deviceType", deviceType)
        .build().toString()
    val request = BasicMApiRequest.mapiGet(url, CacheType.DISABLED, OQWSilentAuthCodeResponse.DECODER)

    mapiService().exec(request, object : ModelRequestHandler<OQWSilentAuthCodeResponse?>() {
        override fun onRequestFailed(
            request: MApiRequest<OQWSilentAuthCodeResponse?>?,
            msg: SimpleMsg?
        ) {
        }

        override fun onRequestFinish(
            request: MApiRequest<OQWSilentAuthCodeResponse?>?,
            response: OQWSilentAuthCodeResponse?
        ) {
            // Status 1004 is reported as "0" instead of a code. Other statuses and network
            // failures never call finish.
            if (response != null && response.statusCode == 2000) {
                finish(response.content.requestCode)
            } else if (response != null && response.statusCode == 1004) {
                finish("0")
            }
        }
    })

    return request
}
