/*
 * Runs one callback over the list's stored elements: each walks the list in index order and passes
 * every non-null element to the action. It does nothing at all when the action itself is null.
 */
package com.sankuai.waimai.ugc.creator.framework.event;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

import unnamed.ElementAction;

public final class EventActionList<E> extends ArrayList<E> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6708824899886772724L);
    }

    // Applies the action to every non-null element of the list.
    public final void each(ElementAction<? super E> action) {
        Object[] objArr = {action};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a replacement for this method, the call is handed to it and the
        // loop below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6608322)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6608322);
        } else if (action != null) {
            // The enhanced for loop uses ArrayList's fail-fast iterator, so an action that adds to
            // or removes from this list makes the next step throw ConcurrentModificationException.
            for (E e : this) {
                if (e != null) {
                    action.accept(e);
                }
            }
        }
    }
}
