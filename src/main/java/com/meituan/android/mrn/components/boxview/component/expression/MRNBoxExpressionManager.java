/*
 * Registers the conditional box view with React Native and turns its lif and lifn props into
 * Booleans. Views are paired with shadow nodes through a queue: createShadowNodeInstance adds each
 * new node and createViewInstance takes the oldest one, so the pairing relies on nodes and views
 * being created in the same order. After each prop batch, onAfterUpdateTransaction makes the view
 * push its display value into its node.
 */
package com.meituan.android.mrn.components.boxview.component.expression;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ConcurrentLinkedQueue;

import javax.annotation.Nonnull;

public class MRNBoxExpressionManager extends ViewGroupManager<MRNBoxExpression> {
    public static final String COMPONENT_NAME = "MRNBoxExpression";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds shadow nodes that have been made but not yet handed to a view, oldest first;
     * ConcurrentLinkedQueue lets add and poll run on different threads without locking.
     */
    public ConcurrentLinkedQueue<LayoutShadowNode> mShadowNodeQueue;

    public MRNBoxExpressionManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16246337)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16246337);
        } else {
            mShadowNodeQueue = new ConcurrentLinkedQueue<>();
        }
    }

    /**
     * Converts a prop value to a boolean. Booleans are kept as they are, and the exact strings
     * true and false are parsed. Any other string is true unless it is empty. Numbers are true
     * only above zero. Null, JS null, maps and arrays are false. For example "False" gives true,
     * "" gives false, 0.5 gives true and -1 gives false.
     */
    public static boolean converseDynamicToBoolean(Dynamic boolValue) {
        Object[] objArr = {boolValue};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        boolean z = false;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3473973)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3473973)).booleanValue();
        } else if (boolValue == null) {
            return false;
        } else {
            ReadableType dynamicType = boolValue.getType();
            if (dynamicType == ReadableType.Boolean) {
                return boolValue.asBoolean();
            }
            if (dynamicType == ReadableType.String) {
                String value = boolValue.asString();
                // Matching is case-sensitive, so "TRUE" skips parsing and counts only as a
                // non-empty string.
                if ("false".equals(value) || "true".equals(value)) {
                    return Boolean.parseBoolean(value);
                }
                if (!TextUtils.isEmpty(boolValue.asString())) {
                    z = true;
                }
                return z;
            } else if (dynamicType == ReadableType.Null) {
                return false;
            } else {
                return dynamicType == ReadableType.Number ? boolValue.asDouble() > 0.0 : false;
            }
        }
    }

    @Override // com.facebook.react.uimanager.ViewManager
    @Nonnull
    public String getName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 735964)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 735964);
        }
        // React Native matches this name against the component name used on the JS side.
        return COMPONENT_NAME;
    }

    @Override // com.facebook.react.uimanager.ViewManager
    public LayoutShadowNode createShadowNodeInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13155422)) {
            return (LayoutShadowNode) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13155422);
        }
        // Each node is queued before it is returned so the next createViewInstance can hand it to
        // its view.
        LayoutShadowNode ret = new LayoutShadowNode();
        mShadowNodeQueue.add(ret);
        return ret;
    }

    @Override // com.facebook.react.uimanager.ViewManager
    @Nonnull
    public MRNBoxExpression createViewInstance(@Nonnull ThemedReactContext context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13773929)) {
            return (MRNBoxExpression) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13773929);
        }
        // poll returns null on an empty queue, which leaves the view without a node, so its
        // display never changes.
        return new MRNBoxExpression(context, mShadowNodeQueue.poll());
    }

    /**
     * The lif prop is stored as the condition; it only affects display once the batch ends.
     */
    @ReactProp(name = "lif")
    public void setCondition(MRNBoxExpression boxExpression, Dynamic condition) {
        Object[] objArr = {boxExpression, condition};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4178200)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4178200);
        } else {
            boxExpression.setCondition(condition);
        }
    }

    /**
     * The lifn prop is stored as the inversion, which outranks lif in isDisplay.
     */
    @ReactProp(name = "lifn")
    public void setInversion(MRNBoxExpression boxExpression, Dynamic inversion) {
        Object[] objArr = {boxExpression, inversion};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1871716)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1871716);
        } else {
            boxExpression.setInversion(inversion);
        }
    }

    @Override
    public void onAfterUpdateTransaction(@NonNull MRNBoxExpression view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1523967)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1523967);
            return;
        }
        super.onAfterUpdateTransaction(view);
        // Runs after every prop of the batch has been set, so display reflects lif and lifn
        // together whichever arrived first.
        view.setDisplay();
    }

    static {
        Paladin.record(3303888424166861134L);
    }
}
