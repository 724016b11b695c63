/*
 * Sends metrics on cleanups of MSC temporary files. Each new reporter adds an SDK version tag in
 * its constructor. reportTempFileClean then records one metric per directory in the summary map,
 * with the app id, the cleanup scene and that directory's size figures. getInstance builds a new
 * reporter on every call, so each one carries the tag.
 */
package unnamed;

import com.meituan.msc.modules.reporter.MSCReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * msc临时文件处理上报
 */
public class MscTempFileReporter extends MSCReporter {
    static {
        com.meituan.android.paladin.a.c(8688374990218527243L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public MscTempFileReporter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9317556)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9317556);
            return;
        }
        // Added once per instance, before any record is made.
        commonTag("sdkVersion", "1.82.5-kaidianbao");
    }

    /**
     * 临时文件清理上报
     */
    public void reportTempFileClean(String mscAppId, String cleanScene, Map<String, FileDeleteSummary> summaryMap) {
        Object[] objArr = {mscAppId, cleanScene, summaryMap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7075995)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7075995);
            return;
        }
        // An empty map reports nothing, and a null map throws NullPointerException.
        for (Map.Entry<String, FileDeleteSummary> entry : summaryMap.entrySet()) {
            FileDeleteSummary fileDeleteSummary = entry.getValue();
            // One metric per directory key, each sent by the closing m() call.
            record("msc.temp.file.clean.count")
                    .p("mscAppId", mscAppId)
                    .p("cleanScene", cleanScene)
                    .p("dirName", entry.getKey())
                    .p("totalSizeBeforeClean", fileDeleteSummary.totalSize)
                    .p("totalSizeAfterClean", fileDeleteSummary.totalCount)
                    .p("cleanedSize", fileDeleteSummary.totalSize - fileDeleteSummary.totalCount)
                    .m();
        }
    }

    public static MscTempFileReporter getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Not cached: each call returns a new reporter.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16586357) ? (MscTempFileReporter) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16586357) : new MscTempFileReporter();
    }
}
