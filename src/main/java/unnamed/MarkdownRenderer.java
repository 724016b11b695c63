/*
 * Turns markdown strings into Spanned text with Markwon and shows that text in TextViews. The
 * constructor scales sizes from the densities and calls setTheme, which rebuilds the span
 * provider, node visitors and Markwon instance; the plugin from createMarkwonPlugin routes node
 * types to those visitors and span factories and sets span ranges after each render. Callers parse
 * with render, then call applySpanStyles to set table widths and span ranges and show the text;
 * onMeasure records exact widths so tables can be laid out again when the width changes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.markdown.theme.MarkdownStyle;
import com.meituan.android.markdown.theme.MarkdownTheme;
import com.meituan.android.markdown.view.MarkdownInternalTextView;
import com.sankuai.android.jarvis.Jarvis;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.Markwon;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.core.MarkwonTheme;
import io.noties.markwon.ext.tables.TablePlugin;
import io.noties.markwon.ext.tables.TableRowSpan;
import io.noties.markwon.ext.tables.TableTheme;
import io.noties.markwon.ext.tasklist.TaskListPlugin;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * 组合Markwon实现的富文本
 */
public class MarkdownRenderer implements MarkdownRenderEngine {
    public ExecutorService executor;
    public MarkdownSpanProvider tableRenderer;
    public MarkdownNodeVisitors textRenderer;
    public Handler mainHandler;
    public MarkdownTheme theme;
    public Markwon markwon;
    /**
     * Last EXACTLY width seen by onMeasure; it stays 0 until then, and applySpanStyles treats 0 or
     * less as unknown and uses the view's width instead.
     */
    public int tableWidth;
    public ScaleCalculator sizeConfig;
    public Context context;
    /**
     * Read only while Markwon is built in setTheme, where it is passed to the link span factory,
     * so a listener set later applies after the next setTheme call.
     */
    public LinkDestination listener;

    public MarkdownRenderer(Context context, float density, float scaledDensity, boolean is64Bit) {
        // Holding the application context rather than the caller's keeps an Activity from being
        // retained through this renderer.
        this.context = context.getApplicationContext();
        this.executor = Jarvis.newSingleThreadExecutor("markdown_render");
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.sizeConfig = ScaleCalculator.init(density, scaledDensity);
        // Null selects the default theme, so render works right after construction.
        setTheme(null);
    }

    public void release() {
        if (!this.executor.isShutdown()) {
            this.executor.shutdown();
        }
    }

    @Override
    public void setListener(LinkDestination listener) {
        this.listener = listener;
    }

    @Override
    public Spanned render(String s) {
        // Null input, or no Markwon instance, gives null rather than empty text.
        if (s != null && this.markwon != null) {
            return this.markwon.toMarkdown(s);
        } else {
            return null;
        }
    }

    @Override
    public void applySpanStyles(@NonNull TextView textView, Spanned text, boolean shouldRoundBg) {
        TableRowSpan[] tableRowSpans = text.getSpans(0, text.length(), TableRowSpan.class);
        // Example: tableWidth 1000 with padding 20 on each side gives 960. While tableWidth is 0,
        // the view's current width less padding is used, which is 0 before layout, and any
        // negative result is clamped to 0 below.
        int width = tableWidth <= 0 ? textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight() : tableWidth - textView.getPaddingLeft() - textView.getPaddingRight();
        width = Math.max(width, 0);
        for (TableRowSpan tableRowSpan : tableRowSpans) {
            tableRowSpan.i(width);
        }

        // Ranges are recomputed against this final Spanned, and each span gets a builder wrapping
        // it, so positions match the text actually shown.
        RangeAwareSpan[] spans = text.getSpans(0, text.length(), RangeAwareSpan.class);
        for (RangeAwareSpan span : spans) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            span.setRange(start, end);
            span.setSpannable(new SpannableTextBuilder(text));
            // Rounding is only ever turned on here; passing false leaves each background span as
            // it was.
            if (shouldRoundBg && span instanceof MarkdownBackgroundSpan) {
                ((MarkdownBackgroundSpan) span).setRoundBackground(true);
            }
        }
        // Setting the text through Markwon, not textView.setText, runs the plugins' afterSetText
        // hook below.
        markwon.setParsedMarkdown(textView, text);
    }

    @Override
    public void setTheme(MarkdownTheme theme) {
        this.theme = theme == null ? new MarkdownTheme(this.context) : theme;

        // The span provider and visitors are rebuilt before Markwon because registerRenderers and
        // registerNodeVisitors read these fields while the plugin is configured.
        this.tableRenderer = new MarkdownSpanProvider(this.context, this.sizeConfig);

        textRenderer = new MarkdownNodeVisitors(this.theme, this.sizeConfig);
        // createTablePlugin receives the argument, not this.theme, so a null argument gives tables
        // the fixed defaults below instead of the default theme's table style.
        markwon = Markwon.builder(this.context)
                .usePlugin(createMarkwonPlugin())
                .usePlugin(LinkMovementPlugin.of(TableLinkMovementMethod.createDefault()))
                .usePlugin(createTablePlugin(theme))
                .usePlugin(TaskListPlugin.create(this.context))
                .build();
    }

    private AbstractMarkwonPlugin createTablePlugin(MarkdownTheme theme) {

        // Defaults used when no theme is given: black border, size 14, white header and even rows,
        // and a fixed odd-row color.
        int borderColor = Color.BLACK;
        int textSize = 14;
        int headerBgColor = Color.WHITE;
        int evenBgColor = Color.WHITE;
        int oddBgColor = Color.parseColor("#f8f8f8");

        if (theme != null) {
            borderColor = theme.getStyle(MarkdownTheme.MarkdownTag.TABLE).color;
            textSize = theme.getStyle(MarkdownTheme.MarkdownTag.TABLE).textSize;

            Map<MarkdownTheme.MarkdownTag, MarkdownStyle> extraStyles = theme.getStyle(MarkdownTheme.MarkdownTag.TABLE).subStyles;
            if (extraStyles != null) {
                MarkdownStyle tableHeaderStyle = extraStyles.get(MarkdownTheme.MarkdownTag.TABLE_HEADER_ROW);
                MarkdownStyle tableOddRowStyle = extraStyles.get(MarkdownTheme.MarkdownTag.TABLE_ODD_ROW);
                MarkdownStyle tableEvenRowStyle = extraStyles.get(MarkdownTheme.MarkdownTag.TABLE_EVEN_ROW);

                // Each color replaces its default only if the sub-style exists and has a non-null
                // backgroundColor; a theme with only a header style keeps both row defaults.
                headerBgColor = tableHeaderStyle != null && tableHeaderStyle.backgroundColor != null ? tableHeaderStyle.backgroundColor : headerBgColor;
                oddBgColor = tableOddRowStyle != null && tableOddRowStyle.backgroundColor != null ? tableOddRowStyle.backgroundColor : oddBgColor;
                evenBgColor = tableEvenRowStyle != null && tableEvenRowStyle.backgroundColor != null ? tableEvenRowStyle.backgroundColor : evenBgColor;
            }
        }
        // The copies give the lambda effectively final values to capture.
        int finalBorderColor = borderColor;
        int finalTextSize = textSize;
        int finalHeaderBgColor = headerBgColor;
        int finalEvenBgColor = evenBgColor;
        int finalOddBgColor = oddBgColor;
        return TablePlugin.create(builder -> applyTableStyle(finalBorderColor, finalTextSize, finalHeaderBgColor, finalEvenBgColor, finalOddBgColor, builder));
    }

    /**
     * All sizes pass through sizeConfig.scale, so the theme text size and the fixed 12, 1 and 6
     * follow the densities given to the constructor.
     */
    private void applyTableStyle(int borderColor, int textSize, int headerBgColor, int evenBgColor, int oddBgColor, TableTheme.Builder builder) {
        builder
                .r(borderColor)
                .s(sizeConfig.scale(textSize))
                .p(sizeConfig.scale(12))
                .l(sizeConfig.scale(1))
                .k(Color.parseColor("#dddddd"))
                .m(sizeConfig.scale(6))
                .o(headerBgColor)
                .n(evenBgColor)
                .q(oddBgColor)
        ;
    }

    private AbstractMarkwonPlugin createMarkwonPlugin() {
        return new AbstractMarkwonPlugin() {

            @Override
            public void afterSetText(@NonNull TextView textView) {
                super.afterSetText(textView);

                // Only MarkdownInternalTextView has span layouts to refresh after the text is set;
                // other TextViews are left alone.
                if (textView instanceof MarkdownInternalTextView) {
                    ((MarkdownInternalTextView) textView).updateSpanLayouts();
                }
            }

            @Override
            public void configureVisitor(@NonNull MarkwonVisitor.Builder builder) {
                registerNodeVisitors(builder);
            }

            @Override
            public void configureSpansFactory(@NonNull MarkwonSpansFactory.Builder builder) {
                registerRenderers(builder);
            }

            @Override
            public void configureTheme(@NonNull MarkwonTheme.Builder builder) {
                // The default theme setup runs first, so the link color and the values set after
                // it override those defaults.
                super.configureTheme(builder);
                applyLinkStyle(builder);
                builder.y(Color.parseColor("#979797"));
                int width = MarkdownRenderer.this.sizeConfig.scale(1);
                builder.z(width);
            }

            @Override
            public void afterRender(@NonNull BaseNode node, @NonNull MarkwonVisitor visitor) {
                super.afterRender(node, visitor);
                SpannableTextBuilder spannableTextBuilder = visitor.z();

                List<SpannableTextBuilder.SpanEntry> spanEntries = spannableTextBuilder.getSpans(0, spannableTextBuilder.length());
                MarkdownStyle tableMarkdownStyle = MarkdownRenderer.this.theme.getStyle(MarkdownTheme.MarkdownTag.TABLE);
                // A missing table style or a size of 0 or less becomes -1, which skips the size
                // override for table cells below.
                int tableTextSize = tableMarkdownStyle != null && tableMarkdownStyle.textSize > 0 ? tableMarkdownStyle.textSize : -1;
                for (SpannableTextBuilder.SpanEntry spanEntry : spanEntries) {

                    Object span = spanEntry.what;
                    if (span instanceof RangeAwareSpan) {
                        RangeAwareSpan size = (RangeAwareSpan) span;
                        // Spans at document level get ranges in the rendered builder;
                        // applySpanStyles later recomputes them against the final text.
                        size.setRange(spanEntry.start, spanEntry.end);
                        size.setSpannable(spannableTextBuilder);
                    }

                    span = spanEntry.what;
                    // Spans inside table rows are positioned relative to their own Spanned
                    // content, so each gets a builder over that content, an alignment and the
                    // table text size when it is positive; content that is not Spanned is skipped.
                    if (span instanceof TableRowSpan) {
                        List<TableRowSpan.a> rows = ((TableRowSpan) span).e();
                        for (TableRowSpan.a rowContent : rows) {
                            if (rowContent.b() instanceof Spanned) {
                                Spanned content = (Spanned) rowContent.b();
                                RangeAwareSpan[] rangeAwareSpans = content.getSpans(0, content.length(), RangeAwareSpan.class);
                                for (RangeAwareSpan size : rangeAwareSpans) {
                                    size.setRange(content.getSpanStart(size), content.getSpanEnd(size));
                                    size.setSpannable(new SpannableTextBuilder(content));
                                    size.setAlignment(rowContent.a());
                                    if (tableTextSize > 0) {
                                        size.setTextSize(tableTextSize);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Each node type gets a span factory from the current tableRenderer and theme, except
     * VisitableNode, which gets a new MarkdownNodeFactory.
     */
    private void registerRenderers(@NonNull MarkwonSpansFactory.Builder builder) {
        builder.a(VisitableNode3.class, tableRenderer.listItemSpanFactory(theme));
        builder.a(IndexHolder.class, tableRenderer.headingSpanFactory(theme));
        builder.a(VisitableNode6.class, tableRenderer.visitableNode6SpanFactory(theme));
        builder.a(DestinationInfo2.class, tableRenderer.linkSpanFactory(theme, listener));
        builder.a(VisitableNode.class, new MarkdownNodeFactory());
        builder.a(VisitableNode7.class, tableRenderer.visitableNode7SpanFactory(theme));
        builder.a(StyledNode.class, tableRenderer.styledNodeSpanFactory(theme));
    }

    /**
     * Each node type is routed to a visitor from the current textRenderer, which setTheme built
     * with the active theme.
     */
    private void registerNodeVisitors(@NonNull MarkwonVisitor.Builder builder) {
        builder.on(VisitableNode3.class, textRenderer.listItemVisitor());
        builder.on(IndexHolder.class, textRenderer.headingVisitor());
        builder.on(BulletList.class, textRenderer.bulletListVisitor());
        builder.on(SeparatedCounter.class, textRenderer.orderedListVisitor());
        builder.on(VisitableNode2.class, textRenderer.softBreakVisitor());
        builder.on(DestinationInfo2.class, textRenderer.linkVisitor());
        builder.on(LiteralExpression.class, textRenderer.textVisitor());
    }

    private void applyLinkStyle(@NonNull MarkwonTheme.Builder builder) {
        // Leaves the builder untouched when there is no theme or no LINK style.
        if (theme != null) {
            MarkdownStyle markdownStyle = theme.getStyle(MarkdownTheme.MarkdownTag.LINK);
            if (markdownStyle != null) {
                builder.x(markdownStyle.color);
            }
        }
    }

    @Override
    public boolean onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // table宽度变化的时候需要重新测量，保证正常显示
        int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
        // True only for an EXACTLY width that differs from the stored one; e.g. 720 after 0 stores
        // 720 and returns true, a repeated 720 returns false, and AT_MOST or UNSPECIFIED specs
        // never change tableWidth.
        if (widthSpecMode == View.MeasureSpec.EXACTLY) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            if (tableWidth != width) {
                tableWidth = width;
                return true;
            }
        }
        return false;
    }
}
