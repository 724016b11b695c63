/*
 * TextView that turns each [img src=name/] marker in its text into an inline drawable sized to the
 * line height. Text set through setText reaches the overridden setText(CharSequence, BufferType).
 * That override builds a new Spannable with the shared factory, scans it with applyImageSpans, and
 * passes the result to the superclass as SPANNABLE. Drawables are looked up by name in the app's
 * own package, so each marker must name a drawable resource there. The static factory is created
 * once, when the class loads.
 */
package com.sankuai.merchant.business.merchantvip.mainphoto.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClickableTextView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once by the static initializer below and reused for every conversion in every
     * instance.
     */
    private static Spannable.Factory factory;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f05b50eae64cf486f837b5fa58c9cfa2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f05b50eae64cf486f837b5fa58c9cfa2", new Class[0], Void.TYPE);
        } else {
            factory = Spannable.Factory.getInstance();
        }
    }

    public ClickableTextView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "780bd709ce0f2000b6d2030006548aa9", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "780bd709ce0f2000b6d2030006548aa9", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public ClickableTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "209c4b221b08a4db740b7bb0d08985d3", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "209c4b221b08a4db740b7bb0d08985d3", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    private static Spannable createSpannable(Context context, CharSequence charSequence, float iconSize) {
        // The result of applyImageSpans is discarded, so the Spannable is returned whether or not
        // any marker was converted.
        if (PatchProxy.isSupport(new Object[]{context, charSequence, new Float(iconSize)}, null, changeQuickRedirect, true, "3eb7f171a5ca178770a6695af87ee468", 4611686018427387904L, new Class[]{Context.class, CharSequence.class, Float.TYPE}, Spannable.class)) {
            return (Spannable) PatchProxy.accessDispatch(new Object[]{context, charSequence, new Float(iconSize)}, null, changeQuickRedirect, true, "3eb7f171a5ca178770a6695af87ee468", new Class[]{Context.class, CharSequence.class, Float.TYPE}, Spannable.class);
        }
        // A null input becomes an empty string, so the scan always gets a Spannable and simply
        // finds no markers.
        Spannable newSpannable = factory.newSpannable(charSequence == null ? "" : charSequence);
        applyImageSpans(context, newSpannable, iconSize);
        return newSpannable;
    }

    // Replaces "[img src=name/]" markers with the drawable of that name
    private static boolean applyImageSpans(Context context, Spannable spannable, float iconSize) {
        // Returns true when at least one marker received a new ImageSpan; on the PatchProxy
        // branch, the dispatched boolean is returned instead.
        if (PatchProxy.isSupport(new Object[]{context, spannable, new Float(iconSize)}, null, changeQuickRedirect, true, "6b036bbfa98fe67749786cf580370d57", 4611686018427387904L, new Class[]{Context.class, Spannable.class, Float.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, spannable, new Float(iconSize)}, null, changeQuickRedirect, true, "6b036bbfa98fe67749786cf580370d57", new Class[]{Context.class, Spannable.class, Float.TYPE}, Boolean.TYPE)).booleanValue();
        }
        String packageName = context.getPackageName();
        // \Q...\E quotes the literal parts "[img src=" and "/]", and group 1 lazily takes one or
        // more ASCII letters, digits or underscores. For example, "Tap [img src=ic_tip/] here"
        // matches from 4 to 21 with group 1 "ic_tip". Names containing spaces or hyphens do not
        // match and remain plain text. The pattern is compiled again on each call.
        Matcher matcher = Pattern.compile("\\Q[img src=\\E([a-zA-Z0-9_]+?)\\Q/]\\E").matcher(spannable);
        boolean replaced = false;
        while (matcher.find()) {
            // Collects ImageSpans that intersect this match, so text converted earlier gets its
            // image replaced rather than stacked.
            ImageSpan[] imageSpanArr = spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class);
            int length = imageSpanArr.length;
            int i = 0;
            boolean canReplace;
            // Walks the spans in order and removes each one that lies fully within the match. The
            // first span that starts before the match or ends after it stops the walk with
            // canReplace false, so that wider span is kept and no new span is added for this
            // marker. Spans already removed before that point stay removed. With no spans, the
            // walk ends at once with canReplace true.
            while (true) {
                if (i >= length) {
                    canReplace = true;
                    break;
                }
                ImageSpan imageSpan = imageSpanArr[i];
                if (spannable.getSpanStart(imageSpan) < matcher.start() || spannable.getSpanEnd(imageSpan) > matcher.end()) {
                    canReplace = false;
                    break;
                }
                spannable.removeSpan(imageSpan);
                i++;
            }
            String trim = spannable.subSequence(matcher.start(1), matcher.end(1)).toString().trim();
            // getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws
            // Resources.NotFoundException; the lookup runs even when canReplace is false.
            int identifier = context.getResources().getIdentifier(trim, "drawable", packageName);
            Drawable drawable = context.getResources().getDrawable(identifier);
            // Square bounds of iconSize cast to int; setText passes getLineHeight(), so with a 42
            // px line height the icon is 42 by 42 px.
            drawable.setBounds(0, 0, (int) iconSize, (int) iconSize);
            if (canReplace) {
                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the
                // marker is not pulled into the image span.
                spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), 33);
                replaced = true;
            }
        }
        return replaced;
    }

    @Override // android.widget.TextView
    public void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        if (PatchProxy.isSupport(new Object[]{charSequence, bufferType}, this, changeQuickRedirect, false, "4a4cf40f2cb9d9ed5b2dffcef467f7f3", 4611686018427387904L, new Class[]{CharSequence.class, TextView.BufferType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{charSequence, bufferType}, this, changeQuickRedirect, false, "4a4cf40f2cb9d9ed5b2dffcef467f7f3", new Class[]{CharSequence.class, TextView.BufferType.class}, Void.TYPE);
        } else {
            // Always passes SPANNABLE, whatever bufferType was requested, because the result
            // carries spans. The icon size is taken from the current line height, so icons keep
            // their size after a later text size change until setText runs again.
            super.setText(createSpannable(getContext(), charSequence, getLineHeight()), TextView.BufferType.SPANNABLE);
        }
    }
}
