/*
 * Provides null-tolerant helpers for collections and arrays: emptiness and size checks that treat
 * null as empty with size 0, conversion of an int array to a boxed list, and replacing one
 * collection's contents with another's. It also has length checks that throw
 * IllegalStateException. The length checks are built on getSize(T[]), so a null array counts as
 * length 0 and fails them.
 */
package com.sankuai.xm.chatkit.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CollectionUtils {
    /**
     * When PatchProxy.isSupport accepts this hook, each guarded method below returns the result of
     * PatchProxy.accessDispatch instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every other member shown is static; this constructor does nothing beyond the dispatch check.
     */
    public CollectionUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "669cad4fa2a23da05b7eff6d19aac3cb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "669cad4fa2a23da05b7eff6d19aac3cb", new Class[0], Void.TYPE);
        }
    }

    /**
     * Boxes each int in order, e.g. {3, 1} gives [3, 1]. A null array throws NullPointerException
     * because length is read first. An empty array returns the immutable Collections.emptyList(),
     * while non-empty input gives a new ArrayList that the caller may change.
     */
    public static List<Integer> asList(int[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, true, "5891a5df36a1ae5ecfc8d3356c1a1faf", 4611686018427387904L, new Class[]{int[].class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{array}, null, changeQuickRedirect, true, "5891a5df36a1ae5ecfc8d3356c1a1faf", new Class[]{int[].class}, List.class);
        }
        if (array.length == 0) {
            return Collections.emptyList();
        }

        // Sized to the array length up front, so the list never grows while it is filled.
        List<Integer> list = new ArrayList<>(array.length);
        for (int value : array) {
            list.add(value);
        }
        return list;
    }

    /**
     * A null collection and an empty one both count as empty.
     */
    public static boolean isEmpty(Collection<?> collection) {
        if (PatchProxy.isSupport(new Object[]{collection}, null, changeQuickRedirect, true, "d2e50058ce2efcce8a1e0a79a851f2e5", 4611686018427387904L, new Class[]{Collection.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{collection}, null, changeQuickRedirect, true, "d2e50058ce2efcce8a1e0a79a851f2e5", new Class[]{Collection.class}, Boolean.TYPE);
        }
        return collection == null || collection.isEmpty();
    }

    /**
     * A null collection counts as size 0 instead of throwing.
     */
    public static int getSize(Collection<?> collection) {
        if (PatchProxy.isSupport(new Object[]{collection}, null, changeQuickRedirect, true, "edb94d3594d01f8d88d284a7db8de99e", 4611686018427387904L, new Class[]{Collection.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{collection}, null, changeQuickRedirect, true, "edb94d3594d01f8d88d284a7db8de99e", new Class[]{Collection.class}, Integer.TYPE);
        }
        return collection == null ? 0 : collection.size();
    }

    /**
     * Replaces the contents of source with those of tar and returns source itself, not a copy;
     * e.g. source [a, b] and tar [c] leave source as [c]. A null source makes tar itself the
     * result, unchanged. A null or empty tar leaves source cleared.
     */
    public static <T> Collection<T> fill(Collection<T> source, Collection<T> tar) {
        if (PatchProxy.isSupport(new Object[]{source, tar}, null, changeQuickRedirect, true, "dd08a990658c791e34236fe5df1ac718", 4611686018427387904L, new Class[]{Collection.class, Collection.class}, Collection.class)) {
            return (Collection) PatchProxy.accessDispatch(new Object[]{source, tar}, null, changeQuickRedirect, true, "dd08a990658c791e34236fe5df1ac718", new Class[]{Collection.class, Collection.class}, Collection.class);
        }
        if (source == null) {
            return tar;
        }

        // Clearing comes before the tar check so source ends up empty when tar has nothing to add.
        // If source and tar are the same collection, this empties it and nothing is copied back.
        source.clear();
        if (!isEmpty(tar)) {
            source.addAll(tar);
        }
        return source;
    }

    /**
     * A null array and a zero-length one both count as empty.
     */
    public static <T> boolean isEmpty(T[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, true, "3f33aab36b1509fcd15c1a409216a332", 4611686018427387904L, new Class[]{Object[].class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{array}, null, changeQuickRedirect, true, "3f33aab36b1509fcd15c1a409216a332", new Class[]{Object[].class}, Boolean.TYPE);
        }
        return array == null || array.length == 0;
    }

    /**
     * A null array counts as length 0 instead of throwing.
     */
    public static <T> int getSize(T[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, true, "5f8eea02d9c1dab9b75fc98c3f36e155", 4611686018427387904L, new Class[]{Object[].class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{array}, null, changeQuickRedirect, true, "5f8eea02d9c1dab9b75fc98c3f36e155", new Class[]{Object[].class}, Integer.TYPE);
        }
        return array == null ? 0 : array.length;
    }

    /**
     * Throws when array1 is null or empty, or when the two lengths differ, with a null array2
     * counted as length 0; e.g. lengths 3 and 3 pass, 0 and 0 fail, and 3 and 2 fail.
     */
    public static <T1, T2> void checkNotEmptyAndSameLength(T1[] array1, T2[] array2) throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[]{array1, array2}, null, changeQuickRedirect, true, "5173d73c509bc5ad4b230d97055e37a6", 4611686018427387904L, new Class[]{Object[].class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{array1, array2}, null, changeQuickRedirect, true, "5173d73c509bc5ad4b230d97055e37a6", new Class[]{Object[].class, Object[].class}, Void.TYPE);
            return;
        }
        int length1 = getSize(array1);
        int length2 = getSize(array2);
        if (length1 == 0 || length1 != length2) {
            throw new IllegalStateException("The two arrays's length is 0 or different");
        }
    }

    /**
     * Runs the same check against a given length; e.g. a 4-element array passes with length2 4 and
     * fails with 5. A null or empty array1 fails for every length2, including 0.
     */
    public static <T> void checkNotEmptyAndSameLength(T[] array1, int length2) throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[]{array1, new Integer(length2)}, null, changeQuickRedirect, true, "242a5e4c690b0b3f75618318b7e3b84a", 4611686018427387904L, new Class[]{Object[].class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{array1, new Integer(length2)}, null, changeQuickRedirect, true, "242a5e4c690b0b3f75618318b7e3b84a", new Class[]{Object[].class, Integer.TYPE}, Void.TYPE);
            return;
        }
        int length1 = getSize(array1);
        if (length1 == 0 || length1 != length2) {
            throw new IllegalStateException("The array's length is 0 or not " + length2);
        }
    }
}
