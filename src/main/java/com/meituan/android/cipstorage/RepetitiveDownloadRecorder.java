package com.meituan.android.cipstorage;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Notices files that are downloaded again after a clean removed them: each clean remembers the
 * removed files by framework, name and version, and a later download of one of them is reported as
 * "cipsm.repetitive.download" with the bytes fetched again.
 */
public class RepetitiveDownloadRecorder {

    private final Set<String> cleaned = ConcurrentHashMap.newKeySet();

    private static String key(String framework, String fileName, String fileVersion) {
        return framework + "|" + fileName + "|" + fileVersion;
    }

    public void recordClean(String framework, CIPSStrategy.CleanResult result) {
        if (result == null || result.removedFiles == null) {
            return;
        }
        for (CIPSStrategy.CleanedFile file : result.removedFiles) {
            if (file != null) {
                cleaned.add(key(framework, file.fileName, file.fileVersion));
            }
        }
    }

    public void recordDownload(String framework, CIPSStrategy.DownloadRecord record) {
        if (record == null || record.files == null) {
            return;
        }
        for (CIPSStrategy.DownloadFile file : record.files) {
            if (file != null && cleaned.remove(key(framework, file.fileName, file.fileVersion))) {
                Map<String, Object> tags = new HashMap<>();
                tags.put("framework", framework);
                tags.put("fileName", file.fileName);
                tags.put("fileVersion", file.fileVersion);
                CIPSHost.reportEvent("cipsm.repetitive.download", framework, file.size, tags, false, "m2", null);
            }
        }
    }
}
