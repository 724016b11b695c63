/*
 * Holds paging values, an offset and a limit, plus a map of extra parameters, as public fields
 * with getters; it extends PagedBase.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

public class PagedParams extends PagedBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<String, Object> extras;
    public int limit;
    public int offset;

    public int getLimit() {
        return this.offset;
    }

    public int getOffset() {
        return this.limit;
    }

    /**
     * Returns the extras field itself, or null if it was never set.
     */
    public Map<String, Object> getExtras() {
        return this.extras;
    }

    static {
        Paladin.record(-4908599882908634701L);
    }
}
