/*
 * Builds Markwon node visitors that turn list, heading, link, soft-break and text nodes into
 * styled spannable output, all sharing one MarkdownTheme and one ScaleCalculator. Block visitors
 * note the output length before visiting, call r(), B() and v() with that start, and add an
 * IntPair span over the node's output when the parent is an ElementNode. List items also record
 * whether they are task items and which list kind holds them, and text nodes are scanned for "~~"
 * strikethrough and "[^label]" markers. Indents are produced by appending a single space that
 * carries a FixedLineHeightSpan2 sized from the theme.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;

import com.meituan.android.markdown.theme.MarkdownStyle;
import com.meituan.android.markdown.theme.MarkdownTheme;
import com.meituan.android.paladin.Paladin;

import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.core.CoreProps;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.commonmark.ext.gfm.tables.TableCell;

/**
 * Markdown node visitors that render nodes into styled text.
 */

public class MarkdownNodeVisitors {

    /**
     * listItemVisitor sets this key on target.m() for each item to UNORDERED_LIST, ORDERED_LIST or
     * null, taken from the item's grandparent node.
     */
    public static final TagKey<MarkdownTheme.MarkdownTag> LIST_CONTEXT_TAG;

    static {
        Paladin.record(-4624700139342171637L);
        LIST_CONTEXT_TAG = TagKey.create("list-context-tag");
    }

    public MarkdownTheme theme;
    public ScaleCalculator imageLoader;

    public MarkdownNodeVisitors(MarkdownTheme theme, ScaleCalculator imageLoader) {
        this.theme = theme;
        this.imageLoader = imageLoader;
    }

    public static TagKey<MarkdownTheme.MarkdownTag> getListContextTag() {
        return LIST_CONTEXT_TAG;
    }

    /**
     * A zero or negative indent appends nothing; otherwise one space is appended and spanned from
     * the old length, so the span covers exactly that space.
     */
    private void appendListIndent(MarkwonVisitor target, int indent) {
        if (indent <= 0) {
            return;
        }
        int length = target.length();
        target.z().appendText(" ");
        target.setSpans(length, new FixedLineHeightSpan2(indent, imageLoader));
    }

    /**
     * Level 1 maps to H1 and level 2 to H2; every other level, including 0 or 6, falls back to H3.
     */
    private MarkdownStyle headingStyle(int level) {
        if (level == 1) {
            return theme.getStyle(MarkdownTheme.MarkdownTag.H1);
        } else if (level == 2) {
            return theme.getStyle(MarkdownTheme.MarkdownTag.H2);
        } else {
            return theme.getStyle(MarkdownTheme.MarkdownTag.H3);
        }
    }

    /**
     * The list kind is read from the item's grandparent, not its parent; a missing parent or any
     * other grandparent type gives null.
     */
    private MarkdownTheme.MarkdownTag listTagOf(@NonNull VisitableNode3 listItem) {
        TreeNode5 parent = listItem.getParent();
        if (parent != null) {
            parent = parent.getParent();
            if (parent instanceof BulletListNode) {
                return MarkdownTheme.MarkdownTag.UNORDERED_LIST;
            } else if (parent instanceof SeparatedCounter) {
                return MarkdownTheme.MarkdownTag.ORDERED_LIST;
            }
        }
        return null;
    }

    /**
     * Task status also comes from the grandparent: true only when it is a TaskListNode.
     */
    private boolean isTaskItem(@NonNull VisitableNode3 listItem) {
        TreeNode5 parent = listItem.getParent();
        if (parent != null) {
            parent = parent.getParent();
            if (parent instanceof TaskListNode) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs two passes: the first copies the literal while turning matched "~~...~~" pairs into
     * StrikethroughSpan text with the markers removed, the second spans "[^label]" markers in that
     * stripped text.
     */
    private void appendTextWithStrike(MarkwonVisitor target, LiteralExpression text) {

        // Matches "[^" then the shortest run up to the first "]", with that run as group 1;
        // "[^12]" yields "12".
        Pattern pattern = Pattern.compile("\\[\\^(.*?)]");
        StringBuilder sb = new StringBuilder();
        String textStr = text.getLiteral();
        sb.append(textStr, 0, textStr.length());

        // 解析删除线
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String str = sb.toString();
        for (int i = 0; i < str.length(); i++) {
            if (i + 1 < str.length()
                    && str.charAt(i) == '~' && str.charAt(i + 1) == '~') {
                // The closing search starts at i + 4, so the struck text must be at least two
                // characters: in "~~ab~~" the close is found at 4 and "ab" is struck, but "~~a~~"
                // finds no close and is copied literally.
                int end = str.indexOf("~~", i + 4);
                if (end != -1) {
                    int start = ssb.length();
                    ssb.append(str.substring(i + 2, end));
                    ssb.setSpan(new StrikethroughSpan(), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Setting i to end + 1 lets the loop's i++ step past both closing tildes.
                    i = end + 1;
                    continue;
                }
            }
            // Unmatched tildes and all other characters are copied one at a time without spans.
            ssb.append(str.charAt(i));
        }

        // 解析序标，并在新文本中使用 setSpan
        str = ssb.toString();

        // Matching runs on the stripped text, so match offsets line up with serialResult, which
        // copies ssb together with its strike spans.
        Matcher matcher = pattern.matcher(str);

        final SpannableStringBuilder serialResult = new SpannableStringBuilder(ssb);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String number = matcher.group(1);

            // Labels inside table cells get a BracketSpan and all others a CircleBadgeSpan; the
            // marker text stays in place and the span covers all of "[^label]".
            if (text.getParent() instanceof TableCell) {
                serialResult.setSpan(new BracketSpan(number), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                serialResult.setSpan(new CircleBadgeSpan(imageLoader, number), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (number != null) {
                int max = Math.min(start + number.length(), end);
            }
        }
        target.z().append(serialResult);
    }

    /**
     * True only when the item has a parent, its grandparent is a TaskListNode, and either the
     * parent has no next sibling or the item's next sibling is a list item.
     */
    private boolean isLooseItem(@NonNull VisitableNode3 listItem) {
        TreeNode5 parent = listItem.getParent();
        if (parent == null) {
            return false;
        }
        if (!(parent.getParent() instanceof TaskListNode)) {
            return false;
        }
        if (parent.getNext() != null) {
            if (listItem.getNext() instanceof VisitableNode3) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    public MarkwonVisitor.NodeVisitor<BulletListNode> bulletListVisitor() {
        return new MarkwonVisitor.NodeVisitor<BulletListNode>() {
            @Override
            public void visit(@NonNull MarkwonVisitor target,
                              @NonNull BulletListNode element) {
                // Length is taken before r(), so the IntPair span also includes whatever r()
                // appends.
                final int len = target.length();
                target.r();
                target.B(element);
                target.v(element, len);
                if (element.getParent() instanceof ElementNode) {
                    target.setSpans(len, new IntPair(len, target.length()));
                }
            }
        };
    }

    public MarkwonVisitor.NodeVisitor<IndexHolder> headingVisitor() {
        return new MarkwonVisitor.NodeVisitor<IndexHolder>() {
            @Override
            public void visit(@NonNull MarkwonVisitor target,
                              @NonNull IndexHolder element) {
                // Here r() runs before the length is read, so the heading's IntPair span starts
                // after that output.
                target.r();
                int len = target.length();
                target.B(element);
                if (element.getParent() instanceof ElementNode) {
                    target.setSpans(len, new IntPair(len, target.length()));
                }
                // The heading level is stored through CoreProps.d before v() is called with the
                // start offset.
                CoreProps.d.e(target.m(), element.getLevel());
                target.v(element, len);
                // Only a heading with a following node gets another r() and the indent from its
                // level's style.
                if (target.hasNext(element)) {
                    target.r();
                    MarkdownStyle style = headingStyle(element.getLevel());
                    appendListIndent(target, style.indent);
                }
            }
        };
    }

    public MarkwonVisitor.NodeVisitor<DestinationInfo2> linkVisitor() {
        return new MarkwonVisitor.NodeVisitor<DestinationInfo2>() {
            @Override
            public void visit(@NonNull MarkwonVisitor target,
                              @NonNull DestinationInfo2 element) {
                // An icon is added only when the link's first child is a non-empty literal and the
                // LINK style defines an icon; it is a single space carrying a DrawableSpan sized
                // by scaling the parent node's style size.
                if (element.getFirstChild() instanceof LiteralExpression && !TextUtils.isEmpty(((LiteralExpression) element.getFirstChild()).getLiteral())) {
                    MarkdownStyle mdStyle = theme.getStyle(MarkdownTheme.MarkdownTag.LINK);
                    MarkdownStyle style = MarkdownStyle.forNode(element.getParent(), theme);
                    if (mdStyle != null && mdStyle.icon != null) {
                        DrawableSpan drawableSpan = new DrawableSpan(mdStyle.icon);
                        drawableSpan.setSize(imageLoader.scale(style.size));
                        target.z().append(' ');
                        SpannableTextBuilder.setSpans(target.z(), drawableSpan,
                                target.z().length() - 1, target.z().length());
                    }
                }
                // Length is read after the optional icon, so the link's own span starts after the
                // icon.
                int len = target.length();
                String destination = element.getDestination();
                // The destination is stored through CoreProps.e before the children are visited.
                CoreProps.e.e(target.m(), destination);
                target.B(element);
                target.v(element, len);
            }
        };
    }

    public MarkwonVisitor.NodeVisitor<SeparatedCounter> orderedListVisitor() {
        return new MarkwonVisitor.NodeVisitor<SeparatedCounter>() {
            @Override
            public void visit(@NonNull MarkwonVisitor target,
                              @NonNull SeparatedCounter element) {
                // Same steps as the bullet list visitor, with the start length read before r().
                int len = target.length();
                target.r();
                target.B(element);
                target.v(element, len);
                if (element.getParent() instanceof ElementNode) {
                    target.setSpans(len, new IntPair(len, target.length()));
                }
            }
        };
    }

    public MarkwonVisitor.NodeVisitor<VisitableNode3> listItemVisitor() {
        return new MarkwonVisitor.NodeVisitor<VisitableNode3>() {
            @Override
            public void visit(@NonNull MarkwonVisitor target,
                              @NonNull VisitableNode3 element) {
                // safeLength marks the item's very start, before any r() output, so the quote
                // recolor below covers the whole item.
                int safeLength = target.length();
                boolean isTask = isTaskItem(element);
                // Task items skip the leading r(), so they start directly at the current length.
                if (!isTask) {
                    target.r();
                }
                int textLen = target.length();
                target.B(element);
                // The task flag and list kind are stored before v() is called with textLen.
                CoreProps.f.e(target.m(), isTask);
                MarkdownTheme.MarkdownTag listTag = listTagOf(element);
                getListContextTag().set(target.m(), listTag);
                target.v(element, textLen);
                if (element.getParent() instanceof ElementNode) {
                    target.setSpans(textLen, new IntPair(textLen, target.length()));
                }

                // A non-task item followed by another node gets a trailing r().
                if (!isTask && target.hasNext(element)) {
                    target.r();
                }
                // After that break, a paragraph-style indent is appended for non-task items unless
                // isLooseItem holds.
                if (!isTask && target.hasNext(element) && !isLooseItem(element)) {
                    MarkdownStyle mdStyle = theme.getStyle(MarkdownTheme.MarkdownTag.PARAGRAPH);
                    appendListIndent(target, mdStyle.indent);
                }
                // When the parent is a VisitableNode7, every QuoteBlockSpan inside the item,
                // including ones from nested content, is recolored.
                if (element.getParent() instanceof VisitableNode7) {
                    for (SpannableTextBuilder.SpanEntry entry : target.z().getSpans(safeLength, target.length())) {
                        Object span = entry.span;
                        if (span instanceof QuoteBlockSpan) {
                            // 0xFF999999
                            ((QuoteBlockSpan) span).setColor(-6710887);
                        }
                    }
                }
            }
        };
    }

    public MarkwonVisitor.NodeVisitor<VisitableNode2> softBreakVisitor() {
        return new MarkwonVisitor.NodeVisitor<VisitableNode2>() {
            @Override
            public void visit(@NonNull MarkwonVisitor target,
                              @NonNull VisitableNode2 element) {
                // A soft break is rendered as a literal newline character appended to the output.
                target.z().append('\n');
            }
        };
    }

    public MarkwonVisitor.NodeVisitor<LiteralExpression> textVisitor() {
        // Text nodes go through the strikethrough and "[^label]" marker handling.
        return (target, element) -> appendTextWithStrike(target, element);
    }
}
