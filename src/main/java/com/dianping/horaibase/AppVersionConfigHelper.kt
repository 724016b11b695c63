/*
 * Shared mutable store for version and update settings; each field keeps its empty, zero or false
 * default until assigned.
 */
package com.dianping.horaibase

object AppVersionConfigHelper {
    var versionName: String = ""

    var versionCode: Int = 0

    var versionNote: String = ""

    var downloadUrl: String = ""

    var downloadFileSha1: String = ""

    var forceUpdate: Boolean = false

    var expiredVersionCode: Int = 0
}
