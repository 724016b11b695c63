/*
 * Callbacks taking a name and StorageConstants; the change callback adds a key.
 */
package unnamed;

public interface StorageListener {
    void onAllRemoved(String name, StorageConstants storageConstants);

    void onStorageChanged(String name, StorageConstants storageConstants, String key);
}
