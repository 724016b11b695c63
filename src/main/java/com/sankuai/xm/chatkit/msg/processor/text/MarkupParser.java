/*
 * Runs chat text through an ordered chain of Processor steps, starting with the given link
 * processor and then a SmileyProcessor wrapping the given SmileyParser. Each step receives the
 * previous step's output. The link setters and the two getters depend on that fixed order: index 0
 * is treated as the link processor and index 1 as the smiley step. getAllProcessors returns the
 * live list, so adding or reordering through it changes both parse and those index-based
 * accessors.
 */
package com.sankuai.xm.chatkit.msg.processor.text;

import com.sankuai.xm.imui.common.processors.LinkProcessor;

import com.sankuai.xm.ui.processors.Processor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.panel.SmileyParser;

import java.util.ArrayList;
import java.util.List;

public class MarkupParser {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<Processor> processors;

    public MarkupParser(Context context, LinkProcessor linkProcessor, SmileyParser parser) {
        if (PatchProxy.isSupport(new Object[]{context, linkProcessor, parser}, this, changeQuickRedirect, false, "9d72b3e71bf26ae29645215d868839ee", 4611686018427387904L, new Class[]{Context.class, LinkProcessor.class, SmileyParser.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, linkProcessor, parser}, this, changeQuickRedirect, false, "9d72b3e71bf26ae29645215d868839ee", new Class[]{Context.class, LinkProcessor.class, SmileyParser.class}, Void.TYPE);
            return;
        }
        this.processors = new ArrayList<>();
        // The link step is placed first, and setLinkColor, setHasUnderLine and getLinkProcessor
        // all read position 0.
        this.processors.add(linkProcessor);
        this.processors.add(new SmileyProcessor(parser));
    }

    /**
     * Reaches the link processor by position and casts it, so this throws ClassCastException if
     * anything other than a LinkProcessor sits at index 0.
     */
    public void setLinkColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "45dc1b0051d60a16c2e26d66964811e5", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "45dc1b0051d60a16c2e26d66964811e5", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            ((LinkProcessor) this.processors.get(0)).setLinkColor(color);
        }
    }

    /**
     * Uses the same position-0 cast as setLinkColor, with the same failure if the order changes.
     */
    public void setHasUnderLine(boolean hasUnderLine) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasUnderLine ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7eb0c12219ffdb582762b082843f4cd0", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasUnderLine ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7eb0c12219ffdb582762b082843f4cd0", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            ((LinkProcessor) this.processors.get(0)).setHasUnderLine(hasUnderLine);
        }
    }

    public CharSequence parse(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "a10beb04a6bbeb83a94e161a6563be8b", 4611686018427387904L, new Class[]{CharSequence.class}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "a10beb04a6bbeb83a94e161a6563be8b", new Class[]{CharSequence.class}, CharSequence.class);
        } else if (text == null) {
            return "";
        } else {
            CharSequence result = text;
            // Each processor's return value becomes the next one's input, so later steps see the
            // result of earlier ones, not the original text.
            for (Processor processor : this.processors) {
                result = processor.process(result);
            }
            return result;
        }
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<Processor> getAllProcessors() {
        return this.processors;
    }

    public Processor getLinkProcessor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d09a78717afebe90ea18774594709f2", 4611686018427387904L, new Class[0], Processor.class)) {
            return (Processor) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d09a78717afebe90ea18774594709f2", new Class[0], Processor.class);
        }
        return this.processors.get(0);
    }

    public Processor getSmileyProcessor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfefa7e840aa4efef589cade2eb3fcf2", 4611686018427387904L, new Class[0], Processor.class)) {
            return (Processor) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfefa7e840aa4efef589cade2eb3fcf2", new Class[0], Processor.class);
        }
        return this.processors.get(1);
    }
}
