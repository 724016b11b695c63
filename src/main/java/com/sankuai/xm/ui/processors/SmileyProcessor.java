/*
 * Adapts the shared SmileyParser to the Processor interface, so smiley codes in text come back
 * covered by image spans. The constructor fetches the singleton once, and process delegates each
 * call to addSmileySpans(CharSequence), which returns the input as-is when no smileys are loaded.
 */
package com.sankuai.xm.ui.processors;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SmileyProcessor implements Processor {
    public static ChangeQuickRedirect changeQuickRedirect;

    private SmileyParser smileyParser;
    public SmileyProcessor(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f0df91c1edc6daed021dda3c5b23e3b7", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f0df91c1edc6daed021dda3c5b23e3b7", new Class[]{Context.class}, Void.TYPE);
        } else {
            // All processors share one parser, so creating many of them loads the smiley resources
            // only once.
            smileyParser = SmileyParser.getInstance(context);
        }
    }

    @Override
    public CharSequence process(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "e6783295cbe95fe1c623d76b38d91de9", 4611686018427387904L, new Class[]{CharSequence.class}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "e6783295cbe95fe1c623d76b38d91de9", new Class[]{CharSequence.class}, CharSequence.class);
        }
        return smileyParser.addSmileySpans(text);
    }
}
