/*
 * Expression handler for the bindingx engine that applies "update" expressions directly to views.
 * Its lifecycle hooks do nothing, onCreate reports true and onDisable reports false.
 * onBindExpression walks consumeList and reads element, property, value and attachedVCId from each
 * map. It turns values into doubles for every property but text, notifies each listener in
 * ListenerRegistry, then pushes the value into the target view on the UI thread. After the loop,
 * it evaluates the exit expression and, if that is not met, consumes the held expressions under
 * the type "update".
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dianping.ppbind.internal.PropertyEnum;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

public class UpdateExpressionHandler extends com.alibaba.android.bindingx.core.internal.a {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3935998059537415323L);
    }

    public UpdateExpressionHandler(Context context, AttrInfo attrInfo, Object... objects) {
        // Java requires the super call first, so base setup runs even when PatchProxy takes over
        // the rest of the constructor.
        super(context, attrInfo, objects);
        Object[] objArr = {context, attrInfo, objects};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15128644)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15128644);
        }
    }

    @Override
    public boolean onCreate(@NonNull String token, @NonNull String anchor) {
        return true;
    }

    @Override
    public void onStart(@NonNull String token, @NonNull String expression) {

    }

    @Override
    public boolean onDisable(@NonNull String token, @NonNull String anchor) {
        // Always reports false; nothing is torn down here.
        return false;
    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onExit(@NonNull Map<String, Object> props) {

    }

    @Override
    public void onBindExpression(@NonNull String expressionType, @Nullable Map<String, Object> options, @Nullable ExpressionContext expressionContext, @NonNull List<Map<String, Object>> consumeList, @Nullable BindingCallbacks.ExpressionCallback callback) {
        Object[] objArr = {expressionType, options, expressionContext, consumeList, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7587699)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7587699);
            return;
        }
        // Null and empty lists only log a warning; neither super nor the exit check runs.
        if (consumeList == null) {
            BindingLogger.warn("expression args is null");
        } else if (consumeList.isEmpty()) {
            BindingLogger.warn("no expression need consumed");
        } else {
            super.onBindExpression(expressionType, options, expressionContext, consumeList, callback);
            try {
                for (Map<String, Object> consumeArgs : consumeList) {
                    String element = MapUtils2.getString(consumeArgs, "element");
                    String property = MapUtils2.getString(consumeArgs, "property");
                    String value = MapUtils2.getString(consumeArgs, "value");
                    // obj starts as the raw string, so text properties keep the string unchanged.
                    Object obj = value;
                    String vcId = MapUtils2.getString(consumeArgs, "attachedVCId");
                    // A null value skips only this item with a warning; the remaining items are
                    // still processed.
                    if (obj == null) {
                        BindingLogger.warn("failed to execute expression,expression result is null");
                    } else {
                        // every property except text is applied as a number
                        try {
                            // Example: property "opacity" with value "0.5" becomes Double 0.5.
                            // Value "abc" throws NumberFormatException, which is printed, and obj
                            // stays the string "abc" and is still sent. A null property is not
                            // equal to text, so it is parsed as a number too.
                            if (!PropertyEnum.text.name.equals(property)) {
                                obj = Double.parseDouble(value);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Listeners are notified before the view check, so they also receive a
                        // null targetView when no view matches element and vcId.
                        List<ListenerRegistry.Listener> globalListener = ListenerRegistry.getInstance().getListeners();
                        View targetView = this.mPlatformManager.getViewFinder().findViewBy(element, vcId);
                        for (ListenerRegistry.Listener globalListener2 : globalListener) {
                            globalListener2.onEvent(targetView, property, obj, this.mPlatformManager.getResolutionTranslator(), null, element, this.mHostId);
                        }
                        if (targetView == null) {
                            BindingLogger.warn("failed to execute update value,target view not found.[ref:" + element + "]");
                        } else {
                            // The update goes only to a view that was found; a missing view is
                            // logged and the loop moves on.
                            this.mPlatformManager.getViewUpdater().synchronouslyUpdateViewOnUIThread(targetView, property, obj, this.mPlatformManager.getResolutionTranslator(), null, element, this.mHostId);
                        }
                    }
                }
                // Evaluated once, after every item has been applied, not per item; held
                // expressions are consumed only while the exit condition is not met.
                if (!evaluateExitExpression(this.mExitExpressionPair, this.mScope)) {
                    consumeExpression(this.mExpressionHoldersMap, this.mScope, "update");
                }
            } catch (Exception e2) {
                BindingLogger.error("runtime error", e2);
            }
        }
    }
}
