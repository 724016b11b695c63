/*
 * Supplies fixed allow-lists of URL schemes and scheme prefixes to the KNB web manager, together
 * with an empty host list. Each getter builds a new HashSet from a static list, so callers can
 * change the returned set without affecting the shared lists or other callers.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBWebManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class WhiteListProvider implements KNBWebManager.IWhiteSet {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final List<String> prefixWhiteSet;
    public static final List<String> schemeWhiteSet;

    static {
        Paladin.trace(6681791091462488214L);
        // Arrays.asList gives fixed-size lists; the getters copy them into HashSets so the results
        // can be changed.
        prefixWhiteSet = Arrays.asList("tel", "geo", "mailto", "imeituan", "dianping", "meituanpayment", "weixin", "mqqapi", "alipay", "alipays", "mttower", "wtloginmqq", "qqmap", "bizmeituan", "baidumap", "iosamap", "comgooglemaps", "paesuperbank", "meituanwaimai", "merchant", "dpmt", "horai_merchant", "merchant_printer", "meituanxiaodai", "mapplet", "dpmer", "epassport");
        // Only http and https are returned as schemes.
        schemeWhiteSet = Arrays.asList(new String[]{"http", "https"});
    }

    @Override
    @Deprecated
    @NonNull
    public Set<String> getHostWhiteSet() {
        ChangeQuickRedirect changeQuickRedirect = WhiteListProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9494818)) {
            return (Set) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9494818);
        }
        // A fresh empty set on every call, so this deprecated getter allow-lists no host.
        return new HashSet();
    }

    @Override
    @NonNull
    public Set<String> getPrefixWhiteSet() {
        ChangeQuickRedirect changeQuickRedirect = WhiteListProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15243353)) {
            return (Set) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15243353);
        }
        return new HashSet(prefixWhiteSet);
    }

    @Override
    @NonNull
    public Set<String> getSchemeWhiteSet() {
        ChangeQuickRedirect changeQuickRedirect = WhiteListProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15319729)) {
            return (Set) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15319729);
        }
        return new HashSet(schemeWhiteSet);
    }
}
