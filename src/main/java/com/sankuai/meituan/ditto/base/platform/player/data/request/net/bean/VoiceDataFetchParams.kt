/*
 * Request parameters that name a voice and the audio it should come back in. By default they ask
 * for pcm at a sample rate of 16000, with qos and tolerance set to 0.
 */
package com.sankuai.meituan.ditto.base.platform.player.data.request.net.bean

import android.support.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class VoiceDataFetchParams {

    /**
     * Untyped defaults, such as this one and sampleRate, fix the property types as String and Int.
     */
    @Keep
    @SerializedName("audio_format")
    var audioFormat = "pcm"

    @Keep
    @SerializedName("qos")
    var qos: Int = 0

    @Keep
    @SerializedName("sample_rate")
    var sampleRate = 16000

    @Keep
    @SerializedName("tolerance")
    var tolerance: Int = 0

    @Keep
    @SerializedName("voice_name")
    var voiceName = ""
}
