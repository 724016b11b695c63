package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;

import javax.xml.parsers.SAXParser;

/**
 * Turns the rich text markup of HtmlTextParser2 into a Spanned, one SAX pass over the source
 * (already wrapped in a single root element): b/strong, i/em, u, s/strike/del, sub, sup, big,
 * small, h1-h6, a href, font color/size, span style color, br, p/div and img (through the image
 * getter). Unknown tags keep their text and add nothing.
 */
public class HtmlToSpannedConverter extends DefaultHandler {

    private static final float[] HEADING_SIZES = {1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1f};

    private final Context context;
    private final String source;
    private final HtmlTextParser2.ImageGetter imageGetter;
    private final HtmlTextParser2.TagHandler tagHandler;
    private final SAXParser parser;
    private final int flags;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private final Deque<Mark> marks = new ArrayDeque<>();

    public HtmlToSpannedConverter(Context context, String source, HtmlTextParser2.ImageGetter imageGetter,
            HtmlTextParser2.TagHandler tagHandler, SAXParser parser, int flags) {
        this.context = context;
        this.source = source;
        this.imageGetter = imageGetter;
        this.tagHandler = tagHandler;
        this.parser = parser;
        this.flags = flags;
    }

    public Spanned convert() throws Exception {
        parser.parse(new InputSource(new StringReader(source)), this);
        return builder;
    }

    /** An open tag: where its text starts and the span it gets when it closes (null for none). */
    private static final class Mark {
        final String tag;
        final int start;
        final Object span;

        Mark(String tag, int start, Object span) {
            this.tag = tag;
            this.start = start;
            this.span = span;
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String tag = (TextUtils.isEmpty(localName) ? qName : localName).toLowerCase(Locale.ROOT);
        switch (tag) {
            case "br":
                builder.append('\n');
                return;
            case "img":
                appendImage(attributes.getValue("src"));
                return;
            case "p":
            case "div":
                startBlock();
                break;
            default:
                break;
        }
        marks.push(new Mark(tag, builder.length(), spanFor(tag, attributes)));
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String tag = (TextUtils.isEmpty(localName) ? qName : localName).toLowerCase(Locale.ROOT);
        if ("br".equals(tag) || "img".equals(tag) || marks.isEmpty()) {
            return;
        }
        Mark mark = marks.pop();
        int end = builder.length();
        if (mark.span != null && end > mark.start) {
            builder.setSpan(mark.span, mark.start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if ("p".equals(tag) || "div".equals(tag) || tag.matches("h[1-6]")) {
            startBlock();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // Runs of white space collapse to one space, as a browser shows them.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            char c = ch[start + i];
            if (c == ' ' || c == '\n' || c == '\t' || c == '\r') {
                int len = sb.length();
                char prev = len > 0 ? sb.charAt(len - 1)
                        : (builder.length() > 0 ? builder.charAt(builder.length() - 1) : '\n');
                if (prev != ' ' && prev != '\n') {
                    sb.append(' ');
                }
            } else {
                sb.append(c);
            }
        }
        builder.append(sb);
    }

    /** A paragraph starts on a new line. */
    private void startBlock() {
        int len = builder.length();
        if (len > 0 && builder.charAt(len - 1) != '\n') {
            builder.append('\n');
        }
    }

    private void appendImage(String src) {
        Drawable drawable = imageGetter != null ? imageGetter.getDrawable(src) : null;
        if (drawable == null) {
            return;
        }
        int start = builder.length();
        builder.append('\uFFFC');
        builder.setSpan(new ImageSpan(drawable, src), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private Object spanFor(String tag, Attributes attributes) {
        switch (tag) {
            case "b":
            case "strong":
                return new StyleSpan(Typeface.BOLD);
            case "i":
            case "em":
            case "cite":
            case "dfn":
                return new StyleSpan(Typeface.ITALIC);
            case "u":
            case "ins":
                return new UnderlineSpan();
            case "s":
            case "strike":
            case "del":
                return new StrikethroughSpan();
            case "sub":
                return new SubscriptSpan();
            case "sup":
                return new SuperscriptSpan();
            case "big":
                return new RelativeSizeSpan(1.25f);
            case "small":
                return new RelativeSizeSpan(0.8f);
            case "a":
                String href = attributes.getValue("href");
                return href != null ? new URLSpan(href) : null;
            case "font":
                return fontSpan(attributes.getValue("color"), attributes.getValue("size"));
            case "span":
                return styleColorSpan(attributes.getValue("style"));
            default:
                if (tag.length() == 2 && tag.charAt(0) == 'h' && tag.charAt(1) >= '1' && tag.charAt(1) <= '6') {
                    return new RelativeSizeSpan(HEADING_SIZES[tag.charAt(1) - '1']);
                }
                return null;
        }
    }

    /** A font tag gives its colour; a size (in dp) wins only when no colour is given. */
    private Object fontSpan(String color, String size) {
        Integer parsed = parseColor(color);
        if (parsed != null) {
            return new ForegroundColorSpan(parsed);
        }
        if (!TextUtils.isEmpty(size)) {
            try {
                return new AbsoluteSizeSpan(Integer.parseInt(size.trim()), true);
            } catch (NumberFormatException ignore) {
                return null;
            }
        }
        return null;
    }

    private Object styleColorSpan(String style) {
        if (TextUtils.isEmpty(style)) {
            return null;
        }
        for (String decl : style.split(";")) {
            int colon = decl.indexOf(':');
            if (colon > 0 && "color".equalsIgnoreCase(decl.substring(0, colon).trim())) {
                Integer parsed = parseColor(decl.substring(colon + 1).trim());
                return parsed != null ? new ForegroundColorSpan(parsed) : null;
            }
        }
        return null;
    }

    private static Integer parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return null;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
