package com.dianping.horai.model

/**
 * The recorded voice of one table-number prefix: key is the prefix ("A", "甲", "3"), url the
 * uploaded audio (empty when none), status its upload state and customFlag the prefix kind
 * (CommonConstants.FLAG_CUSTOM for a custom one). Kept as JSON in the voice package's
 * tableNoVoice.
 */
data class TableVoiceInfo(
    var key: String = "",
    var status: Int = 0,
    var url: String = "",
    var customFlag: Int = 0
)
