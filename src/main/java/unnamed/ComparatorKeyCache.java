/*
 * Wraps another key-value store so that a put first evicts any stored key the comparator treats as
 * equal to the new key, then stores the new pair. Reads, key listing and removal go straight to
 * the wrapped store.
 */
package unnamed;

import java.util.Collection;
import java.util.Comparator;

public class ComparatorKeyCache<K, V> implements KeyValueStore<K, V> {

	private final Comparator<K> keyComparator;
	private final KeyValueStore<K, V> delegate;

	public ComparatorKeyCache(KeyValueStore<K, V> toDelegate, Comparator<K> comparator) {
		delegate = toDelegate;
		keyComparator = comparator;
	}

	@Override
	public boolean put(K key, V value) {
		synchronized (delegate) {
			K keyToRemove = null;
			Collection<K> keys = delegate.keys();
			for (K registeredKey : keys) {
				// Only the first stored key that compares as 0 is removed. For example, with a
				// case-insensitive comparator, putting "A" first drops a stored "a".
				if (keyComparator.compare(key, registeredKey) == 0) {
					keyToRemove = registeredKey;
					break;
				}
			}
			if (keyToRemove != null) {
				delegate.remove(keyToRemove);
			}
		}


		return delegate.put(key, value);
	}

	@Override
	public V get(K key) {
		return delegate.get(key);
	}

	@Override
	public Collection<K> keys() {
		return delegate.keys();
	}

	@Override
	public void remove(K key) {
		delegate.remove(key);
	}
}
