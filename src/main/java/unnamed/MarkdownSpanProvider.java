/*
 * Produces Markwon span objects for markdown nodes, styled from a MarkdownTheme. Each public
 * create*Factory method returns an anonymous SpanFactory. Its create reads node properties from
 * the KeyValueStore4 configuration, picks a MarkdownStyle from the theme and passes it to a
 * private helper that builds the spans. Every span gets the ScaleCalculator given to the
 * constructor, so all spans from one provider share the same scaling. Depending on the node kind,
 * a factory returns a single span or an Object[] of spans.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.markdown.internal.spans.ClickSelfSpan;
import com.meituan.android.markdown.theme.MarkdownStyle;
import com.meituan.android.markdown.theme.MarkdownTheme;

import io.noties.markwon.core.CoreProps;

import java.util.ArrayList;
import java.util.List;

public class MarkdownSpanProvider {
    private ScaleCalculator options;
    private Context context;

    public MarkdownSpanProvider(Context context, ScaleCalculator options) {
        this.options = options;
        this.context = context;
    }

    /**
     * Block quotes get a QuoteSpan and a MarkdownLineHeightSpan built from the same style,
     * returned together as one array.
     */
    private Object[] getQuoteSpans(MarkdownStyle style) {
        List<Object> spans = new ArrayList<>();
        spans.add(new QuoteSpan(style, options));
        spans.add(new MarkdownLineHeightSpan(style, options));

        return spans.toArray();
    }

    /**
     * Levels 1 and 2 map to H1 and H2, and every other value, including 0 or 4 to 6, falls through
     * to H3; a level-5 heading is therefore styled as H3.
     */
    private MarkdownStyle getHeadingStyle(MarkdownTheme theme, int headingLevel) {
        if (headingLevel == 1) {
            return theme.d(MarkdownTheme.MarkdownTag.H1);
        } else if (headingLevel == 2) {
            return theme.d(MarkdownTheme.MarkdownTag.H2);
        } else {
            return theme.d(MarkdownTheme.MarkdownTag.H3);
        }
    }

    /**
     * The level goes to MarkdownLeadingSpan along with the style, and a line-height span built
     * from the same style is paired with it.
     */
    private Object[] getHeadingSpans(io.noties.markwon.e markwon, int headingLevel, MarkdownStyle markdownStyle) {
        return new Object[]{new MarkdownLeadingSpan(context, markwon.c(), headingLevel, markdownStyle, options), new MarkdownLineHeightSpan(markdownStyle, options)};
    }

    /**
     * Every node routed to the default factory gets a CodeBlockSpan built from markwon.c() and the
     * shared ScaleCalculator.
     */
    private Object getDefaultSpan(io.noties.markwon.e markwon, KeyValueStore4 configuration) {
        return new CodeBlockSpan(markwon.c(), options);
    }

    public SpanFactory createDefaultFactory(final MarkdownTheme theme) {
        return new SpanFactory() {
            @Override
            public Object create(@NonNull io.noties.markwon.e markwon, @NonNull KeyValueStore4 configuration) {
                return getDefaultSpan(markwon, configuration);
            }
        };
    }

    /**
     * Field d of the list style is taken from the paragraph style before the spans are built, and
     * the line-height span comes before the BulletSpan in the array.
     */
    private Object[] getUnorderedListSpans(MarkdownTheme theme) {
        MarkdownStyle unorderedListStyle = theme.d(MarkdownTheme.MarkdownTag.UNORDERED_LIST).a();
        MarkdownStyle paragraphStyle = theme.d(MarkdownTheme.MarkdownTag.PARAGRAPH).a();
        List<Object> spans = new ArrayList<>();
        unorderedListStyle.d = paragraphStyle.d;
        unorderedListStyle.j = unorderedListStyle.j;
        spans.add(new MarkdownLineHeightSpan(unorderedListStyle, options));
        spans.add(new BulletSpan(unorderedListStyle, options));

        return spans.toArray();
    }

    /**
     * The marker text is the item number plus a period, so index 3 gives "3.". When a paragraph
     * style exists it is combined with the ordered-list style through b. The result then takes d
     * from the paragraph style and j from the ordered-list style.
     */
    private Object[] getOrderedListSpans(io.noties.markwon.e markwon, MarkdownTheme theme, int index) {
        MarkdownStyle paragraphStyle = theme.d(MarkdownTheme.MarkdownTag.PARAGRAPH).a();
        MarkdownStyle orderedListStyle = theme.d(MarkdownTheme.MarkdownTag.ORDERED_LIST).a();
        String text = index + ".";
        MarkdownStyle style = paragraphStyle != null ? paragraphStyle.b(orderedListStyle) : orderedListStyle;
        style.d = paragraphStyle.d;
        style.j = orderedListStyle.j;

        return new Object[]{new TextMarginSpan(markwon.c(), text, style, options), new MarkdownLineHeightSpan(style, options)};
    }

    /**
     * Above API 28 (Android P) the link gets an array holding a ClickSelfSpan with a final flag of
     * false and a MarkdownBackgroundSpan. On API 28 and below it gets a single ClickSelfSpan with
     * true and no background span.
     */
    private Object createLinkSpan(io.noties.markwon.e markwon, KeyValueStore4 configuration, MarkdownStyle markdownStyle, LinkDestination destination) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return new Object[]{new ClickSelfSpan(markwon.c(), markdownStyle, CoreProps.e.d(configuration), markwon.a(), destination, false), new MarkdownBackgroundSpan(markdownStyle, options)};
        } else {
            return new ClickSelfSpan(markwon.c(), markdownStyle, CoreProps.e.d(configuration), markwon.a(), destination, true);
        }
    }

    public SpanFactory createCodeFactory(final MarkdownTheme theme) {
        return new SpanFactory() {
            @Nullable
            @Override
            public Object create(@NonNull io.noties.markwon.e markwon, @NonNull KeyValueStore4 configuration) {
                // The arguments are fixed constants, so inline code looks the same under any
                // theme.
                return new RoundedBackgroundSpan(0xff000000, 0x1E1F3B63, 12.0F, 0, 0);
            }
        };
    }

    public SpanFactory createHeadingFactory(final MarkdownTheme theme) {
        return new SpanFactory() {
            @Override
            public Object create(@NonNull io.noties.markwon.e markwon, @NonNull KeyValueStore4 configuration) {
                // The level read from the configuration both selects the heading style and is
                // passed on to the leading span.
                int level = CoreProps.d.d(configuration);
                MarkdownStyle markdownStyle = getHeadingStyle(theme, level);
                return getHeadingSpans(markwon, level, markdownStyle);
            }
        };
    }

    public SpanFactory createLinkFactory(final MarkdownTheme theme, final LinkDestination linkDestination) {
        return new SpanFactory() {
            @Override
            public Object create(@NonNull io.noties.markwon.e markwon, @NonNull KeyValueStore4 configuration) {
                MarkdownStyle markdownStyle = theme.d(MarkdownTheme.MarkdownTag.LINK);
                return createLinkSpan(markwon, configuration, markdownStyle, linkDestination);
            }
        };
    }

    public SpanFactory createListFactory(final MarkdownTheme theme) {
        return new SpanFactory() {
            @Override
            public Object create(@NonNull io.noties.markwon.e markwon, @NonNull KeyValueStore4 configuration) {
                // Bullet items get unordered-list spans, and any other item type is treated as
                // ordered, with the number read from the configuration as its marker.
                if (CoreProps.a.d(configuration) == CoreProps.ListItemType.BULLET) {
                    return getUnorderedListSpans(theme);
                } else {
                    int index = CoreProps.c.d(configuration);
                    return getOrderedListSpans(markwon, theme, index);
                }
            }
        };
    }

    public SpanFactory createTaggedFactory(final MarkdownTheme theme) {
        return new SpanFactory() {
            @Override
            public Object create(@NonNull io.noties.markwon.e markwon, @NonNull KeyValueStore4 configuration) {
                // When the configuration holds a tag under the list-context key, that tag's theme
                // style is combined with the paragraph style and keeps its own j. If there is no
                // tag, or the tag has no style, the quote uses the paragraph style alone.
                MarkdownTheme.MarkdownTag tag = MarkdownNodeVisitors.getListContextTagKey().a(configuration);
                if (tag != null) {
                    MarkdownStyle style = theme.d(tag).a();
                    MarkdownStyle paragraphStyle = theme.d(MarkdownTheme.MarkdownTag.PARAGRAPH).a();
                    MarkdownStyle quoteInUnorderedList = style != null ? style.b(paragraphStyle) : paragraphStyle;
                    if (style != null) {
                        quoteInUnorderedList.j = style.j;
                    }
                    return getQuoteSpans(quoteInUnorderedList);
                } else {
                    MarkdownStyle style = theme.d(MarkdownTheme.MarkdownTag.PARAGRAPH).a();
                    return getQuoteSpans(style);
                }
            }
        };
    }
}
