/*
 * Null-tolerant helpers for List, where a null list counts as empty. isEmpty is true, size is 0
 * and inArray is false for null, and both size and inArray build on isEmpty.
 */
package com.meituan.doraemon.component.imagepicker.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 常用的判空操作
 *
 */
public final class CollectionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static <T> boolean isEmpty(List<T> list) {
        // When PatchProxy reports a replacement for this method, the call goes through
        // accessDispatch and the body below is skipped, as in most methods here.
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, true, "662ccf19f4b0eb5489fe7f6236b86f53", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, true, "662ccf19f4b0eb5489fe7f6236b86f53");
        } else {
            return list == null || list.isEmpty();
        }
    }

    public static <T> boolean inArray(T element, List<T> list) {
        if (PatchProxy.isSupport(new Object[]{element, list}, null, changeQuickRedirect, true, "b3f928dc9f7625adee524c7a4ee32a1a", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{element, list}, null, changeQuickRedirect, true, "b3f928dc9f7625adee524c7a4ee32a1a");
        } else {
            // A null element is reported absent without a lookup, even if the list holds null
            // entries; otherwise the answer comes from List.contains and the elements' equals.
            return element != null && !isEmpty(list) && list.contains(element);
        }
    }

    public static <T> int size(List<T> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, true, "8ac5d9ff246cc7bcfc46a3f60d2a2f1c", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, true, "8ac5d9ff246cc7bcfc46a3f60d2a2f1c");
        } else {
            return !isEmpty(list) ? list.size() : 0;
        }
    }

}
