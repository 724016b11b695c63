/*
 * Keeps a one-to-one key/value association in two HashMaps: forward maps key to value and reverse
 * maps value back to key. put first frees the value from any other key and drops the key's old
 * value from reverse, then writes both directions, so a value is moved rather than duplicated.
 * remove clears both directions. The query methods and views read only forward. Each method first
 * offers its arguments to PatchProxy under its own id, and when a redirect is reported the
 * dispatched result replaces the local body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BiDirectionalMap<K, V> implements Map<K, V> {
  /**
   * Redirect hook handed to every PatchProxy check in this class; each method passes a distinct
   * numeric id with it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(-6831107880488463956L);
  }

  /**
   * Owned by this map and written only by put, putAll, remove and clear; callers must not edit it
   * directly, or reverse stops matching.
   */
  public HashMap<K, V> forward;
  public HashMap<V, K> reverse;

  /**
   * When the constructor is redirected, forward and reverse are never assigned here.
   */
  public BiDirectionalMap() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = BiDirectionalMap.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13195225)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13195225);
      return;
    }
    this.forward = new HashMap<>();
    this.reverse = new HashMap<>();
  }

  @Override
  public void clear() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = BiDirectionalMap.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7369047)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7369047);
    } else {
      this.forward.clear();
      this.reverse.clear();
    }
  }

  @Override
  public V put(K key, V value) {
    Object[] objArr = {key, value};
    ChangeQuickRedirect changeQuickRedirect = BiDirectionalMap.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13823604)) {
      return (V) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13823604);
    }
    // Step one: if the value already belongs to some key, unlink that key from forward too.
    K removedKey = this.reverse.remove(value);
    // A null here means the value was unmapped, so there is nothing to unlink.
    if (removedKey != null) {
      this.forward.remove(removedKey);
    }
    // Step two: the key's previous value must leave reverse, or that old value would still point
    // back at this key.
    if (this.forward.containsKey(key)) {
      this.reverse.remove(this.forward.get(key));
    }
    this.reverse.put(value, key);
    // Example: with {a→1, b→2}, put(a, 2) removes b, then the reverse entry for 1, then stores a↔2
    // and returns 1, leaving {a→2}.
    return this.forward.put(key, value);
  }

  @Override
  public void putAll(Map<? extends K, ? extends V> m) {
    Object[] objArr = {m};
    ChangeQuickRedirect changeQuickRedirect = BiDirectionalMap.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15487542)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15487542);
      return;
    }
    // A null map is ignored instead of throwing.
    if (m == null) {
      return;
    }
    // Every entry goes through put, so two entries sharing a value leave only the one m iterates
    // last; {x→1, y→1} ends with a single pair.
    for (K key : m.keySet()) {
      put(key, m.get(key));
    }
  }

  @Override
  public V remove(Object key) {
    Object[] objArr = {key};
    ChangeQuickRedirect changeQuickRedirect = BiDirectionalMap.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3622320)) {
      return (V) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3622320);
    }
    V value = this.forward.remove(key);
    // Dropping the reverse entry frees the value so a later put may give it to another key.
    this.reverse.remove(value);
    return value;
  }

  @Override
  public boolean containsKey(Object key) {
    Object[] objArr = {key};
    ChangeQuickRedirect changeQuickRedirect = BiDirectionalMap.changeQuickRedirect;
    return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11536463) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11536463)).booleanValue() : this.forward.containsKey(key);
  }

  @Override
  public boolean containsValue(Object value) {
    Object[] objArr = {value};
    ChangeQuickRedirect changeQuickRedirect = BiDirectionalMap.changeQuickRedirect;
    // Scans forward's values linearly rather than looking up reverse.
    return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4209763) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4209763)).booleanValue() : this.forward.containsValue(value);
  }

  @Override
  public Set<Map.Entry<K, V>> entrySet() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = BiDirectionalMap.changeQuickRedirect;
    // Returns forward's live entry set, so edits made through it change forward only and leave
    // reverse untouched; keySet and values behave the same.
    return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16466239) ? (Set) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16466239) : this.forward.entrySet();
  }

  @Override
  public V get(Object key) {
    Object[] objArr = {key};
    ChangeQuickRedirect changeQuickRedirect = BiDirectionalMap.changeQuickRedirect;
    return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5036275) ? (V) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5036275) : this.forward.get(key);
  }

  @Override
  public boolean isEmpty() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = BiDirectionalMap.changeQuickRedirect;
    return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12789503) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12789503)).booleanValue() : this.forward.isEmpty();
  }

  @Override
  public Set<K> keySet() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = BiDirectionalMap.changeQuickRedirect;
    return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9002617) ? (Set) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9002617) : this.forward.keySet();
  }

  @Override
  public int size() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = BiDirectionalMap.changeQuickRedirect;
    return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14920382) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14920382)).intValue() : this.forward.size();
  }

  @Override
  public Collection<V> values() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = BiDirectionalMap.changeQuickRedirect;
    return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 339490) ? (Collection) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 339490) : this.forward.values();
  }
}
