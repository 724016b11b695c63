/*
 * Shows text in which tokens of the form [img src=name/] are drawn as inline drawable images.
 * Every setText call passes the text through toImageSpannable, which copies it into a new
 * Spannable and hands it to insertImageSpans. That method finds each token, looks up a drawable
 * resource of that name in the app package, sizes it to the view's current line height and lays an
 * ImageSpan over the whole token. The token characters stay in the buffer, and the span only
 * changes how they are drawn. Each method first asks PatchProxy whether a redirect applies; if so
 * it dispatches there and skips the rest of its body.
 */
package com.sankuai.merchant.digitaldish.merchantvip.mainphoto.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The type Clickable text view.
 */
public class ClickableTextView extends AppCompatTextView {
    /**
     * The Change quick redirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("85135da3757a56308569d8b52e1eabc3");
    }

    /**
     * Shared by all instances. Its newSpannable builds a fresh SpannableString from the given
     * text, so the caller's CharSequence is never changed by the span edits.
     */
    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

    /**
     * Instantiates a new Clickable text view.
     *
     * @param context the context
     */
    public ClickableTextView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "09e97c633a995d012e6e9a8f6f997d8f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "09e97c633a995d012e6e9a8f6f997d8f");
            return;
        }
    }

    /**
     * Instantiates a new Clickable text view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public ClickableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "6da91a938753765521af0f6f055b44c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "6da91a938753765521af0f6f055b44c2");
            return;
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (PatchProxy.isSupport(new Object[]{text, type}, this, changeQuickRedirect, false, "bf1338ecd6efbd655225e8f0397f960a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text, type}, this, changeQuickRedirect, false, "bf1338ecd6efbd655225e8f0397f960a");
            return;
        }
        // The requested buffer type is ignored and the text is always stored as SPANNABLE so the
        // ImageSpans are kept. getLineHeight() is read on each call, so a later change of text
        // size does not resize images already inserted.
        super.setText(toImageSpannable(getContext(), text, getLineHeight()), TextView.BufferType.SPANNABLE);
    }

    /**
     * Replaces each [img src=name/] token in spanned, in place, with an ImageSpan whose side is
     * insertedDrawablesSize, and returns whether at least one span was added.
     */
    private static boolean insertImageSpans(Context context, Spannable spanned, float insertedDrawablesSize) {

        if (PatchProxy.isSupport(new Object[]{context, spanned, new Float(insertedDrawablesSize)}, null, changeQuickRedirect, true, "67c98e4f7658de7cff838a2ef7301f24", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context, spanned, new Float(insertedDrawablesSize)}, null, changeQuickRedirect, true, "67c98e4f7658de7cff838a2ef7301f24");
        }

        // Pattern for image - like [img src=drawable_name/]
        Pattern drawablePatter = Pattern.compile(Pattern.quote("[img src=") + "([a-zA-Z0-9_]+?)" + Pattern.quote("/]"));

        boolean modified = false;

        Matcher matcher = drawablePatter.matcher(spanned);

        while (matcher.find()) {

            boolean fullInsideSpans = true;

            // Get image spans overlapping the match.
            ImageSpan[] spansWhereStarts = spanned.getSpans(matcher.start(), matcher.end(), ImageSpan.class);

            for (ImageSpan spanWhereStarts : spansWhereStarts) {
                // A token is replaced only if every ImageSpan found over it lies within its start
                // and end. Spans fully inside are removed so the new span does not stack on an old
                // one; a span reaching past either edge leaves the token as plain text.
                if (spanned.getSpanStart(spanWhereStarts) < matcher.start() || spanned.getSpanEnd(spanWhereStarts) > matcher.end()) {
                    fullInsideSpans = false;
                    break;
                }
                else {
                    spanned.removeSpan(spanWhereStarts);
                }
            }

            // Group 1 is the name between "src=" and "/]". Example: in "Go [img src=ic_arrow/]"
            // the match covers 3..22 and group 1 is "ic_arrow".
            String foundGroup = spanned.subSequence(matcher.start(1), matcher.end(1)).toString();

            String resourceName = foundGroup.trim();

            // getIdentifier returns 0 when no drawable has that name, and getDrawable(0) then
            // throws Resources.NotFoundException, so an unknown name makes setText fail.
            int drawableId = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());

            Drawable drawable = context.getResources().getDrawable(drawableId);
            // Square bounds cast down from the float size: a line height of 48.0 gives a 48x48
            // image. A drawable's default bounds are empty, so without this the span would draw
            // nothing.
            drawable.setBounds(0, 0, (int) insertedDrawablesSize, (int) insertedDrawablesSize);

            if (fullInsideSpans) {
                // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the token outside the
                // span.
                spanned.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                modified = true;
            }
        }


        return modified;
    }


    /**
     * Returns spannable object containing images which will be displayed after text is extracted from it
     * and converted to text view.
     *
     * @param context               the context
     * @param source                the source
     * @param insertedDrawablesSize the size of the inserted drawables
     * @return spanned object
     */
    private static Spannable toImageSpannable(Context context, CharSequence source, float insertedDrawablesSize) {
        if (PatchProxy.isSupport(new Object[]{context, source, new Float(insertedDrawablesSize)}, null, changeQuickRedirect, true, "54076df0b86f9263a157ee922d63af17", 4611686018427387904L)) {
            return (Spannable) PatchProxy.accessDispatch(new Object[]{context, source, new Float(insertedDrawablesSize)}, null, changeQuickRedirect, true, "54076df0b86f9263a157ee922d63af17");
        }

        // Null text becomes an empty Spannable, so the view shows empty text and no tokens are
        // searched.
        Spannable sp = spannableFactory.newSpannable(source == null ? "" : source);
        // The returned flag is not needed here; the Spannable is returned whether or not any token
        // was replaced.
        insertImageSpans(context, sp, insertedDrawablesSize);
        return sp;
    }
}
