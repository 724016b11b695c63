package com.sankuai.xm.imui.common.processors;

import android.content.Context;

/**
 * The text processors the chat UI shares: the link processor, and the emotion processor whose
 * tables are built once, on first use, from the app's smiley arrays (or set by the app).
 */
public final class ProcessorManager {
    private static final ProcessorManager INSTANCE = new ProcessorManager();

    private final LinkProcessor linkProcessor = new LinkProcessor();
    private volatile IEmotionProcessor emotionProcessor;

    private ProcessorManager() {
    }

    public static ProcessorManager getInstance() {
        return INSTANCE;
    }

    public LinkProcessor getLinkProcessor() {
        return linkProcessor;
    }

    /** The shared emotion processor; null until one is built or set. */
    public IEmotionProcessor getEmotionProcessor() {
        return emotionProcessor;
    }

    public void setEmotionProcessor(IEmotionProcessor processor) {
        this.emotionProcessor = processor;
    }

    /** The shared emotion processor, built from the app's smiley arrays the first time. */
    public IEmotionProcessor getEmotionProcessor(Context context) {
        IEmotionProcessor processor = emotionProcessor;
        if (processor == null) {
            synchronized (this) {
                processor = emotionProcessor;
                if (processor == null) {
                    processor = new EmotionProcessor(context,
                            com.sankuai.xm.ui.processors.MarkupParser.buildCompatEmotions(context));
                    emotionProcessor = processor;
                }
            }
        }
        return processor;
    }

    /** A parser for message text, to be set up with the processors it needs. */
    public MarkupParser markupParser() {
        return new MarkupParser();
    }

    /** Text with its emoji, @mentions and links made into spans. */
    public CharSequence markupParse(CharSequence text) {
        return markupParser().withAll().parse(text);
    }
}
