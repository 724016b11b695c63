/*
 * Turns an HTML-like markup string into a tree of RichTextNode and TextNode objects collected in
 * the inherited nodes list. parseContent walks pull-parser events and keeps the innermost open
 * element in a local parent variable. A start tag creates a node through createNode and
 * parseAttributes, attaches it under parent or at the top level, and descends into it. An end tag
 * climbs back through the node's parent link. Text is trimmed, unescaped and attached to the open
 * element, and br tags become newline text nodes without opening a level.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Xml;

import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.config.MSCRenderRealtimeConfig;
import com.meituan.msc.jse.bridge.IRuntimeDelegate;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 富文本解析器,将Html转换成Java对象
 *
 */
public class HtmlTextParser extends RichTextBase<String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1000729568149382169L);
    }


    /**
     * When true, text events are trimmed before they are kept; the constructor sets this from a
     * per-page config check.
     */
    public boolean trimText;

    public HtmlTextParser(ReactContext context, String containerStyle, String baseStyle, boolean isRichText) {
        super(context, containerStyle, baseStyle, isRichText);
        // This patch check runs after super, so the base-class setup always happens even when the
        // call is redirected.
        if (PatchProxy.isSupport(new Object[]{context, containerStyle, baseStyle, Byte.valueOf(isRichText ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13016414)) {
            PatchProxy.accessDispatch(new Object[]{context, containerStyle, baseStyle, Byte.valueOf(isRichText ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13016414);
            return;
        }
        this.trimText = true;
        IRuntimeDelegate appConfig = context.getRuntimeDelegate();
        // Trimming stays on unless MSCRenderPageConfig.U returns true for this page id, app id and
        // page path.
        this.trimText = !MSCRenderPageConfig.U(appConfig.getPageId(), appConfig.getAppId(), appConfig.getPagePath());
    }

    private RichTextNode createNode(String name, JSONObject attrs) {
        if (PatchProxy.isSupport(new Object[]{name, attrs}, this, changeQuickRedirect, 4816617)) {
            return (RichTextNode) PatchProxy.accessDispatch(new Object[]{name, attrs}, this, changeQuickRedirect, 4816617);
        }
        // Unknown tags throw a RuntimeException. The parse loop does not catch it, so it ends
        // parseContent and reaches its caller.
        if (RichTextBase.supportedTags.containsKey(name)) {
            return new RichTextNode(name, attrs);
        }
        throw new RuntimeException(name + " is not support!!!");
    }

    private JSONObject parseAttributes(XmlPullParser parser, String name) {
        if (PatchProxy.isSupport(new Object[]{parser, name}, this, changeQuickRedirect, 10466018)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{parser, name}, this, changeQuickRedirect, 10466018);
        }
        int size = parser.getAttributeCount();
        JSONObject jsonObject = new JSONObject();
        try {
            // For img, the width and height attributes are folded into the style string; other
            // tags keep every attribute as-is.
            if ("img".equals(name)) {
                StringBuilder style = new StringBuilder();
                for (int i = 0; i < size; i++) {
                    String an = parser.getAttributeName(i);
                    String av = parser.getAttributeValue(i);
                    // An inline style goes before any width or height declarations, whatever the
                    // attribute order: width="20" style="color:red;" gives "color:red;width:20;".
                    if ("style".equals(an)) {
                        // put in the front
                        style.insert(0, av);
                    } else if ("width".equals(an)) {
                        style.append("width:").append(av).append(";");
                    } else if ("height".equals(an)) {
                        style.append("height:").append(av).append(";");
                    } else {
                        jsonObject.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                }
                // img always gets a style key, which is empty when none of the three attributes
                // was present.
                jsonObject.put("style", style.toString());
            } else {
                for (int i = 0; i < size; i++) {
                    jsonObject.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                }
            }
            if (jsonObject.has("class")) {
                // Class names get classPrefix prepended, so class="a" becomes classPrefix followed
                // by a.
                jsonObject.put("class", classPrefix + jsonObject.optString("class"));
            }
        } catch (JSONException e) {
            // A JSON error is logged, and the attributes gathered so far are still returned.
            Logger11.l(e);
        }
        return jsonObject;
    }

    @Override
    public void parseContent(String content) {

        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, 9394122)) {
            PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, 9394122);
            return;
        }
        content = normalize(content);
        // Plain text that does not start with '<' is wrapped so its text event has an open element
        // to attach to. The wrapping is skipped when MSCRenderRealtimeConfig.t() returns true or
        // the content is empty.
        if (!MSCRenderRealtimeConfig.t() && !TextUtils.isEmpty(content) && content.charAt(0) != '<') {
            // wrap plain text in a font tag
            content = "<font>" + content + "</font>";
        }
        ByteArrayInputStream inputStream = new ByteArrayInputStream(content.getBytes());
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(inputStream, "utf-8");
            // parent is the innermost open element; null means the next node goes to the top-level
            // nodes list.
            RichTextNode parent = null;
            RichTextNode child;
            int type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (type) {
                    case XmlPullParser.START_TAG:
                        // br becomes a newline text node
                        if ("br".equals(name)) {
                            // add text to parent directly
                            TextNode lineBreak = new TextNode("text", "\n");
                            if (parent == null) {
                                nodes.add(lineBreak);
                            } else {
                                if (parent.children == null) {
                                    parent.children = new ArrayList<>();
                                }
                                parent.children.add(lineBreak);
                            }
                            // br never becomes parent, and its END_TAG is ignored below, so the
                            // chain of open elements stays balanced.
                            break;
                        }
                        // normal html tags
                        child = createNode(name, parseAttributes(parser, name));
                        if (parent == null) {
                            nodes.add(child);
                        } else {
                            if (parent.children == null) {
                                parent.children = new ArrayList<>();
                            }
                            parent.children.add(child);
                        }
                        // The back link lets END_TAG climb to the enclosing element.
                        child.parent = parent;
                        parent = child;
                        break;
                    case XmlPullParser.END_TAG:
                        if (!"br".equals(name)) {
                            parent = parent.parent;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        String text = parser.getText();
                        if (this.trimText && text != null) {
                            text = text.trim();
                        }
                        // Text reduced to nothing, or a lone newline, is dropped; with trimming
                        // off, other whitespace-only text is kept.
                        if (!TextUtils.isEmpty(text) && !"\n".equals(text)) {
                            TextNode textNode = new TextNode("text", unescape(text));
                            if (parent.children == null) parent.children = new ArrayList<>();
                            parent.children.add(textNode);
                        }
                        break;
                }
                type = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // Parse errors go to the runtime delegate, and nodes added before the error remain in
            // nodes.
            reactContext.getRuntimeDelegate().handleException(e);
        }
    }
}
