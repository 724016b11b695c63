package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.recce.offline.RecceOfflineFile2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The bundles the Diva rule has checked in this process, by business id, so a later lookup finds
 * them without asking the resource loader again. One entry per version; the newest check wins.
 */
public class OfflineFileStore {
    private static final Map<String, List<RecceOfflineFile2>> FILES = new ConcurrentHashMap<>();

    public static void add(RecceOfflineFile2 file) {
        if (file == null || TextUtils.isEmpty(file.getBusinessId())) {
            return;
        }
        List<RecceOfflineFile2> files = FILES.get(file.getBusinessId());
        if (files == null) {
            synchronized (FILES) {
                files = FILES.get(file.getBusinessId());
                if (files == null) {
                    files = new CopyOnWriteArrayList<>();
                    FILES.put(file.getBusinessId(), files);
                }
            }
        }
        for (RecceOfflineFile2 kept : files) {
            if (TextUtils.equals(kept.getVersion(), file.getVersion())) {
                files.remove(kept);
            }
        }
        files.add(file);
    }

    /** The checked bundle of the business whose file is at path; null when there is none. */
    public static RecceOfflineFile2 find(Context context, String businessId, String path) {
        for (RecceOfflineFile2 file : getFiles(businessId)) {
            if (TextUtils.equals(file.getLocalPath(context), path)) {
                return file;
            }
        }
        return null;
    }

    /** A copy of the business's checked bundles; empty when there are none. */
    public static List<RecceOfflineFile2> getFiles(String businessId) {
        List<RecceOfflineFile2> files = businessId == null ? null : FILES.get(businessId);
        return files == null ? new ArrayList<RecceOfflineFile2>() : new ArrayList<>(files);
    }
}
