package com.dianping.horai.sound

/**
 * Constants of the recorded calling voices.
 */
object AudioConstants {
    /** The prefix the player appends as the end of a call (HoraiCallPlayerEngine.APPEND_VOICE_END); no table type may use it. */
    const val RESERVED_PREFIX = "Z"

    /** Folder, under the app's files, of the recorded voice packages. */
    const val AUDIO_DIR = "horai_audio"
}
