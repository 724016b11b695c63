/*
 * Keeps one process-wide list of weakly held LoadListener objects and passes a single success flag
 * to them. Callers get the shared registry through getInstance, register with addListener, call
 * notifyListeners when a load ends, and call clearListeners to drop every entry. Weak references
 * mean a registry entry does not keep a listener from being garbage-collected.
 */
package com.meituan.adp;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {
  public static volatile ListenerRegistry instance;
  public static ChangeQuickRedirect changeQuickRedirect;
  public List< WeakReference < LoadListener >> listeners;

  static {
    com.meituan.android.paladin.b.a("1880c1f62d367f11378ec656e4460b6f");
  }

  public ListenerRegistry() {
    // Every method first asks PatchProxy whether a patch covers it; if so, the call is handed to
    // accessDispatch and the body below is skipped.
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8066916)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8066916);
      return;
    }
    listeners = new ArrayList<WeakReference<LoadListener>>();
  }

  public static ListenerRegistry getInstance() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 2437840)) {
      return (ListenerRegistry) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 2437840);
    }
    // Double-checked locking: instance is volatile, so a thread that sees it non-null also sees a
    // fully constructed registry.
    if (instance == null) {
      synchronized (ListenerRegistry.class) {
        if (instance == null) {
          instance = new ListenerRegistry();
        }
      }
    }
    return instance;
  }

  public void addListener(WeakReference<LoadListener> listener) {
    if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 11988551)) {
      PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 11988551);
      return;
    }
    if (listeners != null) {
      listeners.add(listener);
    }
  }

  public void notifyListeners(boolean success) {
    if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3441834)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3441834);
      return;
    }
    // An exception from any listener is caught here, which also ends the loop, so listeners after
    // it are not called for that notification.
    try {
      for (WeakReference l : listeners) {
        // Null references and collected referents are skipped. Their entries stay in the list
        // until clearListeners, which is the only method that removes entries.
        if (l != null && l.get() != null) {
          ((LoadListener)l.get()).onLoadFinished(success);
        }
      }
    } catch (Exception e) {
      // Ignore.
    }
  }

  public void clearListeners() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11597278)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11597278);
      return;
    }
    if (listeners != null) {
      listeners.clear();
    }
  }
}
