/*
 * Adapts a SmileyParser to the Processor interface so it can sit in a MarkupParser chain. process
 * passes the text straight to addSmileySpans and returns its result, unless a patch registered
 * through PatchProxy takes the call. The parser is fixed when the object is built and is exposed
 * by getSmileyParser.
 */
package com.sankuai.xm.chatkit.msg.processor.text;

import com.sankuai.xm.ui.processors.Processor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.panel.SmileyParser;

public class SmileyProcessor implements Processor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SmileyParser smileyParser;

    public SmileyProcessor(SmileyParser smileyParser) {
        if (PatchProxy.isSupport(new Object[]{smileyParser}, this, changeQuickRedirect, false, "a07f22bd0ff0a57ee888245f613e108d", 4611686018427387904L, new Class[]{SmileyParser.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{smileyParser}, this, changeQuickRedirect, false, "a07f22bd0ff0a57ee888245f613e108d", new Class[]{SmileyParser.class}, Void.TYPE);
        } else {
            // The parser is stored as given, so a null here only fails later, when process
            // dereferences it.
            this.smileyParser = smileyParser;
        }
    }

    @Override // com.sankuai.xm.chatkit.msg.processor.text.Processor
    public CharSequence process(CharSequence text) {
        // Does no null or empty handling of its own; whatever addSmileySpans does with such input
        // is what the chain gets.
        return PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "4380f1d2f10bae328fa2baee6ea2213f", 4611686018427387904L, new Class[]{CharSequence.class}, CharSequence.class) ? (CharSequence) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "4380f1d2f10bae328fa2baee6ea2213f", new Class[]{CharSequence.class}, CharSequence.class) : this.smileyParser.addSmileySpans(text);
    }

    public SmileyParser getSmileyParser() {
        return this.smileyParser;
    }
}
