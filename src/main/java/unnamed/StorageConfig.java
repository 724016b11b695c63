package unnamed;

import com.meituan.android.cipstorage.v;

/**
 * The storage configs of StorageManager2's folders: the non-user cache goes to the cache directory,
 * which the system may clear; non-user and user storage go to the files directory.
 */
public class StorageConfig extends v {

    public static final StorageConfig CONFIG_NON_USER_CACHE = new StorageConfig(true);
    public static final StorageConfig CONFIG_NON_USER_STORAGE = new StorageConfig(false);
    public static final StorageConfig CONFIG_USER_STORAGE = new StorageConfig(false);
    /** The files directory, for data of no particular folder. */
    public static final StorageConfig DEFAULT = new StorageConfig(false);

    public StorageConfig(boolean cache) {
        super(cache);
    }
}
