/*
 * Keeps a process-wide, increasing log index in an AtomicLong that starts at 1, and mirrors it to
 * encrypted preferences under "sp_key_log_index" when LoganConfig allows it. restoreLogIndex reads
 * the stored value back, and nextLogIndex hands out the current value and then saves the
 * incremented one.
 */
package unnamed;

import android.support.annotation.VisibleForTesting;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicLong;

public class LogIndexManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    @VisibleForTesting
    public static final AtomicLong logIndex;

    static {
        com.meituan.android.paladin.a.c(7940284698145866681L);
        logIndex = new AtomicLong(1);
    }

    //从存储中恢复log index，并从中断点继续
    public static void restoreLogIndex() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LogIndexManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5573515)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5573515);
            return;
        }
        // Comparing against the value just read acts as a plain replace, unless another thread
        // changes the index in between, in which case the stored value is not applied.
        logIndex.compareAndSet(logIndex.get(), EncryptedPrefsFactory.getLong(Logan.getContext(), "sp_key_log_index"));
    }


    public static long nextLogIndex() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LogIndexManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 9298322)) {
            return ((Long) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 9298322)).longValue();
        }
        // Returns the value before the increment: with the index at 5, the caller gets 5 and 6 is
        // saved.
        long index = logIndex.getAndIncrement();
        saveLogIndex();
        return index;

    }
    //保存log index
    public static void saveLogIndex() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LogIndexManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7173286)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7173286);
            return;
        }
        // With the flag off nothing is persisted, so a later restore reads whatever was last
        // saved.
        if (LoganConfig.getBabelSpEnabled()) {
            EncryptedPrefsFactory.putLong(Logan.getContext(), "sp_key_log_index", logIndex.get());
        }
    }
}
