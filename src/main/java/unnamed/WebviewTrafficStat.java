/*
 * Keeps per-key traffic totals on top of a superclass constructed with the fixed string
 * "mtWebview". The constructor passes the counts to the superclass and seeds trafficByKey with
 * upstream plus downstream for its key. addTraffic reports new counts through the inherited
 * updateNewTraffic and adds their sum to that key's entry.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class WebviewTrafficStat extends BusinessDetailUnit {
    public static ChangeQuickRedirect changeQuickRedirect;
    public HashMap<String, Long> trafficByKey;

    static {
        Paladin.record(-3782244274635956873L);
    }

    public WebviewTrafficStat(long upstream, long downstream, boolean flag, @NonNull String key, boolean otherFlag, String detail) {
        // Java runs super first, so the base class is set up even when a patch redirect returns
        // below, which leaves trafficByKey null.
        super(upstream, downstream, flag, otherFlag, detail, "mtWebview", false, true);
        Object[] args = {new Long(upstream), new Long(downstream), new Byte(flag ? (byte) 1 : (byte) 0), key, new Byte(otherFlag ? (byte) 1 : (byte) 0), detail};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5827075)) {
            PatchProxy.accessDispatch(args, this, redirect, 5827075);
            return;
        }
        HashMap<String, Long> hashMap = new HashMap<>();
        this.trafficByKey = hashMap;
        hashMap.put(key, Long.valueOf(upstream + downstream));
    }

    public void addTraffic(long upstream, long downstream, boolean flag, @NonNull String key, boolean otherFlag) {
        Object[] args = {new Long(upstream), new Long(downstream), new Byte(flag ? (byte) 1 : (byte) 0), key, new Byte(otherFlag ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6298771)) {
            PatchProxy.accessDispatch(args, this, redirect, 6298771);
            return;
        }
        updateNewTraffic(upstream, downstream, flag, otherFlag, true);
        Long previous = this.trafficByKey.get(key);
        long total = upstream + downstream;
        // If the key holds 100 and 30 up plus 20 down arrive, the entry becomes 150; a key not yet
        // seen starts at 50.
        if (previous != null) {
            this.trafficByKey.put(key, Long.valueOf(previous.longValue() + total));
        } else {
            this.trafficByKey.put(key, Long.valueOf(total));
        }
    }
}
