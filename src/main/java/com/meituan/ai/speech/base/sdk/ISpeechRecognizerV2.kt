/*
 * Extends ISpeechRecognizer with one mutable Int property, transferAudioSize, which implementers
 * must both store and expose.
 */
package com.meituan.ai.speech.base.sdk

import android.support.annotation.Keep

@Keep
interface ISpeechRecognizerV2 : ISpeechRecognizer {
    var transferAudioSize: Int
}
