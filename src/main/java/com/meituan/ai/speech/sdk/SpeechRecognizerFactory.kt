/*
 * Hands out a fresh SpeechRecognizer per call, either by invoking the object as a function or by
 * calling create.
 */
package com.meituan.ai.speech.sdk

class SpeechRecognizerFactory : Function0<SpeechRecognizer> {

    companion object {
        val instance = SpeechRecognizerFactory()
    }

    override fun invoke(): SpeechRecognizer {
        return create()
    }

    fun create(): SpeechRecognizer {
        return SpeechRecognizer()
    }
}
