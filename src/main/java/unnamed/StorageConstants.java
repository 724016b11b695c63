package unnamed;

import com.meituan.android.cipstorage.v;

/**
 * The storage configs callers hand to CIPStorageCenter, by name. A cache config puts files in the
 * cache directory, which the system may clear; the others put them in the files directory.
 */
public class StorageConstants extends v {

    public static final StorageConstants DEFAULT = new StorageConstants(false);
    public static final StorageConstants DEFAULT_CONFIG = DEFAULT;
    public static final StorageConstants DEFAULT_MODE = DEFAULT;
    public static final StorageConstants CONFIG = DEFAULT;
    public static final StorageConstants STORAGE_CONFIG = DEFAULT;
    public static final StorageConstants storageConfig = DEFAULT;
    public static final StorageConstants FILE_CONFIG = DEFAULT;
    public static final StorageConstants FILES_TYPE = DEFAULT;
    public static final StorageConstants BUNDLE_STORAGE_CONFIG = DEFAULT;
    public static final StorageConstants DIO_TYPE = DEFAULT;
    public static final StorageConstants privateConfig = DEFAULT;
    public static final StorageConstants downloadConfig = DEFAULT;
    public static final StorageConstants MIGRATION_CONFIG = DEFAULT;
    public static final StorageConstants HISTORY_KEY = DEFAULT;
    public static final StorageConstants f = DEFAULT;
    /** Storage levels: the default one, and level one for data kept longer. */
    public static final StorageConstants LEVEL_DEFAULT = DEFAULT;
    public static final StorageConstants LEVEL_ONE = new StorageConstants(false);
    /** Data that belongs to no signed-in user. */
    public static final StorageConstants NON_USER_STORAGE = new StorageConstants(false);
    public static final StorageConstants NO_USER_STORAGE_TYPE = NON_USER_STORAGE;

    public static final StorageConstants CACHE_TYPE = new StorageConstants(true);
    public static final StorageConstants CACHE_DIR_NAME = CACHE_TYPE;
    public static final StorageConstants CACHE_STORAGE_CONFIG = CACHE_TYPE;
    public static final StorageConstants cacheConfig = CACHE_TYPE;
    public static final StorageConstants TEXT_CACHE = CACHE_TYPE;

    public StorageConstants(boolean cache) {
        super(cache);
    }
}
