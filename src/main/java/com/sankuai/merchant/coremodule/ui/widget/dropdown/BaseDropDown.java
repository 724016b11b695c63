/*
 * A base for a drop-down view that holds data of type T and an adapter of selected codes, and
 * opens or closes a popup inherited from MTDropDown. Callers hand in data through setData; when it
 * is non-null and the subclass's isDataReady agrees, the subclass's initPopupWindow builds the
 * popup. Preset codes enter through setContentToTagList and the per-index getters and setters,
 * which all delegate to the shared DropDownAdapter2. Whenever the popup closes, the listener added
 * in the constructor notifies dismissListener and blocks clicks on this view for 200 ms. Most
 * methods first offer the call to PatchProxy and skip their own body when it takes it.
 */
package com.sankuai.merchant.coremodule.ui.widget.dropdown;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.adapter.DropDownAdapter2;
import com.sankuai.merchant.coremodule.ui.widget.dropdowndata.DropDownItem;

import java.util.List;

public abstract class BaseDropDown<T> extends MTDropDown {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Notified each time the popup closes, after this view has already been made unclickable.
     */
    public interface DismissListener {
        void dismiss();
    }

    protected DismissListener dismissListener;

    protected DropDownItemClickListener itemClickListener;

    protected DropDownAdapter2 adapter;

    /**
     * Holds whatever setData last received, including null.
     */
    protected T data;

    protected boolean canDuplicateClick;

    public BaseDropDown(Context context) {
        // Chains through the two-argument constructor to the three-argument one, so the adapter
        // and dismiss listener exist before this constructor's own PatchProxy check runs.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "52a039f7b32b7a98df5231b1899ac203", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "52a039f7b32b7a98df5231b1899ac203", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public BaseDropDown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "b45890ad641874c82e488ed5c3619f9c", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "b45890ad641874c82e488ed5c3619f9c", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public BaseDropDown(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "6efcb57dbce1c107d14ec222f9a633f1", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "6efcb57dbce1c107d14ec222f9a633f1", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            // When PatchProxy takes the constructor, this return skips the lines below, leaving
            // adapter null and no dismiss listener on popupWindow.
            return;
        }
        adapter = new DropDownAdapter2();
        // popupWindow comes from MTDropDown and must already exist once super returns, because the
        // listener is attached to it right here.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2793af0967656e880ea87fa24a36056c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2793af0967656e880ea87fa24a36056c", new Class[0], Void.TYPE);
                } else {
                    dismissPopup();
                    // Clicks on this view are refused for 200 ms after the popup closes. A tap
                    // that arrives during the dismissal therefore never reaches the click listener
                    // and cannot reopen the popup at once.
                    setClickable(false);
                    if (dismissListener != null) {
                        dismissListener.dismiss();
                    }
                    // Posting to a Handler on the main looper makes the re-enable run on the UI
                    // thread after 200 ms, whichever thread delivered onDismiss.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e18d1442bc2d897287fad7ba899f10d8", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e18d1442bc2d897287fad7ba899f10d8", new Class[0], Void.TYPE);
                            } else {
                                setClickable(true);
                            }
                        }
                    }, 200);
                }
            }
        });
    }

    public void setCanDuplicateClick(boolean canDuplicateClick) {
        this.canDuplicateClick = canDuplicateClick;
    }

    public void setDropDownDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    public void setContentToTagList(final List<Object> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "26474fa1ca1f07ad51ca8745422a5d46", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "26474fa1ca1f07ad51ca8745422a5d46", new Class[]{List.class}, Void.TYPE);
        } else {
            // An empty list, or one with more than three entries, is ignored and leaves the
            // adapter's codes as they were; for instance, four tags change nothing.
            if (CollectionUtils2.isEmpty(list) || list.size() > 3) {
                return;
            }
            // The same list reference is handed to both the temporary and the regular codes, so
            // both start from identical entries.
            adapter.setTempUniqueCodes(list);
            adapter.setUniqueCodes(list);
        }
    }

    /**
     * Null installs the default toggle: a tap on a selected view closes the popup, otherwise it
     * opens the popup. Any non-null listener replaces that toggle entirely.
     */
    public void setOnTextClickListener(final OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, "5f37db909c6dacc93bd46bf5b884d119", 4611686018427387904L, new Class[]{OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, "5f37db909c6dacc93bd46bf5b884d119", new Class[]{OnClickListener.class}, Void.TYPE);
            return;
        }
        if (listener == null) {
            setOnClickListener(new OnClickListener() {

                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "71a6e45c8998683680beb5f7d1d91ca0", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "71a6e45c8998683680beb5f7d1d91ca0", new Class[]{View.class}, Void.TYPE);
                    } else if (isSelected()) {
                        dismissPopup();
                    } else {
                        showPopup();
                    }
                }
            });
        } else {
            setOnClickListener(listener);
        }

    }

    public void setOnItemClickListener(DropDownItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public DropDownItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    public void setData(T data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "abba96943a160f2b8bb3994a0137f897", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "abba96943a160f2b8bb3994a0137f897", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        this.data = data;
        // A null value still replaces the stored data but builds no popup. Non-null data builds it
        // only when isDataReady returns true, and each such call runs initPopupWindow again.
        if (null != this.data) {
            if (isDataReady())
                initPopupWindow();
        }
    }

    /**
     * Subclasses judge from data whether enough is present to build the popup; it is asked only
     * after data is non-null.
     */
    abstract public boolean isDataReady();

    /**
     * Called only from setData, after data is non-null and isDataReady is true, and it may run
     * several times over the view's life.
     */
    abstract public void initPopupWindow();

    //是否是子模块的dropdown数据类行
    public boolean isDropDownItemList(List<Object> dataList) {
        if (PatchProxy.isSupport(new Object[]{dataList}, this, patchRedirect, false, "0e33befbd5c6ee9c095632e914d06454", 4611686018427387904L, new Class[]{List.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{dataList}, this, patchRedirect, false, "0e33befbd5c6ee9c095632e914d06454", new Class[]{List.class}, Boolean.TYPE);
        }
        // A null or empty list gives false. Otherwise only the first element is checked, so a list
        // holding a DropDownItem followed by a String still gives true.
        if (CollectionUtils2.isEmpty(dataList)) {
            return false;
        }
        return dataList.get(0) instanceof DropDownItem;
    }

    //获取选中tag的index
    public int indexOfUniqueTag(Object obj, List<DropDownItem> dropDownItems) {
        if (PatchProxy.isSupport(new Object[]{obj, dropDownItems}, this, patchRedirect, false, "924074e47b0c373970eb4edfe27a837a", 4611686018427387904L, new Class[]{Object.class, List.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{obj, dropDownItems}, this, patchRedirect, false, "924074e47b0c373970eb4edfe27a837a", new Class[]{Object.class, List.class}, Integer.TYPE);
        }
        // String tags match ignoring case. Any other tag matches when it is the same object as obj
        // or equal to it.
        for (int i = 0; i < dropDownItems.size(); i++) {
            DropDownItem item = dropDownItems.get(i);
            Object tag = item.getUniqueTag();
            // When both are strings, equalsIgnoreCase decides: obj "ABC" checked against tags "x"
            // and "abc" returns 1.
            if (obj instanceof String && tag instanceof String) {
                String str = (String) obj;
                if (str.equalsIgnoreCase((String) tag))
                    return i;
                // A string pair that differs skips the equals test below, while a string obj
                // against a non-string tag falls through to it.
                continue;
            }
            // The identity test lets a null obj match a null tag, which the equals call alone
            // could not.
            if (tag == obj || (tag != null && tag.equals(obj)))
                return i;
        }
        // No match and an empty list both return 0, the same result as a match on the first item,
        // so callers cannot tell these cases apart.
        return 0;
    }

    /**
     * Reads the adapter's temporary code at index. setContentToTagList loads the temporary and
     * regular codes from one list, and setTempUniqueCode writes the temporary side.
     */
    public Object getTempUniqueCode(int index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, patchRedirect, false, "386089640c809948e9e04d35011f9fa9", 4611686018427387904L, new Class[]{Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{index}, this, patchRedirect, false, "386089640c809948e9e04d35011f9fa9", new Class[]{Integer.TYPE}, Object.class);
        }
        return adapter.getTempUniqueCode(index);
    }

    public void setTempUniqueCode(int index, Object code) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index), code}, this, patchRedirect, false, "26d91a6c6b10d7a2464f0dc775af05e9", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index), code}, this, patchRedirect, false, "26d91a6c6b10d7a2464f0dc775af05e9", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
        } else {
            adapter.setTempUniqueCode(index, code);
        }
    }

    /**
     * Counterpart of getTempUniqueCode for the regular codes, read from the same adapter, which
     * also owns the valid index range.
     */
    public Object getUniqueCode(int index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, patchRedirect, false, "db59d1828c568c8319161485213cfeec", 4611686018427387904L, new Class[]{Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{index}, this, patchRedirect, false, "db59d1828c568c8319161485213cfeec", new Class[]{Integer.TYPE}, Object.class);
        }
        return adapter.getUniqueCode(index);
    }

    public void setUniqueCode(int index, Object code) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index), code}, this, patchRedirect, false, "04492027182289b1e668ea360f4204dd", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index), code}, this, patchRedirect, false, "04492027182289b1e668ea360f4204dd", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
        } else {
            adapter.setUniqueCode(index, code);
        }
    }
}
