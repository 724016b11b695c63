/*
 * Shows a multi-level dropdown inside a lazily created PopupWindow and remembers one chosen item
 * per level. A subclass supplies the content view, the number of levels and a DropdownBinder for
 * each level. items holds the choice for each level and is padded with nulls by setItems.
 * replaceItem records a choice, fills the next level with the child list and posts onItemChanged
 * to run afterwards. dismiss discards the choices, so the next getItems starts from an empty list.
 */
package com.sankuai.merchant.platform.fast.widget.newdropdown;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class DropdownPopup<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context context;
    protected View contentView;

    /**
     * Indexed by level; it can hold nulls for levels with no choice yet, and it is null again
     * after dismiss.
     */
    protected List<T> items;
    protected PopupWindow popupWindow;

    public DropdownPopup(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = DropdownPopup.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1ecbb9fb18a583841919af6f767cf873", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1ecbb9fb18a583841919af6f767cf873");
            return;
        }
        this.context = context;
        // createView runs inside this constructor, before the subclass's own field initializers,
        // so it can use only context and state that already exists at this point.
        this.contentView = createView();
    }

    public abstract View createView();

    public abstract int getLevelCount();

    public abstract DropdownBinder<T> getLevelBinder(int i);

    public abstract void onItemChanged(int i, int i2);

    private void ensurePopup() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DropdownPopup.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f4bab991db6f0ca6afaecb46c9753b4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f4bab991db6f0ca6afaecb46c9753b4f");
            return;
        }
        if (this.popupWindow == null) {
            // The width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, so the popup spans the
            // full width and takes the height of its content.
            this.popupWindow = new PopupWindow(this.contentView, -1, -2);
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.setFocusable(true);
        }
    }

    public Context getContext() {
        return this.context;
    }

    @NonNull
    public List<T> getItems() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DropdownPopup.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "953d826038f58cb63e226bb0d6668f3c", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "953d826038f58cb63e226bb0d6668f3c");
        }
        // Never returns null, but a list created here is not padded to getLevelCount(), so
        // replaceItem would throw on set unless setItems has run first.
        if (this.items == null) {
            this.items = new ArrayList();
        }
        return this.items;
    }

    public T getItem(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = DropdownPopup.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cf0e75a05dd9aa42fa836658af810ae0", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cf0e75a05dd9aa42fa836658af810ae0");
        }
        List<T> items = getItems();
        // Returns null for an empty list or an index past the end; a negative index still reaches
        // get and throws.
        if (ListUtils.isListEmpty(items) || i >= items.size()) {
            return null;
        }
        return items.get(i);
    }

    public void dismiss() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DropdownPopup.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "63f1137ec5e842289093cf1153dc3b26", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "63f1137ec5e842289093cf1153dc3b26");
            return;
        }
        // Forgets every level's choice, so the next show starts with no remembered selections.
        this.items = null;
        // the popup only exists once it has been shown
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }

    public void showAt(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = DropdownPopup.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a14a4d396fce0e80db416577b2513be5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a14a4d396fce0e80db416577b2513be5");
            return;
        }
        ensurePopup();
        int[] iArr = new int[2];
        view.getLocationInWindow(iArr);
        // This is the anchor's bottom edge in window coordinates; for example, an anchor at y 200
        // with a measured height of 48 gives 248.
        int measuredHeight = iArr[1] + view.getMeasuredHeight();
        // Below API 24 the popup is shown as a drop-down under the anchor. From API 24 on it is
        // placed at x 0 and at the anchor's bottom, with gravity 0 (no gravity).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            this.popupWindow.showAsDropDown(view, 0, 0);
        } else {
            this.popupWindow.showAtLocation(view, 0, 0, measuredHeight);
        }
    }

    public void showAtPosition(int i, int i2) {
        Object[] objArr = {new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect = DropdownPopup.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f496f3fc26b043fd5f72824fcea6e68d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f496f3fc26b043fd5f72824fcea6e68d");
            return;
        }
        ensurePopup();
        // contentView serves only as the window token source, and the position (i, i2) is used as
        // given, with gravity 0.
        this.popupWindow.showAtLocation(this.contentView, 0, i, i2);
    }

    public void replaceItem(final int level, final int index, T item, List<T> items) {
        Object[] objArr = {new Integer(level), new Integer(index), item, items};
        ChangeQuickRedirect changeQuickRedirect = DropdownPopup.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "40a2f26db74f787541c1515497dfae92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "40a2f26db74f787541c1515497dfae92");
            return;
        }
        // Stores the item chosen at this level; the list needs at least level + 1 entries, or set
        // throws.
        getItems().set(level, item);
        // The last level has no child level, so there the choice is only stored and onItemChanged
        // is never posted.
        if (level != getLevelCount() - 1) {
            DropdownBinder<T> levelBinder = getLevelBinder(level + 1);
            // For DropdownAdapter this clears the child level's selection and reports its first
            // item. The remembered choice for that level, if any, is restored just after. For
            // example, replaceItem(0, 3, city, districts) fills level 1 with districts and then
            // re-selects items[1] when it is non-null.
            levelBinder.setItems(items);
            T item2 = getItem(level + 1);
            if (item2 != null) {
                levelBinder.setSelectedItem(item2);
            }
            // Posting defers onItemChanged until the current main-thread work, including the
            // binder updates above, has finished.
            this.contentView.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    Object[] objArr2 = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "34b91d604284a1bb78b52823e96ac3d2", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "34b91d604284a1bb78b52823e96ac3d2");
                    } else {
                        DropdownPopup.this.onItemChanged(level, index);
                    }
                }
            });
        }
    }

    public void setItems(List<T> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect = DropdownPopup.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9fd50e7246bdb1629b4aebf06fb4c880", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9fd50e7246bdb1629b4aebf06fb4c880");
            return;
        }
        // Keeps the caller's list itself, so the padding below adds to that list, and the list
        // must accept add.
        this.items = list;
        if (this.items == null) {
            this.items = new ArrayList();
        }
        // Pads the list up to the level count with nulls; for example, 3 levels and [a] give [a,
        // null, null]. Longer lists are kept as they are.
        if (this.items.size() < getLevelCount()) {
            for (int size = this.items.size(); size < getLevelCount(); size++) {
                this.items.add(null);
            }
        }
    }

    public void setFirstLevelItems(List<T> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect = DropdownPopup.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1642733ed0accde629abb95bd0b9e593", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1642733ed0accde629abb95bd0b9e593");
            return;
        }
        DropdownBinder<T> levelBinder = getLevelBinder(0);
        // A null binder for level 0 is skipped here, unlike replaceItem, which uses the next
        // level's binder without checking it.
        if (levelBinder != null) {
            levelBinder.setItems(list);
            // Re-applies the remembered level-0 choice; with a DropdownAdapter, a null choice
            // makes it report the first item instead.
            levelBinder.setSelectedItem(getItem(0));
        }
    }
}
