/*
 * Formats log messages under a tag. logInfo passes the tag set by setTag to logFormat, and
 * logDebug passes it to logFormatAlt. Each static method runs String.format on the format and
 * arguments. Every method first offers its call to PatchProxy and runs its own body only when
 * isSupport answers false.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TagLogger {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setTag is called, and passed as it stands to the static methods.
     */
    public String tag;

    public static void logFormat(String tag, String format, Object... args) {
        Object[] objArr = {tag, format, args};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9938370)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9938370);
        } else {
            // A format that does not match its arguments throws java.util.IllegalFormatException
            // back to the caller.
            String.format(format, args);
        }
    }

    public static void logFormatAlt(String tag, String format, Object... args) {
        Object[] objArr = {tag, format, args};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8797961)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8797961);
        } else {
            String.format(format, args);
        }
    }

    public void logInfo(String format, Object... args) {
        Object[] objArr = {format, args};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12020610)) {
            // args goes on as the array itself, so String.format receives its elements as separate
            // format arguments.
            logFormat(this.tag, format, args);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12020610);
        }
    }

    public void logDebug(String format, Object... args) {
        Object[] objArr = {format, args};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9149140)) {
            // Same path as logInfo but through logFormatAlt, which does the same formatting.
            logFormatAlt(this.tag, format, args);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9149140);
        }
    }

    static {
        Paladin.record(-8089169505541311729L);
    }

    public TagLogger setTag(String tag) {
        this.tag = tag;
        // Returns this so the tag can be set in the same expression that creates the logger.
        return this;
    }
}
