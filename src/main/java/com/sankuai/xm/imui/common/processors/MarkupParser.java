/*
 * Runs text through a chain of processors and lets callers configure that chain fluently. parse
 * applies the emotion processor, then the @ processor, then the link processor, then any custom
 * processors in the order they were added, each taking the previous output. The builder methods
 * return this instance and create a default processor only when its slot is empty. Link settings
 * are stored in fields and pushed into the link processor on the next parse, tracked by
 * mLinkSetup. Every method first asks PatchProxy whether to dispatch the call there instead of
 * running its own body.
 */
package com.sankuai.xm.imui.common.processors;

import com.sankuai.xm.ui.processors.Processor;

import android.support.annotation.ColorInt;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.EnvContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Class Desc: 文本解析工厂
 */
public class MarkupParser {

    /**
     * Checked by PatchProxy at the start of every method in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public IEmotionProcessor mEmotionProcessor;
    public AtProcessor mAtProcessor;
    public LinkProcessor mLinkProcessor;
    /**
     * Null means no size was given, so parse calls the one-argument process.
     */
    public Integer mEmojiSize;
    public Integer mLinkColor;
    public Set<String> mLinkSchemas;
    /**
     * False means the stored link color, schemas or underline setting has not yet reached
     * mLinkProcessor; each link setter resets it.
     */
    public boolean mLinkSetup;
    /**
     * Run last in parse, in insertion order; duplicates are not filtered.
     */
    public List<Processor> mCustomProcessors;
    /**
     * Boxed so that null leaves the link processor's own underline setting untouched.
     */
    public Boolean mLinkHasUnderLine;

    static {
        a.c(-2193535792846680027L);
    }

    public MarkupParser() {
        // When isSupport is true, the call is dispatched through PatchProxy and the body below is
        // skipped; every method here repeats this pattern.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7530751)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7530751);
            return;
        }
        mLinkSetup = false;
        mCustomProcessors = new ArrayList<>();
    }

    public void addProcessor(Processor processor) {
        if (PatchProxy.isSupport(new Object[]{processor}, this, changeQuickRedirect, 9247439)) {
            PatchProxy.accessDispatch(new Object[]{processor}, this, changeQuickRedirect, 9247439);
            return;
        }
        // Each known type has one slot, and a later processor of that type replaces the earlier
        // one. The instanceof order decides the slot for a processor that implements more than one
        // type. Null is ignored.
        if (processor instanceof IEmotionProcessor) {
            mEmotionProcessor = (IEmotionProcessor) processor;
        } else if (processor instanceof AtProcessor) {
            mAtProcessor = (AtProcessor) processor;
        } else if (processor instanceof LinkProcessor) {
            mLinkProcessor = (LinkProcessor) processor;
        } else if (processor != null) {
            mCustomProcessors.add(processor);
        }
    }

    /**
     * 调整emoji大小
     */
    public final MarkupParser emojiSize(int size) {
        if (PatchProxy.isSupport(new Object[]{size}, this, changeQuickRedirect, 11800931)) {
            return (MarkupParser) PatchProxy.accessDispatch(new Object[]{size}, this, changeQuickRedirect, 11800931);
        }
        MarkupParser parser = this;
        // For example, emojiSize(20) stores 20 and ensures an emotion processor exists, so parse
        // later calls process(text, 20).
        parser.mEmojiSize = size;
        return parser.withEmoji();
    }

    /**
     * 设置链接颜色
     */
    public final MarkupParser linkColor(@ColorInt int color) {
        if (PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, 15774981)) {
            return (MarkupParser) PatchProxy.accessDispatch(new Object[]{color}, this, changeQuickRedirect, 15774981);
        }
        MarkupParser parser = this;
        parser.mLinkColor = color;
        // Resetting the flag makes the next parse push the new color before processing links.
        mLinkSetup = false;
        return parser.withLink();
    }

    /**
     * 设置支持的链接schema
     * @param schema set
     */
    public final MarkupParser linkSchemas(Set<String> schema) {
        if (PatchProxy.isSupport(new Object[]{schema}, this, changeQuickRedirect, 8740728)) {
            return (MarkupParser) PatchProxy.accessDispatch(new Object[]{schema}, this, changeQuickRedirect, 8740728);
        }
        MarkupParser parser = this;
        mLinkSchemas = schema;
        mLinkSetup = false;
        return parser.withLink();
    }

    /**
     * 是否需要下滑线
     * @param underLine boolean true:需要下滑线
     */
    public final MarkupParser linkUnderLine(boolean underLine) {
        // The boolean is passed to PatchProxy as a Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{new Byte(underLine ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4679834)) {
            return (MarkupParser) PatchProxy.accessDispatch(new Object[]{new Byte(underLine ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4679834);
        }
        MarkupParser parser = this;
        mLinkHasUnderLine = underLine;
        mLinkSetup = false;
        return parser.withLink();
    }

    /**
     * 转换text
     */
    public CharSequence parse(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, 13463595)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, 13463595);
        }
        // Callers get an empty string, never null.
        if (text == null) {
            return "";
        }

        if (mEmotionProcessor != null) {
            if (mEmojiSize != null) {
                text = mEmotionProcessor.process(text, mEmojiSize);
            } else {
                text = mEmotionProcessor.process(text);
            }
        }
        if (mAtProcessor != null) {
            text = mAtProcessor.process(text);
        }
        if (mLinkProcessor != null) {
            // The settings are applied once per change rather than on every parse, and any field
            // still null keeps the processor's current value.
            if (!mLinkSetup) {
                if (mLinkColor != null) {
                    mLinkProcessor.setLinkColor(mLinkColor);
                }
                if (mLinkSchemas != null) {
                    mLinkProcessor.setUdfSchema(mLinkSchemas);
                }
                if (mLinkHasUnderLine != null) {
                    mLinkProcessor.setHasUnderLine(mLinkHasUnderLine);
                }
                mLinkSetup = true;
            }
            text = mLinkProcessor.process(text);
        }
        for (Processor processor : mCustomProcessors) {
            text = processor.process(text);
        }
        return text;
    }

    /**
     * 文字块截取
     */
    public CharSequence spanBlock(CharSequence text, int maxMsgLenght) {
        if (PatchProxy.isSupport(new Object[]{text, maxMsgLenght}, this, changeQuickRedirect, 2120762)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{text, maxMsgLenght}, this, changeQuickRedirect, 2120762);
        } else if (text != null && text.length() > maxMsgLenght) {
            int maxLength = maxMsgLenght;
            if (mLinkProcessor != null) {
                maxLength = mLinkProcessor.linkSpanBlock(text, maxLength);
            }
            if (mEmotionProcessor != null) {
                maxLength = mEmotionProcessor.addSmileySpans(text, maxLength);
            }
            return text.subSequence(0, maxLength);
        } else {
            return text;
        }
    }

    /**
     * 使用AtProcessor转换工厂
     */
    public final MarkupParser withAt() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16508595)) {
            return (MarkupParser) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16508595);
        }
        // An existing processor, including one supplied through addProcessor, is kept rather than
        // replaced.
        if (mAtProcessor == null) {
            mAtProcessor = new AtProcessor();
        }
        return this;
    }

    /**
     * 使用Emoji转换工厂
     */
    public final MarkupParser withEmoji() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4157599)) {
            return (MarkupParser) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4157599);
        }
        if (mEmotionProcessor == null) {
            // Obtained from the ProcessorManager singleton using the context held by EnvContext.
            mEmotionProcessor = ProcessorManager.getInstance().getEmotionProcessor(EnvContext.get().getContext());
        }
        return this;
    }

    /**
     * 使用链接转换工厂
     */
    public final MarkupParser withLink() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8769115)) {
            return (MarkupParser) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8769115);
        }
        if (mLinkProcessor == null) {
            mLinkProcessor = new LinkProcessor();
        }
        return this;
    }

    /**
     * 使用所有转换
     */
    public final MarkupParser withAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11961392)) {
            return (MarkupParser) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11961392);
        }
        // The order of these calls only decides which processors exist; parse always runs emotion,
        // then @, then link.
        return withEmoji().withAt().withLink();
    }
}
