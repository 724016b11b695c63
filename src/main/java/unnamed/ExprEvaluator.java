/*
 * Evaluates expressions against a map of shared variables and reports any failure to a render
 * callback. putVariable, removeVariable and clearVariables manage the shared map. evaluate and
 * evaluateBoolean return null for an empty input. Otherwise they build an Expression through
 * createExpression, which layers per-call variables over the shared ones before calling
 * ExpressionParser2.parse, and then read a plain or boolean value from it. Any exception goes to
 * reportError and comes back as null.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.mach.expressionv3.MachExprException;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ExprEvaluator implements ExpressionContext {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every evaluation. Changes made through putVariable or removeVariable affect all
     * later calls.
     */
    public Map<String, Object> variables;
    /**
     * May be null; reportError checks this before each notice.
     */
    public RenderListener callback;

    static {
        com.meituan.android.paladin.a.c(-8610217825895858898L);
    }

    public ExprEvaluator(RenderListener callback) {
        Object[] objArr = {callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11871592)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11871592);
        } else {
            this.variables = new HashMap();
            this.callback = callback;
        }
    }

    /**
     * When map2 has entries, a new HashMap copies the shared variables and map2 then overwrites
     * matching keys, so the shared map itself is never changed. For example, shared {a:1} with
     * call {a:2, b:3} gives {a:2, b:3}.
     */
    private Expression createExpression(Map<String, Object> map, Map<String, Object> map2) throws MachExprException {
        Map<String, Object> map3;
        Object[] objArr = {map, map2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11433278)) {
            return (Expression) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11433278);
        }
        // Call-specific variables are layered over the shared ones
        if (map2 == null || map2.size() <= 0) {
            // With no per-call variables, the shared map is passed directly and no copy is made.
            map3 = this.variables;
        } else {
            map3 = new HashMap<>(this.variables);
            map3.putAll(map2);
        }
        return ExpressionParser2.parse(map, map3, true);
    }

    @Override
    public Boolean evaluateBoolean(String str, @Nonnull String str2, @Nullable Map<String, Object> map, Map<String, Object> map2) {
        Object[] objArr = {str, str2, map, map2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14020676)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14020676);
        }
        // A null or empty map returns null without parsing. A failed evaluation also returns null,
        // so callers can't tell the two apart.
        if (map == null || map.isEmpty()) {
            return null;
        }
        try {
            return createExpression(map, map2).asBoolean();
        } catch (Exception e) {
            // Any exception, including a MachExprException from parsing, is reported along with
            // both strings before null is returned.
            reportError(str, str2, e);
            return null;
        }
    }

    /**
     * An empty name or a null value is ignored, so a null can't be stored. Use removeVariable to
     * drop an entry.
     */
    @Override
    public void putVariable(String str, Object obj) {
        Object[] objArr = {str, obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14632214)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14632214);
        } else if (TextUtils.isEmpty(str) || obj == null) {
        } else {
            this.variables.put(str, obj);
        }
    }

    @Override
    public Object evaluate(String str, @Nonnull String str2, @Nullable Map<String, Object> map, Map<String, Object> map2) {
        Object[] objArr = {str, str2, map, map2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14976886)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14976886);
        }
        if (map == null || map.isEmpty()) {
            return null;
        }
        try {
            return createExpression(map, map2).getValue();
        } catch (Exception e) {
            reportError(str, str2, e);
            return null;
        }
    }

    /**
     * Static accessor that the anonymous Runnable in reportError uses to read the callback.
     */
    public static RenderListener getCallback(ExprEvaluator exprEvaluator) {
        return exprEvaluator.callback;
    }

    private void reportError(String str, String str2, Throwable th) {
        Object[] objArr = {str, str2, th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4135733)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4135733);
        } else {
            com.sankuai.waimai.mach.utils.a.v(new Runnable() {
                @Override
                public void run() {
                    // The callback is read when the Runnable runs, and a null callback means no
                    // notice is sent.
                    if (ExprEvaluator.getCallback(ExprEvaluator.this) != null) {
                        // An ErrorReportingCallback receives the throwable through onRenderError.
                        // Any other callback gets only the two strings through onRenderEvent.
                        if (ExprEvaluator.getCallback(ExprEvaluator.this) instanceof ErrorReportingCallback) {
                            ((ErrorReportingCallback) ExprEvaluator.getCallback(ExprEvaluator.this)).onRenderError(str, str2, th);
                        } else {
                            ExprEvaluator.getCallback(ExprEvaluator.this).onRenderEvent(str, str2);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void removeVariable(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7398256)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7398256);
        } else {
            this.variables.remove(str);
        }
    }

    /**
     * Empties the shared map. Later calls see only the variables they are passed.
     */
    public void clearVariables() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3398978)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3398978);
        } else {
            this.variables.clear();
        }
    }
}
