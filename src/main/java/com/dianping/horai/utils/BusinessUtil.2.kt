package com.dianping.horai.utils

import android.app.Activity
import android.content.Context
import com.dianping.dataservice.mapi.BasicMApiRequest
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.dataservice.mapi.ModelRequestHandler
import com.dianping.horai.dataservice.QueueDataService
import com.dianping.horai.dataservice.TableDataService
import com.dianping.horai.fragment.TableTypeAddFragment
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.config.DefaultSettings
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.mapimodel.OQWPromotionItem
import com.dianping.horai.mapimodel.OQWResponse
import com.dianping.horai.mapimodel.OQWUpdateQueueOrderResponse
import com.dianping.horai.model.PromotionInfo
import com.dianping.horai.view.CommonDialog
import com.dianping.model.SimpleMsg
import org.json.JSONArray
import org.json.JSONObject

fun convertOnlinePromotionToPromotionInfo(promotion: OQWPromotionItem): PromotionInfo {
    return PromotionInfo().apply {
        name = promotion.name
        shopName = promotion.shopName
        autoPrint = promotion.autoPrint
        beginTime = promotion.beginTime
        endTime = promotion.endTime
        condition = promotion.condition
        content = promotion.content
        promotionId = promotion.promotionId
        valid = promotion.valid
        addTime = promotion.addTime
    }
}

/**
 * 更新拍队状态
 */
fun updateQueueStatus(orderViewId: String, status: Int, optime: Long): MApiRequest<OQWUpdateQueueOrderResponse>? {
    // In free-login mode nothing is sent and callers get null, so they must handle a null request.
    if (HoraiInitApp.getInstance().isFreeLogin) {
        return null
    }

    // Parameters go in as alternating key and value entries, so their order matters.
    val params = mutableListOf<String>()
    params.add("orderviewid")
    params.add(orderViewId)
    params.add("status")
    params.add(status.toString())
    params.add("optime")
    params.add(optime.toString())
    params.add("queueindex")
    params.add(QueueDataService.getInstance().queueIndexListByType)

    // Captured before the request so the callback can tell whether a newer index was recorded
    // meanwhile. The list is cleared only if nothing was recorded after this request was built.
    val lastSyncIndexTime = QueueDataService.getInstance().lastRecordIndexTime
    val req = BasicMApiRequest.mapiPost(
        "http://api.example/mapi/queue/updatequeueorder.oqw",
        OQWUpdateQueueOrderResponse.DECODER,
        *params.toTypedArray()
    )
    mapiService().exec(req, object : ModelRequestHandler<OQWUpdateQueueOrderResponse>() {
        override fun onRequestFailed(request: MApiRequest<OQWUpdateQueueOrderResponse>?, msg: SimpleMsg?) {}
        override fun onRequestFinish(
            request: MApiRequest<OQWUpdateQueueOrderResponse>?,
            response: OQWUpdateQueueOrderResponse?
        ) {
            if (response?.statusCode == 2000) {
                if (response.updateOrderResult?.queueIndexSyncStatus == 1) {
                    // 如果接口返回成功表示叫号批次号已成功插入，可以清空叫号批次信息
                    if (lastSyncIndexTime == QueueDataService.getInstance().lastRecordIndexTime) {
                        QueueDataService.getInstance().clearQueueIndexList()
                    }
                }
            }
        }
    })
    return req
}

/**
 * 清空所有队列
 */
fun clearQueueOrder(): MApiRequest<OQWResponse>? {
    // In free-login mode no clear is sent and null is returned.
    if (HoraiInitApp.getInstance().isFreeLogin) {
        return null
    }

    val params = mutableListOf<String>()

    var req = BasicMApiRequest.mapiPost(
        "http://api.example/mapi/queue/clearqueueorder.oqw",
        OQWResponse.DECODER,
        *params.toTypedArray()
    )
    mapiService().exec(req, object : ModelRequestHandler<OQWResponse>() {
        override fun onRequestFailed(request: MApiRequest<OQWResponse>?, msg: SimpleMsg?) {
        }

        override fun onRequestFinish(request: MApiRequest<OQWResponse>?, response: OQWResponse?) {
        }
    })
    return req
}

fun numberFormat(tableZeroValue: Int): String {
    // 是否需要在桌号前补“0”
    val plusSwitch = ShopConfigManager.getInstance().configDetail.tableZeroSet
    // A setting of 1 means no padding. Otherwise only values 0 to 9 get a leading zero: 7 becomes
    // "07", while 12 stays "12" and -3 stays "-3".
    return if (plusSwitch == 1) {
        tableZeroValue.toString()
    } else {
        // 需要补“0”的情况，必须是 [0,9]
        if (tableZeroValue in 0..9) "0$tableZeroValue" else tableZeroValue.toString()
    }
}

fun generateTableType(): JSONArray {
    val tableList = TableDataService.getInstance().tableList
    return JSONArray().apply {
        // Each table becomes one JSON object, and list order is kept in the array.
        tableList.map {
            JSONObject().put("tableName", it.tableName)
                .put("min", it.minPeople)
                .put("max", it.maxPeople)
                .put("type", it.type)
                .put("flag", it.flag)
                .put("customFlag", it.customFlag)
                .put("status", it.status)
        }.forEach {
            put(it)
        }
    }
}

fun updateTableType(
    failHandler: () -> Unit = {},
    finishHandler: ()-> Unit = {}
): MApiRequest<OQWResponse> {
    val params = ArrayList<String>()
    params.add("tabletypelist")
    params.add(generateTableType().toString())
    val req = BasicMApiRequest.mapiPost(
        "http://api.example/mapi/queue/updatetabletype.oqw",
        OQWResponse.DECODER,
        *params.toTypedArray()
    )
    mapiService().exec(req, object : ModelRequestHandler<OQWResponse>() {
        override fun onRequestFailed(request: MApiRequest<OQWResponse>?, msg: SimpleMsg?) {
            // A flag of 1 marks the table types as unsynced. It is reset to 0 only after a 2000
            // response. A non-2000 response calls failHandler without changing the flag.
            app().getSharedPreferences("common_config", Context.MODE_PRIVATE).edit().putInt(
                "table_type_sync_status",
                1
            ).apply()
            failHandler()
        }

        override fun onRequestFinish(
            request: MApiRequest<OQWResponse>?,
            response: OQWResponse?
        ) {
            if (response?.statusCode == 2000) {
                app().getSharedPreferences("common_config", Context.MODE_PRIVATE).edit().putInt(
                    "table_type_sync_status",
                    0
                ).apply()
                finishHandler()
            } else {
                failHandler()
            }
        }
    })
    return req
}

// inQueueHandler -> 仍有排队号，无法编辑桌型时调用
// cancelHandler -> 点击 取消 时调用
// confirmHandler -> 点击 继续 ，归零排队号后调用；没有可用队列时直接调用
fun commonTableTypeCheck(
    inQueueHandler: () -> Unit,
    cancelHandler: () -> Unit,
    confirmHandler: () -> Unit,
    context : Context
) : Boolean {
    if (QueueDataService.getInstance().checkCanReset()) {
        if (QueueDataService.getInstance().allAvailableList.size > 0) {
            sendNovaCodeLog(TableTypeAddFragment::class.java,
                "resetQueue", "clickRestQueue")
            val dialog = CommonDialog("", "编辑桌型后，将归零排队号，是否继续?", context)
            dialog.setCancelButton("取消") {
                cancelHandler()
                dialog.dismiss()
            }
            dialog.setConfirmButton("继续") {
                // The queue is reset before confirmHandler runs, so the handler already sees the
                // cleared queue.
                QueueDataService.getInstance().resetQueue()
                sendNovaCodeLog(TableTypeAddFragment::class.java,
                    "resetQueue", "confirmRestQueue")
                confirmHandler()
                dialog.dismiss()
            }
            dialog.show()
            // Returns false while the dialog is open. confirmHandler runs later, and only if the
            // user taps 继续.
            return false
        } else {
            confirmHandler()
            // True is returned only when confirmHandler has already run in this call.
            return true
        }
    } else {
        inQueueHandler()
        // inQueueHandler is always called, but the toast is shown only for an Activity context.
        if (context is Activity) {
            shortToast(context,"当前仍有排队号，无法编辑桌型")
        }
        return false
    }
}

/**
 *  初始化，如果tableList为空，则添加
 */
fun applyDefaultSettings() {
    val tableList = TableDataService.getInstance().tableList
    // A null list does not match here, so defaults are applied only to an existing empty list.
    if (tableList?.size == 0) {
        val settings = DefaultSettings()
        TableDataService.getInstance().updateTableList(settings.getDefaultTableTypeInfoList())
        ShopConfigManager.getInstance().infoDetail.open = settings.paiduiEntryStatusCode
    }
}
