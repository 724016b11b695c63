/*
 * Immutable record of ten properties with no defaults, so every value must be supplied when
 * constructing it.
 */
package com.meituan.android.uitool.model

import android.support.annotation.Keep

@Keep
data class UploadImageResultInfo(
    val fileKey: String,
    val format: String,
    val height: Int,
    val isExist: Boolean,
    val isImage: Boolean,
    val originalFileName: String,
    val originalFileSize: Int,
    val originalLink: String,
    val rqst_file_md5: String,
    val width: Int
)
