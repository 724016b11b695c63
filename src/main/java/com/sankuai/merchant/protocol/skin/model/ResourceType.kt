package com.sankuai.merchant.protocol.skin.model

import android.support.annotation.Keep

/**
 * Kind of a file in a skin bundle resource: a still image or a Lottie animation. A type string
 * that names neither is UNKNOWN, so such an asset is never picked for a tab.
 */
@Keep
enum class ResourceType {
    IMAGE,
    LOTTIE,
    UNKNOWN;

    companion object {
        /**
         * Matches the enum name ignoring case, so "image" and "IMAGE" are both IMAGE.
         */
        @JvmStatic
        fun fromString(type: String?): ResourceType {
            return values().firstOrNull { it.name.equals(type?.trim(), ignoreCase = true) } ?: UNKNOWN
        }
    }
}
