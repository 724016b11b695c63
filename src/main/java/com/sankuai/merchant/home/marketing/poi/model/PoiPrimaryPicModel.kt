/*
 * Holds a store's primary-picture data (id, name, picture URL, status), plus two optional dialogs,
 * each paired with a nullable flag.
 */
package com.sankuai.merchant.home.marketing.poi.model

import android.support.annotation.Keep

@Keep
class PoiPrimaryPicModel {
    var hasDialog: Boolean? = null
    var dialog: DialogModel? = null
    /**
     * This flag and picDialog are separate fields; nothing here keeps them consistent.
     */
    var hasPicDialog: Boolean? = null
    var picDialog: PoiPicDialog? = null
    var title: String? = null
    var poiId: Int? = null
    var poiName: String? = null
    var picUrl: String? = null
    var picStatus: String? = null
    var jumpUrl: String? = null
    var tip: String? = null

    @Keep
    class PoiPicDialog {
        var title: String? = null
        var confirmName: String? = null
    }
}
