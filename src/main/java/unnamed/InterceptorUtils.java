/*
 * Static helpers that run the hook lists held by an Invocation or a JSONParser, always in list
 * order. The filter and validation helpers stop at the first element that rejects and return
 * false; a null or empty list passes. The hook and visitor helpers thread one value through every
 * element, so each element sees the previous one's output; with a null list they return the input
 * unchanged. resolveType and notifyListeners call every element of the parser's lists.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.List;

public class InterceptorUtils {

    public static boolean filterPassed(Invocation invocation, Object t, String n, Object v) {
        List<ObjectFilter> filters = invocation.getObjectFilters();
        if (filters != null) {
            for (ObjectFilter filter : filters) {
                // Short-circuits: filters after the first rejecting one are never called.
                if (!filter.filter(t, n, v)) return false;
            }
        }
        return true;
    }

    public static boolean validatePassed(Invocation invocation, Object t, String name) {
        List<RequestFilter> filters = invocation.getRequestFilters();
        if (filters != null) {
            for (RequestFilter filter : filters) {
                // Each validator also receives the invocation itself, unlike the object filters
                // above.
                if (!filter.accept(invocation, t, name)) return false;
            }
        }
        return true;
    }

    public static Type resolveType(JSONParser parser, Object object, String key) {
        List<TypeResolver> resolvers = parser.getTypeResolvers();
        // A null list gives null, and so does an empty one, since currentType stays null.
        if (resolvers == null) return null;
        Type currentType = null;
        for (TypeResolver typeResolver : resolvers) {
            // Every resolver runs, but only the last one's result is returned, so an earlier
            // non-null type is replaced even by a later null.
            currentType = typeResolver.resolveType(object, key);
        }
        return currentType;
    }

    public static void notifyListeners(JSONParser parser, Object object, String key, Object value) {
        List<ResultListener> listeners = parser.getResultListeners();
        if (listeners != null) {
            for (ResultListener listener : listeners) {
                // There is no catch, so an exception from one listener stops the remaining
                // listeners and propagates to the caller.
                listener.onResult(object, key, value);
            }
        }
    }

    public static String applyStringHooks(Invocation invocation, Object t, String n, Object v) {
        List<StringHook> hooks = invocation.getStringHooks();
        if (hooks != null) {
            for (StringHook hook : hooks) {
                // Only the name is chained; target and value stay fixed. With hooks A then B the
                // result is B(t, A(t, n, v), v).
                n = hook.apply(t, n, v);
            }
        }
        return n;
    }

    public static Object applyObjectHooks(Invocation invocation, Object t, String n, Object v) {
        List<ObjectInvoker> hooks = invocation.getObjectHooks();
        if (hooks != null) {
            for (ObjectInvoker hook : hooks) {
                v = hook.invoke(t, n, v);
            }
        }
        return v;
    }

    public static char applyCharHooks(Invocation invocation, Object t, char n) {
        List<EvalProcessor> hooks = invocation.getEvalProcessors();
        if (hooks != null) {
            for (EvalProcessor processor : hooks) {
                // The char is chained through each processor in order, and each processor also
                // receives the invocation.
                n = processor.runWithSeparator(invocation, t, n);
            }
        }
        return n;
    }

    public static char applyCharVisitors(Invocation invocation, Object t, char n) {
        List<ScopedCharVisitor> hooks = invocation.getCharVisitors();
        if (hooks != null) {
            for (ScopedCharVisitor visitor : hooks) {
                // Same chaining as applyCharHooks, over the invocation's char visitors.
                n = visitor.visitWithSeparator(invocation, t, n);
            }
        }
        return n;
    }
}
