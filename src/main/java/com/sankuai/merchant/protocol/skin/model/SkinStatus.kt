package com.sankuai.merchant.protocol.skin.model

import android.support.annotation.Keep

/**
 * State of a skin bundle in the skin config: ACTIVE bundles may be shown, DELETED ones are
 * withdrawn and their files cleaned up. The config carries the state as a number.
 */
@Keep
enum class SkinStatus(val value: Int) {
    DELETED(0),
    ACTIVE(1);

    companion object {
        /**
         * An unknown code is taken as DELETED, so a bundle in a state this version doesn't know is
         * never shown.
         */
        @JvmStatic
        fun fromValue(value: Int): SkinStatus {
            return values().firstOrNull { it.value == value } ?: DELETED
        }
    }
}
