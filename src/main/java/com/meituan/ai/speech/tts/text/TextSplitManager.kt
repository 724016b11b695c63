/*
 * Splits text for speech synthesis into ordered TextSegment pieces. split first separates one SSML
 * span, running from the first <speak> to the last </speak>, from the plain text around it. Each
 * SSML piece becomes one segment, while plain pieces go through splitByPunctuation, which cuts
 * sentences and passes them to addSegment. The shared index counter is reset by split and
 * incremented wherever a segment is added, so indexes run 0, 1, 2… across both kinds within one
 * call.
 */
package com.meituan.ai.speech.tts.text

import android.text.TextUtils
import com.meituan.ai.speech.tts.log.SPLog
import java.util.UUID

class TextSplitManager {
    /**
     * Mutable state shared by all methods, so overlapping split calls on one instance would
     * interleave indexes.
     */
    private var index = 0

    companion object

    fun split(segmentId: String, text: String): List<TextSegment> {
        if (TextUtils.isEmpty(text)) {
            return ArrayList()
        }
        index = 0
        val result = ArrayList<TextSegment>()
        //处理ssml
        val speakBegin = "<speak>"
        val speakEnd = "</speak>"
        val len = speakBegin.length
        val endLen = speakEnd.length
        val begin = text.indexOf(speakBegin)
        if (begin > -1) {
            val nodes = ArrayList<String>()
            // Pairing the first opening tag with the last closing tag keeps repeated or nested
            // speak blocks inside one SSML piece.
            val end = text.lastIndexOf(speakEnd)
            if (end == -1) {
                if (begin == 0) {
                    nodes.add(text)
                } else {
                    val before = text.substring(0, begin)
                    nodes.add(before)
                    val after = text.substring(begin, text.length)
                    nodes.add(after)
                }
            } else if (end < begin) {
                val before = text.substring(0, begin)
                nodes.add(before)
                val after = text.substring(begin, text.length)
                nodes.add(after)
            } else if (end > begin) {
                if (begin == 0) {
                    if (end + endLen == text.length) {
                        nodes.add(text)
                    } else {
                        nodes.add(text.substring(0, end + endLen))
                        nodes.add(text.substring(end + endLen, text.length))
                    }
                } else {
                    // "Hi<speak>a</speak>bye" gives the pieces "Hi", "<speak>a</speak>" and "bye".
                    nodes.add(text.substring(0, begin))
                    val ssml = text.substring(begin, end + endLen)
                    nodes.add(ssml)
                    val normal = text.substring(end + endLen, text.length)
                    nodes.add(normal)
                }
            }

            for (item in nodes) {
                // SSML pieces pass through whole, skipping punctuation splitting and the content
                // check in addSegment.
                val isSsml = item.startsWith(speakBegin)
                if (isSsml) {
                    val segment = TextSegment()
                    segment.index = index
                    index++
                    segment.textId = segmentId + "_" + UUID.randomUUID().toString()
                    segment.segmentId = segmentId
                    segment.text = item
                    result.add(segment)
                } else {
                    splitByPunctuation(segmentId, item, result)
                }
            }
        } else {
            splitByPunctuation(segmentId, text, result)
        }
        return result
    }

    private fun splitByPunctuation(segmentId: String, text: String, result: MutableList<TextSegment>) {

        // The appended '。' makes text without a final terminator still flush its last sentence.
        val temp = text.trim() + '。'
        val chars = temp.toCharArray()

        var sentence = StringBuffer()
        for (i in chars.indices) {
            val ch = chars[i]
            // Other characters, such as newlines or tabs, are dropped from the sentence.
            if (isChinese(ch) || isPunctuation(ch) || isAsciiPrintable(ch)) {
                sentence.append(ch)
            }

            val isEnd = isSeparate(chars[i])
            if (isEnd) {
                // Length 1 means the sentence holds only the terminator, as from an empty piece or
                // repeated terminators, so nothing is emitted.
                if (sentence.length > 1) {
                    if (sentence.length <= 300) {
                        addSegment(sentence.toString(), segmentId, result)
                    } else {
                        // Long sentences are cut into 200-char blocks until 300 or fewer remain,
                        // then the rest is emitted: 650 chars gives 200, 200 and 250.
                        while (sentence.length > 300) {
                            var block = sentence.substring(0, 200)
                            addSegment(block, segmentId, result)
                            sentence = StringBuffer(sentence.removeRange(0, 200))
                            if (sentence.length <= 300) {
                                block = sentence.toString()
                                addSegment(block, segmentId, result)
                            }
                        }
                    }
                }
                sentence = StringBuffer()
            }
        }
    }

    private fun addSegment(text: String, segmentId: String, result: MutableList<TextSegment>) {
        if (SPLog.isDebug) {
            SPLog.d(
                "TextSplitManager",
                """
            index=$index
            text=$text
            segmentId=$segmentId
        """.trimIndent()
            )
        }

        val block = text
        val charArray = block.toCharArray()
        var needPrint: Boolean = false
        for (ch in charArray) {
            // A block made only of full-width punctuation, such as "，。", is dropped and uses no
            // index.
            if (isChinese(ch) || isAsciiPrintable(ch)) {
                needPrint = true
            }
        }
        if (!needPrint) {
            return
        }
        val segment = TextSegment()
        segment.index = index
        index++
        segment.text = text
        // The random suffix keeps textIds distinct for segments sharing one segmentId.
        segment.textId = segmentId + "_" + UUID.randomUUID().toString()
        segment.segmentId = segmentId
        result.add(segment)
    }

    private fun isPunctuation(c: Char): Boolean {
        val ub = Character.UnicodeBlock.of(c)
        return ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS
                || ub == Character.UnicodeBlock.VERTICAL_FORMS
    }

    private fun isChinese(c: Char): Boolean {
        // Covers only the CJK Unified Ideographs block; extension blocks are not counted.
        return (c.code in 0x4e00..0x9fff)
    }

    private fun isAsciiPrintable(c: Char): Boolean {
        // Includes space (32), so a block holding spaces besides punctuation still counts as
        // printable.
        return c.code >= 32 && c.code <= 126
    }

    private fun isSeparate(ch: Char): Boolean {
        // Only these full-width marks end a sentence; ASCII '.', '!' and '?' do not.
        return ch == '。' || ch == '！' || ch == '？' || ch == '；'
    }
}
