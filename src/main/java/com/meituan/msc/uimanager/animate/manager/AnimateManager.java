/*
 * Queues per-view animation work that arrives as JSON prop updates and turns it into UI blocks
 * that run against the native view hierarchy. enqueueAnimation strips transition-driven props and
 * the deferred "transform" and "animateList" keys out of each update, sends the rest to the
 * animation module, and records view tags and PendingUpdate entries. applyPendingUpdates then
 * starts transitions for the recorded views and either starts keyframe animations or forwards the
 * deferred props to the view updater, and then clears both queues. Per-view maps keep transition
 * configs, the merged style cache and the last keyframe list across rounds, so unchanged
 * animations are not restarted.
 */
package com.meituan.msc.uimanager.animate.manager;

import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.msc.jse.bridge.MSCReadableMap;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.modules.viewmanager.ViewAnimationModule;
import com.meituan.msc.uimanager.NativeViewHierarchyManager;
import com.meituan.msc.uimanager.UIBlock;
import com.meituan.msc.uimanager.ShadowView;
import com.meituan.msc.uimanager.animate.bean.AnimateProp;
import com.meituan.msc.uimanager.animate.bean.Keyframe;
import com.meituan.msc.uimanager.animate.bean.PropNode;
import com.meituan.msc.uimanager.animate.bean.TransitionProp;
import com.meituan.msc.uimanager.animate.node.AnimateValueNode;
import com.meituan.msc.uimanager.animate.util.AnimateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnimateManager {

    static {
        b.a(-5651333168080996292L);
    }

    public ViewAnimationModule animationModule;
    public ReactContext reactContext;

    /**
     * Merged style props per view tag, built by mergeCachedStyle; keys missing from a later
     * animateList update are filled in from here.
     */
    public Map<Integer, JSONObject> viewStyles = new HashMap<>();
    /**
     * Keyframe list last started for each view, compared against the next list to decide whether
     * to restart.
     */
    public Map<Integer, List<AnimateProp>> lastAnimates = new HashMap<>();

    /**
     * Current transition config per view, replaced whenever a new transitionList arrives.
     */
    public Map<Integer, List<TransitionProp>> transitionProps = new HashMap<>();
    /**
     * Transitions present in the old config but dropped from the new one; applyTransitions reads
     * and removes them once.
     */
    public Map<Integer, List<TransitionProp>> previousTransitions = new HashMap<>();
    /**
     * Transitions whose property appeared in the latest update, carrying the new target value;
     * applyTransitions reads and removes them once.
     */
    public Map<Integer, List<TransitionProp>> activeTransitions = new HashMap<>();

    /**
     * Both queues are filled by enqueueAnimation and emptied at the end of applyPendingUpdates; a
     * tag enqueued twice appears twice in pendingViewIds.
     */
    public List<PendingUpdate> pendingUpdates = new ArrayList<>();
    public List<Integer> pendingViewIds = new ArrayList<>();

    public AnimateManager(ReactContext reactContext, ViewAnimationModule animationModule) {
        this.reactContext = reactContext;
        this.animationModule = animationModule;
        // Fails fast, because every later path dereferences both without checks.
        if (this.reactContext == null || this.animationModule == null) {
            throw new RuntimeException("reactContext or animationModule should not be null!!");
        }
    }

    /**
     * Mutates props in place: transition-driven keys and deferred keys are removed, and the
     * remaining object becomes the rawOptions of any PendingUpdate.
     */
    public void enqueueAnimation(int viewTag, String mutationType, JSONObject props) {
        Set<String> transitionProp = collectTransitionProps(viewTag, props);
        // The first transitionList for a view makes collectTransitionProps return null, so the
        // view is still queued through the branch below. Example: a first update
        // {transitionList:[opacity], opacity:1} keeps opacity in props, which is applied directly
        // with no transition.
        if (transitionProp != null && transitionProp.size() > 0) {
            pendingViewIds.add(viewTag);
            // 这些属性将由 Animate 处理
            for (String propKey : transitionProp) {
                props.remove(propKey);
            }
        } else if (props.has("transitionList")) {
            pendingViewIds.add(viewTag);
        }

        syncViewAnimation(viewTag, props);

        // transform 和 animateList 推迟到 applyPendingUpdates 中处理
        JSONObject updateProps = new JSONObject();
        try {
            // Moves each deferred key that is present into updateProps; a PendingUpdate is queued
            // only when at least one was present.
            for (String propKey : PendingUpdate.propKeys) {
                if (props.has(propKey)) {
                    Object propValue = props.remove(propKey);
                    if (propValue != null) {
                        updateProps.put(propKey, propValue);
                    }
                }
            }
            if (updateProps.length() > 0) {
                pendingUpdates.add(new PendingUpdate(viewTag, mutationType, updateProps, props));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Transitions run first for every recorded view, then the deferred updates run in the order
     * they were enqueued.
     */
    public void applyPendingUpdates() {
        for (int viewTag : pendingViewIds) {
            applyTransitions(viewTag);
        }

        for (PendingUpdate update : pendingUpdates) {
            if (update == null && update.props == null) {
                continue;
            }
            // When an update carries animateList, only the keyframe path runs, so a transform
            // queued in the same update is not sent to updateView.
            if (update.props.has("animateList")) {
                JSONArray animateList = update.props.optJSONArray("animateList");
                if (animateList != null) {
                    applyKeyframeAnimations(animateList, update.viewId, update.rawOptions);
                }
            } else {
                // Here update.props holds only the deferred transform, wrapped as MSCReadableMap
                // for the view updater.
                reactContext.getUIManagerModule().getViewUpdater().updateView(
                        update.viewId,
                        update.type,
                        new MSCReadableMap(update.props));
            }
        }

        pendingViewIds.clear();
        pendingUpdates.clear();
    }

    /**
     * The cached style is merged and stored before the shadow-view check, so the cache is updated
     * even when the view cannot be resolved.
     */
    private void applyKeyframeAnimations(JSONArray animateList, int viewTag, JSONObject props) {
        JSONObject mergedAndCachedProps = mergeCachedStyle(viewTag, props);
        ShadowView shadowView = reactContext.getUIImplementation().resolveShadowView(viewTag);
        if (shadowView == null) {
            return;
        }

        List<AnimateProp> lastAnimate = lastAnimates.get(viewTag);
        // Layout width and height are passed so keyframe values can be resolved against the view's
        // size.
        List<AnimateProp> curAnimate = parseAnimations(animateList, shadowView.getLayoutWidth(), shadowView.getLayoutHeight());
        // Only same-length lists are compared entry by entry; a missing or different-length
        // previous list falls through to a full start that applies styles first.
        if (lastAnimate != null && curAnimate.size() == lastAnimate.size()) {
            boolean isAnimationSame = true;
            for (int i = 0; i < curAnimate.size(); i++) {
                AnimateProp last = lastAnimate.get(i);
                AnimateProp cur = curAnimate.get(i);

                // Keyframes and the property field are not part of this comparison. A missing
                // duration, delay or iteration count parses as NaN, and NaN != NaN, so such
                // entries always count as changed.
                if (!TextUtils.equals(last.animationName, cur.animationName)
                        || !TextUtils.equals(last.fillMode, cur.fillMode)
                        || last.direction != cur.direction
                        || last.duration != cur.duration
                        || last.delay != cur.delay
                        || last.iterationCount != cur.iterationCount
                        || !AnimateProp.isSameFunction(last.animateFunction, cur.animateFunction)) {
                    isAnimationSame = false;
                    break;
                } else if (!TextUtils.equals(last.playState, cur.playState)) {
                    // only "playState" updated, 后续 do nothing, 不影响 keyframes 中的动画效果
                    last.playState = cur.playState;
                }
            }

            // Example: two stored animations and two new ones differing only in playState queue no
            // UI block; a changed duration restarts the animations without reapplying styles.
            if (!isAnimationSame) {
                lastAnimates.put(viewTag, curAnimate);
                reactContext.getUIManagerModule().addUIBlock(new UIBlock() {
                    @Override
                    public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                        animationModule.startAnimations(nativeViewHierarchyManager, viewTag, curAnimate, mergedAndCachedProps);
                    }
                });
            }
            return;
        }

        lastAnimates.put(viewTag, curAnimate);
        reactContext.getUIManagerModule().addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                AnimateUtil.applyStyles(nativeViewHierarchyManager, viewTag, mergedAndCachedProps);
                animationModule.startAnimations(nativeViewHierarchyManager, viewTag, curAnimate, mergedAndCachedProps);
            }
        });
    }

    /**
     * Returns the property keys that transitions will animate, so the caller can strip them from
     * the direct update.
     */
    private Set<String> collectTransitionProps(final int viewTag, final JSONObject props) {
        JSONArray propArray = props.optJSONArray("transitionList");
        if (propArray != null) {
            if (!transitionProps.containsKey(viewTag)) {
                List<TransitionProp> list = parseTransitions(propArray);
                transitionProps.put(viewTag, list);
                // The first list for a view is only stored; configured properties in this same
                // update are not animated this time.
                return null;
            } else {
                // Example: stored [opacity, transform] and new list [opacity] give previous
                // [transform]; the new parsed objects replace the old ones entirely.
                List<TransitionProp> previous = new ArrayList<>();
                List<TransitionProp> curList = transitionProps.get(viewTag);
                List<TransitionProp> otherList = parseTransitions(propArray);
                List<String> otherProps = new ArrayList<>();
                for (TransitionProp prop : otherList) {
                    otherProps.add(prop.property);
                }
                for (TransitionProp prop : curList) {
                    if (otherProps.contains(prop.property)) {
                        continue;
                    }
                    previous.add(prop);
                }
                transitionProps.put(viewTag, otherList);
                previousTransitions.put(viewTag, previous);
            }
        }

        Set<String> toRemoveProps = new HashSet<>();
        // This local shadows the field of the same name, read after any replacement above.
        List<TransitionProp> transitionProps = this.transitionProps.get(viewTag);
        if (transitionProps == null) {
            return toRemoveProps;
        }

        // Each configured property present in this update gets its new target value and is marked
        // active.
        List<TransitionProp> curActives = new ArrayList<>();
        for (TransitionProp prop : transitionProps) {
            if (props.has(prop.property)) {
                prop.value = props.opt(prop.property);
                toRemoveProps.add(prop.property);
                curActives.add(prop);
            }
        }

        // When nothing matched, an earlier unconsumed entry in activeTransitions is left as it
        // was.
        if (curActives.size() > 0) {
            activeTransitions.put(viewTag, curActives);
        }

        return toRemoveProps;
    }

    /**
     * Starts or stops the transitions recorded by collectTransitionProps for one view.
     */
    private void applyTransitions(final int viewTag) {
        if (this.transitionProps.get(viewTag) == null) {
            return;
        }

        // This check comes before the removals below, so when the shadow view is missing the
        // pending active and previous lists stay for a later call.
        if (reactContext.getUIImplementation().resolveShadowView(viewTag) == null) {
            return;
        }

        final List<TransitionProp> actives = activeTransitions.remove(viewTag);
        final List<TransitionProp> previous = previousTransitions.remove(viewTag);
        if (actives != null) {
            for (TransitionProp prop : actives) {
                // Reads each property's current style value now, before the UI block runs, as the
                // transition's starting point.
                prop.styleValue = AnimateUtil.resolveStyleValue(reactContext, viewTag, prop.property);
            }
        }
        // A UI block is queued only when there is something to start or something to stop.
        if ((actives != null && actives.size() > 0) || (previous != null && previous.size() > 0)) {
            reactContext.getUIManagerModule().addUIBlock(new UIBlock() {
                @Override
                public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                    animationModule.startTransitions(nativeViewHierarchyManager, viewTag, previous, actives);
                }
            });
        }
    }

    /**
     * Keys already in props win; cached keys fill only the gaps. Example: cache {opacity:0,
     * width:10} and props {opacity:1} give {opacity:1, width:10} before resolveStyles runs.
     */
    private JSONObject mergeCachedStyle(final int viewTag, JSONObject props) {
        JSONObject cachedProps = viewStyles.get(viewTag);
        if (cachedProps != null) {
            Iterator<String> propKeys = cachedProps.keys();
            while (propKeys.hasNext()) {
                try {
                    String key = propKeys.next();
                    if (!props.has(key)) {
                        props.put(key, cachedProps.opt(key));
                    }
                } catch (JSONException e) {
                    // A failing key is logged and skipped, and merging continues with the next
                    // key.
                    e.printStackTrace();
                }
            }
        }
        AnimateUtil.resolveStyles(reactContext, viewTag, props);
        // The props object itself becomes the new cache, so later changes to it show up in the
        // cache as well.
        viewStyles.put(viewTag, props);
        return props;
    }

    /**
     * Sends the props left after stripping to the animation module's updateProps inside a UI
     * block.
     */
    private void syncViewAnimation(final int viewTag, final JSONObject props) {
        reactContext.getUIManagerModule().addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                animationModule.updateProps(nativeViewHierarchyManager, viewTag, props);
            }
        });
    }

    /**
     * Builds one AnimateProp per array element; absent fields take the opt defaults: 0 for ints,
     * NaN for doubles and "" for strings.
     */
    private List<AnimateProp> parseAnimations(JSONArray animateList, int width, int height) {
        List<AnimateProp> animateProps = new ArrayList<>();
        for (int i = 0; i < animateList.length(); i++) {
            AnimateProp animateProp = new AnimateProp();
            JSONObject animateJson = animateList.optJSONObject(i);

            animateProp.animationName = animateJson.optString("animationName");
            animateProp.direction = animateJson.optInt("direction");
            animateProp.fillMode = animateJson.optString("fillMode");
            animateProp.playState = animateJson.optString("playState");
            animateProp.duration = animateJson.optDouble("duration");
            animateProp.delay = animateJson.optDouble("delay");
            animateProp.iterationCount = animateJson.optDouble("iterationCount");
            animateProp.property = animateJson.optString("property");
            animateProp.animateFunction = parseAnimateFunction(animateJson);

            JSONArray keyframes = animateJson.optJSONArray("keyframes");
            // The keyframes list is created only for a non-empty array, and a keyframe is added
            // only when it has a properties array.
            if (keyframes != null && keyframes.length() > 0) {
                animateProp.keyframes = new ArrayList<>();
                for (int j = 0; j < keyframes.length(); j++) {
                    JSONObject keyframeJson = keyframes.optJSONObject(j);
                    if (keyframeJson == null) {
                        continue;
                    }
                    Keyframe keyframe = new Keyframe();
                    keyframe.key = keyframeJson.optDouble("key");
                    JSONArray properties = keyframeJson.optJSONArray("properties");
                    if (properties != null) {
                        keyframe.properties = new HashMap<>();
                        for (int k = 0; k < properties.length(); k++) {
                            JSONObject propJson = properties.optJSONObject(k);
                            if (propJson == null) {
                                continue;
                            }
                            AnimateValueNode node = AnimateUtil.createValueNode(
                                    propJson.optString("property"),
                                    propJson.opt("value"),
                                    width,
                                    height,
                                    AnimateValueNode.defaultType);
                            // Properties that AnimateUtil cannot turn into a value node are
                            // dropped; the map is keyed by the node's prop key, so a later
                            // duplicate in one keyframe replaces an earlier one.
                            if (node == null) {
                                continue;
                            }
                            keyframe.properties.put(node.prop.key(), node);
                        }
                        animateProp.keyframes.add(keyframe);
                    }
                }
            }
            animateProps.add(animateProp);
        }
        return animateProps;
    }

    /**
     * Expands each transition entry into one TransitionProp per property key, with the entry's
     * timing fields and the same AnimateFunction instance shared by all of them.
     */
    private List<TransitionProp> parseTransitions(JSONArray propArray) {
        List<TransitionProp> propList = new ArrayList<>();
        for (int j = 0; j < propArray.length(); j++) {
            JSONObject propObject = propArray.optJSONObject(j);
            Object propertyObj = propObject.opt("property");
            if (propertyObj == null) {
                continue;
            }
            List<String> propKeys = null;
            if (propertyObj instanceof String) {
                String propertyStr = (String) propertyObj;
                // "all" expands to the name of every PropNode value; "none" yields no entries, so
                // collectTransitionProps then treats every old property as dropped.
                if ("all".equals(propertyStr)) {
                    // 初始化所有支持的属性
                    propKeys = new ArrayList<>();
                    for (PropNode v : PropNode.values()) {
                        propKeys.add(v.name());
                    }
                } else if ("none".equals(propertyStr)) {
                    // 清理所有的动画属性
                    propKeys = new ArrayList<>();
                } else {
                    propKeys = new ArrayList<>();
                    propKeys.add(propertyStr);
                }
            } else if (propertyObj instanceof JSONArray) {
                propKeys = new ArrayList<>();
                JSONArray propArrays = (JSONArray) propertyObj;
                for (int index = 0; index < propArrays.length(); index++) {
                    String propKey = propArrays.optString(index);
                    propKeys.add(propKey);
                }
            }

            // A property that is neither a string nor an array leaves propKeys null, and the entry
            // is skipped.
            if (propKeys == null) {
                continue;
            }
            int direction = propObject.optInt("direction");
            String fillMode = propObject.optString("fillMode");
            String playState = propObject.optString("playState");
            double duration = propObject.optDouble("duration");
            double delay = propObject.optDouble("delay");
            double iterationCount = propObject.optDouble("iterationCount");
            AnimateProp.AnimateFunction animateFunction = parseAnimateFunction(propObject);
            for (String propKey : propKeys) {
                TransitionProp tp = new TransitionProp();
                tp.direction = direction;
                tp.fillMode = fillMode;
                tp.playState = playState;
                tp.duration = duration;
                tp.delay = delay;
                tp.iterationCount = iterationCount;
                tp.property = propKey;
                tp.animateFunction = animateFunction;
                propList.add(tp);
            }
        }
        return propList;
    }

    /**
     * Returns null when there is no animateFunction object. The type is always copied; only
     * cubicBezier and steps read extra fields, and other types carry the type alone.
     */
    private AnimateProp.AnimateFunction parseAnimateFunction(JSONObject animateJson) {
        AnimateProp.AnimateFunction animateFunction = null;
        JSONObject animateFunctionJson = animateJson.optJSONObject("animateFunction");
        if (animateFunctionJson != null) {
            animateFunction = new AnimateProp.AnimateFunction();
            String type = animateFunctionJson.optString("type");
            animateFunction.type = type;
            if ("cubicBezier".equals(type)) {
                animateFunction.x1 = animateFunctionJson.optDouble("x1");
                animateFunction.y1 = animateFunctionJson.optDouble("y1");
                animateFunction.x2 = animateFunctionJson.optDouble("x2");
                animateFunction.y2 = animateFunctionJson.optDouble("y2");
            } else if ("steps".equals(type)) {
                animateFunction.steps = animateFunctionJson.optInt("steps");
                animateFunction.stepPosition = animateFunctionJson.optString("stepPosition");
            }
        }
        return animateFunction;
    }

    /**
     * One deferred update: props holds only the deferred keys, and rawOptions holds what remained
     * of the update after transition and deferred keys were removed.
     */
    public static class PendingUpdate {
        /**
         * The keys enqueueAnimation pulls out of an update and holds until applyPendingUpdates.
         */
        public static final String[] propKeys = {
                "transform",
                "animateList",
        };

        public int viewId;
        public String type;
        public JSONObject props;
        public JSONObject rawOptions;

        public PendingUpdate(int viewId, String type, JSONObject props, JSONObject rawOptions) {
            this.viewId = viewId;
            this.type = type;
            this.props = props;
            this.rawOptions = rawOptions;
        }
    }

}
