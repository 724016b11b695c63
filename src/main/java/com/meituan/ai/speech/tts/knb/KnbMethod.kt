/*
 * Names of the five speechTTS bridge methods: init, play, stop, pause and resume. Each has a fixed
 * signature constant, matched to it by the shared suffix of the constant names.
 */
package com.meituan.ai.speech.tts.knb

import android.support.annotation.Keep

@Keep
class KnbMethod {
    @Keep
    companion object {
        const val METHOD_INIT = "speechTTS.init"
        const val METHOD_PLAY = "speechTTS.play"
        const val METHOD_STOP = "speechTTS.stop"
        const val METHOD_PAUSE = "speechTTS.pause"
        const val METHOD_RESUME = "speechTTS.resume"

        /**
         * Each signature is an opaque fixed string tied to one method: init, play, pause, stop and
         * resume.
         */
        const val SIGNATURE_INIT = "b94FhpsBtzpyTl+/qoUiQfmXNhC6zHicfiAojKHUlPMWcUuG8ZKEjRRHMTQZo2mCN8nQwiEpzDQIN8MAL8o+IA=="
        const val SIGNATURE_PLAY = "kd/PlK2coc38f8YhKEESj+kbYfvvl3P/d03rpqr8Oj422WclS1ljtXRaae8vdTrH6+nzCkOpqUyWrXuR7X97pg=="
        const val SIGNATURE_PAUSE = "pVhvNRostxNv0W/Eg+GVcvaA86TqEkBs+VycYMGFseEWNsWPklkAef/t4Vp43mJJqCpxv5db5bIiyMvzRgG+OA=="
        const val SIGNATURE_STOP = "XcsronXzzCKOTRRWGfRYF8/z+fPSGQ6Jf9W3JGmbFYYh8ssidk2L749A96RsozYogrTEicB4Cct8yCrRSXopfQ=="
        const val SIGNATURE_RESUME = "Lv7g4PnAkiK1V2LtPnmWCsbB4VzwVlyIACeuVycA3Tyq6tmhZGHGdFMVDnM6ePjhM+/kpiTDevPXWo83mwmSwQ=="
    }
}
