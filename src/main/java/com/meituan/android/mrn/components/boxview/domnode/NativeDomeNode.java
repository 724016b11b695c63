/*
 * Turns a DSL description of a view tree, received from the JS layer as ReadableMaps, into DomNode
 * objects, filling placeholder expressions in props from a params map. fromDSL builds one node: it
 * copies tags and module name, rewrites props through handleDSLNoTraverse and handleBoxImages,
 * then builds children through generateDomList, which calls fromDSL again for each child and lifts
 * the children of MRNBoxExpression nodes into their parent. An lfor array on an expression node
 * repeats its children once per entry, using clone plus handleRepeat to give each copy new tags.
 * handleDSL is a separate whole-map route that substitutes placeholders by text replacement in
 * serialized JSON. handleBoxImages resolves local images only after setResourcePath has stored a
 * directory.
 */
package com.meituan.android.mrn.components.boxview.domnode;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.component.list.common.DataUtil;
import com.meituan.android.mrn.component.list.common.MListViewHelper;
import com.meituan.android.mrn.component.list.node.DomNode;
import com.meituan.android.mrn.component.list.node.ListItemNode;
import com.meituan.android.mrn.components.boxview.transformer.IBoxTransformer;
import com.meituan.android.paladin.b;
import com.meituan.dio.easy.DioFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeDomeNode extends ListItemNode {
    static {
        b.a("");
    }
    /**
     * Marker whose presence anywhere in a props string turns on placeholder handling. Only the
     * segment after the last dot is looked up, so "this.props.title" reads params key "title".
     */
    public static final String S_PLACEHOLDER = "this.props";
    /**
     * Older marker form: a prop value containing it is read as a dotted path into params once the
     * markers and quotes are stripped.
     */
    public static final String S_PLACEHOLDER_OLD = "$$";
    /**
     * Regex-escaped form of the older marker for replaceAll, because "$" is special in regular
     * expressions.
     */
    public static final String S_PLACEHOLDER_OLD_REPLACE = "\\$\\$";
    /**
     * When the raw props text contains this marker, fromDSL copies text props into the "text" prop
     * of the children.
     */
    public static final String MB_TEXT_PLACEHOLDER = "mb_text";
    public static final String MB_PLACEHOLDER = "";
    /**
     * Fallback transformer used by handleDSLNoTraverse: matches always returns false, so its
     * transform branch there never runs.
     */
    protected static IBoxTransformer mDefaultTransformer = new IBoxTransformer() {
        @Override
        public boolean matches(Object data) {
            return false;
        }

        @Override
        public Object transform(Object data) {
            return data;
        }
    };

    public static void setResourcePath(String path) {
        mResourcePath = path;
    }
    private static String mResourcePath;

    /**
     * 将js层返回的DSL描述转化为DomNode对象
     *
     * @param map         DSL描述
     * @param params      DSL中占位符实际值以及其他参数
     * @param nodeClass   期待生成的对象类型
     * @param transformer 用户自定义转换器
     * @param <T>         灵活指定返回节点类型
     * @return T类型的DomNode对象
     */
    public static <T extends DomNode> T fromDSL(ReadableMap map, HashMap<String, Object> params, Class<T> nodeClass, IBoxTransformer transformer) {

        // A null description yields a null node, which generateDomList then skips.
        if (map == null) {
            return null;
        }
        T node = null;
        try {
            // Requires a public no-arg constructor. Any exception from here on is caught below,
            // and whatever was built so far is returned: a partly filled node, or null if creation
            // failed.
            node = nodeClass.newInstance();
            node.setReactTag(DataUtil.getIntFromMap(map, "reactTag", -1));
            // -1 is the default meaning "no reactTag in the DSL", so a fresh id is taken from
            // MListViewHelper.
            if (node.getReactTag() == -1) {
                node.setReactTag(MListViewHelper.getNextTagId());
            }
            node.setRootTag(DataUtil.getIntFromMap(map, "rootTag", -1));
            node.setParentTag(DataUtil.getIntFromMap(map, "parentTag", -1));
            node.setEventId(DataUtil.getIntFromMap(map, "tagId", -1));
            node.setModuleName(DataUtil.getStringFromMap(map, "className", ""));
            ReadableMap node_props = DataUtil.getMapFromMap(map, "props", null);
            // The raw props are kept so the mb_text test below still sees the original text after
            // placeholders have been replaced.
            ReadableMap originProps = node_props;
            // toString gives a cheap text test over the whole props map, nested values included,
            // before the per-entry work.
            if (node_props != null && params != null && node_props.toString().contains(S_PLACEHOLDER)) {
                node_props = handleDSLNoTraverse(node, node_props, params, transformer);
            }

            // Image handling runs on the already substituted props, so a URI produced by a
            // placeholder can still be rewritten.
            if (node_props != null && params != null && isImageSrc(node_props.toString()) && isBoxLocalImage(node_props.toString())) {
                node_props = handleBoxImages(node, node_props, params, transformer);
            }

            node.setProps(node_props);
            ReadableArray lfor = null;
            if ("MRNBoxExpression".equals(node.getModuleName()) && node.getProps().hasKey("lfor")) {
                lfor = node.getProps().getArray("lfor");
            }
            // Children are built before the lfor expansion. Each one gets this node as parent, and
            // expression children are already flattened.
            ArrayList<DomNode> children = generateDomList(DataUtil.getArrayFromMap(map, "children", null), params, node, transformer);
            if (lfor != null) {
                ArrayList<DomNode> res = new ArrayList<>();
                // The outer loop is over lfor entries and the inner over children, so lfor
                // ["a","b"] with children [X,Y] gives [X(0,"a"), Y(0,"a"), X(1,"b"), Y(1,"b")],
                // each a fresh clone.
                for (int index = 0; index < lfor.size(); index++) {
                    String tagStr = lfor.getString(index);
                    for (int j = 0; j < children.size(); j++) {
                        DomNode child = children.get(j);
                        DomNode dup = child.clone();
                        handleRepeat(dup, index, tagStr);
                        res.add(dup);
                    }
                }
                children = res;
            }
            DomNode target = null;
            // handle mb_text
            if (originProps != null && params != null && originProps.toString().contains(MB_TEXT_PLACEHOLDER) && children.size() > 0) {
                boolean hasMb_text = false;
                for (int i = 0; i < children.size(); i++) {
                    if (node_props.hasKey("text" + i)) {
                        target = children.get(i);
                        // A fresh map is merged with the old props and then filled, so the child's
                        // other props survive and only "text" is replaced.
                        WritableMap writableMap = Arguments.createMap();
                        writableMap.merge(target.getProps());
                        writableMap.putString("text", String.valueOf(node_props.getString("text" + i)));
                        target.setProps(writableMap);
                        hasMb_text = true;
                    }
                }
                if (!hasMb_text && node_props.hasKey("text")) {
                    target = children.get(0);
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.merge(target.getProps());
                    writableMap.putString("text", String.valueOf(node_props.getString("text")));
                    target.setProps(writableMap);
                }
            }
            // Children are set last, after the lfor expansion and text injection have produced the
            // final list.
            node.setChildren(children);
        } catch (Throwable e) {
            // Failures are logged with the input map and params and never propagate to the caller.
            FLog.i("", map + "\r\n" + params, e);
        }
        return node;
    }

    /**
     * Text test used both on the whole props string and on single prop values before any URI
     * rewriting.
     */
    private static boolean isBoxLocalImage(String prop) {
        return prop.contains(MB_PLACEHOLDER) || prop.contains("localhost");
    }

    /**
     * True whenever the text contains "src", so it also accepts any key or props string that
     * merely includes those letters.
     */
    private static boolean isImageSrc(String nodeProps) {
        if (nodeProps == null || !nodeProps.contains("src")) {
            return false;
        }
        return true;
    }

    public static <T extends DomNode> ReadableMap handleBoxImages(T target, ReadableMap originProps, HashMap<String, Object> params, IBoxTransformer transformer) {

        // Edits go into this HashMap form, which is converted back to a native map at the end.
        // Entries that are not rewritten pass through unchanged.
        HashMap<String, Object> propMap = originProps.toHashMap();
        Iterator<Map.Entry<String, Object>> iterator = originProps.getEntryIterator();

        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            if (isImageSrc(key) && isBoxLocalImage(value.toString())) {
                // Only array-valued sources are handled, and only their first element's "uri".
                if (value instanceof ReadableArray) {
                    ReadableArray imgArray = (ReadableArray) value;
                    ReadableMap resObj = imgArray.getMap(0);
                    if (resObj != null && mResourcePath != null) {
                        String uri = resObj.getString("uri");
                        // The URI needs a "?" after its last "/" and a "." in the file name, or
                        // substring throws. The caller, fromDSL, catches this.
                        String hash = uri.substring(uri.lastIndexOf("hash=") + "hash=".length());
                        String filename = uri.substring(uri.lastIndexOf("/") + 1, uri.lastIndexOf("?"));
                        String ext = filename.substring(filename.lastIndexOf("."));
                        DioFile dioFile = new DioFile(mResourcePath, hash + ext);
                        if (dioFile.exists()) {
                            uri = "file://" + mResourcePath + hash + ext;
                            // 指向本地资源目录中的图片文件
                            ArrayList listVal = (ArrayList) propMap.get("src");
                            ((HashMap) listVal.get(0)).put("uri", uri);
                        } else {
                            FLog.e("", "MRNBoxView image not exist in path: " + mResourcePath + hash + ext);
                        }
                    } else {
                        FLog.e("", "MRNBoxView mResourcePath empty: " + mResourcePath);
                    }
                }
            }
        }
        return Arguments.makeNativeMap(propMap);
    }

    /**
     * 替换节点属性中的占位符 不递归
     *
     * @param target      当前节点
     * @param originProps 节点原始属性
     * @param params      DSL中占位符实际值以及其他参数
     * @param transformer 用户自定义转换器
     * @param <T>         节点类型
     * @return 替换后的属性
     */
    public static <T extends DomNode> ReadableMap handleDSLNoTraverse(T target, ReadableMap originProps, HashMap<String, Object> params, IBoxTransformer transformer) {
        // All original props are copied first, so untouched keys pass through and resolved values
        // overwrite their entries. Only top-level entries are examined, and nested maps are not
        // traversed.
        WritableMap writableMap = Arguments.createMap();
        writableMap.merge(originProps);
        Iterator<Map.Entry<String, Object>> iterator = originProps.getEntryIterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            if (mDefaultTransformer.matches(value)) {
                putWritable(key, mDefaultTransformer.transform(value), writableMap);
            }

            // Example: "$$item.name$$" becomes "item.name", split into ["item","name"], and
            // resolved one level per segment by handlePlaceHolder.
            if (value instanceof String && ((String) value).contains(S_PLACEHOLDER_OLD)) {
                Object singleResult = handlePlaceHolder(((String) value).replaceAll(S_PLACEHOLDER_OLD_REPLACE, "").replaceAll("\"", "").split("\\."), 0, params);
                putWritable(key, singleResult, writableMap);
            }

            // The value is cast to String, so a non-string value here throws, and fromDSL catches
            // it. The result is stored under the key with the marker removed.
            if (key.contains(MB_PLACEHOLDER)) {
                Object singleResult = replacePlaceHolder(key, (String) value, params);
                String propKey = key.replace(MB_PLACEHOLDER, "");
                putWritable(propKey, singleResult, writableMap);
            }
        }
        return writableMap;
    }

    /**
     * Evaluates one prop expression. A ternary "cond ? 'a' : 'b'", a braced or backtick template,
     * or a bare this.props reference is resolved; any other text is returned unchanged.
     */
    public static Object replacePlaceHolder(String key, String value, HashMap<String, Object> params) {
        if (value.contains(" ? ") && value.contains(" : ") && value.indexOf("?") < value.indexOf(":")) {
            int index_question = value.lastIndexOf("?");
            int index_separator = value.lastIndexOf(":");
            // The branches are the text between the last "?" and the last ":" and the text after
            // the last ":". Single quotes are removed, but surrounding spaces stay.
            String left = value.substring(index_question + 1, index_separator);
            String right = value.substring(index_separator + 1);
            left = left.replaceAll("'", "");
            right = right.replaceAll("'", "");
            String condition = value.substring(0, index_question);
            if (condition.contains("==")) {
                String protype = condition.substring(0, condition.indexOf("=="));
                String target = condition.substring(condition.indexOf("==") + 1);
                if (condition.contains(S_PLACEHOLDER)) {
                    Object _condition = handleThisProps(protype, params);
                    return _condition == target ? left : right;
                } else {
                    return protype == target ? left : right;
                }
            } else {
                // Without "==", the condition is judged by handleIf, with "!" deciding whether to
                // reverse.
                boolean reverse = shouldReverseIf(condition);
                return handleIf(condition, left, right, reverse);
            }
        } else if (((value.startsWith("{") && value.endsWith("}")) || (value.startsWith("`") && value.endsWith("`"))) && value.contains(S_PLACEHOLDER)) {
            if (value.startsWith("{") && value.endsWith("}")) {
                // Example: "{abc}" (length 5) becomes "abc}" and then "abc", since the original
                // length is used for the second cut.
                value = value.substring(1).substring(0, value.length() - 2);
            }
            if (value.startsWith("`") && value.endsWith("`")) {
                String condition = value.replaceAll("`", "");
                return handleTemplateString(condition, params);
            } else {
                return handleThisProps(value, params);
            }
        } else if (value.contains(S_PLACEHOLDER)) {
            Object result = handleThisProps(value, params);
            // For marker keys, the resolved value is coerced into true or false by handleIf
            // instead of being returned as is.
            if (shouldHandleIf(key)) {
                boolean reverse = shouldReverseIf(value);
                String condition = String.valueOf(result);
                return handleIf(condition, true, false, reverse);
            }
            return result;
        } else {
            return value;
        }
    }

    private static boolean shouldHandleIf(String key) {
        if (key == null)
            return false;

        if (key.contains(MB_PLACEHOLDER)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replaces the first ${…} with the resolved value and recurses until none remain. Example: "Hi
     * ${this.props.name}!" with name "Ann" gives "Hi Ann!". Each "${" needs a closing "}" after
     * it, or substring throws.
     */
    private static String handleTemplateString(String condition, HashMap<String, Object> params) {
        int index_dollar = condition.indexOf("${");
        if (index_dollar > -1) {
            String left = condition.substring(0, index_dollar);
            String right = condition.substring(index_dollar + 2);
            int index_bracket = right.indexOf("}");
            String placeholder = right.substring(0, index_bracket);
            // When "}" is the last character, nothing remains after the placeholder.
            String remain = index_bracket < right.length() - 1 ? right.substring(index_bracket + 1) : "";
            String finalVal = left + handleThisProps(placeholder, params) + remain;
            return handleTemplateString(finalVal, params);
        } else {
            return condition;
        }
    }

    /**
     * "!!x" is treated as a double negation and keeps the branch order; a single "!x" swaps the
     * branches.
     */
    private static boolean shouldReverseIf(String condition) {
        return !condition.contains("!!") && condition.contains("!");
    }

    private static Object handleIf(String condition, Object left, Object right, boolean reverse) {
        {
            // JavaScript-like truthiness on text: null, "", "null", "undefined" and "false" are
            // false, and any other text, "0" included, is true.
            boolean hasRes = Boolean.parseBoolean(condition)
                    || (condition != null && condition.length() > 0 && !"null".equals(condition) && !"undefined".equals(condition) && !"false".equals(condition));
            if (!reverse) {
                return hasRes ? left : right;
            } else {
                return hasRes ? right : left;
            }
        }
    }

    public static Object handleThisProps(String value, HashMap<String, Object> params) {
        // Only the last dot segment is used, so "this.props.user.name" looks up "name" at the top
        // level of params. Text with no dot is used whole.
        int index_this = value.lastIndexOf(".");
        String singleKey = value.substring(index_this + 1);
        return handlePlaceHolder(new String[]{singleKey}, 0, params);
    }

    /**
     * 将DSL描述中的占位符替换为实际值
     *
     * @param dsl         DSL描述
     * @param params      DSL中占位符实际值以及其他参数
     * @param transformer 用户自定义转换器
     * @return ReadableMap结构
     */
    public static ReadableMap handleDSL(ReadableMap dsl, HashMap<String, Object> params, IBoxTransformer transformer) {
        // Each pattern match in the serialized JSON is handed to the transformer if the
        // transformer claims it; otherwise it is resolved as a dotted path. json.replace swaps
        // every identical occurrence at once. A null result leaves that placeholder text in place.
        HashMap<String, Object> map = dsl.toHashMap();
        String json = sGson.toJson(map);
        Matcher matcher = sPattern.matcher(json);
        while (matcher.find()) {
            String res = matcher.group();
            if (transformer != null && transformer.matches(res)) {
                String resParam = res.replaceAll(S_PLACEHOLDER_OLD_REPLACE, "").replaceAll("\"", "");
                Object singleResult = transformer.transform(resParam);
                json = json.replace(res, String.valueOf(singleResult));
                continue;
            }
            String singleExpress = res.replaceAll(S_PLACEHOLDER_OLD_REPLACE, "").replaceAll("\"", "");
            String[] list = singleExpress.split("\\.");
            try {
                Object singleResult = handlePlaceHolder(list, 0, params);
                if (singleResult == null) {
                    continue;
                }
                json = json.replace(res, String.valueOf(singleResult));
            } catch (Throwable e) {
                FLog.e("", null, e);
            }
        }

        // Gson reads numbers back as Double when parsing into a plain map, which is why "text" is
        // normalized below.
        HashMap<String, Object> _res = sGson.fromJson(json, map.getClass());

        // Any non-string text is forced to a string, and whole doubles drop their ".0": 3.0 gives
        // "3", while 2.5 stays "2.5".
        if (_res.containsKey("text") && !( _res.get("text") instanceof String)) {
            Object textRes = _res.get("text");
        
            if (textRes instanceof Double ) {
                double resD = ((Double) textRes).doubleValue();
                int resI = (int)resD;
                if (resD == resI) {
                    textRes = Integer.valueOf(resI);
                }
            }
        
            _res.put("text", String.valueOf(textRes) );
        }
        return Arguments.makeNativeMap(_res);
    }

    private static void putWritable(String key, Object value, WritableMap writableMap) {
        // Only Integer is stored as an int; Long, Float and other Numbers become doubles.
        if (value instanceof Number) {
            if (value instanceof Integer) {
                writableMap.putInt(key, (Integer) value);
            } else {
                writableMap.putDouble(key, ((Number) value).doubleValue());
            }
        } else if (value instanceof String) {
            writableMap.putString(key, (String) value);
        } else if (value instanceof WritableMap) {
            writableMap.putMap(key, (WritableMap) value);
        } else if (value instanceof JSONObject) {
            writableMap.putMap(key, (WritableMap) value);
        } else if (value instanceof JSONArray) {
            writableMap.putArray(key, (WritableArray) value);
        } else if (value instanceof WritableArray) {
            writableMap.putArray(key, (WritableArray) value);
        } else if (value instanceof Boolean) {
            // Values of other types, null included, are skipped, so in handleDSLNoTraverse the
            // original copied prop stays.
            writableMap.putBoolean(key, (Boolean) value);
        } else if (value == JSONObject.NULL) {
            writableMap.putNull(key);
        }
    }


    /**
     * Walks params one path segment per call. Each intermediate value must be a HashMap, or the
     * cast fails. A missing key gives null, which fails on the next level if more segments follow.
     */
    public static Object handlePlaceHolder(String[] list, int index, HashMap<String, Object> params) {
        String label = list[index];
        String[] splitArray = label.split("");
        Object tmpParam = params.get(splitArray[0].trim());
        // A List value is indexed by the integer parsed from the second piece of the segment.
        if (splitArray.length > 1 && tmpParam instanceof List) {
            tmpParam = ((List) tmpParam).get(Integer.parseInt(splitArray[1]));
        }
        index++;
        if (index < list.length) {
            return handlePlaceHolder(list, index, (HashMap<String, Object>) tmpParam);
        } else {
            return tmpParam;
        }
    }

    /**
     * 根据子节点DSL描述生成子节点列表，并展开MRNBoxExpression节点
     *
     * @param children    子节点DSL描述
     * @param params      DSL中占位符实际值以及其他参数
     * @param target      父节点
     * @param transformer 用户自定义转换器
     * @return 子节点列表
     */
    public static ArrayList<DomNode> generateDomList(ReadableArray children, HashMap<String, Object> params, DomNode target, IBoxTransformer transformer) {
        ArrayList<DomNode> nodes = new ArrayList<>();
        // A missing children array yields an empty list instead of null.
        if (children == null) return nodes;
        for (int childIndex = 0; childIndex < children.size(); childIndex++) {
            DomNode tmpChild = fromDSL(children.getMap(childIndex), params, DomNode.class, transformer);
            if (tmpChild != null) {
                if ("MRNBoxExpression".equals(tmpChild.getModuleName())) {
                    // An expression node never enters the tree. If any of these three tests holds,
                    // its already built children are lifted into target; otherwise the node and
                    // its children are dropped.
                    if (getBooleanOfPropName(tmpChild, "") || (tmpChild.getProps().hasKey("lifn") && !getBooleanOfPropName(tmpChild, "lifn")) || tmpChild.getProps().hasKey("lfor")) {
                        target.getChildren().remove(tmpChild);
                        for (int i = 0; i < tmpChild.getChildren().size(); i++) {
                            DomNode child = tmpChild.getChildren().get(i);
                            target.getChildren().add(child);
                            // Lifted children are re-parented to target because their old parent,
                            // the expression node, is discarded.
                            child.setParentTag(target.getReactTag());
                            child.setParentNode(target);
                            nodes.add(child);
                        }
                    }
                } else {
                    tmpChild.setParentNode(target);
                    tmpChild.setParentTag(target.getReactTag());
                    nodes.add(tmpChild);
                }
            }
        }
        return nodes;
    }

    /**
     * Gives the copy and every descendant a new tag, so repeated copies don't share ids. Props
     * that match the placeholder pattern are serialized, their repeat markers are replaced with
     * the index and "$$tagStr$$" with tagStr, and the result is parsed back.
     */
    public static void handleRepeat(DomNode target, int index, String tagStr) {
        target.setReactTag(MListViewHelper.getNextTagId());
        String regx = sPattern.matcher(target.getProps().toString()).find() ? target.getProps().toString() : "";
        if (!regx.equals("")) {
            HashMap<String, Object> map = target.getProps().toHashMap();
            String json = sGson.toJson(map);
            json = json.replaceAll(MB_PLACEHOLDER, String.valueOf(index));
            json = json.replaceAll("\\$\\$tagStr\\$\\$", tagStr);
            HashMap<String, Object> _res = sGson.fromJson(json, map.getClass());
            target.setProps(Arguments.makeNativeMap(_res));
        }
        // Each child is re-linked to this copy's new tag before recursing, so the whole cloned
        // subtree points at the cloned parents.
        for (DomNode child : target.getChildren()) {
            child.setParentTag(target.getReactTag());
            child.setParentNode(target);
            handleRepeat(child, index, tagStr);
        }
    }

}
