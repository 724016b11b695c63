/*
 * Plain data holders for file deletion. FileDeleteSummary carries an overall count and size. The
 * nested FileDeleteResult records one deleted file's size, name and last-modified time. No totals
 * are computed here; callers fill the fields.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 文件删除结果
 */
public class FileDeleteSummary{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and never updated inside this class; callers add to these themselves.
     */
    public long totalCount;
    public long totalSize;

    static {
        com.meituan.android.paladin.a.c(4538502212080341529L);
    }

    /**
     * Static nested class, so results can be created without a summary instance.
     */
    public static class FileDeleteResult{
        public static ChangeQuickRedirect changeQuickRedirect;
        public long deletedSize;
        public String deletedFileName;
        public  long lastModified;

        /**
         * Stores the values as given; the units of size and time are not fixed by this code.
         */
        public FileDeleteResult(long deletedSize, String deletedFileName, long lastModified){
            Object[] objArr = {new Long(deletedSize), deletedFileName, new Long(lastModified)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3848165)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3848165);
                return;
            }
            this.deletedSize = deletedSize;
            this.deletedFileName = deletedFileName;
            this.lastModified = lastModified;
        }

        @Override
        public String toString() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7350580)) {
                return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7350580);
            }
            // For size 10, name "a.log" and time 5, this yields FileDeleteResult{deletedSize=10,
            // deletedFileName='a.log', lastModified=5}; a null name prints as 'null'.
            return "FileDeleteResult{deletedSize=" + this.deletedSize + ", deletedFileName='" + this.deletedFileName + "', lastModified=" + this.lastModified + "}";
        }
    }
}
