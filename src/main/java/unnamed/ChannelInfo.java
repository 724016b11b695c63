/*
 * Holds a business name, a channel name and an extra string, set once by the constructor and read
 * through public fields.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChannelInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String business;
    public String channel;
    public String extra;

    static {
        com.meituan.android.paladin.a.c(-6037081199750217064L);
    }

    public ChannelInfo(String business, String channel, String extra) {
        Object[] os = {business, channel, extra};
        ChangeQuickRedirect changeQuickRedirect = ChannelInfo.changeQuickRedirect;
        // If a patch handles the constructor, all three fields stay null.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8681526)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8681526);
            return;
        }
        this.business = business;
        this.channel = channel;
        this.extra = extra;
    }
}
