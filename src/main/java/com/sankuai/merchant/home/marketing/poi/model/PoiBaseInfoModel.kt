/*
 * Holds a store's base info as nullable properties, split into a basic and an other section, each
 * with its own title, jump link and action-button text. Every field starts null, so anything left
 * unset stays null and readers must null-check.
 */
package com.sankuai.merchant.home.marketing.poi.model

import android.support.annotation.Keep

@Keep
class PoiBaseInfoModel {
    var title: String? = null //标题
    var basic: PoiBasicModel? = null //基本信息
    var other: PoiOtherModel? = null //其他信息
    /**
     * A nullable Boolean, so an unset flag is null rather than false.
     */
    var hasDialog: Boolean? = null
    var dialog: DialogModel? = null

    @Keep
    class PoiBasicModel {
        var title: String? = null //标题
        var category: String? = null //经营类目
        var businessHours: String? = null //营业时间
        var phone: String? = null //门店电话
        var businessStateText: String? = null //营业状态文案
        var jumpUrl: String? = null
        var opText: String? = null //操作按钮文案
        var tip: String? = null
    }

    @Keep
    class PoiOtherModel {
        var title: String? = null // 其它信息
        var labelText: String? = null//门店标签
        var allEmptyTip: String? = null
        var maxCapacityText: String? = null
        var poiAreaText: String? = null
        var poiBoxText: String? = null
        var jumpUrl: String? = null
        var opText: String? = null
    }
}
