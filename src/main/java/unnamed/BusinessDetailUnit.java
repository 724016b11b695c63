/*
 * Carries one business and channel's traffic figures plus whether background play is enabled, and
 * prints them as one readable line. The totals, flags and counters come from FlowUnitBase;
 * downTotal and count are read in toString but are set only by that superclass. Each method first
 * asks PatchProxy whether a patch is registered under its numeric id; if one is, the patch runs
 * and the local body is skipped.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BusinessDetailUnit extends FlowUnitBase{
    public static ChangeQuickRedirect changeQuickRedirect;
    public String business;
    public String channel;
    public boolean enableBgPlay;

    static {
        com.meituan.android.paladin.a.c(3410342115580573694L);
    }

    public BusinessDetailUnit(long total, long upTotal, boolean hasNetState, boolean hasTrace, String business, String channel,
                              boolean bgPlay, boolean sampleHit) {
        super(total, upTotal, hasNetState, hasTrace, sampleHit);
        // Primitive arguments are boxed into the Object array handed to the patch check, with each
        // boolean passed as byte 1 or 0, in parameter order.
        Object[] os = {new Long(total), new Long(upTotal), new Byte(hasNetState ? (byte) 1 : (byte) 0),
                new Byte(hasTrace ? (byte) 1 : (byte) 0), business, channel, new Byte(bgPlay ? (byte) 1 : (byte) 0),
                new Byte(sampleHit ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = BusinessDetailUnit.changeQuickRedirect;
        // When a patch takes over, only the super call has run, so business, channel and
        // enableBgPlay stay null, null and false.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15870861)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15870861);
            return;
        }
        this.business = business;
        this.channel = channel;
        enableBgPlay = bgPlay;
    }

    @Override
    public String toString() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BusinessDetailUnit.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12927490)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12927490);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("BusinessDetailUnit{");
        // With total 10 and upTotal 4, the result begins "BusinessDetailUnit{total=10, upTotal=4,
        // ..." and ends with count and a closing brace.
        sb.append("total=").append(total);
        sb.append(", upTotal=").append(upTotal);
        sb.append(", downTotal=").append(downTotal);
        sb.append(", business=").append(business);
        sb.append(", channel=").append(channel);
        sb.append(", enableBgPlay=").append(enableBgPlay);
        sb.append(", count=").append(count);
        sb.append('}');
        return sb.toString();
    }
}
