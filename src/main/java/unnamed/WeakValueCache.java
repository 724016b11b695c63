/*
 * Maps keys to values held only weakly, so a value can be garbage-collected once nothing else
 * references it, after which get returns null for its key. put wraps each value in a KeyedWeakRef
 * registered with referenceQueue. get, put, remove and clear all touch the map while holding this
 * instance's lock. Within this class a map entry is dropped only by remove, by clear or by a later
 * put for the same key.
 */
package unnamed;

import android.support.annotation.GuardedBy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class WeakValueCache<K, V> {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Every read and write of the map below synchronizes on this instance.
    */
   @GuardedBy("this")
   public HashMap<K, WeakReference<V>> references;
   /**
    * Each KeyedWeakRef is registered with the queue current at its creation; clear swaps in a
    * fresh queue, so references made earlier stay registered with the old one.
    */
   public ReferenceQueue<V> referenceQueue;

   static {
      com.meituan.android.paladin.a.c(-1935058205615020863L);
   }

   public WeakValueCache() {
      Object[] args = new Object[0];
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, this, redirect, 5454820)) {
         PatchProxy.accessDispatch(args, this, redirect, 5454820);
      } else {
         this.references = new HashMap<>();
         this.referenceQueue = new ReferenceQueue<>();
      }
   }

   public void clear() {
      Object[] args = new Object[0];
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, this, redirect, 7079688)) {
         PatchProxy.accessDispatch(args, this, redirect, 7079688);
      } else {
         try {
            synchronized (this) {
               this.references.clear();
               this.referenceQueue = new ReferenceQueue<>();
            }
         } catch (Throwable e) {
            // failures while clearing are ignored
         }
      }
   }

   /**
    * Returns null both for an unknown key and for a value that has been collected, and callers
    * can't tell the two apart.
    */
   @Nullable
   public V get(K key) {
      Object[] args = new Object[]{key};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, this, redirect, 10152259)) {
         return (V)PatchProxy.accessDispatch(args, this, redirect, 10152259);
      } else {
         synchronized (this) {
            WeakReference<V> reference = this.references.get(key);
            return reference != null ? reference.get() : null;
         }
      }
   }

   public void put(@NonNull K key, @NonNull V value) {
      Object[] args = new Object[]{key, value};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, this, redirect, 10421329)) {
         PatchProxy.accessDispatch(args, this, redirect, 10421329);
      } else {
         // Putting a key twice replaces its earlier reference; the wrapper is built before the
         // lock is taken.
         KeyedWeakRef reference = new KeyedWeakRef(key, value, this.referenceQueue);
         synchronized (this) {
            this.references.put(key, reference);
         }
      }
   }

   public void remove(@NonNull K key) {
      Object[] args = new Object[]{key};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, this, redirect, 11196348)) {
         PatchProxy.accessDispatch(args, this, redirect, 11196348);
      } else {
         synchronized (this) {
            this.references.remove(key);
         }
      }
   }

   /**
    * A weak reference to a value that also keeps a strong reference to its key.
    */
   private class KeyedWeakRef extends WeakReference<V> {
      public static ChangeQuickRedirect changeQuickRedirect;
      public K key;

      public KeyedWeakRef(K key, V value, ReferenceQueue<? super V> queue) {
         super(value, queue);
         Object[] args = new Object[]{WeakValueCache.this, key, value, queue};
         ChangeQuickRedirect redirect = changeQuickRedirect;
         if (PatchProxy.isSupport(args, this, redirect, 13513628)) {
            PatchProxy.accessDispatch(args, this, redirect, 13513628);
         } else {
            this.key = key;
         }
      }
   }
}
