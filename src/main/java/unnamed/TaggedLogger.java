/*
 * Logger bound to one tag that puts its prefix in square brackets before every message and
 * forwards it to LogUtils7. Each level method runs the message through withPrefix and passes the
 * tag, the new text and any throwable on unchanged. The level names here do not all match the
 * LogUtils7 methods they call, so check the mapping in each method before relying on a level.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TaggedLogger {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed unchanged as the LogUtils7 tag on every call.
     */
    public String tag;
    /**
     * Wrapped in square brackets in front of each message.
     */
    public String prefix;

    static {
        com.meituan.android.paladin.a.c(-4500892094139973345L);
    }

    /**
     * Stores both values without checks; a null is only turned into text when a message is
     * formatted.
     */
    public TaggedLogger(String tag, String prefix) {
        Object[] objArr = {tag, prefix};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4906739)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4906739);
            return;
        }
        this.tag = tag;
        this.prefix = prefix;
    }

    private String withPrefix(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7743994)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7743994);
        }
        // Example: prefix net and message ok give [net]ok with no space; a null prefix or message
        // turns into the text null through string concatenation.
        return "[" + this.prefix + "]" + message;
    }

    public void info(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5211345)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5211345);
        } else {
            // Sent at LogUtils7's debug level.
            LogUtils7.debug(this.tag, withPrefix(message));
        }
    }

    public void error(String message, Throwable throwable) {
        Object[] objArr = {message, throwable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14717552)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14717552);
        } else {
            // The throwable is passed along with the prefixed message.
            LogUtils7.error(this.tag, withPrefix(message), throwable);
        }
    }

    public void debug(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11499086)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11499086);
        } else {
            // Sent at LogUtils7's info level.
            LogUtils7.info(this.tag, withPrefix(message));
        }
    }

    public void verbose(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9225419)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9225419);
        } else {
            // Sent at LogUtils7's verbose level.
            LogUtils7.verbose(this.tag, withPrefix(message));
        }
    }

    public void warn(String message, Throwable throwable) {
        Object[] objArr = {message, throwable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7010424)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7010424);
        } else {
            // Sent at LogUtils7's warn level, with the throwable passed along.
            LogUtils7.warn(this.tag, withPrefix(message), throwable);
        }
    }
}
