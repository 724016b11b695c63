/*
 * Holds the outcome of an asynchronous operation as a public value and exception pair, both set by
 * the constructor and open to change afterwards.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 异步结果：值或异常
 */
public class AsyncResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Object value;
    public Exception error;

    static {
        Paladin.c(-599122754622896605L);
    }

    public AsyncResult(Object value, Exception error) {
        // When a patch is registered for this constructor, it runs instead and both fields keep
        // their default null.
        if (PatchProxy.isSupport(new Object[]{value, error}, this, changeQuickRedirect, 8625209)) {
            PatchProxy.accessDispatch(new Object[]{value, error}, this, changeQuickRedirect, 8625209);
            return;
        }
        this.value = value;
        this.error = error;
    }


}
