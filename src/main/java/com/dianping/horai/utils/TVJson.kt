package com.dianping.horai.utils

import com.dianping.horai.utils.tvconnect.datagetter.DefaultTVDataGetter
import org.json.JSONObject

/**
 * Wraps json as a message of the TV protocol with the given message code and its checksum; see
 * DefaultTVDataGetter.md5TVJson.
 */
fun md5TVJson(json: JSONObject, code: Int): JSONObject = DefaultTVDataGetter.getInstance().md5TVJson(json, code)

/** The same, called on the json itself. */
@JvmName("md5TVJsonOf")
fun JSONObject.md5TVJson(code: Int): JSONObject = md5TVJson(this, code)
