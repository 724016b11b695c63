/*
 * Turns a JSON array of rich-text nodes into the base class's node list. parseContent hands the
 * array to parseNodes, which walks it in order and builds text nodes, line breaks and element
 * nodes, recursing into non-empty children arrays. Element attributes pass through transformAttrs,
 * which folds image width and height into the style string and prefixes class names. Malformed
 * entries are reported to the runtime delegate of the React context and skipped, so one bad entry
 * does not stop the rest.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RichTextParser extends RichTextBase<JSONArray> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-454536273765276681L);
    }

    private void parseNodes(JSONArray nodeArr, List<RichTextBase.Node> list) {
        Object[] objArr = {nodeArr, list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6991461)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6991461);
            return;
        }
        // Output keeps input order; a reported problem drops only that entry and its subtree.
        for (int i = 0; i < nodeArr.length(); i++) {
            JSONObject nodeObj = nodeArr.optJSONObject(i);
            if (nodeObj == null) {
                reactContext.getRuntimeDelegate().handleException(new Exception("node is not an object"));
                continue;
            }
            String name = nodeObj.optString("name");
            String type = nodeObj.optString("type");
            // Text passes through preprocessText and then postprocessText; missing text becomes
            // the empty string from optString.
            if ("text".equals(type)) {
                list.add(new RichTextBase.TextNode(type, postprocessText(preprocessText(nodeObj.optString("text")))));
            } else if ("node".equals(type) || TextUtils.isEmpty(type)) {
                if (TextUtils.isEmpty(name)) {
                    reactContext.getRuntimeDelegate().handleException(new Exception("name is null in node"));
                } else if ("br".equals(name)) {
                    list.add(new RichTextBase.TextNode("text", "\n"));
                } else {
                    RichTextBase.RichTextNode node = new RichTextBase.RichTextNode(name, transformAttrs(nodeObj.optJSONObject("attrs"), name));
                    JSONArray children = nodeObj.optJSONArray("children");
                    // An empty children array leaves node.children unset instead of setting an
                    // empty list.
                    if (children != null && children.length() > 0) {
                        ArrayList<RichTextBase.Node> childrenList = new ArrayList<>();
                        parseNodes(children, childrenList);
                        node.children = childrenList;
                    }
                    list.add(node);
                }
            } else {
                reactContext.getRuntimeDelegate().handleException(new Exception("type is not text or node"));
            }
        }
    }

    private JSONObject transformAttrs(JSONObject attrs, String nodeName) {
        Object[] objArr = {attrs, nodeName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 314779)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 314779);
        }
        JSONObject newAttrs = null;
        // A node without attrs gets null attrs, not an empty object.
        if (attrs == null) {
            return null;
        }
        try {
            if ("img".equals(nodeName)) {
                // width and height are merged into the inline style of images
                newAttrs = new JSONObject();
                StringBuilder newStyle = new StringBuilder();
                Iterator<String> keys = attrs.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    String value = attrs.optString(next);
                    if ("style".equals(next)) {
                        // Inserting at position 0 puts the style value ahead of any width and
                        // height entries whatever order the keys arrive in: style "color:red;"
                        // with width "10px" gives "color:red;width:10px;".
                        newStyle.insert(0, value);
                    } else if ("width".equals(next)) {
                        newStyle.append("width:");
                        newStyle.append(value);
                        newStyle.append(";");
                    } else if ("height".equals(next)) {
                        newStyle.append("height:");
                        newStyle.append(value);
                        newStyle.append(";");
                    } else {
                        newAttrs.put(next, value);
                    }
                }
                // Images always get a style key, holding the empty string when there is no style,
                // width or height.
                newAttrs.put("style", newStyle.toString());
            } else {
                // For non-image nodes this is the caller's object itself, so the class rewrite
                // below changes that JSON in place.
                newAttrs = attrs;
            }
            if (newAttrs.has("class")) {
                // Reads class from the incoming attrs, which still hold it for images because
                // other keys were copied unchanged: prefix "p-" with class "title" gives
                // "p-title".
                newAttrs.put("class", classPrefix + attrs.optString("class"));
            }
        } catch (JSONException e) {
            // A JSON error is printed and the partly built attrs are still returned.
            e.printStackTrace();
        }
        return newAttrs;
    }

    public RichTextParser(ReactContext reactContext, String classPrefix, String nodeId, boolean isDev) {
        super(reactContext, classPrefix, nodeId, isDev);
        Object[] objArr = {reactContext, classPrefix, nodeId, new Byte(isDev ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1407739)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1407739);
        }
    }

    @Override
    public void parseContent(JSONArray jSONArray) {
        Object[] objArr = {jSONArray};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7457875)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7457875);
        } else {
            // Parsed nodes are appended to the inherited nodes list, not swapped in for it.
            parseNodes(jSONArray, this.nodes);
        }
    }
}
