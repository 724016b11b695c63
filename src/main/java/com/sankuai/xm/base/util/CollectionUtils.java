/*
 * Static helpers that treat a null collection or array like an empty one, so callers can test
 * size, emptiness and membership, walk elements, copy between collections and convert between int
 * arrays and Integer lists without their own null checks. isEmpty and isAllEmpty are the base the
 * other helpers rely on before touching elements. Each static method first hands its arguments to
 * PatchProxy with changeQuickRedirect and a method-specific number; when isSupport answers true,
 * the value from accessDispatch is returned and the body is skipped.
 */
package com.sankuai.xm.base.util;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.log.BaseLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CollectionUtils {
    /**
     * Hook passed to every method's opening PatchProxy check; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Callback for each and safeEachCallbackRun: returning true stops the walk after the current
     * element, false continues it.
     */
    public interface EachCallback<T> {
        boolean run(T object);
    }

    static {
        a.c(6615766769969250758L);
    }

    /**
     * True for a null or zero-length argument array, or as soon as one collection is null or
     * empty; e.g. (listWithOneItem, null) is true at the second entry, and the result is false
     * only when every collection has an element.
     */
    public static boolean isAnyEmpty(Collection<?>... colls) {
        Object[] objArr = {colls};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 266435)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 266435)).booleanValue();
        } else if (isEmpty(colls)) {
            return true;
        } else {
            for (Collection<?> c : colls) {
                if (isEmpty(c)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Null counts as size 0; the array overload below does the same with length.
     */
    public static int getSize(Collection<?> collection) {
        Object[] objArr = {collection};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12853341)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12853341)).intValue();
        }
        return collection != null ? collection.size() : 0;
    }

    public static <T> int getSize(T[] array) {
        Object[] objArr = {array};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9355684)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9355684)).intValue();
        }
        return array != null ? array.length : 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        Object[] objArr = {collection};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11359851)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11359851)).booleanValue();
        }
        return collection == null || collection.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        Object[] objArr = {array};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13115132)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13115132)).booleanValue();
        }
        return array == null || array.length == 0;
    }

    /**
     * True for a null or zero-length argument array, otherwise only when every collection is null
     * or empty; the loop returns false at the first collection with an element, e.g. (empty, [x],
     * null) stops at the second entry.
     */
    public static boolean isAllEmpty(Collection<?>... colls) {
        Object[] objArr = {colls};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 92967)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 92967)).booleanValue();
        } else if (isEmpty(colls)) {
            return true;
        } else {
            boolean empty = true;
            for (Collection<?> c : colls) {
                empty = isEmpty(c);
                if (!empty) {
                    return empty;
                }
            }
            return empty;
        }
    }

    /**
     * @brief 检查某个集合中是否包含指定元素，或者任何一个集合中包含指定元素
     */
    public static boolean contains(Object element, Collection<?>... colls) {
        // A null element always gives false, even when a collection holds null, and isAllEmpty
        // lets the method return false without scanning when no collection has elements.
        Object[] objArr = {element, colls};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 644472)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 644472)).booleanValue();
        } else if (element == null || isAllEmpty(colls)) {
            return false;
        } else {
            for (Collection<?> c : colls) {
                // Null or empty entries are skipped, so they cannot throw; membership uses each
                // collection's own contains.
                if (!isEmpty(c)) {
                    if (c.contains(element)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * @brief 对集合中的每个元素进行回调，回调返回 true 时停止
     */
    public static <T> void each(Collection<T> coll, EachCallback<T> callback) {
        // A null or empty collection or a null callback is a no-op; otherwise elements go to the
        // callback in iteration order, and an exception from run propagates.
        Object[] objArr = {coll, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12059140)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12059140);
        } else if (!isEmpty(coll) && callback != null) {
            for (T t : coll) {
                if (callback.run(t)) {
                    return;
                }
            }
        }
    }

    /**
     * Any Throwable from run, including the NullPointerException of a null callback, is logged via
     * BaseLog.e and reported as false, which each's convention reads as continue.
     */
    public static <T> boolean safeEachCallbackRun(EachCallback<T> callback, T t) {
        Object[] objArr = {callback, t};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2880922)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2880922)).booleanValue();
        }
        try {
            return callback.run(t);
        } catch (Throwable e) {
            BaseLog.e(e);
            return false;
        }
    }

    /**
     * Replaces the contents of coll with those of objs and returns coll; a null or empty objs
     * leaves coll cleared. If coll is null, objs itself is returned rather than a copy, so the
     * caller then shares it.
     */
    public static <T> Collection<T> fill(Collection<T> coll, Collection<T> objs) {
        Object[] objArr = {coll, objs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9902040)) {
            return (Collection) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9902040);
        } else if (coll == null) {
            return objs;
        } else {
            coll.clear();
            if (!isEmpty(objs)) {
                coll.addAll(objs);
            }
            return coll;
        }
    }

    /**
     * Only value is checked: a null or empty value is a no-op, but coll must be non-null whenever
     * value has elements.
     */
    public static <T> void safeAddAll(Collection<T> coll, Collection<T> value) {
        Object[] objArr = {coll, value};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7009584)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7009584);
        } else if (!isEmpty(value)) {
            coll.addAll(value);
        }
    }

    /**
     * Null for a null or empty collection, otherwise the first element in iteration order, which
     * may itself be null, so a null result does not prove emptiness.
     */
    public static <T> T getFirstItem(Collection<T> coll) {
        Object[] objArr = {coll};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2028389)) {
            return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2028389);
        } else if (isEmpty(coll)) {
            return null;
        } else {
            return coll.iterator().next();
        }
    }

    public static <E> ArrayList<E> newArrayList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3201127)) {
            return (ArrayList) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3201127);
        }
        return new ArrayList<>();
    }

    public static <E> ArrayList<E> newArrayList(E... elements) {
        Object[] objArr = {elements};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 29465)) {
            return (ArrayList) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 29465);
        }
        ArrayList<E> list = newArrayList();
        Collections.addAll(list, elements);
        return list;
    }

    /**
     * Null or empty input gives Collections.emptyList(), which rejects add; otherwise each int is
     * boxed into a presized ArrayList, e.g. {1, 2} becomes [1, 2].
     */
    public static List<Integer> asList(int[] intValues) {
        Object[] objArr = {intValues};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16218572)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16218572);
        } else if (intValues == null || intValues.length == 0) {
            return Collections.emptyList();
        } else {
            List<Integer> result = new ArrayList<>(intValues.length);
            for (int intValue : intValues) {
                result.add(Integer.valueOf(intValue));
            }
            return result;
        }
    }

    /**
     * Unlike the int[] overload, a null or zero-length array returns null rather than an empty
     * list, so callers must null-check; otherwise the result is a new mutable ArrayList in element
     * order.
     */
    public static <T> List<T> asList(T... elements) {
        Object[] objArr = {elements};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11759622)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11759622);
        } else if (isEmpty(elements)) {
            return null;
        } else {
            List<T> list = new ArrayList<>(elements.length);
            for (T t : elements) {
                list.add(t);
            }
            return list;
        }
    }

    /**
     * A null or empty list gives a new zero-length array; otherwise each Integer is unboxed in
     * index order, so a null element throws NullPointerException.
     */
    public static int[] toArray(List<Integer> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16414188)) {
            return (int[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16414188);
        } else if (isEmpty(list)) {
            return new int[0];
        } else {
            int[] intArr = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                intArr[i] = list.get(i).intValue();
            }
            return intArr;
        }
    }
}
