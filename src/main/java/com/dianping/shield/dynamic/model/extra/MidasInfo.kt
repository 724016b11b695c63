package com.dianping.shield.dynamic.model.extra

/**
 * Ad tracking of a view: the URLs to call when it is shown and when it is clicked, the feedback
 * string and extra string values.
 */
class MidasInfo {
    var feedback: String = ""
    var viewURLs: Array<String>? = null
    var clickURLs: Array<String>? = null
    var extra: HashMap<String, String>? = null
}
