package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public class DnsResolver {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-7428081875500554766L);
    }

    /**
     * Returns all addresses for the host as a fixed-size list. An unresolvable host throws
     * UnknownHostException instead of returning an empty list.
     */
    public List<InetAddress> resolve(String str) throws UnknownHostException {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2806866)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2806866);
        }
        return Arrays.asList(InetAddress.getAllByName(str));
    }
}
