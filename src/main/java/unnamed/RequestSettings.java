/*
 * Plain data holder with public fields for a url, a tag, retry and cache flags, and a list of o
 * elements; it defines no methods.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.retrofit2.o;

import java.util.List;

public class RequestSettings {
    public String url;
    public String tag;
    public boolean retryable;
    public boolean cacheable;
    public List<o> interceptors;

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(-504763133357611825L);
    }
}
