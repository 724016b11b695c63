package unnamed;

import com.meituan.msc.jse.bridge.ReactContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The base of the rich-text parsers: each turns its content (an HTML string, or a JSON array of
 * nodes) into a tree of {@link Node}s, kept in {@link #nodes}. Class names of the nodes get
 * {@link #classPrefix} in front, so page styles can be scoped to the component.
 */
public abstract class RichTextBase<T> {

    /**
     * The tags a rich text may hold, each with its HTML display kind ("block" or "inline").
     */
    public static final Map<String, String> supportedTags;

    private static final Map<String, String> ENTITIES;

    /** Void elements, which XML needs closed. */
    private static final Pattern VOID_TAG = Pattern.compile(
            "<(br|hr|img|col|wbr|input|area|source)((?:\\s[^<>]*?)?)\\s*/?>", Pattern.CASE_INSENSITIVE);

    private static final Pattern ENTITY = Pattern.compile("&(#[0-9]+|#[xX][0-9a-fA-F]+|[a-zA-Z]+);");

    static {
        Map<String, String> tags = new HashMap<>();
        for (String tag : new String[]{"a", "abbr", "address", "b", "bdi", "bdo", "big", "cite", "code",
                "del", "em", "font", "i", "img", "ins", "label", "mark", "q", "rt", "s", "small", "span",
                "strike", "strong", "sub", "sup", "tt", "u", "br"}) {
            tags.put(tag, "inline");
        }
        for (String tag : new String[]{"article", "aside", "blockquote", "caption", "center", "col",
                "colgroup", "dd", "div", "dl", "dt", "fieldset", "footer", "h1", "h2", "h3", "h4", "h5",
                "h6", "header", "hr", "legend", "li", "ol", "p", "pre", "rp", "ruby", "section", "table",
                "tbody", "td", "tfoot", "th", "thead", "tr", "ul"}) {
            tags.put(tag, "block");
        }
        supportedTags = Collections.unmodifiableMap(tags);

        Map<String, String> entities = new HashMap<>();
        entities.put("lt", "<");
        entities.put("gt", ">");
        entities.put("amp", "&");
        entities.put("quot", "\"");
        entities.put("apos", "'");
        entities.put("nbsp", "\u00A0");
        entities.put("ensp", "\u2002");
        entities.put("emsp", "\u2003");
        entities.put("thinsp", "\u2009");
        entities.put("ndash", "\u2013");
        entities.put("mdash", "\u2014");
        entities.put("lsquo", "\u2018");
        entities.put("rsquo", "\u2019");
        entities.put("ldquo", "\u201C");
        entities.put("rdquo", "\u201D");
        entities.put("middot", "\u00B7");
        entities.put("bull", "\u2022");
        entities.put("hellip", "\u2026");
        entities.put("copy", "\u00A9");
        entities.put("reg", "\u00AE");
        entities.put("trade", "\u2122");
        entities.put("times", "\u00D7");
        entities.put("divide", "\u00F7");
        entities.put("yen", "\u00A5");
        ENTITIES = Collections.unmodifiableMap(entities);
    }

    public final ReactContext reactContext;
    public final String classPrefix;
    public final String nodeId;
    public final boolean isDev;
    public final List<Node> nodes = new ArrayList<>();

    public RichTextBase(ReactContext reactContext, String classPrefix, String nodeId, boolean isDev) {
        this.reactContext = reactContext;
        this.classPrefix = classPrefix == null ? "" : classPrefix;
        this.nodeId = nodeId;
        this.isDev = isDev;
    }

    /**
     * Parses the content and appends its nodes to {@link #nodes}.
     */
    public abstract void parseContent(T content);

    public List<Node> getNodes() {
        return nodes;
    }

    /**
     * Makes HTML readable as XML: every '&' is written as "&amp;amp;", so entities reach the text
     * as written and {@link #unescape} decodes them once, and void tags such as &lt;br&gt; are
     * closed. Null becomes "".
     */
    public String normalize(String content) {
        if (content == null) {
            return "";
        }
        String text = content.trim().replace("&", "&amp;");
        Matcher matcher = VOID_TAG.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String attrs = matcher.group(2) == null ? "" : matcher.group(2);
            matcher.appendReplacement(sb, Matcher.quoteReplacement("<" + matcher.group(1).toLowerCase() + attrs + "/>"));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * Decodes HTML character references: the named ones above, and numeric ones ("&amp;#38;",
     * "&amp;#x26;"). An unknown name is kept as written.
     */
    public String unescape(String text) {
        if (text == null || text.indexOf('&') < 0) {
            return text;
        }
        Matcher matcher = ENTITY.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String ref = matcher.group(1);
            String value = null;
            if (ref.charAt(0) == '#') {
                try {
                    int codePoint = (ref.charAt(1) == 'x' || ref.charAt(1) == 'X')
                            ? Integer.parseInt(ref.substring(2), 16) : Integer.parseInt(ref.substring(1));
                    if (Character.isValidCodePoint(codePoint)) {
                        value = new String(Character.toChars(codePoint));
                    }
                } catch (NumberFormatException e) {
                    value = null;
                }
            } else {
                value = ENTITIES.get(ref);
            }
            matcher.appendReplacement(sb, Matcher.quoteReplacement(value != null ? value : matcher.group()));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * Text of a node as given: line breaks are made "\n" (null becomes "").
     */
    public String preprocessText(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("\r\n", "\n").replace('\r', '\n');
    }

    /**
     * Text of a node as shown: its character references decoded.
     */
    public String postprocessText(String text) {
        return unescape(text);
    }

    /**
     * A node of the tree: a piece of text, or an element.
     */
    public static class Node {
        public final String type;
        public RichTextNode parent;

        public Node(String type) {
            this.type = type;
        }
    }

    /**
     * Text, of type "text".
     */
    public static class TextNode extends Node {
        public final String text;

        public TextNode(String type, String text) {
            super(type);
            this.text = text;
        }
    }

    /**
     * An element (type "node"): its tag name, attributes (class, style, src, ...) and children.
     */
    public static class RichTextNode extends Node {
        public final String name;
        public final JSONObject attrs;
        public List<Node> children;

        public RichTextNode(String name, JSONObject attrs) {
            super("node");
            this.name = name;
            this.attrs = attrs;
        }
    }
}
