/*
 * One piece of split text with its order and IDs.
 */
package com.meituan.ai.speech.tts.text

class TextSegment {

    var index: Int = -1
    lateinit var text: String

    lateinit var textId: String
    lateinit var segmentId: String
}
