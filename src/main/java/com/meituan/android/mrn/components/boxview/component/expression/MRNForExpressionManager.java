/*
 * Registers the loop view with React Native and copies its loopKey, data and renderLimit props
 * onto it. The data and renderLimit props are checked by runtime type first. A value whose type
 * does not match is ignored and leaves the earlier value in place. As in the other managers, each
 * method defers to PatchProxy.accessDispatch when PatchProxy.isSupport accepts its id.
 */
package com.meituan.android.mrn.components.boxview.component.expression;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import javax.annotation.Nonnull;

public class MRNForExpressionManager extends ViewGroupManager<MRNForExpression> {
    public static final String COMPONENT_NAME = "MRNBoxFor";
    public static ChangeQuickRedirect changeQuickRedirect;

    @ReactProp(name = "loopItem")
    public void setLoopItem(MRNForExpression forExpression, String loopItem) {
    }

    @ReactProp(name = "loopKey")
    public void setLoopKey(MRNForExpression forExpression, String loopKey) {
        Object[] objArr = {forExpression, loopKey};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3452700)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3452700);
        } else {
            // The key string is passed through without any check, including null.
            forExpression.setLoopKey(loopKey);
        }
    }

    @ReactProp(name = "data")
    public void setCondition(MRNForExpression forExpression, Dynamic loopArray) {
        Object[] objArr = {forExpression, loopArray};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2931955)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2931955);
        } else if (loopArray.getType() == ReadableType.Array) {
            forExpression.setData(loopArray.asArray());
        }
    }

    @ReactProp(name = "renderLimit")
    public void setRepeat(MRNForExpression forExpression, Dynamic repeat) {
        Object[] objArr = {forExpression, repeat};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15624592)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15624592);
        } else if (repeat.getType() == ReadableType.Number) {
            forExpression.setItemCount(repeat.asInt());
        } else if (repeat.getType() == ReadableType.String) {
            int count = 0;
            String value = repeat.asString();
            try {
                // Only a plain integer string parses: "5" gives 5, while "5.0", " 5" or "abc"
                // throw and are caught.
                count = Integer.parseInt(value);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // The count is set even after a failed parse, so a bad string resets it to 0 rather
            // than keeping the old value.
            forExpression.setItemCount(count);
        }
    }

    @Override // com.facebook.react.uimanager.ViewManager
    @Nonnull
    public String getName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3755719)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3755719);
        }
        // This is the name the JS side must use for the loop component.
        return COMPONENT_NAME;
    }

    @Override // com.facebook.react.uimanager.ViewManager
    @Nonnull
    public MRNForExpression createViewInstance(@Nonnull ThemedReactContext context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6349959)) {
            return (MRNForExpression) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6349959);
        }
        // Views are created without a shadow node, unlike the box expression manager.
        return new MRNForExpression(context);
    }

    static {
        Paladin.record(-475065449621989835L);
    }
}
