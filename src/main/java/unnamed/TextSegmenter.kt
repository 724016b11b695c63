/*
 * Splits text into an ordered list of TextItem segments. segment first isolates a <speak>…</speak>
 * span, which is kept verbatim as one item. Every other piece goes to splitIntoSegments, which
 * keeps only CJK ideographs, full-width punctuation and printable ASCII, cuts at full-width
 * sentence ends, chunks long sentences and passes each piece to addSegment. segmentIndex is shared
 * by these calls, reset by each segment call and numbers items in output order.
 */
package unnamed

import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TextSegmenter {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(1332991712395359235L)
        }
    }

    /**
     * This is the next index to assign. Both addSegment and the speak branch of segment increment
     * it, so indices stay consecutive across the two.
     */
    private var segmentIndex = 0

    private fun addSegment(text: String, label: String, textList: MutableList<TextItem?>) {
        if (PatchProxy.isSupport(arrayOf<Any>(text, label, textList), this, changeQuickRedirect, 15499789)) {
            PatchProxy.accessDispatch(arrayOf<Any>(text, label, textList), this, changeQuickRedirect, 15499789)
            return
        }
        // A piece is dropped when it has no CJK ideograph and no printable ASCII, e.g. "！。" made
        // only of full-width marks; digits are printable ASCII, so "12。" is kept.
        var isNumber = true
        for (ch in text.toCharArray()) {
            if (isCjkChar(ch) || isPrintableAscii(ch)) {
                isNumber = false
                break
            }
        }
        if (isNumber) {
            return
        }

        val textItem = TextItem().apply {
            index = segmentIndex++
            this.text = text
            // Items created within the same millisecond share this id; only index tells them
            // apart.
            textId = "${label}_${System.currentTimeMillis()}"
            this.label = label
        }
        textList.add(textItem)
    }

    private fun splitIntoSegments(label: String, text: String, textList: MutableList<TextItem?>) {
        if (PatchProxy.isSupport(arrayOf<Any>(label, text, textList), this, changeQuickRedirect, 9340618)) {
            PatchProxy.accessDispatch(arrayOf<Any>(label, text, textList), this, changeQuickRedirect, 9340618)
            return
        }
        // The appended "。" forces a final flush, so trailing text without an end mark, like "你好",
        // still becomes the segment "你好。".
        val textString = text.trim() + "。"
        val chars = textString.toCharArray()
        var stringBuffer = StringBuffer(0)
        for (i in chars.indices) {
            // 追加CJK字符，全角标点符号，数字，字母
            if (isCjkChar(chars[i]) || isFullWidthPunctuation(chars[i]) || isPrintableAscii(chars[i])){
                stringBuffer.append(chars[i])
            }
            // 如果当前字符是句子的结尾，则当前的stringBuffer为要切分的文本
            if (isSentenceEnd(chars[i])) {
                // A buffer holding only the end mark, as after a repeated "。。", is skipped.
                if (stringBuffer.length > 1) {
                    if (stringBuffer.length > 300) {
                        // Long sentences are cut into 200-character heads until at most 300
                        // characters remain: 650 becomes 200, 200 and 250, and 301 becomes 200 and
                        // 101. The cuts fall at fixed offsets regardless of content.
                        while (stringBuffer.length > 300) {
                            // 切分
                            val head = stringBuffer.substring(0, 200)
                            addSegment(head, label, textList)
                            // 剩余部分, 继续循环
                            stringBuffer = StringBuffer(stringBuffer.removeRange(0, 200))

                            // 剩余部分如果在段落包内， 则加入并且跳出
                            if (stringBuffer.length <= 300) {
                                addSegment(stringBuffer.toString(), label, textList)
                                break
                            }
                        }
                    } else {
                        addSegment(stringBuffer.toString(), label, textList)
                    }
                }
                // 重置stringBuffer
                stringBuffer = StringBuffer()
            }
        }
    }

    /**
     * This is judged by Unicode block, so it also accepts full-width letters and general
     * punctuation such as "…", not only sentence marks.
     */
    private fun isFullWidthPunctuation(c: Char): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any>(c), this, changeQuickRedirect, 2811729)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(c), this, changeQuickRedirect, 2811729) as Boolean
        }
        val ub = Character.UnicodeBlock.of(c)
        return ub == Character.UnicodeBlock.GENERAL_PUNCTUATION || // 通用标点符号
                ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || // CJK符号和标点
                ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS || // 半角和全角形式
                ub == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS || // CJK兼容形式
                ub == Character.UnicodeBlock.VERTICAL_FORMS // 竖排形式
    }

    fun segment(segmentId: String, text: String): List<TextItem?> {
        if (PatchProxy.isSupport(arrayOf<Any>(segmentId, text), this, changeQuickRedirect, 322535)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(segmentId, text), this, changeQuickRedirect, 322535) as List<TextItem?>
        }
        // Empty input returns a new empty list before segmentIndex is reset.
        if (TextUtils.isEmpty(text)) { return ArrayList() }
        // 句子的开头的index默认为0
        this.segmentIndex = 0
        // 用于返回所有分段的文本的数组
        val textList = ArrayList<TextItem?>()

        // This uses the first "<speak>" and the last "</speak>", so several blocks and the text
        // between them stay in one piece. The two tags can never start at the same index because
        // their second characters differ, so the branches below cover every case.
        val speakStartIndex = text.indexOf("<speak>")
        if (speakStartIndex > -1) {
            val speakTags = arrayListOf<String>()
            val speakEndIndex = text.lastIndexOf("</speak>")
            // Without a closing tag, everything from "<speak>" onward is one piece.
            if (speakEndIndex == -1) {
                if (speakStartIndex == 0) {
                    speakTags.add(text)
                } else {
                    speakTags.add(text.substring(0, speakStartIndex))
                    speakTags.add(text.substring(speakStartIndex, text.length))
                }
            } else if (speakEndIndex < speakStartIndex) {
                // A "</speak>" that appears before the first "<speak>" is treated like a missing
                // close.
                speakTags.add(text.substring(0, speakStartIndex))
                speakTags.add(text.substring(speakStartIndex, text.length))
            } else if (speakEndIndex > speakStartIndex) {
                if (speakStartIndex == 0) {
                    val s = speakEndIndex + "</speak>".length
                    if (s == text.length) {
                        speakTags.add(text)
                    } else {
                        speakTags.add(text.substring(0, s))
                        speakTags.add(text.substring(s, text.length))
                    }
                } else {
                    // For example, "A<speak>B</speak>C" gives start 1, end 9 and s 17, producing
                    // the pieces "A", "<speak>B</speak>" and "C".
                    speakTags.add(text.substring(0, speakStartIndex))
                    val s = speakEndIndex + "</speak>".length
                    speakTags.add(text.substring(speakStartIndex, s))
                    // When the close ends the text, this adds "", which splitIntoSegments turns
                    // into just "。" and then drops.
                    speakTags.add(text.substring(s, text.length))
                }
            }

            // 开始遍历并分段
            for (tagContent in speakTags) {
                // Speak pieces skip character filtering, length chunking and the addSegment drop
                // check, whatever their size.
                if (tagContent.startsWith("<speak>")) {
                    val textItem = TextItem().apply {
                        index = segmentIndex++
                        this.text = tagContent
                        textId = "${segmentId}_${System.currentTimeMillis()}"
                        this.label = segmentId
                    }
                    textList.add(textItem)
                } else {
                    splitIntoSegments(segmentId, tagContent, textList)
                }
            }

            return textList
        }
        splitIntoSegments(segmentId, text, textList)
        return textList
    }

    private fun isCjkChar(c: Char): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any>(c), this, changeQuickRedirect, 2528422)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(c), this, changeQuickRedirect, 2528422) as Boolean
        }
        // This covers only the CJK Unified Ideographs range of the BMP; extension ideographs and
        // kana do not count.
        return c.code in 0x4e00..0x9fff
    }

    private fun isSentenceEnd(c: Char): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any>(c), this, changeQuickRedirect, 2662262)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(c), this, changeQuickRedirect, 2662262) as Boolean
        }
        // Only full-width marks end a sentence; ASCII ".", "!", "?" and ";" do not.
        return c == '。' || c == '！' || c == '？' || c == '；'
    }

    private fun isPrintableAscii(c: Char): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any>(c), this, changeQuickRedirect, 16504547)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(c), this, changeQuickRedirect, 16504547) as Boolean
        }
        // The range runs from space through tilde, so it covers digits, Latin letters and ASCII
        // punctuation.
        return c.code in 0x0020..0x007e
    }
}
