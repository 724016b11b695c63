/*
 * Declares a List that reports its edits, and the abstract ListChangeCallback whose six methods
 * receive them; the applier in ChangeQueue picks one method per change code and passes the list as
 * sender with the affected range and any new items. T is bounded to ObservableList so callbacks
 * receive the concrete list type.
 */
package com.dianping.shield.utils;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public interface ObservableList<T> extends List<T> {
    abstract static class ListChangeCallback<T extends ObservableList> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public abstract void onInsert(T sender, int index, int count, List items);

        public abstract void onRemove(T sender, int index, int count);

        /**
         * for move items in list
         */
        public abstract void onMove(T sender, int fromPosition, int toPosition, int count);

        public abstract void onReplace(T sender, int index, int count, List items);

        public abstract void onMoveAndReplace(T sender, int fromPosition, int count, int insertIndex, List items);

        public abstract void onClear(T sender);
    }
}
