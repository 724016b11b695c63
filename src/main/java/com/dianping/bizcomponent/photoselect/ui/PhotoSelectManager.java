/*
 * Holds the shared state of a photo picker in one process-wide instance: the image loader, mode
 * flags, the selection limit, the list of selected ImageItems, the folder list and a cursor.
 * Callers reach it through getInstance, which hands back the object kept by InstanceHolder.
 * Selection changes go through setItemSelected, which edits selectedItems and then calls every
 * registered OnImageSelectedListener in the order they were added. saveState and restoreState
 * carry only multiMode, showCamera and selectLimit through a Bundle, and clear() empties the
 * per-session data. Each method other than the plain getters and setters first asks PatchProxy
 * whether to dispatch elsewhere, and skips its own body when it does.
 */
package com.dianping.bizcomponent.photoselect.ui;

import android.os.Bundle;

import com.dianping.bizcomponent.photoselect.bean.ImageFolder;
import com.dianping.bizcomponent.photoselect.bean.ImageItem;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader3;
import unnamed.ImageLoader6;
import unnamed.ServiceLocator6;

/**
 * Description: 业务选中集合管理类
 */
public final class PhotoSelectManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the simple class name, "PhotoSelectManager", assigned in the static initializer.
     */
    public static final String TAG;

    static {
        a.c(-4160325664770834572L);
        TAG = PhotoSelectManager.class.getSimpleName();
    }

    /**
     * Set through setProvider or by restoreState, which prefers the loader from ServiceLocator6
     * and falls back to a new ImageLoader3; the constructor leaves it null until one of those
     * runs.
     */
    public ImageLoader6 provider;   // 图片加载器
    public boolean multiMode;   // 图片选择模式
    /**
     * Defaults to 9, and restoreState can overwrite it; nothing in this class compares
     * selectedItems.size() against it.
     */
    public int selectLimit;    // 最大选择图片数量
    public boolean showCamera;  // 是否显示相机
    /**
     * Starts as an empty list from the constructor. setSelectedItems swaps in the caller's own
     * list object, and clear() empties whichever list is current without replacing it.
     */
    public ArrayList<ImageItem> selectedItems;

    /**
     * clear() calls clear() on this list before dropping the reference, so a list handed to
     * setFolders is emptied for every other holder of it too.
     */
    public List<ImageFolder> folders;
    /**
     * Reset to 0 by the constructor and by clear(); no method here reads or advances it.
     */
    public int cursor;

    /**
     * Returns the single instance kept by InstanceHolder, unless PatchProxy dispatches the call
     * elsewhere.
     */
    public static PhotoSelectManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8561598)) {
            return (PhotoSelectManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8561598);
        }
        return InstanceHolder.getInstance();
    }

    public ImageLoader6 getProvider() {
        return this.provider;
    }

    public int getSelectLimit() {
        return this.selectLimit;
    }

    /**
     * 当前选中的图片列表
     *
     * @return SelectedItems
     */
    public ArrayList<ImageItem> getSelectedItems() {
        return this.selectedItems;
    }

    public boolean isShowCamera() {
        return this.showCamera;
    }

    public void setFolders(List<ImageFolder> list) {
        this.folders = list;
    }

    public void setProvider(ImageLoader6 provider2) {
        this.provider = provider2;
    }

    public void setSelectLimit(int selectLimit2) {
        this.selectLimit = selectLimit2;
    }

    /**
     * A null argument is ignored, so the current list stays in place.
     */
    public void setSelectedItems(ArrayList<ImageItem> arrayList) {
        Object[] objArr = {arrayList};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5515972)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5515972);
        } else if (arrayList != null) {
            this.selectedItems = arrayList;
        }
    }

    public void setShowCamera(boolean showCamera2) {
        this.showCamera = showCamera2;
    }

    /**
     * INSTANCE is created when this nested class is first initialized, which the JVM does once, on
     * first use. The manager is therefore built on the first getInstance call and not when the
     * outer class loads.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final PhotoSelectManager INSTANCE = new PhotoSelectManager();

        public InstanceHolder() {
        }

        public static PhotoSelectManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Sets the defaults: multi mode on, a limit of 9, camera hidden, an empty selection and cursor
     * 0. When PatchProxy takes the call, none of these assignments run.
     */
    public PhotoSelectManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7618371)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7618371);
            return;
        }
        this.multiMode = true;
        this.selectLimit = 9;
        this.showCamera = false;
        this.selectedItems = new ArrayList<>();
        this.cursor = 0;
    }


    /**
     * Calls the listeners in the order they were added. Nothing happens while listeners is null,
     * which is the case before the first addListener and after clear(). A listener that calls
     * addListener or removeListener from inside onImageSelected changes the ArrayList during the
     * for-each loop, and its iterator then throws ConcurrentModificationException.
     */
    private void notifyImageSelected(int i, ImageItem imageItem, boolean z) {
        Object[] objArr = {Integer.valueOf(i), imageItem, Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11331285)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11331285);
        } else if (this.listeners != null) {
            for (OnImageSelectedListener onImageSelectedListener : this.listeners) {
                onImageSelectedListener.onImageSelected(i, imageItem, z);
            }
        }
    }

    public void addListener(OnImageSelectedListener onImageSelectedListener) {
        Object[] objArr = {onImageSelectedListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12974177)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12974177);
            return;
        }
        // The list is created on first use; clear() sets it back to null, so the next add starts a
        // new list. Adding the same listener twice registers it twice, and it is then called twice
        // per change.
        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }
        this.listeners.add(onImageSelectedListener);
    }

    /**
     * The selection is updated first and listeners are notified afterwards, so a listener reading
     * getSelectedCount sees the new size. Selecting appends without a duplicate check, while
     * deselecting removes only the first equal item. Selecting A twice and deselecting it once
     * leaves one A and a count of 1.
     */
    public void setItemSelected(int i, ImageItem imageItem, boolean z) {
        Object[] objArr = {Integer.valueOf(i), imageItem, Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9066293)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9066293);
            return;
        }
        if (z) {
            this.selectedItems.add(imageItem);
        } else {
            this.selectedItems.remove(imageItem);
        }
        notifyImageSelected(i, imageItem, z);
    }

    /**
     * Listeners and folders are emptied and dropped to null, selectedItems is emptied in place,
     * and cursor returns to 0. provider, multiMode, showCamera and selectLimit keep their values.
     */
    public void clear() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6154650)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6154650);
            return;
        }
        if (this.listeners != null) {
            this.listeners.clear();
            this.listeners = null;
        }
        if (this.folders != null) {
            this.folders.clear();
            this.folders = null;
        }
        if (this.selectedItems != null) {
            this.selectedItems.clear();
        }
        this.cursor = 0;
    }

    public int getSelectedCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Reports 0 instead of failing when selectedItems is null.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12610923) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12610923)).intValue() : this.selectedItems == null ? 0 : this.selectedItems.size();
    }

    public void removeListener(OnImageSelectedListener onImageSelectedListener) {
        Object[] objArr = {onImageSelectedListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12333687)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12333687);
        } else if (this.listeners != null) {
            // ArrayList.remove drops only the first registration, so a listener that was added
            // twice stays registered once.
            this.listeners.remove(onImageSelectedListener);
        }
    }

    /**
     * Rebuilds only the settings that saveState writes, under the same three keys. Bundle returns
     * false and 0 for a missing key, so a bundle without these keys yields single mode, no camera
     * and a limit of 0. The provider is not in the bundle, so it is fetched again here.
     */
    public void restoreState(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16465457)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16465457);
            return;
        }
        ImageLoader6 loader = ServiceLocator6.getInstance().getImageLoader();
        if (loader != null) {
            setProvider(loader);
        } else {
            setProvider(new ImageLoader3());
        }
        this.multiMode = bundle.getBoolean("multiMode");
        this.showCamera = bundle.getBoolean("showCamera");
        this.selectLimit = bundle.getInt("selectLimit");
    }

    /**
     * Writes multiMode, showCamera and selectLimit only. selectedItems, folders, cursor and
     * provider are not written, and restoreState does not touch them.
     */
    public void saveState(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12452460)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12452460);
            return;
        }
        bundle.putBoolean("multiMode", this.multiMode);
        bundle.putBoolean("showCamera", this.showCamera);
        bundle.putInt("selectLimit", this.selectLimit);
    }

    /**
     * 图片选中的监听回调
     */
    public interface OnImageSelectedListener {
        /**
         * position is the int given to setItemSelected, passed on unchanged; selected is true
         * after an add and false after a remove.
         */
        void onImageSelected(int position, ImageItem item, boolean selected);
    }

    //图片选中的监听列表
    public List<OnImageSelectedListener> listeners;
}
