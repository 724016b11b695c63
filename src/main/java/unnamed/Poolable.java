package unnamed;

/**
 * The base of the small value objects that are taken from and given back to an ObjectPool
 * (PooledInt, PooledIntPair) and passed through SharedNotifier.
 */
public abstract class Poolable {
}
