/*
 * Reply packet for command 28 that interprets the inherited status: -1 asks for a retry, and 0 or
 * 1 count as success.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

public class StatusCommand extends StatusReplyPacket {

    static {
        Paladin.record(-3416683028144598438L);
    }
    @Override
    public int command() {
        return 28;
    }

    /**
     * Only -1 triggers a retry; any other value outside 0 and 1 is neither ok nor retried.
     */
    @Override
    public boolean isNeedRetry() {
        return status == -1;
    }

    // 是否成功
    @Override
    public boolean isStatusOk() {
        return status == 0 || status == 1;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
