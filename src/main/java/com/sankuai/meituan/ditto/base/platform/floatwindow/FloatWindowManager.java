/*
 * Keeps one process-wide registry of floating windows keyed by a string tag and drives each
 * window's lifecycle through it. show builds a DttFloatWindow from a WindowConfig, stores it under
 * the tag, shows it and tells every registered FloatWindowListener that the tag is now present.
 * remove destroys the window, drops it and tells listeners it is gone. hide and pause act only on
 * a window already in the map and leave it registered, and getVisibility reports a window's state,
 * or UNDEFINED for an unknown tag. Every public method first offers the call to PatchProxy, and
 * when a patch claims it the body below is skipped.
 */
package com.sankuai.meituan.ditto.base.platform.floatwindow;

import android.app.Application;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import unnamed.FloatWindowListener;

public class FloatWindowManager {
    /**
     * Robust patch hook shared by all instances; when PatchProxy.isSupport accepts a method's
     * arguments and id, those arguments go to accessDispatch instead of the normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in the static initializer; getInstance returns this object on every call.
     */
    public static final FloatWindowManager instance;
    /**
     * Live windows by tag; a tag holds at most one window because show removes and destroys the
     * old entry before storing a new one.
     */
    public HashMap<String, DttFloatWindow> windows;
    /**
     * Each listener gets onFloatWindowChanged(tag, true) after a show and (tag, false) after a
     * remove; HashSet iteration order is unspecified, so listeners cannot rely on being called in
     * any order.
     */
    public HashSet<FloatWindowListener> listeners;

    public FloatWindowManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14736933)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14736933);
        } else {
            this.windows = new HashMap<>();
            this.listeners = new HashSet<>();
        }
    }

    public void hide(String tag) {
        Object[] objArr = {tag};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14106520)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14106520);
            return;
        }
        // Hiding leaves the window in the map, so getVisibility still finds it and remove can
        // still destroy it; an unknown tag is ignored.
        DttFloatWindow dttFloatWindow = this.windows.get(tag);
        if (dttFloatWindow != null) {
            dttFloatWindow.hide();
        }
    }

    public void show(String tag, WindowConfig windowConfig) {
        Object[] objArr = {tag, windowConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13641894)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13641894);
            return;
        }
        // The window is built before the tag is checked, so both paths below use a new instance;
        // every property is taken from the config as is, and FloatWindowRequest is where default
        // pivots are filled in.
        DttFloatWindow dttFloatWindow = new DttFloatWindow(WindowConfig.getApplication(windowConfig), WindowConfig.getView(windowConfig), WindowConfig.getHorizontalPivot(windowConfig), WindowConfig.getVerticalPivot(windowConfig), WindowConfig.getOffsetX(windowConfig), WindowConfig.getOffsetY(windowConfig), WindowConfig.isDraggable(windowConfig));
        // First window for this tag: register it, show it, then notify listeners with true.
        if (!this.windows.containsKey(tag)) {
            this.windows.put(tag, dttFloatWindow);
            dttFloatWindow.show();
            Iterator<FloatWindowListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onFloatWindowChanged(tag, true);
            }
            return;
        }
        // an existing window with the same tag is removed before the new one is shown
        remove(tag);
        // remove has already sent (tag, false), so on replacement each listener sees false and
        // then true for the same tag.
        this.windows.put(tag, dttFloatWindow);
        dttFloatWindow.show();
        Iterator<FloatWindowListener> it2 = this.listeners.iterator();
        while (it2.hasNext()) {
            it2.next().onFloatWindowChanged(tag, true);
        }
    }

    public void remove(String tag) {
        Object[] objArr = {tag};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2860376)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2860376);
            return;
        }
        // Destroys the window if one is present and drops the entry; listeners are told false even
        // when no window was registered under the tag.
        DttFloatWindow dttFloatWindow = this.windows.get(tag);
        if (dttFloatWindow != null) {
            dttFloatWindow.destroy();
        }
        this.windows.remove(tag);
        Iterator<FloatWindowListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onFloatWindowChanged(tag, false);
        }
    }

    public DttFloatWindow.Visibility getVisibility(String tag) {
        Object[] objArr = {tag};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4239750)) {
            return (DttFloatWindow.Visibility) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4239750);
        }
        DttFloatWindow dttFloatWindow = this.windows.get(tag);
        // Returns UNDEFINED rather than null for a tag with no registered window, including one
        // that has already been removed.
        return dttFloatWindow != null ? dttFloatWindow.getVisibility() : DttFloatWindow.Visibility.UNDEFINED;
    }

    public void pause(String tag) {
        Object[] objArr = {tag};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10851678)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10851678);
            return;
        }
        // Like hide, this acts only on a registered window and keeps it in the map; an unknown tag
        // does nothing.
        DttFloatWindow dttFloatWindow = this.windows.get(tag);
        if (dttFloatWindow != null) {
            dttFloatWindow.pause();
        }
    }

    public static FloatWindowManager getInstance() {
        return instance;
    }

    /**
     * Plain holder of the seven settings that show passes, one by one, into the DttFloatWindow
     * constructor.
     */
    public static class WindowConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Application application;
        public View view;
        public DttFloatWindow.HorizontalPivot horizontalPivot;
        public DttFloatWindow.VerticalPivot verticalPivot;
        public int offsetX;
        public int offsetY;
        public boolean draggable;

        /**
         * The static accessors read the fields of the config passed in; a null config throws
         * NullPointerException.
         */
        public static Application getApplication(WindowConfig windowConfig) {
            return windowConfig.application;
        }

        public static View getView(WindowConfig windowConfig) {
            return windowConfig.view;
        }

        public static DttFloatWindow.HorizontalPivot getHorizontalPivot(WindowConfig windowConfig) {
            return windowConfig.horizontalPivot;
        }

        public static DttFloatWindow.VerticalPivot getVerticalPivot(WindowConfig windowConfig) {
            return windowConfig.verticalPivot;
        }

        public static int getOffsetX(WindowConfig windowConfig) {
            return windowConfig.offsetX;
        }

        public static int getOffsetY(WindowConfig windowConfig) {
            return windowConfig.offsetY;
        }

        public static boolean isDraggable(WindowConfig windowConfig) {
            return windowConfig.draggable;
        }

        public WindowConfig(Application application, View view, DttFloatWindow.HorizontalPivot horizontalPivot, DttFloatWindow.VerticalPivot verticalPivot, int offsetX, int offsetY, boolean draggable) {
            // The ints are boxed and the boolean is packed as a Byte of 1 or 0, so all seven
            // arguments fit the Object[] that PatchProxy inspects.
            Object[] objArr = {application, view, horizontalPivot, verticalPivot, new Integer(offsetX), new Integer(offsetY), new Byte(draggable ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12391356)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12391356);
                return;
            }
            this.application = application;
            this.view = view;
            this.horizontalPivot = horizontalPivot;
            this.verticalPivot = verticalPivot;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.draggable = draggable;
        }
    }

    static {
        com.meituan.android.paladin.a.c(2445062961378582298L);
        // Built during class loading, so the singleton exists before any caller can reach
        // getInstance.
        instance = new FloatWindowManager();
    }
}
