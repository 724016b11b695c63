/*
 * Holds a bundle config record and hands out deep copies of its local BundleInfo list, so callers
 * can change a copy without touching the record. The copy is made by writing the list through Java
 * serialization into a byte array and reading it back. A null record, the g check on the list, or
 * any failure during the round trip each yields a new empty LinkedList. defaultKey and keyList are
 * static, so every instance shares them.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.mach.manager.download.update.BundleInfo;
import com.sankuai.waimai.mach.manager_new.config._BundleConfigRecord;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BundleInfoCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile so a record set on one thread is visible to copyLocalBundles on another. That
     * method reads it once into a local, so a concurrent swap cannot mix two records in a single
     * copy.
     */
    public volatile _BundleConfigRecord bundleRecord;
    public List<Object> bundleObjects;

    static {
        com.meituan.android.paladin.a.c(-7667387972545382859L);
    }

    public static String defaultKey = "";
    public static List<String> keyList = new LinkedList<>();

    public BundleInfoCache() {
        ChangeQuickRedirect changeQuickRedirect = BundleInfoCache.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6332764)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6332764);
            return;
        }

        bundleObjects = new ArrayList<>();
    }

    public List<BundleInfo> copyLocalBundles() {
        ChangeQuickRedirect changeQuickRedirect = BundleInfoCache.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2729441)) {
            return (List<BundleInfo>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2729441);
        }

        _BundleConfigRecord record = bundleRecord;
        if (record == null) {
            return new LinkedList<>();
        }

        List<BundleInfo> originBundleInfoList = record.getLocalBundle();
        if(com.sankuai.waimai.mach.utils.a.g(originBundleInfoList)) {
            return new LinkedList<>();
        }

        // 通过序列化深拷贝
        ByteArrayOutputStream output = new ByteArrayOutputStream(); // 写入byte[]
        try {
            // Every element and everything it references must be Serializable; otherwise
            // writeObject throws and the catch below falls through to an empty list.
            ObjectOutputStream objectOutput = new ObjectOutputStream(output);
            objectOutput.writeObject(originBundleInfoList); // 写入：出去

            ByteArrayInputStream input = new ByteArrayInputStream(output.toByteArray());
            ObjectInputStream objectInput = new ObjectInputStream(input);
            return (List<BundleInfo>) objectInput.readObject(); // 读入：进来

        } catch (Exception e) {

        }
        // Reached only after an exception, so a failed copy looks the same to callers as having no
        // bundles.
        return new LinkedList<>();
    }
}
