/*
 * Request parameters that carry text together with voice and audio settings, serialized by Gson
 * under their snake_case names. By default they ask for pcm audio at a sample rate of 16000 with
 * speed and volume set to 50.
 */
package com.sankuai.meituan.ditto.base.platform.player.data.request.net.bean

import android.support.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class TextTranslateParams {

    /**
     * The type is inferred as Int from the default of 0, so Gson writes it as a number.
     */
    @Keep
    @SerializedName("enable_extra_volume")
    var enableExtraVolume = 0

    @Keep
    @SerializedName("voice_name")
    var voiceName: String = ""

    /**
     * Defaults to 1, not 0.
     */
    @Keep
    @SerializedName("index")
    var index: Int = 1

    @Keep
    @SerializedName("speed")
    var speed: Int = 50

    @Keep
    @SerializedName("volume")
    var volume: Int = 50

    @Keep
    @SerializedName("sample_rate")
    var sampleRate: Int = 16000

    @Keep
    @SerializedName("text")
    var text: String = ""

    @Keep
    @SerializedName("audio_format")
    var audioFormat: String = "pcm"
}
