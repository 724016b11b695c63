/*
 * Holds one node of a UI tree, read with Gson from short JSON keys, plus nested-text and timing
 * fields. handleDSL resolves placeholders in a node's props against a data map. It writes the
 * props to JSON and finds each quoted "$$path$$" token. handlePlaceHolder walks the dotted path
 * through the data, the value is spliced back in, and the JSON is parsed again into a native map.
 * clone copies a subtree without parent links, and the static readers turn props or Dynamic values
 * into booleans or strings without throwing.
 */
package com.meituan.android.mrn.components.boxview.domnode;

import android.support.annotation.Keep;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.mrn.components.boxview.component.expression.MRNBoxExpressionManager;
import com.meituan.android.mrn.components.boxview.util.MDomNodeUtil;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 目的：修正UI层数据和完成DSL规则替换
 * <p>
 * 新字段备忘：
 * 1. type: UI名字；
 * 2. id: tag;
 * 3. props: 属性集合
 * 4. ch: 孩子里面组件集; pid: 父id; eid: 事件ID;
 */
@Keep
public class MBoxDomNode implements Serializable, Cloneable {

    //-----------------数据类型源属性名----------------------
    public static final String PROPS = "props";
    public static final String MODULE_NAME = "className";
    public static final String EVENT_ID = "tagId";
    public static final String ROOT_TAG = "rootTag";
    public static final String REACT_TAG = "reactTag";
    public static final String PARENT_TAG = "parentTag";
    public static final String CHILDREN = "children";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Matches a whole JSON string literal that starts with $$ and ends with the first following
     * $$". The surrounding quotes are part of the match, so the replacement can put a number, map
     * or list where a string stood.
     */
    public static Pattern sPattern = Pattern.compile("\"\\$\\$.*?\\$\\$\"");
    static {
        Paladin.record(5114408390590700174L);
    }

    //----------------------字段备注就去看上面----------------
    @SerializedName("id")
    public int mReactTag;

    @SerializedName("type")
    public String mModuleName;

    //根节点ID
    @SerializedName("rid")
    public int mRootTag;

    //事件ID
    @SerializedName("eid")
    public int mEventId;

    @SerializedName("pid")
    public int mParentTag;

    /**
     * Set only through setParentNode, and clone leaves it null.
     */
    public MBoxDomNode mParentNode;

    @SerializedName("ch")
    public ArrayList<MBoxDomNode> mChildren;

    /**
     * The ReadableMap form of the props, used by equals, toString and clone; the JSON "props" key
     * fills mPropsMap instead.
     */
    public ReadableMap mProps;

    @SerializedName(PROPS)
    public HashMap<String, Object> mPropsMap;

//---------------------------------下面是嵌套文本标记与用时数据的字段----------------------------------------------------

    @SerializedName("containsNestedText")
    public boolean containsNestedText;

    @SerializedName("renderStartTime")
    public long renderStartTime;
    @SerializedName("renderEndTime")
    public long renderEndTime;


    @SerializedName("bundleInitStartTime")
    public long bundleInitStartTime;
    @SerializedName("bundleInitEndTime")
    public long bundleInitEndTime;
    @SerializedName("calcInitialDataEndTime")
    public long calcInitialDataEndTime;

    /**
     * Tags and the event id start at -1 and the module name starts empty, so equals can call
     * mModuleName.equals without a null check unless setModuleName(null) is used.
     * containsNestedText starts true.
     */
    public MBoxDomNode() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 951446)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 951446);
            return;
        }
        mChildren = new ArrayList();
        mParentNode = null;
        mEventId = -1;
        mProps = null;
        mPropsMap = null;
        renderStartTime = 0;
        renderEndTime = 0;
        bundleInitStartTime = 0;
        bundleInitEndTime = 0;
        calcInitialDataEndTime = 0;
        mModuleName = "";
        containsNestedText = true;
        mReactTag = -1;
        mRootTag = -1;
        mParentTag = -1;
    }

    /**
     * Returns false for a null map or an absent key; any present value is turned into a boolean by
     * MRNBoxExpressionManager.
     */
    public static boolean getBooleanOfPropName(ReadableMap props, String key) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{props, key}, null, changeQuickRedirect, 4443196)) {
            return (boolean) com.meituan.robust.PatchProxy.accessDispatch(new Object[]{props, key}, null, changeQuickRedirect, 4443196);
        }
        if (props == null) {
            return false;
        }
        if (!props.hasKey(key)) {
            return false;
        }

        return MRNBoxExpressionManager.converseDynamicToBoolean(props.getDynamic(key));
    }


    // 当获取不到数据时，不会抛异常，而是返回默认空字符串
    public static String getStringFromDynamic(Dynamic dynamic) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{dynamic}, null, changeQuickRedirect, 13318371)) {
            return (String) com.meituan.robust.PatchProxy.accessDispatch(new Object[]{dynamic}, null, changeQuickRedirect, 13318371);
        }
        if (dynamic == null) {
            return "";
        }
        String s;
        switch (dynamic.getType()) {
            case Boolean:
                return String.valueOf(dynamic.asBoolean());

            // Whole numbers print without a fraction: 3.0 equals asInt() 3, so "3" is returned,
            // while 2.5 differs from 2 and gives "2.5".
            case Number:
                double tmp = dynamic.asDouble();
                if (tmp == dynamic.asInt()) {
                    s = String.valueOf(dynamic.asInt());
                } else {
                    s = String.valueOf(dynamic.asDouble());
                }
                return s;

            case String:
                return dynamic.asString();

            // Maps and arrays fall back to their own toString text rather than JSON.
            case Map:
                return dynamic.asMap().toString();
            case Array:
                return dynamic.asArray().toString();
            default:
                return "";
        }
    }


    /**
     * mProps must not be null, because toHashMap is called on it. For the token
     * "$$user.tags[1]$$", the dollar signs and quotes are stripped and the rest is split on dots
     * into ["user", "tags[1]"].
     */
    public static ReadableMap handleDSL(ReadableMap mProps, HashMap<String, Object> mData) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{mProps, mData}, null, changeQuickRedirect, 1274277)) {
            return (ReadableMap) com.meituan.robust.PatchProxy.accessDispatch(new Object[]{mProps, mData}, null, changeQuickRedirect, 1274277);
        }
        HashMap<String, Object> propsMap = mProps.toHashMap();
        String genJson = MDomNodeUtil.getGson().toJson(propsMap);
        Matcher matcher = sPattern.matcher(genJson);
        // The matcher scans the JSON as it was first built, not the updated genJson. A token that
        // repeats is replaced everywhere on its first resolution, and later finds of it replace
        // nothing.
        while (matcher.find()) {
            String key = matcher.group();
            String[] keyPath = key.replaceAll("\\$\\$", "").replaceAll("\"", "").split("\\.");
            // Any failure while resolving, such as a missing key or a non-map step, is logged, and
            // that token stays in the JSON unchanged.
            try {
                Object replace = handlePlaceHolder(keyPath, 0, mData);
                // A null value also leaves the token in place. Maps and lists go in as JSON, and
                // other values go in through String.valueOf; strings arrive already quoted from
                // handlePlaceHolder, so the JSON stays valid.
                if (replace != null) {
                    genJson = genJson.replace(key, (replace instanceof Map || replace instanceof List)
                            ? MDomNodeUtil.getGson().toJson(replace) : String.valueOf(replace));
                }
            } catch (Throwable throwable) {
                FLog.e("[DomNode@handleDSL]", null, throwable);
            }

        }
        // Gson reads every number back as a Double, so a resolved text of 5 would come back as
        // 5.0. The block below turns it into "5", while 5.5 stays "5.5" and true becomes "true".
        Map<String, Object> resultMap = MDomNodeUtil.getGson().fromJson(genJson, propsMap.getClass());
        if (resultMap.containsKey("text") && !(resultMap.get("text") instanceof String)) {
            Object oriText = resultMap.get("text");
            if (oriText instanceof Double) {
                int inVal = ((Double) oriText).intValue();
                if (((Double) oriText).doubleValue() == inVal) {
                    oriText = inVal;
                }
            }
            resultMap.put("text", String.valueOf(oriText));
        }
        return Arguments.makeNativeMap(resultMap);
    }

    /**
     * Resolves keys[index] against data and recurses on the result for each further segment. Each
     * step but the last must be a HashMap, or the cast throws; a missing key makes the next lookup
     * run on null.
     */
    public static Object handlePlaceHolder(String[] keys, int index, HashMap<String, Object> data) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{keys, new Integer(index), data}, null, changeQuickRedirect, 6992403)) {
            return com.meituan.robust.PatchProxy.accessDispatch(new Object[]{keys, new Integer(index), data}, null, changeQuickRedirect, 6992403);
        }
        Object result;
        // Splitting "tags[1]" on brackets gives ["tags", "1"]. The bracket index is used only when
        // the looked-up value is a List, and an index out of range throws.
        String[] bracketKeys = keys[index].split("\\[|\\]");

        result = data.get(bracketKeys[0]);

        //对于用[]做数组下标获取
        if (bracketKeys.length > 1 && result instanceof List) {
            result = ((List) result).get(Integer.parseInt(bracketKeys[1]));
        }
        if (index + 1 < keys.length) {
            return handlePlaceHolder(keys, index + 1, (HashMap<String, Object>) result);
        }

        // A final string is JSON-encoded, so Tom becomes "Tom" with quotes, which replaces the
        // quoted token and keeps the text a string.
        if (result instanceof String) {
            result = MDomNodeUtil.getGson().toJson(result);
        }
        return result;
    }

    /**
     * Only the react tag, module name and props decide equality; children, parents, root tag and
     * event id are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, 10933927)) {
            return ((Boolean) com.meituan.robust.PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, 10933927)).booleanValue();
        } else if (obj instanceof MBoxDomNode) {
            MBoxDomNode other = (MBoxDomNode) obj;
            return (mReactTag == other.mReactTag) && mModuleName.equals(other.mModuleName)
                    && (mProps == null ? other.mProps == null : mProps.equals(other.mProps));
        } else {
            return false;
        }
    }

    /**
     * Builds JSON-like text. The props part drops the "NativeMap: {" prefix and collapses a "}"
     * followed by spaces and another "}" into one brace. Children print through their own
     * toString.
     */
    @Override
    public String toString() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9825217)) {
            return (String) com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9825217);
        }
        return "{" +
                "\"mReactTag\":" + mReactTag +
                ", \"mModuleName\":\"" + mModuleName + '\"' +
                ", \"mRootTag\":" + mRootTag +
                ", \"mEventId\":" + mEventId +
                ", \"mParentTag\":" + mParentTag +
                ", \"mProps\":" + (mProps == null ? "null" : mProps.toString().replace("NativeMap: {", "").replaceAll("\\}\\s*\\}", "}")) +
                ", \"mChildren\":" + mChildren +
                '}';
    }

    /**
     * 克隆目标对象自身并递归克隆children，不处理parent关系
     */
    @Override
    public MBoxDomNode clone() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16333971)) {
            return (MBoxDomNode) com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16333971);
        }
        // The event id, propsMap, timing fields and containsNestedText keep the constructor
        // defaults, and mProps is shared with the source node rather than copied.
        MBoxDomNode newNode = new MBoxDomNode();
        newNode.mReactTag = mReactTag;
        newNode.mModuleName = mModuleName;
        newNode.mRootTag = mRootTag;
        newNode.mParentTag = mParentTag;
        newNode.mProps = mProps;

        ArrayList<MBoxDomNode> children = new ArrayList<>();

        // getChildren must not be null here. Each child clones recursively, so the whole subtree
        // is copied, but no clone gets a parent node.
        for (MBoxDomNode node : getChildren()) {
            children.add(node.clone());
        }

        newNode.mChildren = children;
        return newNode;
    }

    //-------------------------------------GET/SET----------------------------------------------------------------------------------------------

    public boolean containsNestedText() {
        return containsNestedText;
    }

    public ArrayList<MBoxDomNode> getChildren() {
        return mChildren;
    }

    public int getEventId() {
        return mEventId;
    }

    public String getModuleName() {
        return mModuleName;
    }

    public MBoxDomNode getParentNode() {
        return mParentNode;
    }

    public int getParentTag() {
        return mParentTag;
    }

    public ReadableMap getProps() {
        return mProps;
    }

    public HashMap<String, Object> getPropsMap() {
        return mPropsMap;
    }

    public int getReactTag() {
        return mReactTag;
    }

    public int getRootTag() {
        return mRootTag;
    }

    public void setChildren(ArrayList<MBoxDomNode> children) {
        mChildren = children;
    }

    public void setEventId(int eventId) {
        mEventId = eventId;
    }

    public void setModuleName(String moduleName) {
        mModuleName = moduleName;
    }

    public void setParentNode(MBoxDomNode child) {
        mParentNode = child;
    }

    public void setParentTag(int parentTag) {
        mParentTag = parentTag;
    }

    public void setProps(ReadableMap props) {
        mProps = props;
    }

    public void setPropsMap(HashMap<String, Object> propsMap) {
        mPropsMap = propsMap;
    }

    public void setReactTag(int reactTag) {
        mReactTag = reactTag;
    }

    public void setRootTag(int rootTag) {
        mRootTag = rootTag;
    }

}
