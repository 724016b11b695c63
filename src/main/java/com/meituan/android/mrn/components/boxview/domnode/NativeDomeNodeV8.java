/*
 * Converts a layout description produced by JavaScript into a tree of box nodes, along two routes.
 * fromJSBundle runs a bundle on the JS queue thread, either by reusing an already injected runtime
 * through getJSBundleResult or by running it whole through MBoxPropsCallable, then deserializes
 * the returned JSON string with createNodeFromString. fromDSL walks a ReadableMap description
 * recursively through generateDomList: it evaluates "mb_" placeholder props via
 * replacePlaceHolder, expands for-nodes over data arrays, drops hidden if-nodes and rewrites local
 * image URIs. mSavedProps and mHasSetProps are shared per data set and are reset by setDataJson,
 * so that call must come before evaluation with new data.
 */
package com.meituan.android.mrn.components.boxview.domnode;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JSBundleLoaderDelegate;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.components.boxview.bean.MRNBoxConfig;
import com.meituan.android.mrn.components.boxview.report.StepTrack;
import com.meituan.android.mrn.components.boxview.transformer.IBoxTransformer;
import com.meituan.android.mrn.components.boxview.util.MDomNodeUtil;
import com.meituan.android.mrn.components.boxview.util.MRNBoxConfigCache;
import com.meituan.android.mrn.debug.interfaces.MRNDebugManagerFactory;
import com.meituan.dio.easy.DioFile;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func0;

import unnamed.ColorUtils;

/**
 * 通过js引擎执行jsBundle/表达式,并将结果(DSL)转换为MBox节点
 */
public class NativeDomeNodeV8 extends MBoxItemNode {
    //数据存为Map<String,Object>
    public Map<String, Object> mSavedProps = new HashMap<>();
    //props是否已注入js环境
    public volatile boolean mHasSetProps = false;
    /**
     * JSON text handed to the JS global "props" by MBoxPropsCallable and spliced verbatim as the
     * render() argument by getJSBundleResult; setDataJson assigns it together with mDataExpr.
     */
    public String mDataJson;
    /**
     * Expression evaluated once after props are injected; its string result is parsed as a JSON
     * object whose fields fill mSavedProps. In fromDSL a non-empty value also selects the per-item
     * data path when for-nodes are expanded.
     */
    public String mDataExpr;


    public String mResourcePath;

    public void setStepTrack(StepTrack stepTrack) {
        // The same tracker is handed to the callables, so the caller thread and the JS thread both
        // record steps into it.
        mStepTrack = stepTrack;
    }

    public void setResourcePath(String resourcePath) {
        mResourcePath = resourcePath;
    }

    /**
     * Timing recorder; every addStep is issued twice with the same step name, first with a start
     * time and then with an end time.
     */
    public StepTrack mStepTrack;

    /**
     * Marker that replaces the "mb_" prefix on for-child keys once they are substituted; for
     * example "mb_color" yields "color" plus "for_color" set to null.
     */
    public static final String FOR_CHILD_MARK = "for_";
    /**
     * Prefix marking a prop whose value is an expression; for example "mb_width": "item.w" is
     * evaluated and written back as "width".
     */
    public static final String MB_PLACEHOLDER = "mb_";
    /**
     * When the props text contains this and a data map is given, fromDSL hands substitution to
     * MBoxDomNode.handleDSL instead of the JS engine.
     */
    public static final String S_PLACEHOLDER_OLD = "$$";
    /**
     * handleTextNode only does any work when the props text contains this text or
     * FOR_CHILD_TEXT_MARK.
     */
    public static final String MB_TEXT_PLACEHOLDER = "mb_text";
    public static final String FOR_CHILD_TEXT_MARK = "for_text";


    /**
     * This runs through callOnJSQueueThread. In bundle mode it returns the bundle result;
     * otherwise it returns a JSONObject holding "data", "standaloneFiled" or both.
     */
    public static class MBoxPropsCallable implements Callable<Object> {

        /**
         * Held weakly so that a queued callable does not keep the context alive; call() returns
         * null once it is gone.
         */
        public WeakReference<ReactContext> mPropsContext;

        /**
         * Either the whole bundle content (bundle mode) or one expression to evaluate.
         */
        public String mScript;
        public String mDataExpr;
        public String mDataJson;
        public StepTrack mStepTrack;
        /**
         * Selects the return shape: the raw evaluation result when true, otherwise a JSONObject
         * with "data" and/or "standaloneFiled".
         */
        public boolean execJSBundle;

        /**
         * Used only to read and set the node's once-per-data-set props flag.
         */
        public WeakReference<NativeDomeNodeV8> nodeV8WeakReference;

        public MBoxPropsCallable(ReactContext context, NativeDomeNodeV8 v, String script, String dataJson, String dataExpr, StepTrack stepTrack, boolean jsBundle) {
            mPropsContext = new WeakReference<>(context);
            nodeV8WeakReference = new WeakReference<>(v);
            mScript = script;
            mDataJson = dataJson;
            mDataExpr = dataExpr;
            mStepTrack = stepTrack;
            execJSBundle = jsBundle;
        }

        @Override
        public Object call() throws Exception {
            // The same timestamp closes "thread_to_js" and opens "js_exec_inner", because both are
            // recorded once the JS thread starts running.
            long sTime = System.currentTimeMillis();
            StepTrack.addStep(mStepTrack, "thread_to_js", sTime);
            StepTrack.addStep(mStepTrack, "js_exec_inner", sTime);


            ReactContext reactContext = mPropsContext.get();
            if (reactContext == null) {
                return null;
            }

            JSBundleLoaderDelegate catalystInstance = reactContext.getCatalystInstance();
            if (catalystInstance == null) {
                return null;
            }

            //执行JSBundle
            if (execJSBundle) {

                //props只设置一次
                if (nodeV8WeakReference.get() != null && !nodeV8WeakReference.get().hasSetProps()) {
                    // The props global is set only while the node's flag is false, and the flag is
                    // raised at once, so later callables for the same data skip it; setDataJson
                    // clears the flag.
                    catalystInstance.setGlobalVariableSync("props", mDataJson);
                    nodeV8WeakReference.get().updateHasSetProps(true);
                }

                // In bundle mode the evaluation result is returned unchanged; fromJSBundle expects
                // a JSON string here.
                Object value = getObjectFromV8(mScript, reactContext);
                long eTime = System.currentTimeMillis();
                StepTrack.addStep(mStepTrack, "js_exec_inner", eTime);
                StepTrack.addStep(mStepTrack, "js_to_thread", eTime);
                return value;
            }

            //获取JSData props
            //props只设置一次
            JSONObject jsonObject = null;
            // The data expression runs only inside this once-only branch, so "data" appears only
            // in the first result after setDataJson. Later calls return just "standaloneFiled" and
            // depend on replacePlaceHolder having cached the data fields.
            if (nodeV8WeakReference.get() != null && !nodeV8WeakReference.get().hasSetProps()) {
                catalystInstance.setGlobalVariableSync("props", mDataJson);
                nodeV8WeakReference.get().updateHasSetProps(true);
                //有数据表达式时获取JSData
                if (!TextUtils.isEmpty(mDataExpr)) {
                    Object expVal = getObjectFromV8(mDataExpr, reactContext);
                    // Only a non-empty string is parsed. If it is not a JSON object, JSONException
                    // leaves call() and reaches replacePlaceHolder through future.get, which then
                    // returns "".
                    if (expVal instanceof String && !TextUtils.isEmpty((String) expVal)) {
                        jsonObject = new JSONObject((String) expVal);
                    }
                }
            }

            JSONObject ret = new JSONObject();
            if (jsonObject != null) {
                ret.put("data", jsonObject);
            }
            // Standalone evaluation is skipped only when the data object has a key equal to the
            // script text exactly; script "title" with data {"title":"x"} returns just the data,
            // while "a+b" is also evaluated.
            if (jsonObject == null || !jsonObject.has(mScript)) {
                //直接执行表达式获取值
                Object v8Object = getObjectFromV8(mScript, reactContext);
                // The key spelling "standaloneFiled" must match the one read in
                // replacePlaceHolder.
                ret.put("standaloneFiled", v8Object);
            }
            return ret;
        }
    }

    /**
     * 获取表达式的值
     */
    public static Object getObjectFromV8(Object expression, ReactContext context) {
        // The expression may be a StringBuilder, as getJSBundleResult passes, so it is converted
        // to text first.
        String expr = String.valueOf(expression);
        Object result = null;
        String stringValue = "";

        JSBundleLoaderDelegate catalystInstance = context.getCatalystInstance();
        if (catalystInstance == null) {
            return null;
        }

        try {
            // These timestamps are static and shared by every instance; recordStepTrack reads them
            // and then sets them back to zero.
            StepTrack.execEvaluate = System.currentTimeMillis();
            String jsResultStr = catalystInstance.evaluateJavaScript(expr, "test");
            StepTrack.receiveEvaluateResult = System.currentTimeMillis();

            //返回结果为{type, result}
            JSONObject jsonObject = new JSONObject(jsResultStr);
            // The engine's answer is JSON text of the form {type, result}; without a "type" key
            // the method returns null.
            if (jsonObject.has("type")) {
                Object jResult = jsonObject.get("result");
                stringValue = String.valueOf(jResult);
                switch (jsonObject.getString("type")) {
                    case "string":
                        result = stringValue;
                        break;
                    case "double":
                        // A number without a '.' becomes an Integer: "3" gives 3 and "3.5" gives
                        // 3.5. Text beyond int range or in exponent form makes parseInt throw,
                        // which the catch below turns into a null result.
                        if (stringValue.contains(".")) {
                            result = Double.parseDouble(stringValue);
                        } else {
                            result = Integer.parseInt(stringValue);
                        }
                        break;
                    case "boolean":
                        result = parseBoolean(stringValue);
                        break;
                    case "undefined":
                        break;
                    case "error":
                        //js执行出错时返回表达式本身
                        result = expression;
                        FLog.e("[NativeDomeNodeV8@getObjectFromV8]", "stringValue: ", stringValue + ", expression:" + expr);
                        break;
                    default:
                        result = jResult;
                        break;
                }
            }
        } catch (Throwable throwable) {
            // Any failure, including JSON parsing of the answer, is logged and passed to the debug
            // manager; result is still null at that point unless the switch already assigned it.
            FLog.e("[NativeDomeNodeV8@getObjectFromV8]", "expression: " + expr, throwable);
            MRNDebugManagerFactory.create().showMRNBoxDebugInfo(context, throwable);
        }

        return result;
    }
    
    /**
     * True for "true" and for any non-empty text other than "null", "undefined", "false" and "0";
     * for example "abc" and "FALSE" give true, while "0" gives false.
     */
    public static boolean parseBoolean(String stringValue) {
        return Boolean.parseBoolean(stringValue) || !(stringValue == null || stringValue.length() <= 0 || "null".equals(stringValue) || "undefined".equals(stringValue) || "false".equals(stringValue) || "0".equals(stringValue));
    }

    private static void putWritable(String key, Object valueObj, WritableMap writableMap) {
        // Integer is written as int and every other Number (Long, Double) as double; JSON objects
        // and arrays are converted through MDomNodeUtil. Types that match no branch, such as
        // HashMap or ArrayList, are not written at all.
        if (valueObj instanceof Number) {
            if (valueObj instanceof Integer) {
                writableMap.putInt(key, (Integer) valueObj);
            } else {
                writableMap.putDouble(key, ((Number) valueObj).doubleValue());
            }
        } else if (valueObj instanceof String) {
            writableMap.putString(key, (String) valueObj);
        } else if (valueObj instanceof WritableMap) {
            writableMap.putMap(key, (WritableMap) valueObj);
        } else if (valueObj instanceof JSONObject) {
            try {
                writableMap.putMap(key, MDomNodeUtil.jsonToReact((JSONObject) valueObj));
            } catch (JSONException e) {
                FLog.e("[NativeDomeNodeV8@putWritable]", "key: " + key, e);
            }
        } else if (valueObj instanceof JSONArray) {
            try {
                writableMap.putArray(key, MDomNodeUtil.jsonToReact((JSONArray) valueObj));
            } catch (JSONException e) {
                FLog.e("[NativeDomeNodeV8@putWritable]", "key: " + key, e);
            }
        } else if (valueObj instanceof WritableArray) {
            writableMap.putArray(key, (WritableArray) valueObj);
        } else if (valueObj instanceof Boolean) {
            writableMap.putBoolean(key, (Boolean) valueObj);
        } else if (valueObj == JSONObject.NULL || valueObj == null) {
            writableMap.putNull(key);
        }
    }

    private static boolean isExpression(String className) {
        return "MRNBoxExpression".equals(className);
    }

    private static boolean isImageSrc(String key) {
        // Substring test, so any key containing "src", and also a whole props text containing it,
        // counts.
        return key != null && key.contains("src");
    }

    private static boolean isBoxLocalImage(String uri) {
        // Substring test on the URI for the loopback host names.
        return uri.contains("127.0.0.1") || uri.contains("localhost");
    }

    private static boolean isIfView(String moduleName) {
        return "MRNBoxIfView".equals(moduleName);
    }

    private static boolean isNewIfView(ReadableMap mdNode) {
        // An expression node counts as a new-style if-node when it carries either key, whatever
        // its value.
        return mdNode.hasKey("lif") || mdNode.hasKey("lifn");
    }


    private static boolean isForView(MBoxDomNode node) {
        return "MRNBoxForView".equals(node.getModuleName());
    }

    private static boolean isForExpression(MBoxDomNode node) {
        return "MRNBoxFor".equals(node.getModuleName());
    }


    /**
     * 执行jsBundle的render并返回结果,结果为空时走兜底逻辑
     */
    private static Object getJSBundleResult(ReactContext context, MRNBoxConfig config, String mDataJson, StepTrack stepTrack, final Func0<Object> defaultResult) {
        // Builds one script from optional bundle injection, an optional unload of the evicted
        // bundle and a render call, runs it on the JS queue thread and blocks on the result; a
        // null result triggers defaultResult when one is given.
        Object result = null;
        //1 参数校验
        if (context == null || config == null || TextUtils.isEmpty(config.getJSBundleContent())) {
            return result;
        }

        // Set only when the evaluation gives a non-null result; it decides whether the bundle is
        // marked as injected.
        boolean canReuse = false;
        //通过lru来刷新context中的jsBundle，修改jsBundle标记
        StringBuilder bundleValueBuilder = new StringBuilder();
        String data = TextUtils.isEmpty(mDataJson) ? "" : mDataJson;
        // Name of the bundle that the LRU cache evicts, if any; it is unloaded in the same script
        // so the JS runtime matches the cache.
        String clearJsDsl = MRNBoxConfigCache.getInstance().getOldestJSBundleName(config.getCompleteName());
        String msg = "[NativeDomeNodeV8@getJSBundleResult] " +
                "jsBundle已注入? " + config.jsBundleInjected + " 待清理DSL: " + clearJsDsl;
        FLog.i("MRNSnapshotView", msg);
        //2 未注入时必须注入新运行环境, 如已注入只调用对应js render()
        if (!config.jsBundleInjected) {
            bundleValueBuilder.append("var __$enableJsBundleCache=true;");
            bundleValueBuilder.append(config.getJSBundleContent());
            bundleValueBuilder.append(";");
        }

        //3 lru 中剔除的老的JSBundle
        if (!TextUtils.isEmpty(clearJsDsl)) {
            StringBuilder bundleClearValueBuilder = new StringBuilder();
            bundleClearValueBuilder.append("__$staticRenderRuntime.unload('");
            bundleClearValueBuilder.append(clearJsDsl);
            bundleClearValueBuilder.append("');");
            bundleValueBuilder.append(bundleClearValueBuilder.toString());
        }

        //4 调用render函数
        bundleValueBuilder.append("__$staticRenderRuntime.render(");
        bundleValueBuilder.append(data);
        bundleValueBuilder.append(");");

        //5 执行js
        ReactContext reactContext = context;
        final StringBuilder jsExec = bundleValueBuilder;

        // Only the start of "thread_to_js" is recorded here; the lambda records its end once it
        // runs on the JS thread.
        StepTrack.addStep(stepTrack, "thread_to_js", System.currentTimeMillis());
        Future<Object> future = context.callOnJSQueueThread(() -> {
            long sTime = System.currentTimeMillis();
            StepTrack.addStep(stepTrack, "thread_to_js", sTime);
            StepTrack.addStep(stepTrack, "js_exec_inner", sTime);
            Object obj = NativeDomeNodeV8.getObjectFromV8(jsExec, reactContext);
            long eTime = System.currentTimeMillis();
            StepTrack.addStep(stepTrack, "js_exec_inner", eTime);
            StepTrack.addStep(stepTrack, "js_to_thread", eTime);
            return obj;
        });

        try {
            // Blocks the calling thread until the JS queue thread has evaluated the script.
            result = future.get();
            if (result != null) {
                canReuse = true;
            } else if (defaultResult != null) {
                msg = "[NativeDomeNodeV8@getJSBundleResult] jsBundle复用执行失败,进入兜底逻辑";
                FLog.w("MRNSnapshotView", msg);
                result = defaultResult.call();
            }
        } catch (Throwable throwable) {
            FLog.e("MRNSnapshotView", "[NativeDomeNodeV8@getJSBundleResult] catch error", throwable);
        } finally {
            // A bundle is marked injected only after a successful run. The evicted bundle is
            // marked not injected even on failure, because the unload call was already part of the
            // script, so its next use injects it in full again.
            if (canReuse) {
                config.jsBundleInjected = true;
            }
            if (!TextUtils.isEmpty(clearJsDsl)) {
                MRNBoxConfig clearConfig = MRNBoxConfigCache.getInstance().get(clearJsDsl);
                if (clearConfig != null) {
                    clearConfig.jsBundleInjected = false;
                }
            }
        }

        return result;
    }

    public static Object getJSBundleResult(ReactContext context, MRNBoxConfig config, String mDataJson) {
        // Same as the private overload, without step tracking or fallback.
        return getJSBundleResult(context, config, mDataJson, null, null);
    }

    private Object runJSBundle(ReactContext context, MRNBoxConfig config) {
        StepTrack.addStep(mStepTrack, "thread_to_js", System.currentTimeMillis());
        // Sends the full bundle through MBoxPropsCallable in bundle mode, so the props global is
        // set first if this data set has not set it yet; any failure yields null.
        Future<Object> future = context.callOnJSQueueThread(new MBoxPropsCallable(context, this, config.getJSBundleContent(), mDataJson, mDataExpr, mStepTrack, true));
        try {
            return future.get();
        } catch (Throwable throwable) {
            FLog.e("MRNSnapshotView", "[NativeDomeNodeV8@runJSBundle] catch error: ", throwable);
            return null;
        }
    }

    /**
     * 文本节点占位符替换,以下为parent Node
     * 替换:
     * 1直接判断props是否有key mb_text,
     * 2有text+序号时替换对应序号的RCTRawText节点,否则处理第一个RCTRawText节点
     */
    private static void handleTextNode(ReadableMap props, ReadableMap ret, ArrayList<MBoxDomNode> children) {
        if (props == null || children == null || children.isEmpty()) {
            return;
        }

        // Cheap textual check on the whole props before the children are scanned.
        String propsStr = props.toString();
        if (!propsStr.contains(MB_TEXT_PLACEHOLDER) && !propsStr.contains(FOR_CHILD_TEXT_MARK)) {
            return;
        }

        // Indexes count RCTRawText children only: with children [View, RawText, RawText], "text1"
        // targets the second RawText, which is child index 2.
        ArrayList<MBoxDomNode> rawTextNodes = new ArrayList<>();
        for (int i = 0; i < children.size(); i++) {
            if ("RCTRawText".equals(children.get(i).getModuleName())) {
                rawTextNodes.add(children.get(i));
            }
        }

        boolean refPH = false;
        for (int i = 0; i < rawTextNodes.size(); i++) {
            // Only indexes below the number of raw-text children are checked, so "text5" with two
            // raw-text children is ignored.
            if (ret.hasKey("text" + i)) {
                refPH = true;
                MBoxDomNode node = rawTextNodes.get(i);
                // Props are copied into a new writable map, updated there, and the map replaces
                // the node's props.
                WritableMap writableMap = Arguments.createMap();
                writableMap.merge(node.getProps());
                writableMap.putString("text", MBoxDomNode.getStringFromDynamic(ret.getDynamic("text" + i)));
                node.setProps(writableMap);
            }
        }

        // Plain "text" is used only when no indexed key matched, and then only for the first
        // raw-text child.
        if (!refPH && ret.hasKey("text") && rawTextNodes.size() > 0) {
            MBoxDomNode node = rawTextNodes.get(0);
            WritableMap writableMap = Arguments.createMap();
            writableMap.merge(node.getProps());
            writableMap.putString("text", MBoxDomNode.getStringFromDynamic(ret.getDynamic("text")));
            node.setProps(writableMap);
        }
    }

    private static boolean isDisplay(Boolean lif, Boolean lifn) {
        // The first non-null flag wins; when both are null the node counts as hidden.
        if (lif != null) {
            return lif;
        }

        if (lifn != null) {
            return lifn;
        }

        return false;
    }

    private static boolean isIfDisPlay(ReadableMap readableMap) {
        Boolean mdLif = null;
        Boolean mdLifN = null;

        if (readableMap.hasKey("lif")) {
            mdLif = (Boolean) MBoxDomNode.getBooleanOfPropName(readableMap, "lif");
        }

        // An "mb_" variant holding a real boolean overrides the plain value; a variant left as
        // null by handleDSLNoTraverse has Null type and is ignored.
        if (readableMap.hasKey("mb_lif") && readableMap.getType("mb_lif") == ReadableType.Boolean) {
            Boolean mb_lif = MBoxDomNode.getBooleanOfPropName(readableMap, "mb_lif");
            if (mdLif != mb_lif) {
                mdLif = mb_lif;
            }
        }

        if (readableMap.hasKey("lifn")) {
            mdLifN = (Boolean) MBoxDomNode.getBooleanOfPropName(readableMap, "lifn");
        }

        if (readableMap.hasKey("mb_lifn") && readableMap.getType("mb_lifn") == ReadableType.Boolean) {
            Boolean mb_lifn = MBoxDomNode.getBooleanOfPropName(readableMap, "mb_lifn");
            if (mdLifN != mb_lifn) {
                mdLifN = mb_lifn;
            }
        }

        // lifn is passed first, so it takes precedence: lif false alone gives false, lifn true
        // alone gives true, and both set uses lifn.
        boolean newLif = isDisplay(mdLifN, mdLif);
        return newLif;
    }

    /**
     * Builds one node and its subtree from a DSL map: substitutes placeholders, rewrites local
     * images, returns null for hidden if-nodes, fills tags, then builds the children (expanding
     * for-nodes) and applies text values. Any throwable is logged; the node is returned as far as
     * it was built, or null if it was never created.
     */
    public <T extends MBoxDomNode> T fromDSL(ReadableMap ret, HashMap<String, Object> data, @NonNull Class<T> tClass, IBoxTransformer nativeTransformer, ReactContext context) {
        String className = "";
        T node = null;
        try {
            if (ret == null) {
                return null;
            }
            className = MDomNodeUtil.getStringFromMap(ret, "className", "");
            ReadableMap originProps = MDomNodeUtil.getMapFromMap(ret, "props", null);
            ReadableMap mdProps = originProps;
            //1 数据替换--处理占位符(如果有)
            if (mdProps != null && data != null && mdProps.toString().contains(S_PLACEHOLDER_OLD)) {
                mdProps = MBoxDomNode.handleDSL(mdProps, data);
            } else if (mdProps != null && mdProps.toString().contains(MB_PLACEHOLDER)) {
                mdProps = this.handleDSLNoTraverse(mdProps, context);
            }

            //4 图片标准化处理
            if (mdProps != null && isImageSrc(mdProps.toString()) && isBoxLocalImage(mdProps.toString())) {
                mdProps = handleBoxImages(null, mdProps, nativeTransformer, context);
            }

            //条件节点不显示则不生成节点
            if ((isExpression(className) && isNewIfView(mdProps) || isIfView(className)) && !isIfDisPlay(mdProps)) {
                return null;
            }

            // tClass needs an accessible no-argument constructor; a failure here goes to the catch
            // and the method returns null.
            node = tClass.newInstance();
            //React 赋予默认值 或者自定义默认值
            node.setReactTag(MDomNodeUtil.getIntFromMap(ret, "reactTag", -1));
            if (node.getReactTag() == -1) {
                node.setReactTag(MDomNodeUtil.getNextTagId());
            }
            node.setRootTag(MDomNodeUtil.getIntFromMap(ret, "rootTag", -1));
            node.setParentTag(MDomNodeUtil.getIntFromMap(ret, "parentTag", -1));
            node.setEventId(MDomNodeUtil.getIntFromMap(ret, "tagId", -1));
            node.setModuleName(MDomNodeUtil.getStringFromMap(ret, "className", ""));
            node.setProps(mdProps);

            ArrayList<MBoxDomNode> children;
            //2 子节点
            ReadableArray childNodes = MDomNodeUtil.getArrayFromMap(ret, "children", null);

            //3 for节点按数据源展开子节点
            //支持child设置数据源
            if (!isForExpression(node) && !isForView(node)) {
                children = generateDomList(childNodes, data, node, null, context);
            } else {
                ReadableArray forNodeData = null;
                String loopKey = "";

                // Loop data is either a real array or a string that starts with '[' and is parsed
                // as a JSON array; anything else means no expansion.
                if (mdProps != null && mdProps.hasKey("data")) {
                    ReadableType propsType = mdProps.getType("data");
                    if (propsType == ReadableType.Array) {
                        forNodeData = mdProps.getArray("data");
                    } else if (propsType == ReadableType.String) {
                        String rowDataStr = mdProps.getString("data");
                        if (rowDataStr != null && rowDataStr.startsWith("[")) {
                            JSONArray jsonArray = new JSONArray(rowDataStr);
                            forNodeData = MDomNodeUtil.jsonToReact(jsonArray);
                        }
                    }
                }

                WritableArray forNewNode = Arguments.createArray();

                // Expansion needs at least one data item and a non-null first child template;
                // otherwise the children are built unchanged below.
                if (forNodeData != null && forNodeData.size() > 0 && childNodes != null && childNodes.size() > 0 && childNodes.getMap(0) != null) {
                    if (mdProps.hasKey("loopKey")) {
                        loopKey = MBoxDomNode.getStringFromDynamic(mdProps.getDynamic("loopKey"));
                    }

                    // renderLimit defaults to 1, and zero or negative values also become 1, which
                    // keeps the division below from reaching zero.
                    int renderLimit = 1;
                    if (mdProps.hasKey("renderLimit")) {
                        renderLimit = mdProps.getInt("renderLimit");
                    }

                    if (renderLimit <= 0) {
                        renderLimit = 1;
                    }

                    //有真正的数据Data
                    if (!TextUtils.isEmpty(mDataExpr)) {
                        // With a data expression, renderLimit caps the number of copies and only
                        // the first child is the template: renderLimit 3 with 5 items gives 3
                        // copies, copy i filled from item i.
                        renderLimit = Math.min(renderLimit, forNodeData.size());
                        ReadableMap child = childNodes.getMap(0);
                        for (int i = 0; i < renderLimit; ++i) {
                            //非完全深拷贝
                            HashMap<String, Object> childTmp = child.toHashMap();
                            handleForChildrenWithData(childTmp, forNodeData.getMap(i).toHashMap());
                            forNewNode.pushMap(Arguments.makeNativeMap(childTmp));
                        }
                    } else {
                        //未获取相关DATA数据
                        int batchNum = childNodes.size() / renderLimit;
                        for (int j = 0; j < forNodeData.size(); ++j) {
                            for (int i = 0; i < batchNum; ++i) {
                                ReadableMap child = childNodes.getMap(i);
                                if (child != null) {
                                    HashMap<String, Object> childTmp = child.toHashMap();
                                    if (!TextUtils.isEmpty(loopKey)) {
                                        handleForChildrenProps(childTmp, j, loopKey);
                                    }
                                    forNewNode.pushMap(Arguments.makeNativeMap(childTmp));
                                }
                            }
                        }
                    }

                    // The expanded copies go through generateDomList, so placeholders, if-nodes
                    // and for-views inside each copy are handled as usual.
                    children = generateDomList(forNewNode, data, node, null, context);
                }else {
                    //无数据源时按原子节点生成
                    children = generateDomList(childNodes, data, node, null, context);
                }
            }

            //5 文本节点: 如果节点本身有属性则赋值
            handleTextNode(originProps, mdProps, children);


            //6 设置children
            node.setChildren(children);
        } catch (Throwable throwable) {
            FLog.e("[NativeDomeNode@fromDSL]", ret + "\r\n", throwable);
        }

        return node;
    }


    // 执行jsBundle并将返回结果转为节点
    public MBoxItemNode fromJSBundle(ReactContext context, @NonNull MRNBoxConfig config) {
        // Because the return sits in finally, every failure, including one from the fallback, ends
        // as a null result.
        MBoxItemNode result = null;
        try {
            long sTime = System.currentTimeMillis();
            StepTrack.addStep(mStepTrack, "js_exec", sTime);
            // When the bundle can be reused, a full run through runJSBundle serves as the fallback
            // if the reused render gives null.
            boolean useJSBundleCache = config.jsBundleCanReuse();
            FLog.i("MRNSnapshotView", "[NativeDomeNodeV8@fromJSBundle] useJSBundleCache: " + useJSBundleCache);
            Object mValue = null;
            if (useJSBundleCache) {
                mValue = getJSBundleResult(context, config, mDataJson, mStepTrack, () -> runJSBundle(context, config));
            } else {
                mValue = runJSBundle(context, config);
            }

            long eTime = System.currentTimeMillis();
            StepTrack.addStep(mStepTrack, "js_to_thread", eTime);
            StepTrack.addStep(mStepTrack, "js_exec", eTime);
            // Only a non-empty String result becomes a node; anything else gives null.
            result = createNodeFromString(mValue, mStepTrack);

        } catch (Throwable throwable) {
            FLog.e("MRNSnapshotView", "[NativeDomeNodeV8@fromJSBundle] catch error: ", throwable.getMessage());
        } finally {
            return result;
        }
    }

    /**
     * js返回节点值  反序列化为{@link MBoxItemNode}
     *
     * @param object js返回的json字符串
     */
    public static MBoxItemNode createNodeFromString(Object object, StepTrack stepTrack) {
        //1 json
        if (object instanceof String) {
            String str = (String) object;
            if (!TextUtils.isEmpty(str)) {
                StepTrack.addStep(stepTrack, "js_to_object", System.currentTimeMillis());
                // Gson errors are not caught here; fromJSBundle catches them.
                MBoxItemNode result = MDomNodeUtil.getGson().fromJson(str, MBoxItemNode.class);
                // Turns Gson's plain props maps into native maps for the whole subtree before
                // timing is recorded.
                convertProps(result);
                StepTrack.addStep(stepTrack, "js_to_object", System.currentTimeMillis());
                recordStepTrack(result, stepTrack);
                return result;
            }
        }

        return null;
    }

    private static void recordStepTrack(MBoxDomNode hittingNode, StepTrack trace) {
        // Timestamps written by the JS side into the root node; zero means a phase was not
        // reported, and each phase is recorded only when both its ends are non-zero.
        if (hittingNode == null) return;

        long jsBundleInitStart = hittingNode.bundleInitStartTime;
        long jsBundleInitEnd = hittingNode.bundleInitEndTime;
        long dslRenderStart = hittingNode.renderStartTime;
        long dslRenderEnd = hittingNode.renderEndTime;
        long initialDataEnd = hittingNode.calcInitialDataEndTime;

        if (jsBundleInitStart != 0 && jsBundleInitEnd != 0) {
            StepTrack.addStep(trace, "js_bundle_init", jsBundleInitStart);
            StepTrack.addStep(trace, "js_bundle_init", jsBundleInitEnd);
        }

        if (dslRenderStart != 0 && dslRenderEnd != 0) {
            StepTrack.addStep(trace, "js_parse_dsl", dslRenderStart);
            StepTrack.addStep(trace, "js_parse_dsl", dslRenderEnd);
        }

        if (dslRenderStart != 0 && initialDataEnd != 0) {
            StepTrack.addStep(trace, "js_calc_initial_data", dslRenderStart);
            StepTrack.addStep(trace, "js_calc_initial_data", initialDataEnd);
        }


        //native记录
        long script_start_time = StepTrack.execEvaluate;
        // Bundle load time is recorded only when JS init began at or after the native evaluate
        // call.
        if (script_start_time != 0 && jsBundleInitStart != 0 && jsBundleInitStart >= script_start_time) {
            StepTrack.addStep(trace, "js_bundle_load", script_start_time);
            StepTrack.addStep(trace, "js_bundle_load", jsBundleInitStart);
        }

        long native_receive_js_result = StepTrack.receiveEvaluateResult;
        if (dslRenderEnd != 0 && native_receive_js_result != 0) {
            StepTrack.addStep(trace, "native_receive_js_result", dslRenderEnd);
            StepTrack.addStep(trace, "native_receive_js_result", native_receive_js_result);
        }


        // Cleared so that the next run cannot reuse these shared timestamps.
        StepTrack.receiveEvaluateResult = 0L;
        StepTrack.execEvaluate = 0L;
    }


    public static Object getRealTypeObject(ReadableType propsType, Object propValue) {
        // Parses text back to the declared type: Number "2" gives Integer 2 and "2.5" gives
        // Double; the other types return the value unchanged.
        String stringValue = String.valueOf(propValue);
        //2 获取RN 真实类型
        switch (propsType) {
            case String:
                return stringValue;
            case Number:
                if (stringValue.contains(".")) {
                    return Double.parseDouble(stringValue);
                }
                return Integer.parseInt(stringValue);
            case Boolean:
                return parseBoolean(stringValue);
        }

        return propValue;
    }


    public <T extends MBoxDomNode> ReadableMap handleBoxImages(T mdDomNode, ReadableMap ret, IBoxTransformer nativeTransformer, ReactContext context) {
        // The props are iterated on the original map while the matching entries of a hash-map copy
        // are changed; the copy becomes the new props.
        HashMap<String, Object> imageMap = ret.toHashMap();
        Iterator<Map.Entry<String, Object>> iterator = ret.getEntryIterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String propName = entry.getKey();
            Object propValue = entry.getValue();
            // The value must be an array whose first element carries a "uri".
            if (isImageSrc(propName) && isBoxLocalImage(propValue.toString()) && propValue instanceof ReadableArray) {

                ReadableMap src = ((ReadableArray) propValue).getMap(0);
                if (src != null && mResourcePath != null) {
                    String host = MBoxDomNode.getStringFromDynamic(src.getDynamic("uri"));
                    String hash = host.substring(host.lastIndexOf("hash=") + 5);
                    String suffix = host.substring(host.lastIndexOf("/") + 1, host.lastIndexOf("?"));
                    String extension = suffix.substring(suffix.lastIndexOf("."));
                    DioFile dioFile = new DioFile(mResourcePath, hash + extension);
                    // Only an existing file replaces the URI; otherwise the remote URI stays and
                    // the miss is logged.
                    if (dioFile.exists()) {
                        host = "file://" + mResourcePath + hash + extension;
                        // The entry of the copy under the matched key is rewritten.
                        ArrayList<HashMap<String, Object>> imageData = (ArrayList<HashMap<String, Object>>) imageMap.get(propName);
                        HashMap<String, Object> tmpMap = imageData.get(0);
                        tmpMap.put("uri", host);
                    } else {
                        FLog.e("[NativeDomeNode@handleBoxImages] ", "MRNBoxView image not exist in path: " + mResourcePath + hash + extension);
                    }
                } else {
                    FLog.e("[NativeDomeNode@handleBoxImages] ", "MRNBoxView mResourcePath empty: " + mResourcePath);
                }
            }
        }

        ReadableMap propsMap = Arguments.makeNativeMap(imageMap);
        return propsMap;
    }

    public ArrayList<MBoxDomNode> generateDomList(ReadableArray children, HashMap<String, Object> data, MBoxDomNode parentNode, IBoxTransformer nativeTransformer, ReactContext context) {
        // Builds each child with fromDSL and skips nulls, so hidden if-nodes simply vanish, then
        // flattens for-view and if-view wrappers into the parent's list.
        ArrayList<MBoxDomNode> nodeList = new ArrayList<>();
        if (children == null) {
            return nodeList;
        }

        int size = children.size();
        for (int i = 0; i < size; ++i) {
            MBoxDomNode node = this.fromDSL(children.getMap(i), data, MBoxDomNode.class, nativeTransformer, context);
            if (node != null) {
                // Parent links are set before unwrapping, and are set again on hoisted children so
                // they point past the removed wrapper.
                node.setParentNode(parentNode);
                node.setParentTag(parentNode.getReactTag());

                nodeList.add(node);
                //for-view 节点本身移除,子节点提升到父节点
                if (isForView(node)) {
                    nodeList.remove(nodeList.size() - 1);
                    ArrayList<MBoxDomNode> forChildren = node.getChildren();
                    for (int j = 0; j < forChildren.size(); ++j) {
                        MBoxDomNode fc = forChildren.get(j);
                        fc.setParentNode(parentNode);
                        fc.setParentTag(parentNode.getReactTag());
                        nodeList.add(fc);
                    }
                }

                // Labeled block, so that a hidden if-node can leave it without hoisting anything.
                className:
                if ("MRNBoxExpression".equals(node.getModuleName()) || isIfView(node.getModuleName())) {
                    boolean isDisplay = isIfDisPlay(node.getProps());

                    //lif lifn 包含LifView 保持兼容
                    if (isIfView(node.getModuleName()) || isNewIfView(node.getProps())) {
                        // If wrappers are always removed: when displayed their children are
                        // hoisted, otherwise the subtree is dropped.
                        nodeList.remove(nodeList.size() - 1);

                        if (!isDisplay) {
                            break className;
                        }

                        ArrayList<MBoxDomNode> forChildren = node.getChildren();
                        for (int j = 0; j < forChildren.size(); ++j) {
                            MBoxDomNode fc = forChildren.get(j);
                            fc.setParentNode(parentNode);
                            fc.setParentTag(parentNode.getReactTag());
                            nodeList.add(fc);
                        }
                    } else {
                        // A plain expression node stays in place and only its display changes.
                        // When neither lif nor lifn holds a boolean, isIfDisPlay gives false, so
                        // the node and its direct children get display "none".
                        node = setDisplay(node, isDisplay);
                    }
                }
            }
        }

        return nodeList;
    }

    //设置节点及其直接子节点的display
    private static MBoxDomNode setDisplay(MBoxDomNode node, boolean isDisplay) {
        // Only the node and its direct children change; deeper descendants keep their own display.
        ReadableMap props = node.getProps();
        WritableMap writableMap = Arguments.createMap();
        if (props != null) {
            writableMap.merge(props);
        }
        writableMap.putString("display", isDisplay ? "flex" : "none");
        node.setProps(writableMap);

        for (int i = 0; i < node.getChildren().size(); i++) {
            MBoxDomNode child = node.getChildren().get(i);
            ReadableMap childProps = child.getProps();
            WritableMap childMap = Arguments.createMap();
            if (childProps != null) {
                childMap.merge(childProps);
            }
            childMap.putString("display", isDisplay ? "flex" : "none");
            child.setProps(childMap);
        }
        return node;
    }

    public ReadableMap handleDSLNoTraverse(ReadableMap mdNodeProps, ReactContext reactContext) {
        // The output starts as a copy, so keys without a placeholder pass through unchanged;
        // nested maps and arrays are rebuilt recursively.
        WritableMap retMap = Arguments.createMap();
        retMap.merge(mdNodeProps);

        Iterator<Map.Entry<String, Object>> iterator = mdNodeProps.getEntryIterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String propName = entry.getKey();
            Object propValue = entry.getValue();
            if (propName.contains(MB_PLACEHOLDER)) {
                //1 只处理类型为String的propValue 因为String类型才存在占位符
                if (propValue == null) {
                    // A null value becomes "", which replacePlaceHolder treats as empty and
                    // answers with null.
                    propValue = "";
                }
                String stringValue = String.valueOf(propValue);

                //2 手动计算占位符表达式结果---虚拟机
                Object valueObj = replacePlaceHolder(stringValue, reactContext);
                // Strips the prefix by length: "mb_lif" gives "lif".
                String originPropName = propName.substring(MB_PLACEHOLDER.length());
                boolean isIf = "lif".equals(originPropName) || "lifn".equals(originPropName);
                // if-keys are always treated as Boolean; other keys take the type of their
                // unprefixed twin when it exists, else that of the "mb_" key itself.
                ReadableType propsType = isIf ? ReadableType.Boolean : (mdNodeProps.hasKey(originPropName) ? mdNodeProps.getType(originPropName) : mdNodeProps.getType(propName));

                if (valueObj != null) {
                    if (isIf) {
                        //3 获取对应RN类型, lifn取反
                        valueObj = "lifn".equals(originPropName) ? Boolean.valueOf(!(Boolean) getRealTypeObject(propsType, valueObj)) : getRealTypeObject(propsType, valueObj);
                    } else {
                        valueObj = compatColorString(propName, valueObj);
                    }
                    //remove mb_
                    putWritable(propName.replace(MB_PLACEHOLDER, ""), valueObj, retMap);

                    //置空带mb_前缀的原属性
                    putWritable(propName, null, retMap);
                } else if (isIf) {
                    //如果数据为null 设置lif 为false,兼容旧轻应用表达式
                    putWritable(propName.replace(MB_PLACEHOLDER, ""), !"lif".equals(originPropName), retMap);
                    //remove MB_
                    putWritable(propName, null, retMap);
                }
            } else if (propValue instanceof ReadableMap) {
                putWritable(propName, this.handleDSLNoTraverse((ReadableMap) propValue, reactContext), retMap);
            } else if (propValue instanceof ReadableArray) {
                putWritable(propName, this.handleDSLNoTraverse((ReadableArray) propValue, reactContext), retMap);
            }
        }
        return retMap;
    }

    public ReadableArray handleDSLNoTraverse(ReadableArray mdNodeProps, ReactContext reactContext) {
        // Copies arrays element by element; placeholders inside nested maps are still evaluated,
        // and every number is pushed as a double, so integers come out as doubles.
        int subPropSize = mdNodeProps.size();
        //确定子节点个数
        WritableArray writableArray = Arguments.createArray();
        for (int i = 0; i < subPropSize; ++i) {
            ReadableType readableType = mdNodeProps.getType(i);
            if (readableType == ReadableType.Array) {
                writableArray.pushArray(this.handleDSLNoTraverse(mdNodeProps.getArray(i), reactContext));
            } else if (readableType == ReadableType.Map) {
                writableArray.pushMap(this.handleDSLNoTraverse(mdNodeProps.getMap(i), reactContext));
            } else if (readableType == ReadableType.Boolean) {
                writableArray.pushBoolean(mdNodeProps.getBoolean(i));
            } else if (readableType == ReadableType.String) {
                writableArray.pushString(mdNodeProps.getString(i));
            } else if (readableType == ReadableType.Number) {
                writableArray.pushDouble(mdNodeProps.getDouble(i));
            } else if (readableType == ReadableType.Null) {
                writableArray.pushNull();
            }
        }

        return writableArray;
    }


    public Object replacePlaceHolder(String script, ReactContext reactContext) {
        // Lookup order: exact cached key, then the key without surrounding braces ("{title}" looks
        // up "title"), then JS evaluation of the script exactly as given.
        if (TextUtils.isEmpty(script)) {
            return null;
        }

        if (mSavedProps.containsKey(script)) {
            return mSavedProps.get(script);
        }

        if (script.startsWith("{") && script.endsWith("}")) {
            String tmpScript = script.substring(1, script.length() - 1);
            if (mSavedProps.containsKey(tmpScript)) {
                return mSavedProps.get(tmpScript);
            }
        }

        // No step tracker is passed, so placeholder evaluations are not timed.
        Future<Object> future = reactContext.callOnJSQueueThread(new MBoxPropsCallable(reactContext, this, script, mDataJson, mDataExpr, null, false));

        try {
            Object rObject = future.get();
            if (rObject instanceof JSONObject) {
                JSONObject rJSONObject = (JSONObject) rObject;
                // Data comes back only on the first evaluation after setDataJson; each field is
                // cached, with nested objects and arrays stored as their JSON text.
                JSONObject dataJsonObject = rJSONObject.opt("data") instanceof JSONObject ? (JSONObject) rJSONObject.opt("data") : null;
                if (dataJsonObject != null) {
                    Iterator iterator = dataJsonObject.keys();
                    while (iterator.hasNext()) {
                        Object innerKey = iterator.next();
                        Object innerValue = dataJsonObject.opt((String) innerKey);
                        if (innerValue instanceof JSONObject || innerValue instanceof JSONArray) {
                            innerValue = dataJsonObject.optString((String) innerKey);
                        }
                        mSavedProps.put((String) innerKey, innerValue);
                    }
                }

                //单独字段
                if (mSavedProps.containsKey(script)) {
                    return mSavedProps.get(script);
                } else {
                    // A script that is not a data field gets the standalone result. The callable
                    // sets that result whenever the script is not a field of the data object.
                    Object value = rJSONObject.opt("standaloneFiled");
                    // The standalone value is cached under the script text, so repeating the same
                    // placeholder does not go back to the JS thread.
                    mSavedProps.put(script, value);
                    return value;
                }
            }
        } catch (Throwable throwable) {
            FLog.e("[NativeDomeNodeV8@replacePlaceHolder]", " variable evaluate Error: ", throwable);
            // Failures give "" rather than null, so handleDSLNoTraverse writes an empty value
            // instead of leaving the prop alone.
            return "";
        }

        // Reached when the callable returned something other than a JSONObject, such as null after
        // the context was collected.
        return null;
    }

    public void setDataJson(String mDataJson, String mDataExpr) {
        this.mDataJson = mDataJson;
        this.mDataExpr = mDataExpr;
        // Clearing the flag and the cache makes the next evaluation inject props again and re-run
        // the data expression.
        this.mHasSetProps = false;
        mSavedProps = new HashMap<>();
    }

    public static Object handleThisProps(String script, HashMap<String, Object> mdNodeDataNew) {
        script.substring(script.lastIndexOf(".") + 1);
        return null;
    }

    //先处理子节点,再用数据替换本节点props中的占位符
    private void handleForChildrenWithData(Map<String, Object> child, HashMap<String, Object> data) {
        // Works depth-first: the children are substituted before this node's props are rebuilt
        // into a new map that replaces the old one.
        Map<String, Object> props = (Map<String, Object>) child.get("props");
        HashMap<String, Object> newProps = new HashMap<>();
        ArrayList<Object> subChildren = (ArrayList<Object>) child.get("children");
        if (subChildren != null && !subChildren.isEmpty()) {
            for (int i = 0; i < subChildren.size(); i++) {
                handleForChildrenWithData((Map<String, Object>) subChildren.get(i), data);
            }
        }
        handleForChildrenWithData(props, newProps, data);
        child.put("props", newProps);
    }

    private void handleForChildrenWithData(Map<String, Object> props, Map<String, Object> newProps, HashMap<String, Object> data) {
        for (Map.Entry<String, Object> entry : props.entrySet()) {
            String key = entry.getKey();
            Object propValue = entry.getValue();
            if (key.startsWith(MB_PLACEHOLDER)) {
                // The prop's value is a field name looked up in the item: {"mb_title":"name"} with
                // item {"name":"Tea"} gives title "Tea" and for_title null; a missing field writes
                // null.
                Object value = data.get(propValue);

                newProps.put(key.replace(MB_PLACEHOLDER, ""), compatColorString(key, value));
                newProps.put(key.replace(MB_PLACEHOLDER, FOR_CHILD_MARK), null);
            } else if (propValue instanceof ArrayList) {
                ArrayList<Object> newArray = new ArrayList<>();
                handleForChildrenWithData((ArrayList<Object>) propValue, newArray, data);
                newProps.put(key, newArray);
            } else if (propValue instanceof HashMap) {
                HashMap<String, Object> newMap = new HashMap<>();
                handleForChildrenWithData((HashMap<String, Object>) propValue, newMap, data);
                newProps.put(key, newMap);
            } else if (!newProps.containsKey(FOR_CHILD_MARK + key)) {
                newProps.put(key, propValue);
            }
        }
    }

    private void handleForChildrenWithData(@NonNull ArrayList<Object> propValue, @NonNull ArrayList<Object> newArray, HashMap<String, Object> data) {
        // Rebuilds lists and maps recursively so that "mb_" keys inside nested maps are
        // substituted too; other elements are copied as they are.
        int size = propValue.size();

        for (int i = 0; i < size; ++i) {
            Object r = propValue.get(i);
            if (r instanceof ArrayList) {
                ArrayList<Object> newArrayInner = new ArrayList<>();
                handleForChildrenWithData((ArrayList<Object>) r, newArrayInner, data);
                newArray.add(newArrayInner);
            } else if (r instanceof HashMap) {
                HashMap<String, Object> newMap = new HashMap<>();
                handleForChildrenWithData((HashMap<String, Object>) r, newMap, data);
                newArray.add(newMap);
            } else {
                newArray.add(r);
            }
        }
    }


    private static void handleForChildrenProps(Map<String, Object> child, int index, String keyFlag) {
        Map<String, Object> props = (Map<String, Object>) child.get("props");
        // Starts from a copy of the props; if the loop key does not occur in their text, only the
        // children are searched.
        Map<String, Object> newProps = new HashMap<>(props);

        if (!String.valueOf(props).contains(keyFlag)) {
            ArrayList<Map<String, Object>> subChildren = (ArrayList<Map<String, Object>>)child.get("children");
            if (subChildren != null && !subChildren.isEmpty()) {
                for (int i = 0; i < subChildren.size(); i++) {
                    Map<String, Object> sub = subChildren.get(i);
                    handleForChildrenProps(sub, index, keyFlag);
                }
            }
            return;
        }

        for (Map.Entry<String, Object> entry : props.entrySet()) {
            Object value = entry.getValue();
            String v = String.valueOf(value);

            String key = entry.getKey();
            // Every value whose text contains the loop key is rewritten: loopKey "$index" with
            // value "item$index" at index 2 gives "item2".
            if (v.contains(keyFlag)) {
                Object newVal = getNewValueForLoopKey(index, keyFlag, value);
                newProps.put(key, newVal);
            } else {
                newProps.put(key, value);
            }
        }

        // The rewritten copy replaces the props before the children are processed with the same
        // index.
        child.put("props", newProps);

        ArrayList<Map<String, Object>> subChildren = (ArrayList<Map<String, Object>>)child.get("children");
        if (subChildren != null && !subChildren.isEmpty()) {
            for (int i = 0; i < subChildren.size(); i++) {
                Map<String, Object> sub = subChildren.get(i);
                handleForChildrenProps(sub, index, keyFlag);
            }
        }
    }

    private static Object getNewValueForLoopKey(int i, String loopKey, Object obj) {
        // Lists and HashMaps are rebuilt recursively, strings have every occurrence of the key
        // replaced by the index, and other values such as numbers come back unchanged.
        if (obj instanceof ArrayList) {
            int len = ((ArrayList) obj).size();
            ArrayList newVal = new ArrayList(len);
            for (int k = 0; k < len; k++) {
                Object subObj = ((ArrayList) obj).get(k);
                newVal.add(getNewValueForLoopKey(i, loopKey, subObj));
            }

            return newVal;
        } else if (obj instanceof HashMap) {
            int size = ((HashMap) obj).size();
            HashMap result = new HashMap(size);
            Set entries = ((HashMap) obj).keySet();
            Iterator iterator = entries.iterator();
            while (iterator.hasNext()) {
                Object key = iterator.next();
                Object rValue = ((HashMap) obj).get(key);
                Object value = getNewValueForLoopKey(i, loopKey, rValue);
                result.put(key, value);
            }

            return result;
        } else if (obj instanceof String) {
            String str = ((String) obj).replace(loopKey, String.valueOf(i));
            return str;
        } else {
            return obj;
        }
    }


    /* 是否已设置props*/
    public boolean hasSetProps() {
        return mHasSetProps;
    }

    public void updateHasSetProps(boolean hasSetProps) {
        // The flag is volatile because the JS queue thread writes it through the callable while
        // the caller thread reads and resets it.
        this.mHasSetProps = hasSetProps;
    }


    //属性名含color且值为字符串时转换为颜色值,解析失败默认白色
    private Object compatColorString(String propName, Object props) {
        if (!TextUtils.isEmpty(propName) && props != null) {
            // The name check ignores case, so "backgroundColor" matches; only String values are
            // parsed and numbers pass through unchanged.
            String key = propName.toLowerCase();
            if (key.contains("color") && props instanceof String) {
                return ColorUtils.parseColor(props.toString(), Color.WHITE);
            }
        }
        return props;
    }

    /**
     * Gson fills the plain props map; this moves it into native props and clears it, recursively,
     * and gives nodes without props an empty map so their props are never null afterwards.
     */
    private static void convertProps(MBoxDomNode item) {
        if (item == null) {
            return;
        }

        HashMap<String, Object> propMap = item.getPropsMap();
        if (propMap != null && !propMap.isEmpty()) {
            item.setProps(Arguments.makeNativeMap(item.mPropsMap));
            item.setPropsMap(null);
        } else {
            //无props时初始化为空map
            item.setProps(Arguments.createMap());
        }


        // Children are converted recursively, covering the whole deserialized tree.
        ArrayList<MBoxDomNode> children = item.getChildren();
        if (children != null) {
            int size = children.size();
            for (int i = 0; i < size; ++i) {
                convertProps(children.get(i));
            }
        }
    }

}
