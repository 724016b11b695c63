/*
 * Declares adding smiley spans to text with an alignment, processing text into a CharSequence, and
 * listing Emotion entries.
 */
package com.sankuai.xm.imui.common.processors;

import com.sankuai.xm.ui.processors.Processor;

import com.sankuai.xm.imui.common.entity.Emotion;

import java.util.List;

/**
 * 表情处理器
 *
 */

public interface IEmotionProcessor extends Processor {

    int addSmileySpans(CharSequence text, int align);

    CharSequence process(CharSequence text, int align);

    List<Emotion> getEmotions();
}
